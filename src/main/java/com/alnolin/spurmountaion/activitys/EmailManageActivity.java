/*
 * Shows the home screen for one mailbox: the user's name, today's date and weekday, the selected
 * address, and entries to the inbox, sent box and compose screens. The address and id arrive as
 * intent extras. When no address is given, the placeholder label is stored instead, and the
 * compose, inbox and sent-box entries refuse to open until a mailbox is picked through the address
 * label. onCreate starts a user-profile request before the views are bound. The reply from that
 * request is used only to load the staff photo into the avatar.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.utils.DateUtil;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.views.CircleImageView;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmailManageActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageButton imgbtn_back;
	private TextView txtTitle, emailmange_name, emailmange_day,
			emailmange_wekday, emailmanage_name;
	private LinearLayout layout_emailinbox = null;
	private LinearLayout layout_emailsend = null;
	private LinearLayout emailmanage_send_email = null;
	private CircleImageView setting_pic;
	/**
	 * After onCreate this holds either the passed address or the placeholder label and is never
	 * null, so the equals checks in onClick cannot throw.
	 */
	private String emailaddress = "";
	/**
	 * Replaced by the extra in onCreate and becomes null when that extra is absent. It is
	 * forwarded to later screens as-is.
	 */
	private String id = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emailmanage);
		Intent intent = getIntent();
		emailaddress = intent.getStringExtra("emailaddress");
		id = intent.getStringExtra("id");
		// The placeholder text doubles as the "nothing selected" marker that onClick compares
		// against.
		if (emailaddress == null) {
			emailaddress = "请选择邮箱";
		}
		LoadDate();
		findViewById();
	}

	private void findViewById() {
		UserInfoEntity user = BaseApplication.getUserInfoEntity();
		setting_pic = (CircleImageView) findViewById(R.id.setting_pic);
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("邮箱管理");
		imgbtn_back.setVisibility(View.VISIBLE);
		emailmanage_send_email = (LinearLayout) findViewById(R.id.emailmanage_send_email);
		emailmange_name = (TextView) findViewById(R.id.emailmange_name);
		// Reads the cached application user, not the profile that LoadDate fetches.
		emailmange_name.setText(user.getUserName());
		emailmange_day = (TextView) findViewById(R.id.emailmange_day);
		emailmange_day.setText(new StringBuilder()
				.append(DateUtil.getYear(new Date())).append("年")
				.append(DateUtil.getMonth(new Date())).append("月")
				.append(DateUtil.getDayOfMonth(new Date())).append("日")
				.toString());
		emailmange_wekday = (TextView) findViewById(R.id.emailmange_wekday);
		try {
			// A ParseException only leaves the weekday label unset; the rest of the screen still
			// binds.
			emailmange_wekday.setText(DateUtil.getNowWeek(DateUtil
					.getCurrentDateTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		emailmanage_name = (TextView) findViewById(R.id.emailmanage_name);
		emailmanage_name.setText(emailaddress);
		layout_emailinbox = (LinearLayout) findViewById(R.id.layout_emailinbox);
		layout_emailinbox.setOnClickListener(this);
		layout_emailsend = (LinearLayout) findViewById(R.id.layout_emailsend);
		layout_emailsend.setOnClickListener(this);
		emailmanage_name.setOnClickListener(this);
		emailmanage_send_email.setOnClickListener(this);
		imgbtn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.emailmanage_send_email:
			// Compose, inbox and sent box share this guard. The address-label case has no guard
			// because it is the way a mailbox gets picked.
			if (emailaddress.equals("请选择邮箱")) {
				displayToast("请先选择邮箱");
				break;
			}
			Intent intent = new Intent(this, WriteEmailActivity.class);
			intent.putExtra("emailaddress", emailaddress);
			intent.putExtra("id", id);
			startActivity(intent);
			break;
		case R.id.emailmanage_name:
			// Opens the mailbox list without finishing this screen. When the user picks a mailbox,
			// that list finishes itself and starts a fresh instance of this screen with the chosen
			// address and id.
			Intent emails = new Intent(this, EmailBoxListActivity.class);
			startActivity(emails);
			break;
		case R.id.layout_emailinbox:
			if (emailaddress.equals("请选择邮箱")) {
				displayToast("请先选择邮箱");
				break;
			}
			Intent inbox = new Intent(this, InboxActivity.class);
			inbox.putExtra("emailaddress", emailaddress);
			inbox.putExtra("id", id);
			startActivity(inbox);
			break;
		case R.id.layout_emailsend:
			if (emailaddress.equals("请选择邮箱")) {
				displayToast("请先选择邮箱");
				break;
			}
			Intent sendbox = new Intent(this, SendboxActivity.class);
			sendbox.putExtra("emailaddress", emailaddress);
			sendbox.putExtra("id", id);
			startActivity(sendbox);
			break;
		case R.id.imgbtn_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void LoadDate() {
		showProgressDialog("正在加载...");
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				// A null entity from the parser is accepted; setNewsDetails then leaves the avatar
				// unchanged.
				UserInfoEntity info = JsonParse.getUserInfoEdit(jsonArray);
				setNewsDetails(info);
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getUserInfo(),
				getPostCompany(), callback);
	}
	/**
	 * 设置参数
	 */
	private JSONObject getPostCompany() {
		UserInfoEntity user = BaseApplication.getUserInfoEntity();
		JSONObject json = new JSONObject();
		try {
			json.put("ID", user.getUserId());
			json.put("type", 2);
		} catch (JSONException e) {
		}
		return json;
	}
	/**
	 * 设置详情
	 * 
	 */
	private void setNewsDetails(UserInfoEntity entity) {
		if(entity != null){
		    // Only a non-empty image URL is loaded; otherwise the avatar keeps whatever the layout
		    // set.
		    if(!Utils.isStringEmpty(entity.getStaffImg())){
		    	Glide.with(this).load(entity.getStaffImg()).into(setting_pic);
		    }
		}
	}
}
