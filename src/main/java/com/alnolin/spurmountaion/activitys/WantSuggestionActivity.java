/*
 * Collects a public suggestion (nickname, optional contact, title and content) and posts it to the
 * server once an SMS verification code has been checked. Tapping the code button sends the phone
 * number to the server, starts a 60-second countdown that locks the button, and stores the code
 * the server returns in the ConditionEntity. submit checks the fields in order and calls loadData
 * only when the typed code equals that stored code. A successful save closes the screen, and
 * onDestroy cancels the countdown so its callbacks stop touching the views.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供公开欢迎提建议功能
 * 
 * 
 */
public class WantSuggestionActivity extends BaseActivity implements View.OnClickListener {

	/* 顶部标题 */
	private TextView txtTitle = null;
	private ImageButton imgBack = null;

	private EditText edt_suggest_nickname = null;// 昵称
	private EditText edt_suggest_contactway = null;// 联系方式
	private EditText edt_suggest_title = null;// 标题
	private EditText edt_suggest_content = null;// 内容
	private EditText edt_suggest_code = null;// 验证码
	private Button btn_suggest_submit = null;// 提交
	private Button btn_suggest_reset = null;// 重置

	/**
	 * Suggestion record number from the "ID" intent extra, -1 when the extra is absent; it is sent
	 * unchanged as gbs_id.
	 */
	private int id = 0;// 编号

	private EditText edt_suggest_phonecode = null;
	private Button btn_getindentify = null;// 获取验证码

	/**
	 * Holds the verification code returned by the server; submit compares the typed code against
	 * it.
	 */
	private ConditionEntity condtion = null;
	
	/**
	 * One timer instance is reused, and each tap on the code button restarts it.
	 */
	private TimeCount time = null;

	@Override
	protected void initCreate(boolean hasScrollView) {
		// The title bar and form layouts must be inflated into win_title and win_content before
		// findViewById runs, or the form views would not be found; the scroll view flag is always
		// passed as true.
		super.initCreate(true);
		View view = ContextUtils.getLayoutInflater(this).inflate(R.layout.item_title, null);
		win_title.addView(view);
		View convetView = ContextUtils.getLayoutInflater(this).inflate(R.layout.wantsuggestion, null);
		win_content.addView(convetView);

		/* 初始化计时器 */
		time = new TimeCount(60000, 1000);
		condtion = new ConditionEntity();

		id = getIntent().getIntExtra("ID", -1);

		findViewById();

	}

