/*
 * Lets a user sign in with a name and a password. The click listener checks that both trimmed
 * fields are filled, then passes them to UserLoginCallBack. A success state shows a toast and
 * opens the news list; any other state shows a failure toast.
 */
package com.alnolin.spurmountaion.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.net.UserLoginCallBack;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.IntentClassChange;
import com.alnolin.spurmountaion.utils.Utils;

/**
 *登录
 */
public class LoginActivity extends BaseActivity {

	private TextView txtTitle = null;
	private EditText userName = null;
	private EditText userPwd = null;
	private Button btnLogin = null;// 登录

	@Override
	protected void initCreate(boolean hasScrollView) {
		// The base layout is always requested with false, whatever the argument; the title and
		// login layouts are then added into its containers.
		super.initCreate(false);
		View titleView=ContextUtils.getLayoutInflater(this).inflate(R.layout.item_title,null);
		win_title.addView(titleView);
		View contentView=ContextUtils.getLayoutInflater(this).inflate(R.layout.login,null);
		win_content.addView(contentView);
		findViewById();
	}

	private void findViewById() {
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		userName = (EditText) findViewById(R.id.edt_username);
		userPwd = (EditText) findViewById(R.id.edt_userpwd);
		btnLogin = (Button) findViewById(R.id.btn_login);

		txtTitle.setText("用户登录");

		btnLogin.setOnClickListener(new LoginOnClickListener());
	}

	private final class LoginOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The request is sent only when both fields pass fieldsFilled; otherwise one toast covers
			// both fields.
			if (fieldsFilled()) {
				// Values are trimmed, so leading or trailing spaces, including any in the
				// password, are not sent.
				String account = userName.getText().toString().trim();
				String pwd = userPwd.getText().toString().trim();
				new UserLoginCallBack().loadData(LoginActivity.this, account,
						pwd, new UserLoginCallBack.ManagerCallBack() {

							@Override
							public void callBackLister(int state,
									UserInfoEntity entity) {
								// Only the SUCCESS state leads on to the news list; every other
								// state is reported as a failed login.
								if (state == UserLoginCallBack.SUCCESS) {
									displayToast("登录成功");
									IntentClassChange
											.startNewsList(LoginActivity.this);
								} else {
									displayToast("登录失败");
								}
							}
						});
			} else {
				displayToast("用户名或者密码不能为空");
			}
		}
	}

	// 登陆验证
	private boolean fieldsFilled() {
		// Both fields are checked without returning early, and either one empty gives false; for
		// example, name "a" with an empty password fails.
		boolean filled = true;
		String name = userName.getText().toString().trim();
		String pwd = userPwd.getText().toString().trim();
		if (Utils.isStringEmpty(name)) {
			filled = false;
		}
		if (Utils.isStringEmpty(pwd)) {
			filled = false;
		}
		return filled;
	}

}
