/*
 * Government login screen: it inflates a title bar and a login form into the base class's
 * containers, draws a captcha image from the CodeUtils singleton, and checks account, password and
 * captcha on the device before sending anything. A valid form is posted, together with the push
 * registration ID, to the login endpoint through VolleyUtil. On success the parsed user is stored
 * in BaseApplication and the mobile office screen opens. The base address in BaseApplication is
 * set when the views are bound and again whenever the network radio selection changes, so it is
 * already set before any login request is sent.
 */
package com.alnolin.spurmountaion.activitys;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.utils.CodeUtils;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.IntentClassChange;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*** 
 * 政府登录界面
 * 
 ***/
public class LoginGovernmentActivity extends BaseActivity implements
		View.OnClickListener {

	private Button login_government = null;
	private TextView txtTitle = null;
	private ImageButton imgBack = null;
	private String title = "";
	private EditText account = null;
	private EditText password = null;
	private EditText input_verification = null;// 验证码输入框
	private ImageView verificationimage = null;// 验证码图片
	private TextView changecode = null;// 换验证码
	private RadioGroup rdg_network = null;// 选择网络运营商组
	private RadioButton rbt_telecom_network = null;// 选择电信网
	private RadioButton rbt_move_network = null;// 选择移动网

	/**
	 * Passes false to super whatever the caller asked for. The title extra is read before
	 * findViewById because that method writes it into txtTitle.
	 */
	@Override
	protected void initCreate(boolean hasScrollView) {
		super.initCreate(false);
		View titleView = ContextUtils.getLayoutInflater(LoginGovernmentActivity.this)
				.inflate(R.layout.item_title, null);
		win_title.addView(titleView);
		View contentView = ContextUtils
				.getLayoutInflater(LoginGovernmentActivity.this).inflate(
						R.layout.logingovernment, null);
		win_content.addView(contentView);
		title = getIntent().getStringExtra("Title");
		findViewById();
	}

	/**
	 * Binds the form and wires this activity as the click listener for the back button, the
	 * captcha refresh link and the login button. It also draws the first captcha, and sets a
	 * default base address so a request works even if the user never touches the radio group.
	 */
	private void findViewById() {
		rdg_network = (RadioGroup) findViewById(R.id.rdg_network);
		rbt_telecom_network = (RadioButton) findViewById(R.id.rbt_telecom_network);
		rbt_move_network = (RadioButton) findViewById(R.id.rbt_move_network);
		input_verification = (EditText) findViewById(R.id.input_verification);
		verificationimage = (ImageView) findViewById(R.id.verificationimage);
		changecode = (TextView) findViewById(R.id.changecode);
		login_government = (Button) findViewById(R.id.btn_govera_login);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		account = (EditText) findViewById(R.id.edt_goveraccount);
		password = (EditText) findViewById(R.id.edt_goverpassword);
		input_verification = (EditText) findViewById(R.id.input_verification);

		login_government.setOnClickListener(LoginGovernmentActivity.this);
		txtTitle.setText(title);
		// Html.fromHtml renders the refresh text with an underline so it looks like a link.
		changecode.setText(Html.fromHtml("<u>换一张</u>"));
		verificationimage.setImageBitmap(CodeUtils.getInstance()
				.createBitmap());
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(LoginGovernmentActivity.this);
		changecode.setOnClickListener(LoginGovernmentActivity.this);
		rdg_network.setOnCheckedChangeListener(new NettingWorkListener());
		BaseApplication.setNetWork("http://203.0.113.1:8888/api/");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.changecode:
			verificationimage.setImageBitmap(CodeUtils.getInstance()
					.createBitmap());// 换一张验证码
			break;
		case R.id.btn_govera_login:
			// The network check runs before login(), so when offline only the toast appears and no
			// validation or request happens.
			if (!ContextUtils.isNetWorking(LoginGovernmentActivity.this)) {
				displayToast("请检查网络是否可用!");
				break;
			}
			login();
			break;
		}
	}

	/**
	 * Checks run in order (account, password, captcha), and only the first failing one shows its
	 * toast. For example, an empty account with a wrong captcha shows only the empty-account
	 * message. The captcha match ignores case, so typing "ab3d" passes when the code is "AB3D".
	 * Account and password are final because the anonymous callback captures them.
	 */
	public void login() {
		String verificationstr = input_verification.getText().toString()
				.trim();
		final String userAccount = account.getText().toString().trim();// 获取用户名
		final String userPassword = password.getText().toString().trim();// 获取密码
		if (Utils.isStringEmpty(userAccount)) {
			displayToast("账号不能为空");
		} else if (Utils.isStringEmpty(userPassword)) {
			displayToast("密码不能为空");
		} else if (!verificationstr.equalsIgnoreCase(CodeUtils.getInstance()
				.getCode())) {
			displayToast("验证码不正确");
		} else {
			// The dialog shown here is dismissed in both the success and the failure callback.
			showProgressDialog("正在登录...");
			VolleyUtil volleyUtil = new VolleyUtil(
					LoginGovernmentActivity.this, handler);
			VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

				@Override
				public void onSuccess(JSONArray jsonArray) {
					dismisProgressDialog();
					// On success the parsed entity is completed with the typed credentials, and
					// the numeric department id is copied into the string DeptID. It is then
					// stored app-wide before the next screen starts. finish() keeps the login
					// screen off the back stack.
					if (JsonParse.isSuccessful(jsonArray)) {
						UserInfoEntity entity = JsonParse
								.getUserLogin(jsonArray);
						entity.setUserName(userAccount);
						entity.setUserPwd(userPassword);
						entity.setRoleID(entity.getRoleID());
						entity.setUserId(entity.getUserId());
						entity.setDeptID(String.valueOf(entity.getDepartId()));
						entity.setUserEmail(entity.getEmail());
						BaseApplication.setUserInfoEntity(entity,
								LoginGovernmentActivity.this);
						displayToast("登录成功");
						IntentClassChange
								.startMobileOffice(LoginGovernmentActivity.this);
						finish();
					} else {
						displayToast(JsonParse.returnMessage(jsonArray));
						dismisProgressDialog();
					}
				}

				@Override
				public void onFailed(String result) {
					// Failure handling is passed to the same handler given to VolleyUtil, as
					// message 2.
					dismisProgressDialog();
					handler.sendEmptyMessage(2);
				}
			};
			// LogoActivity stores this ID from JPush at startup.
			String registId = BaseApplication.getRegistrationID();
			volleyUtil.getJsonArrayDataFromServer(NetUtil.getLoginInfo(),
					setPostParmes(userAccount, userPassword, registId), callback);
		}
	}

	/**
	 * Builds the request body with keys AccountName, LoaPwd and RegId. With an Android JSONObject,
	 * putting a null value removes the key, so a null registration ID leaves RegId out of the
	 * body. String values never trigger the checked JSONException.
	 */
	private JSONObject setPostParmes(String account, String password,
			String RegId) {
		JSONObject json = new JSONObject();
		try {
			json.put("AccountName", account);
			json.put("LoaPwd", password);
			json.put("RegId", RegId);
		} catch (JSONException e) {
		}
		return json;
	}

	/**
	 * Updates the app-wide base address when one of the two operator buttons is checked. Any other
	 * id leaves it unchanged.
	 */
	private final class NettingWorkListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rbt_telecom_network:
				BaseApplication.setNetWork("http://203.0.113.1:8888/api/");
				break;
			case R.id.rbt_move_network:
				BaseApplication.setNetWork("http://203.0.113.1:8888/api/");
				break;
			}
		}
	}

}
