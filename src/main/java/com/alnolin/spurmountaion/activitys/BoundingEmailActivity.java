/*
 * Edits a mail-account binding for the logged-in user. When started with a serialized EmailEntity
 * under "entity", the form and ID are filled from it; otherwise ID stays 0 and the form starts
 * empty. save checks the network first, then the nickname, address and password, and shows the
 * first problem it finds. SubmitData posts every field plus the user id and closes the screen on
 * success.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.EmailEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoundingEmailActivity extends BaseActivity implements View.OnClickListener {
	private EditText bounding_nickname,bounding_emailaddress,bounding_emailpwd,bounding_orderID,bounding_remark;
	private Button bounding_bt_set,bounding_bt_cancer;
	private TextView txtTitle = null;
	private ImageButton imgBack = null;
	private UserInfoEntity user = null;
	/**
	 * Stays 0 unless SetData copies the entity's id; sent as "Id" with every save.
	 */
	private int ID=0;
	private EmailEntity email=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boundingemail);
		user = BaseApplication.getUserInfoEntity();
		// Null when the screen is started without the extra.
		email=(EmailEntity) getIntent().getSerializableExtra("entity");
		findViewById();
		if(email!=null){
			// Must follow findViewById, because SetData writes into the EditTexts.
			SetData();
		}
	}
	
	private void findViewById(){
		bounding_nickname=(EditText) findViewById(R.id.bounding_nickname);
		bounding_emailaddress=(EditText) findViewById(R.id.bounding_emailaddress);
		bounding_emailpwd=(EditText) findViewById(R.id.bounding_emailpwd);
		bounding_orderID=(EditText) findViewById(R.id.bounding_orderID);
		bounding_remark=(EditText) findViewById(R.id.bounding_remark);
		bounding_bt_set=(Button) findViewById(R.id.bounding_bt_set);
		bounding_bt_cancer=(Button) findViewById(R.id.bounding_bt_cancer);
		
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		
		txtTitle.setText("编辑邮箱");
		imgBack.setVisibility(View.VISIBLE);

		imgBack.setOnClickListener(this);
		bounding_bt_set.setOnClickListener(this);
		bounding_bt_cancer.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bounding_bt_set:
		 save();
			break;
		case R.id.bounding_bt_cancer:
		finish();
			break;
		case R.id.imgbtn_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 保存,先检查网络是否连接,再检查输入内容是否为空
	 */
	public void save() {
		if (!ContextUtils.isNetWorking(this)) {
			displayToast("请检查网络是否可用");
		} else {
			// title, cont and order hold the nickname, address and password.
			String title = bounding_nickname.getText().toString().trim();
			String cont = bounding_emailaddress.getText().toString().trim();
			String order = bounding_emailpwd.getText().toString().trim();
			// Checks stop at the first empty field, so only one message is shown per tap.
			if (Utils.isStringEmpty(title)) {
				displayToast("邮箱昵称不能为空");
			} else if (Utils.isStringEmpty(cont)) {
				displayToast("邮箱地址不能为空");
			} else if (Utils.isStringEmpty(order)) {
				displayToast("邮箱密码不能为空");
			} else {
				SubmitData();
			}
		}
	}
	
	private void SubmitData() {
		showProgressDialog("正在提交...");
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				if (JsonParse.isSuccessful(jsonArray)) {
					displayToast("保存成功");
					// Only a successful save closes the screen; on failure the form stays open for
					// another try.
					finish();
				} else {
					displayToast("保存失败");
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getBindEdit(),
				getPostData(), callback);
	}

	private JSONObject getPostData() {
		JSONObject json = new JSONObject();
		try {
			// Values go as typed, without the trimming used in save's checks; order id and remark
			// may be empty.
			json.put("Id", ID);
			json.put("MailAddress", bounding_emailaddress.getText().toString());
			json.put("NickName", bounding_nickname.getText().toString());
			json.put("MailPwd", bounding_emailpwd.getText().toString());
			json.put("OrderID", bounding_orderID.getText().toString());
			json.put("REMARK", bounding_remark.getText().toString());
			// user was read from BaseApplication in onCreate.
			json.put("StaffId", user.getUserId());
		} catch (JSONException e) {
		}
		return json;
	}
	
	private void SetData(){
		ID=email.getID();
		bounding_emailaddress.setText(email.getMailAddress());
		bounding_nickname.setText(email.getNickName());
		bounding_emailpwd.setText(email.getMailPwd());
		bounding_orderID.setText(email.getOrderID());
		bounding_remark.setText(email.getRemark());
	}
}
