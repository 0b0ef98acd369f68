/*
 * Builds a small account screen by overriding initCreate instead of onCreate. The title layout is
 * inflated into win_title and the content layout into win_content, and then the views are bound.
 * Its three buttons open the verify screen, open the password-change screen, or show a
 * LoginDialog; back closes the screen.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.dialog.LoginDialog;
import com.alnolin.spurmountaion.utils.ContextUtils;

/**
 * 注销系统
 * 
 */
public class CancelSystemActivity extends BaseActivity implements
		View.OnClickListener {
	private Button user_verify = null;
	private Button user_changepwd = null;
	private Button user_cancel = null;

	private ImageButton imgBack = null;
	private TextView txtTitle = null;

	@Override
	protected void initCreate(boolean showScrollView) {
		// The showScrollView argument is not used; the base class is always set up with false.
		super.initCreate(false);
		View titleView = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.item_title, null);
		win_title.addView(titleView);
		View v = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.activity_cancelsystem, null);
		win_content.addView(v);
		// Has to run after both inflations, because it looks up views inside them.
		findViewByID();
	}

	private void findViewByID() {
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		imgBack.setVisibility(View.VISIBLE);
		txtTitle = (TextView) findViewById(R.id.txtTitle);

		user_verify = (Button) findViewById(R.id.user_verify);
		user_changepwd = (Button) findViewById(R.id.user_changepwd);
		user_cancel = (Button) findViewById(R.id.user_cancel);

		user_verify.setOnClickListener(this);
		user_changepwd.setOnClickListener(this);
		user_cancel.setOnClickListener(this);
		imgBack.setOnClickListener(this);

		txtTitle.setText("登录系统验证平台");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_verify:
			Intent verify = new Intent(this, SystemVerifyActivity.class);
			startActivity(verify);
			break;
		case R.id.user_changepwd:
			Intent intent = new Intent(this, UpdateUserPwdActivity.class);
			startActivity(intent);
			break;
		case R.id.user_cancel:
			LoginDialog dialog=new LoginDialog(this, "注销系统", "注销系统");
			dialog.show();
			break;
		case R.id.imgbtn_back:
			finish();
			break;
		default:
			break;
		}
	}
}
