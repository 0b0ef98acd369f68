/*
 * Lets the signed-in user change their password. The old password is checked against a digest kept
 * in the "user" preferences before the change is sent to the server. The submit button runs a
 * chain of checks in PasswdIfRight that stops at the first failure with a toast. Only a fully
 * valid form reaches loadData, which posts the JSON built by getPostCompany. On a successful
 * reply, both the in-memory user entity and the stored digest are updated before the activity
 * closes.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.dialog.MsgBoxNotice;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserPwdActivity extends BaseActivity {
	
	private TextView txtTitle = null;
	private ImageButton imgBack = null;
	
	private Button settingpasswd_btn = null;    //确定按钮
	private CheckBox chkpwd = null;    //显示密码CheckBox
	private EditText loginpasswd_edit = null;  //登陆所使用的密码EditText
	private EditText newpasswd_edit1 = null;
	private EditText newpasswd_edit2 = null;
	
	/**
	 * Preferences named "user". They hold the account under user_account and the password digest
	 * under user_pssword, which is read during validation and overwritten after a successful
	 * change.
	 */
	private SharedPreferences pref = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updateuserpwd);
		
		pref = getSharedPreferences("user", Context.MODE_PRIVATE);
		
		findViewById();
	}
	
	private void findViewById(){
		txtTitle = (TextView) findViewById(R.id.txtupdateTitle);
		txtTitle.setText("修改密码");
		imgBack = (ImageButton) findViewById(R.id.imgbtn_updateback);
		
		loginpasswd_edit = (EditText) findViewById(R.id.loginpasswd_edit);//登陆所使用的密码
		newpasswd_edit1 = (EditText) findViewById(R.id.newpasswd_edit1);
		newpasswd_edit2 = (EditText) findViewById(R.id.newpasswd_edit2);
		settingpasswd_btn = (Button) findViewById(R.id.settingpasswd_btn);
		settingpasswd_btn.setOnClickListener(new SettingPwdListener());
		
		chkpwd = (CheckBox) findViewById(R.id.display_password_checkBox);
		chkpwd.setOnCheckedChangeListener(new DisplayShowPwdListener());
		
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	private final class SettingPwdListener implements View.OnClickListener{
		
		@Override
		public void onClick(View arg0) {
			PasswdIfRight();
		}
	}
	
	private final class DisplayShowPwdListener implements CompoundButton.OnCheckedChangeListener{
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			
			if(isChecked){
				// One checkbox drives all three fields at once: checked shows the typed text,
				// unchecked masks it again.
				loginpasswd_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				newpasswd_edit1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				newpasswd_edit2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				
			}else{
				loginpasswd_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				newpasswd_edit1.setTransformationMethod(PasswordTransformationMethod.getInstance());
				newpasswd_edit2.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
		}
		
	}
	
	private void PasswdIfRight() {
		// The stored password is its digest, so a typed one is compared in that form.
		String pwd = pref.getString("user_pssword", null);
		// The account is passed to hashPassword together with each typed password, so every
		// comparison against pwd uses the same inputs that produced the stored digest.
		String account = pref.getString("user_account", null);
		String newpasswd1String = newpasswd_edit1.getText().toString().trim();
		// The order of checks is: old password present, its digest equal to the stored one, new
		// password present, its digest different from the stored one, confirmation present,
		// confirmation equal to the new password, and new password at least 6 characters long.
		if(!loginpasswd_edit.getText().toString().trim().equals("")){
			if(Utils.hashPassword(account, loginpasswd_edit.getText().toString().trim()).equals(pwd)){
				
				if(!newpasswd_edit1.getText().toString().trim().equals("")){
					if(!Utils.hashPassword(account, newpasswd_edit1.getText().toString().trim()).equals(pwd)){
						if(!newpasswd_edit2.getText().toString().trim().equals("")){
							if(newpasswd_edit2.getText().toString().trim().equals(newpasswd1String)){
								// Length is measured after trimming, so a new password typed as "
								// abc12  " counts 5 characters and is refused.
								if(newpasswd1String.length()>=6) {
									loadData();
						        }else {
						        	displayToast("密码长度要大于等于6位数");
						        }
							}else {
								displayToast("输入的新密码不一致");
							}
						}else {
							displayToast(getResources().getString(R.string.tip_password_null));
						}
					}else {
						displayToast("新密码与旧密码不能一样");
					}
				}else {
					displayToast(getResources().getString(R.string.tip_password_null));
				}
			}else{
				displayToast("密码错误");
			}
		}else {
			displayToast(getResources().getString(R.string.tip_password_null));
		}
	}
	
	/**
	 * Nothing is changed locally until the server answers. A network failure or an unsuccessful
	 * reply leaves the stored digest as it was.
	 */
	private void loadData(){
		showProgressDialog("正在加载...");
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				if(JsonParse.isSuccessful(jsonArray)){
					// The new password goes into BaseApplication's user entity. Its digest then
					// replaces user_pssword, so the next PasswdIfRight compares against the new
					// password.
					UserInfoEntity user = BaseApplication.getUserInfoEntity();
					user.setUserPwd(newpasswd_edit1.getText().toString().trim());
					BaseApplication.setUserInfoEntity(user, UpdateUserPwdActivity.this);
					SharedPreferences.Editor e = pref.edit();
					e.putString("user_pssword", Utils.hashPassword(user.getUserName(), newpasswd_edit1.getText().toString().trim()));
					// commit writes the preference synchronously, so the new digest is saved
					// before the success message appears.
					e.commit();
					
					displayMsgBox("信息", "密码修改成功", new MsgBoxNotice.MsgBoxOnClickListener() {

						@Override
						public void onClickListener() {
							// The activity closes only when the user dismisses the success
							// message.
							finish();
						}
					});
				}else {
					displayToast("密码修改失败");
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getUserPwdUpdate(), getPostCompany(), callback);
	}

	private JSONObject getPostCompany(){
		// Both passwords are sent as typed text, not as digests. newpwd is taken from the
		// confirmation field, which PasswdIfRight already required to match the first new field
		// after trimming.
		String oldPwd = loginpasswd_edit.getText().toString();
		String newPwd = newpasswd_edit2.getText().toString().trim();
		UserInfoEntity user = BaseApplication.getUserInfoEntity();
		JSONObject json = new JSONObject();
		try {
			json.put("userId", user.getUserId());	
			json.put("oldpwd", oldPwd);	
			json.put("newpwd", newPwd);	
			json.put("userType", user.getUserType());
		} catch (JSONException e) {
			
		}
		return json;
	}

}
