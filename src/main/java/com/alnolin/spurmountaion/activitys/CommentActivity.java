/*
 * Lets the user post a comment on the community named by the "sq_id" intent extra, after a
 * text-message code check. Tapping the code button starts a 60-second countdown and requests a
 * code for the entered number; the code returned by the server is stored in condtion. submit
 * checks the content, the phone number and that the typed code equals the stored one, then posts
 * the content and community ID, finishing on success. The TimeCount timer controls the code button
 * during the countdown and is cancelled in onDestroy.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends BaseActivity implements View.OnClickListener {
	private TextView txtTitle = null;
	private ImageButton imgBack = null;
	private EditText edt_comment_content;// 评论的内容
	private Button btn_comment = null;
	/**
	 * Set from the "sq_id" extra in onCreate, or -1 when the extra is absent, and sent as-is in
	 * the submit body.
	 */
	private int sqid = 0;// 社区ID
	private EditText edt_phoneNumber = null;// 手机号
	private EditText edt_indentify = null;// 验证码编辑框
	private Button btn_getIndentify = null;// 获取验证码
	/**
	 * Holds the last code received from the server. submit compares against it locally, and each
	 * new request overwrites it.
	 */
	private ConditionEntity condtion = null;// 短信验证码——值
	private TimeCount time = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		// A total of 60000 ms with a 1000 ms interval gives a one-minute countdown updated once
		// per second.
		time = new TimeCount(60000, 1000);
		condtion = new ConditionEntity();
		// 社区ID
		sqid = getIntent().getIntExtra("sq_id", -1);
		// 初始化控件
		findViewById();
	}

	@Override
	protected void onDestroy() {
		if (time != null) {
			// Stops ticks that would otherwise keep updating the button after the activity is
			// gone.
			time.cancel();
		}
		super.onDestroy();
	}

	// 初始化控件
	private void findViewById() {
		edt_phoneNumber = (EditText) findViewById(R.id.edt_writephone_code);
		edt_indentify = (EditText) findViewById(R.id.edt_writeletter_code);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		edt_comment_content = (EditText) findViewById(R.id.edt_comment_content);
		btn_comment = (Button) findViewById(R.id.btn_comment);
		btn_getIndentify = (Button) findViewById(R.id.btn_getindentify);
		txtTitle.setText("发表评论");
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(this);
		btn_comment.setOnClickListener(this);
		btn_getIndentify.setOnClickListener(this);
	}

	// 响应事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.btn_comment:
			submit();
			break;
		case R.id.btn_getindentify:
			String phoneNumber = edt_phoneNumber.getText().toString().trim();
			// An empty number stops here, before the timer starts, so the button stays usable.
			if (Utils.isStringEmpty(phoneNumber)) {
				displayToast("请输入手机号码");
				return;
			}
			// Greys out the button first. The timer then blocks clicks on each tick and restores
			// the background and label when it finishes.
			btn_getIndentify
					.setBackgroundResource(R.drawable.bg_indentifycode_disenable);
			// 开始倒计时
			time.start();
			// 发送验证码
			sendcode(phoneNumber);
			break;
		default:
			break;
		}
	}

	// 获取验证码
	private void sendcode(final String phone) {
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {

				dismisProgressDialog();
				try {
					// Only the "code" field of the first element is read. A missing field throws
					// JSONException, which is printed and leaves any earlier code in place.
					String code = jsonArray.getJSONObject(0).getString("code");
					condtion.setIndentifyCode(code);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);

			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getSQSendPhoneCode(phone),
				setSendParameter(), callback);
	}

	private JSONObject setSendParameter() {
		JSONObject json = new JSONObject();
		try {
			json.put("", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 提交
	 */
	public void submit() {
		final String content = edt_comment_content.getText().toString().trim();
		String phoneNumber = edt_phoneNumber.getText().toString().trim();
		String indentify = edt_indentify.getText().toString().trim();

		if (Utils.isStringEmpty(content)) {
			displayToast("请输入内容");
			return;
		}
		if (Utils.isStringEmpty(phoneNumber)) {
			displayToast("手机号码不能为空");
			return;
		}
		// A local string comparison with the code saved by sendcode, done before any network call
		// is made.
		if (!indentify.equals(condtion.getIndentifyCode())) {
			displayToast("验证码不正确");
			return;
		}
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				try {
					JSONObject jsonObject = jsonArray.getJSONObject(0);
					String value = JsonParse.getStringNodeValue(jsonObject,
							"result");
					// An empty "result" returns without a toast and leaves the screen open.
					if (Utils.isStringEmpty(value))
						return;
					// Only the exact value "fail" counts as failure; any other non-empty value is
					// treated as success and closes the screen.
					if (value.equals("fail")) {
						displayToast("发表失败");
					} else {
						displayToast("发表成功");
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getSQCommentSubmit(),
				setSubmitParameter(content), callback);
	}

	// 参数设置
	private JSONObject setSubmitParameter(String content) {
		JSONObject json = new JSONObject();
		try {
			// The body carries only the content and sq_id; the phone number and code are checked
			// above but not sent.
			json.put("comment_content", content);// 评论的內容
			json.put("sq_id", sqid);// 社区ID
		} catch (JSONException e) {
		}
		return json;
	}

	/**
	 * 验证码按钮倒计时，结束后恢复按钮
	 */

	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长 ,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			btn_getIndentify
					.setBackgroundResource(R.drawable.bg_button_background);
			btn_getIndentify.setText("获取验证码");
			btn_getIndentify.setClickable(true);
		}

		/**
		 * Integer division truncates the remaining time, so 59400 ms left shows as "(59)".
		 */
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程
			btn_getIndentify.setClickable(false);// 防止重复点击
			btn_getIndentify.setText("("+ millisUntilFinished / 1000+ ")验证码已发送");
		}
	}

}
