/*
 * A compose-mail form. The sender address and a staff id arrive as the "emailaddress" and "id"
 * intent extras, and the address is shown in a TextView. Sending first checks the network. It then
 * checks recipient, title and body in that order and toasts only the first empty one. Only after
 * all checks pass does SubmitData post staffid, MailToUser, MailTitle and MailBody to the
 * send-email endpoint. JsonParse judges the returned array: success closes the screen, otherwise
 * the server's message is toasted. Cancel clears the three inputs and stays on the form.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WriteEmailActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText edt_emails_apply, edt_emails_theme, edt_emails_content;
	private TextView edt_emails_sender;
	private Button btn_emails_send, btn_emails_cancel;
	private TextView txtTitle = null;
	private ImageButton imgBack = null;
	/**
	 * Overwritten in onCreate. getStringExtra returns null when the extra is absent, so the
	 * default "" does not survive then.
	 */
	private String emailaddress = "";
	/**
	 * Staff id from the "id" extra, sent as "staffid" with each mail.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.writeemail);
		Intent intent = this.getIntent();
		// Extras are read before findViewById because that method writes the address into the
		// sender view.
		emailaddress = intent.getStringExtra("emailaddress");
		id = intent.getStringExtra("id");
		findViewById();
	}
	
	//初始化控件
	private void findViewById() {
		edt_emails_apply = (EditText) findViewById(R.id.edt_emails_apply);
		edt_emails_sender = (TextView) findViewById(R.id.edt_emails_sender);
		edt_emails_sender.setText(emailaddress);
		edt_emails_theme = (EditText) findViewById(R.id.edt_emails_theme);
		edt_emails_content = (EditText) findViewById(R.id.edt_emails_content);
		btn_emails_send = (Button) findViewById(R.id.btn_emails_send);
		btn_emails_cancel = (Button) findViewById(R.id.btn_emails_cancel);
		
		this.txtTitle = (TextView) this.findViewById(R.id.txtTitle);
		this.imgBack = (ImageButton) this.findViewById(R.id.imgbtn_back);
		this.txtTitle.setText("写邮件");
		this.imgBack.setVisibility(View.VISIBLE);
		this.imgBack.setOnClickListener(this);
		
		btn_emails_send.setOnClickListener(this);
		btn_emails_cancel.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.imgbtn_back:
			finish();
			break;
		//发送邮件
		case R.id.btn_emails_send:
			Send();
			break;
		//取消发送
		case R.id.btn_emails_cancel:
			// Only the recipient, title and body are cleared; the sender text stays and the screen
			// stays open.
			edt_emails_apply.setText("");
			edt_emails_theme.setText("");
			edt_emails_content.setText("");
			break;
		default:
			break;
		}
	}
	//判断是否有网络
	private void Send() {
		// Network is checked before any field, so offline users see only the network toast.
		if (!ContextUtils.isNetWorking(this)) {
			this.displayToast("请检查网络是否可用");
		}else
		{
			// Despite its name, title holds the recipient field; cont holds the title field and
			// order holds the body.
			String title = edt_emails_apply.getText().toString().trim();
			String cont = edt_emails_theme.getText().toString().trim();
			String order = edt_emails_content.getText().toString().trim();
			// Checks run in field order, and only the first empty field is reported; for example,
			// an empty recipient and title toasts only "收件人不能为空".
			if (Utils.isStringEmpty(title)) {
				this.displayToast("收件人不能为空");
			}else if (Utils.isStringEmpty(cont)) {
				this.displayToast("标题不能为空");
			}else if (Utils.isStringEmpty(order)) {
				this.displayToast("内容不能为空");
			}else
			{
				SubmitData();
			}
		}
	}
	/*
	 * 发送邮件
	 */
	public void SubmitData() {
		this.showProgressDialog("正在发送...");
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray result) {
				dismisProgressDialog();
				// Success is decided by JsonParse from the array; on failure its returnMessage
				// text is shown as a toast.
				if (JsonParse.isSuccessful(result)) {
					displayToast("发送成功");
					finish();
				}else
				{
					displayToast(JsonParse.returnMessage(result));
					dismisProgressDialog();
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				// A request failure is passed to the handler as message 2 rather than toasted
				// here.
				handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getSendEmail(), setPostParmes(), callback);
	}

	private JSONObject setPostParmes() {
		JSONObject json = new JSONObject();
		try {
			json.put("staffid", id);
			// Values are sent untrimmed even though validation trims them: a recipient of " a "
			// passes the check and is sent as " a ".
			json.put("MailToUser", edt_emails_apply.getText().toString());
			json.put("MailTitle", edt_emails_theme.getText().toString());
			json.put("MailBody", edt_emails_content.getText().toString());
		} catch (JSONException e) {
		}
		return json;
	}

}