	private void findViewById() {
		this.imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		this.txtTitle = (TextView) findViewById(R.id.txtTitle);

		this.edt_suggest_phonecode = (EditText) findViewById(R.id.edt_writephone_code);
		this.edt_suggest_nickname = (EditText) findViewById(R.id.edt_suggest_nickname);
		this.edt_suggest_contactway = (EditText) findViewById(R.id.edt_suggest_contactway);
		this.edt_suggest_title = (EditText) findViewById(R.id.edt_suggest_title);
		this.edt_suggest_content = (EditText) findViewById(R.id.edt_suggest_content);
		this.edt_suggest_code = (EditText) findViewById(R.id.edt_writeletter_code);
		this.btn_suggest_submit = (Button) findViewById(R.id.btn_suggest_submit);
		this.btn_suggest_reset = (Button) findViewById(R.id.btn_suggest_reset);
		this.btn_getindentify = (Button) findViewById(R.id.btn_getindentify);

		this.imgBack.setVisibility(View.VISIBLE);
		this.txtTitle.setText("我要建言");

		this.imgBack.setOnClickListener(this);
		this.btn_suggest_submit.setOnClickListener(this);
		this.btn_suggest_reset.setOnClickListener(this);
		this.btn_getindentify.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_getindentify:
			String phone = edt_suggest_phonecode.getText().toString().trim();
			// An empty phone field only shows a toast; no timer is started and no request is sent.
			if (!Utils.isStringEmpty(phone)) {
				// The button is greyed and the countdown started before the response arrives, so
				// the lock holds even when the request fails.
				btn_getindentify.setBackgroundResource(R.drawable.bg_indentifycode_disenable);
				/* 开始计时 */
				time.start();
				getIdentifyCode(phone);
			} else {
				this.displayToast("手机号码不能为空");
			}
			break;
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.btn_suggest_submit:
			submit();
			break;
		case R.id.btn_suggest_reset:
			setResetControl();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取短信验证码
	 * 
	 * @param code
	 *            手机号码
	 */
	private void getIdentifyCode(String code) {
		this.showProgressDialog("正在获取...");
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				try {
					// Only element 0 of the response array is read; the stored code is replaced
					// only when result is "success", otherwise the earlier value stays.
					JSONObject reJson = jsonArray.getJSONObject(0);
					String ccode = JsonParse.getStringNodeValue(reJson, "code");
					String result = JsonParse.getStringNodeValue(reJson, "result");

					if (result.equals("success")) {
						condtion.setIndentifyCode(ccode);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				// A network failure is passed to the BaseActivity handler as message 2, while the
				// countdown keeps running.
				handler.sendEmptyMessage(2);
			}
		};
		// The phone number is handed to NetUtil to build the request URL.
		volley.getJsonArrayDataFromServer(NetUtil.getSQSendPhoneCode(code), setParameters(), callback);
	}

	public JSONObject setParameters() {
		JSONObject object = new JSONObject();
		try {
			object.put("", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * 表单提交
	 */
	private void submit() {
		String nickname = edt_suggest_nickname.getText().toString().trim();
		String title = edt_suggest_title.getText().toString().trim();
		String content = edt_suggest_content.getText().toString().trim();
		String validateCode = edt_suggest_code.getText().toString().trim();
		String contactway = edt_suggest_contactway.getText().toString().trim();

		// Checks run in this order and stop at the first failure, so a single toast names the
		// first problem; contact way is never checked and may be empty.
		if (Utils.isStringEmpty(nickname)) {
			this.displayToast("请输入昵称");
		} else if (Utils.isStringEmpty(title)) {
			this.displayToast("请输入标题");
		} else if (Utils.isStringEmpty(content)) {
			this.displayToast("请输入内容");
		} else if (Utils.isStringEmpty(validateCode)) {
			this.displayToast("请输入验证码");
		} else if (!validateCode.equals(condtion.getIndentifyCode())) {
			this.displayToast("验证码输入错误");
		} else {
			/* 联系方式可以不填 */
			loadData(id,nickname,title,content, contactway);
		}
	}

	/**
	 * 重置
	 */
	private void setResetControl() {
		// Clears every input, including the phone number, but leaves the countdown running and the
		// stored verification code in place.
		edt_suggest_nickname.setText("");
		edt_suggest_contactway.setText("");
		edt_suggest_title.setText("");
		edt_suggest_content.setText("");
		edt_suggest_code.setText("");
		edt_suggest_phonecode.setText("");
	}

	/**
	 * 提交表单数据
	 * 
	 * @param content
	 *            内容
	 * @param title
	 *            标题
	 * @param address
	 *            联系方式
	 * @param nickname
	 *            昵称
	 * @param gbs_id
	 *            编号
	 */
	private void loadData(int gbs_id,String nickname, String title, String content, String address) {
		this.showProgressDialog(null);
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				try {
					JSONObject reJson = jsonArray.getJSONObject(0);
					String result = JsonParse.getStringNodeValue(reJson, "result");
					// An empty result leaves the screen open with no message, "fail" shows a
					// failure toast, and any other value counts as saved and closes the activity.
					if (!Utils.isStringEmpty(result)) {
						if (result.equals("fail")) {
							displayToast("保存失败");
						} else {
							displayToast("保存成功");
							finish();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A response that cannot be parsed is reported as a failed save.
					displayToast("保存失败");
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		volley.getJsonArrayDataFromServer(NetUtil.guestSubmit(), setParamter(gbs_id, nickname, title,content, address), callback);
	}

	/**
	 * Builds the JSON body for the submit endpoint; the contact way goes under the key "address",
	 * and gbs_id is the number from the intent.
	 */
	public JSONObject setParamter(int gbs_id, String nickname, String title, String content,String address) {
		JSONObject object = new JSONObject();
		try {
			object.put("content", content);
			object.put("title", title);
			object.put("address", address);
			object.put("nickname", nickname);
			object.put("gbs_id", gbs_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;

	}
	
	@Override
	protected void onDestroy() {
		if (time != null) {
			// Cancelling stops pending onTick and onFinish calls that would otherwise update the
			// button after the activity is gone.
			time.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 计时器
	 */
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		/**
		 * Restores the button's normal background, label and clickability once the 60 seconds run
		 * out.
		 */
		@Override
		public void onFinish() {// 计时完毕时触发
			btn_getindentify.setBackgroundResource(R.drawable.bg_button_background);
			btn_getindentify.setText("获取验证码");
			btn_getindentify.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_getindentify.setClickable(false);
			btn_getindentify.setText("(" + millisUntilFinished / 1000 + ")验证码已发送");
		}
	}

}
