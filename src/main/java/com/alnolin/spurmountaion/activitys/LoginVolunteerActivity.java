/*
 * Volunteer and institution login screen: it reads a username and password, rejects empty fields
 * with a toast, and otherwise delegates the login to LoginInstitutionCallBack. Any status other
 * than FAILURE opens MainTabActivity on the volunteer tab.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alnolin.spurmountaion.net.LoginInstitutionCallBack;
import com.alnolin.spurmountaion.utils.Utils;

/*** 
 * 志愿者、机构登录界面
 * 
 ***/
public class LoginVolunteerActivity extends BaseActivity {

    private EditText edtusername = null;// 用户名
    private EditText edtuserpwd = null;// 密码
    private Button btnlogin = null;// 登录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginvolunteer);
        findViewById();
    }

    /**
     * The click listener is attached here, so the button does nothing until onCreate has set the
     * content view.
     */
    private void findViewById() {
        edtusername = (EditText) findViewById(R.id.edt_volunteername);
        edtuserpwd = (EditText) findViewById(R.id.edt_volunteerpwd);
        btnlogin = (Button) findViewById(R.id.btn_volunteerlogin);
        btnlogin.setOnClickListener(new LoginOnClickListener());
    }

    /**
     * 登录
     */
    private class LoginOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            // Both fields are trimmed, so input made only of spaces counts as empty.
            String account = edtusername.getText().toString().trim();
            String password = edtuserpwd.getText().toString().trim();
            if (Utils.isStringEmpty(account)) {
                displayToast("用户名不能为空");
            } else if (Utils.isStringEmpty(password)) {
                displayToast("密码不能为空");
            } else {
                new LoginInstitutionCallBack()._Login(
                        LoginVolunteerActivity.this, account, password,
                        new LoginInstitutionCallBack.LoginCallBack() {

                            @Override
                            public void callBackLister(int status, String message) {
                                // The server message is shown in both branches. Only the FAILURE
                                // status stops navigation.
                                if (status == LoginInstitutionCallBack.FAILURE) {
                                    displayToast(message);
                                } else {
                                    displayToast(message);
                                    Intent intent = new Intent(
                                            LoginVolunteerActivity.this,
                                            MainTabActivity.class);
                                    // MainTabActivity reads "Tab" in onCreate, and 3 selects its
                                    // volunteer fragment. This screen is not finished, so it stays
                                    // on the back stack under the main screen.
                                    intent.putExtra("Tab", 3);
                                    startActivity(intent);
                                }
                            }
                        });
            }

        }
    }

}
