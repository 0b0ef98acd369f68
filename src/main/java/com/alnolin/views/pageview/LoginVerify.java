/*
 * Builds a login form from the activity_loginverify layout and, on a button press, checks the
 * network and that both fields are filled before sending the credentials through
 * SystemVerifyCallBack. While a check or request runs, the button background is dimmed to alpha
 * 125 and a progress bar is shown, and every outcome hides the bar and restores alpha 255. A
 * successful reply has the typed name and password set on the returned user entity, which is then
 * stored in BaseApplication. The context passed in must be a BaseActivity, because every message
 * goes through its displayToast.
 */
package com.alnolin.views.pageview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.net.SystemVerifyCallBack;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.views.BasePageView;
import com.alnolin.views.MyProgressBar;

/**
 * 登录验证
 * 
 */
public class LoginVerify extends BasePageView {

	private Button btnlogin;

	private EditText txtUserName;
	private EditText txtUserPwd;
	/**
	 * Kept for the casts to BaseActivity in the click handler; getContext() is what inflation and
	 * the network check use.
	 */
	private Context context;
	public LoginVerify(Context context) {
		super(context);
		this.context = context;
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.activity_loginverify, null);
		addView(view);
		// init() must run after addView, because findViewById only searches views already attached
		// under this one.
		init();
	}

	private MyProgressBar progressBar = null;

	private void init() {
		txtUserName = (EditText) findViewById(R.id.login_verifyname);
		txtUserPwd = (EditText) findViewById(R.id.login_verifypwd);
		btnlogin = (Button) findViewById(R.id.login_verify_bt);
		btnlogin.setOnClickListener(new LoginOnClickListener());
		
		progressBar = (MyProgressBar) findViewById(R.id.loading_verify);
	}

	private class LoginOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Dimming and showing progress happen before any check, so each of the three
			// early-exit branches below must undo both.
			btnlogin.getBackground().setAlpha(125);
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgressInfo("正在登录...");

			String userName = txtUserName.getText().toString();
			String userPwd = txtUserPwd.getText().toString();
			// Checks run in a fixed order: network, then user name, then password, and only the
			// first one that fails is reported.
			if (!ContextUtils.isNetWorking(getContext())) {
				progressBar.setVisibility(View.GONE);
				btnlogin.getBackground().setAlpha(255);
				((BaseActivity) context).displayToast("当前网络不可用");
			} else {
				if (Utils.isStringEmpty(userName)) {
					progressBar.setVisibility(View.GONE);
					btnlogin.getBackground().setAlpha(255);
					((BaseActivity) context).displayToast("用户名不能为空");
				} else if (Utils.isStringEmpty(userPwd)) {
					progressBar.setVisibility(View.GONE);
					btnlogin.getBackground().setAlpha(255);
					((BaseActivity) context).displayToast("密码不能为空");
				} else {
					SystemVerifyCallBack systemVerifyCallBack = new SystemVerifyCallBack();
					// Both arguments are empty; the user name and password reach loadData as
					// separate parameters below.
					String url = NetUtil.getDoLogin("", "");
					systemVerifyCallBack.loadData(context, url, userName,
							userPwd, 0, new SystemVerifyCallBack.VerifyCallBack() {

								@Override
								public void callBackLister(int isCheckUser,
										UserInfoEntity userInfo) {
									if (isCheckUser == SystemVerifyCallBack.SUCCESS) {
										progressBar.setVisibility(View.GONE);
										btnlogin.getBackground().setAlpha(255);
										((BaseActivity) context).displayToast("登录成功");
										// This is the same object as userInfo, not a copy, so the
										// name and password are written onto the entity the
										// callback received before it is stored.
										UserInfoEntity userInfoEntity = userInfo;
										userInfoEntity.setUserName(userName);
										userInfoEntity.setUserPwd(userPwd);
										BaseApplication.setUserInfoEntity(
												userInfoEntity, context);
									} else {
										progressBar.setVisibility(View.GONE);
										btnlogin.getBackground().setAlpha(255);
										((BaseActivity) context)
												.displayToast("用户名或者密码错误");
									}
								}
							});
				}
			}
		}
	}

	/**
	 * Nothing is saved or released for this page.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onDestroy() {

	}
}
