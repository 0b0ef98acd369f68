/*
 * Runs a letter-writing form: the user picks a department, fills in a title, content and name,
 * chooses sex, openness and purpose, and requests an SMS code for a phone number. The radio-group
 * listeners and the department spinner listener write their choices into the shared condtion
 * object. The text fields are read only when the user submits. getIdentifyCode saves the code the
 * server returns into condtion, and _SubmitData compares the typed code with it before posting. On
 * a successful post it opens QueryCodeActivity with the two codes from the reply and closes this
 * screen.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.adapter.DepartmentAdapter;
import com.alnolin.spurmountaion.entity.DepartmentEntity;
import com.alnolin.spurmountaion.net.DepartmentCallBack;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WantComplainActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView txtTitle = null;// 标题
	private ImageButton imgBack = null;// 返回
	private DepartmentAdapter adapter = null;// 部门适配器
	private Spinner spinner_depart = null;// 部门列表
	/**
	 * Holds the sex, openness, purpose, department id and received SMS code between events; it
	 * stays null until setCondtion runs in onCreate.
	 */
	private ConditionEntity condtion = null;// 设置基本条件

	private EditText edt_letterstitle = null;// 信件标题
	private EditText edt_lettercontent = null;// 发信内容
	private RadioGroup rgp_ispublic = null;
	private RadioButton rbt_agree = null;
	private RadioButton rbt_disagree = null;

	private EditText edt_username = null;// 个人信息
	private RadioGroup rgp_sex = null;
	private RadioButton rbt_man = null;
	private RadioButton rbt_woman = null;

	// 发信目的
	private RadioGroup rgp_writepurposew = null;
	private RadioButton rbt_writepolicyw = null; // 政策咨询
	private RadioButton rbt_complaintw = null; // 投诉建议
	private RadioButton rbt_advicew = null; // 意见建议
	private RadioButton rbt_seekhelpw = null; // 求助求决

	private Button btn_submit = null;// 提交
	private Button btn_reset = null;// 重置

	/**
	 * Read from the "ModelID" extra (-1 when missing) and sent as model_id on submit.
	 */
	private int ModelID = 0;

	/**
	 * Read from the "PID" extra (-1 when missing); loadDepartment uses it to pick which department
	 * group to load.
	 */
	private int pid = 0;

	private EditText edt_want_code = null;// 验证码

	private EditText edt_want_phone = null;// 手机号码

	private Button btn_getindentfify = null;// 获取验证码
	private TimeCount time = null;// 时间类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_wantcomplain);

		// Counts down 60 seconds in 1-second ticks; TimeCount uses the ticks to lock and relabel
		// the get-code button.
		time = new TimeCount(60000, 1000);

		Intent intent = getIntent();
		ModelID = intent.getIntExtra("ModelID", -1);
		pid = intent.getIntExtra("PID", -1);

		// findViewById must run first, because setCondtion and loadDepartment rely on the views it
		// finds. Its setChecked defaults run before any radio listener is attached, so they never
		// touch condtion while it is still null.
		findViewById();// 获取布局控件

		setCondtion();// 设置网络请求参数Condition

		loadDepartment();// 加载部门信息
	}

	@Override
	protected void onDestroy() {
		// Cancels the countdown so no tick or finish callback updates the button after the screen
		// is gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	/***
	 * 请求参数类，设置部分默认值，免得修改
	 */
	private void setCondtion() {
		this.condtion = new ConditionEntity();

		// These defaults match the radio buttons checked in findViewById, because setChecked there
		// fires no listener and so nothing else sets these values.
		condtion.setSex(1);// 性别，默认选择为 男
		condtion.setIsagree(1);// 是否公开，默认选择为 是
		condtion.setPurpose(1);// 目的，默认选择为 政策咨询
	}

	private void findViewById() {
		btn_getindentfify = (Button) findViewById(R.id.btn_getindentify);
		edt_want_phone = (EditText) findViewById(R.id.edt_writephone_code);

		txtTitle = (TextView) findViewById(R.id.txtTitle);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);

		// 投诉地区
		spinner_depart = (Spinner) findViewById(R.id.spinner_address);
		// 发信标题
		edt_letterstitle = (EditText) findViewById(R.id.edt_letterstitle);
		// 发信内容
		edt_lettercontent = (EditText) findViewById(R.id.edt_lettercontent);
		// 是否公开(默认选择是)
		rgp_ispublic = (RadioGroup) findViewById(R.id.rgp_ispublic);
		rbt_agree = (RadioButton) findViewById(R.id.rbt_agree);
		rbt_disagree = (RadioButton) findViewById(R.id.rbt_disagree);
		// 写信人信息基本资料
		edt_username = (EditText) findViewById(R.id.edt_username);

		// 写信人性别
		rgp_sex = (RadioGroup) findViewById(R.id.rgp_sex);
		rbt_man = (RadioButton) findViewById(R.id.rbt_man);
		rbt_woman = (RadioButton) findViewById(R.id.rbt_woman);

		edt_want_code = (EditText) findViewById(R.id.edt_writeletter_code);

		// 提交
		btn_submit = (Button) findViewById(R.id.btn_complainsubmit);
		// 重置
		btn_reset = (Button) findViewById(R.id.btn_complainreset);

		rgp_writepurposew = (RadioGroup) findViewById(R.id.rgp_writepurposew); // 发信目的
		rbt_writepolicyw = (RadioButton) findViewById(R.id.rbt_writepolicyw); // 政策咨询
		rbt_complaintw = (RadioButton) findViewById(R.id.rbt_complaintw); // 投诉建议
		rbt_advicew = (RadioButton) findViewById(R.id.rbt_advicew); // 意见建议
		rbt_seekhelpw = (RadioButton) findViewById(R.id.rbt_seekhelpw); // 求助求决

		// 标题
		txtTitle.setText("我要写信");
		// 默认的单选状态
		rbt_agree.setChecked(true);// 默认可以公开
		rbt_disagree.setChecked(false);
		rbt_man.setChecked(true);// 默认是男
		rbt_writepolicyw.setChecked(true);

		rbt_woman.setChecked(false);
		rbt_complaintw.setChecked(false);
		rbt_advicew.setChecked(false);
		rbt_seekhelpw.setChecked(false);

		// 显示控件
		imgBack.setVisibility(View.VISIBLE);

		// 绑定按钮事件
		imgBack.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		btn_reset.setOnClickListener(this);
		btn_getindentfify.setOnClickListener(this);

		// 绑定单选组事件
		rgp_sex.setOnCheckedChangeListener(new SexOnCheckListener());
		// The listeners are attached only after the default checks above, so from here on every
		// change the user makes updates condtion.
		rgp_ispublic
				.setOnCheckedChangeListener(new IsPublicOnCheckListener());
		rgp_writepurposew.setOnCheckedChangeListener(new PurposeCheckListener());
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_complainsubmit:
			_SubmitData(); // 提交数据到服务器
			break;
		case R.id.btn_complainreset:
			setReset(); // 重置
			break;
		case R.id.btn_getindentify:
			// The timer starts and the button is greyed out before the request is sent. A failed
			// request therefore still locks the button for the full 60 seconds.
			String phone = edt_want_phone.getText().toString().trim();// 获取到手机号码
			if (Utils.isStringEmpty(phone)) {
				displayToast("手机号码不能为空");
			} else {

				btn_getindentfify
						.setBackgroundResource(R.drawable.bg_indentifycode_disenable);
				time.start();// 开始倒计时
				getIdentifyCode(phone);// 发送手机验证码
			}
			break;
		case R.id.imgbtn_back:
			finish(); // 返回
			break;
		default:
			break;
		}

	}

	/***
	 * 获取验证码
	 * 
	 * @param phone
	 */
	private void getIdentifyCode(String phone) {

		showProgressDialog("正在获取...");

		// The reply is a JSON array, and only its first object is read. Its "code" is stored only
		// when "result" equals "success"; any other result leaves the previously stored code
		// unchanged.
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callBack = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray array) {
				dismisProgressDialog();
				try {
					JSONObject obj = array.getJSONObject(0);
					String code = JsonParse.getStringNodeValue(obj, "code");
					String result = JsonParse.getStringNodeValue(obj, "result");
					if (result.equals("success")) {
						condtion.setIndentifyCode(code);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(String error) {
				dismisProgressDialog();
				// On a network failure the dialog is closed and message 2 goes to the inherited
				// handler, which reports it.
				handler.sendEmptyMessage(2);
			}
		};
		volley.getJsonArrayDataFromServer(
				NetUtil.getSQSendPhoneCode(phone),
				setParameters(), callBack);

	}

	// 设置加载时候的参数
	public JSONObject setParameters() {
		// Builds the request body passed with the SMS-code request; the phone number itself
		// travels in the URL from NetUtil.getSQSendPhoneCode.
		JSONObject reqJSON = new JSONObject();
		try {
			reqJSON.put("", "");

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return reqJSON;

	}

	// 发信目的单选事件
	private final class PurposeCheckListener implements
			RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// Maps each purpose button to the pur_id sent on submit: policy 1, complaint 3, advice
			// 5, help 7. Any other id leaves the value unchanged.
			switch (checkedId) {
			case R.id.rbt_writepolicyw:
				condtion.setPurpose(1);
				break;
			case R.id.rbt_complaintw:
				condtion.setPurpose(3);
				break;
			case R.id.rbt_advicew:
				condtion.setPurpose(5);
				break;
			case R.id.rbt_seekhelpw:
				condtion.setPurpose(7);
				break;
			default:
				break;
			}

		}

	}

	// 写信人性别单选事件
	private final class SexOnCheckListener implements
			RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rbt_man:
				condtion.setSex(1);
				break;
			case R.id.rbt_woman:
				condtion.setSex(0);
				break;

			default:
				break;
			}
		}
	}

	// 信件是否公开单选事件
	private final class IsPublicOnCheckListener implements
			RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			switch (checkedId) {
			case R.id.rbt_agree:
				condtion.setIsagree(1);
				break;
			case R.id.rbt_disagree:
				condtion.setIsagree(0);
				break;

			default:
				break;
			}
		}
	}

	// 重置
	private void setReset() {

		// Clears the text fields and restores the openness and sex defaults; the setChecked calls
		// fire the listeners, which reset condtion to 1 and 1. The purpose selection, the chosen
		// department and the stored SMS code are left as they are.
		edt_want_phone.setText("");// 重置手机号
		edt_want_code.setText("");// 重置验证码

		edt_letterstitle.setText("");
		edt_lettercontent.setText("");

		edt_username.setText("");

		rbt_agree.setChecked(true);
		rbt_disagree.setChecked(false);

		rbt_man.setChecked(true);
		rbt_woman.setChecked(false);
	}

	/***
	 * 加载部门，根据传过来的父ID 确定要加载的部门分类ID
	 */
	private void loadDepartment() {
		// Maps PID 118 through 127 one-to-one onto group ids 64 through 73, for example 121 gives
		// 67. Any other PID, including the -1 default, falls back to 64.
		int Mpid = 64;
		if (pid == 118) {
			Mpid = 64;
		} else if (pid == 119) {
			Mpid = 65;
		} else if (pid == 120) {
			Mpid = 66;
		} else if (pid == 121) {
			Mpid = 67;
		} else if (pid == 122) {
			Mpid = 68;
		} else if (pid == 123) {
			Mpid = 69;
		} else if (pid == 124) {
			Mpid = 70;
		} else if (pid == 125) {
			Mpid = 71;
		} else if (pid == 126) {
			Mpid = 72;
		} else if (pid == 127) {
			Mpid = 73;
		}

		DepartmentCallBack departmentCallBack = new DepartmentCallBack();
		departmentCallBack.loadDepartment(new DepartmentCallBack.DepartCallBack() {

			@Override
			public void callBackLister(List<DepartmentEntity> lstEntity) {

				// The spinner adapter and its selection listener are installed only when a
				// non-empty list comes back, so until then condtion has no department id from the
				// spinner.
				if (!Utils.isStringEmpty(lstEntity)) {
					adapter = new DepartmentAdapter(WantComplainActivity.this);
					adapter.setData(lstEntity);
					spinner_depart.setPrompt("选择部门");
					spinner_depart.setAdapter(adapter);
					spinner_depart
							.setOnItemSelectedListener(new DepartSelectListener());
				}
			}
		}, this, Mpid);
	}

	/***
	 * 提交数据
	 */
	private void _SubmitData() {
		String sq_title = edt_letterstitle.getText().toString().trim();
		String sq_content = edt_lettercontent.getText().toString().trim();
		String sq_realname = edt_username.getText().toString().trim();
		String indentify_code = edt_want_code.getText().toString().trim();

		if (Utils.isStringEmpty(sq_title)) {
			displayToast("请输入信件标题");
		} else if (Utils.isStringEmpty(sq_content)) {
			displayToast("请输入内容");
		} else if (Utils.isStringEmpty(sq_realname)) {
			displayToast("请输入真实姓名");
		} else if (Utils.isStringEmpty(indentify_code)) {
			displayToast("请输入验证码");
		} else if (!indentify_code.equals(condtion.getIndentifyCode())) {
			displayToast("验证码输入错误");
		} else {

			showProgressDialog("正在加载...");

			VolleyUtil volley = new VolleyUtil(this, handler);

			VolleyUtil.VolleyJsonArrayCallback callBack = new VolleyUtil.VolleyJsonArrayCallback() {

				@Override
				public void onSuccess(JSONArray array) {
					dismisProgressDialog();

					// Reads "sq_code" and "query_code" from the first object of the reply. If the
					// array is null, the dialog closes and nothing else happens.
					if (array != null) {

						try {
							JSONObject obj = array.getJSONObject(0); // parser

							String sqCode = JsonParse.getStringNodeValue(obj,
									"sq_code");
							String queryCode = JsonParse.getStringNodeValue(
									obj, "query_code");

							Intent intent = new Intent(
									WantComplainActivity.this,
									QueryCodeActivity.class);
							intent.putExtra("SCord", sqCode);
							intent.putExtra("QCord", queryCode);
							startActivity(intent);
							displayToast("操作成功");
							// This activity finishes only after QueryCodeActivity has been
							// started, so the user returns to the earlier screen rather than to
							// this form.
							finish();

						} catch (JSONException e) {
							e.printStackTrace();
							displayToast("操作失败");
						}
					}
				}

				@Override
				public void onFailed(String error) {
					dismisProgressDialog();
					handler.sendEmptyMessage(2);
				}
			};
			// Numeric choices are sent as strings by concatenating them with "". The eighth
			// argument, sq_address, is always sent empty.
			volley.getJsonArrayDataFromServer(NetUtil.getSQSubmit(),
					setPostParmes(sq_title, condtion.getSex() + "", ModelID
							+ "", sq_content, sq_realname,
							condtion.getDepartId(), condtion.getIsagree() + "",
							"", condtion.getPurpose() + ""), callBack);

		}
	}

	// 设置提交参数
	private JSONObject setPostParmes(String sq_title, String sq_sex,
			String model_id, String sq_content, String sq_realname,
			String do_dept, String is_open, String sq_address, String pur_id) {
		// Builds the flat JSON body for submission; the keys must match the server's field names.
		JSONObject json = new JSONObject();
		try {
			json.put("sq_title", sq_title); // 主题
			json.put("sq_sex", sq_sex); // 性别
			json.put("model_id", model_id); // 类型
			json.put("sq_content", sq_content); // 内容
			json.put("sq_realname", sq_realname); // 姓名
			json.put("do_dept", do_dept); // 责任部门
			json.put("is_open", is_open); // 公开标识
			json.put("sq_address", sq_address); // 单位名称
			json.put("pur_id", pur_id); // 目的
		} catch (JSONException e) {

		}
		return json;
	}

	private final class DepartSelectListener implements
			AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// Takes the entity at the selected position from the same adapter that feeds the
			// spinner and stores its id as a string for do_dept.
			DepartmentEntity entity = (DepartmentEntity) adapter.getItem(position);
			condtion.setDepartId(String.valueOf(entity.getId()));
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	/***
	 * 60秒倒计时
	 */
	private class TimeCount extends CountDownTimer {

		/**
		 * millisInFuture is the total countdown time and countDownInterval is the spacing of
		 * onTick calls; onCreate passes 60000 and 1000.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the enabled background, label and clickability when the minute ends.
			btn_getindentfify
					.setBackgroundResource(R.drawable.bg_button_background);
			btn_getindentfify.setText("获取验证码");
			btn_getindentfify.setClickable(true);

		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Keeps the button unclickable on every tick and shows the whole seconds left,
			// truncated. For example, 45999 ms left gives 45999 / 1000 = 45, shown as
			// "(45)验证码已发送".
			btn_getindentfify.setClickable(false);
			btn_getindentfify.setText("(" + millisUntilFinished / 1000
					+ ")验证码已发送");
		}
	}

}
