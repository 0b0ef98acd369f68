/*
 * Shows one contact's details: onCreate reads the contact ID from the launching intent, binds the
 * views, then requests the record from the server. The reply, a JSON array, is parsed into an
 * AddressBookEntity and copied field by field into the text views, with the photo loaded by Glide.
 * The call and SMS buttons read the number back from the phone text view, so they act on whatever
 * the server returned there.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnolin.spurmountaion.entity.AddressBookEntity;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录详情
 * */
public class AddressBookDetailActivity extends BaseActivity implements
		OnClickListener {
	private TextView txttitle = null;
	private ImageButton imgback = null;
	private ImageView img_maillist_photo = null;
	private TextView tv_maillist_name = null;
	private TextView tv_maillist_phone = null;
	private TextView tv_maillist_birthday = null;
	private TextView tv_maillist_address = null;
	private TextView tv_maillist_fax = null;
	private TextView tv_maillist_unit = null;
	private TextView tv_maillist_depart = null;
	private TextView tv_maillist_post = null;
	private TextView tv_maillist_qq = null;
	private TextView tv_maillist_email = null;
	private TextView tv_maillist_group = null;
	private TextView tv_maillist_officephone = null;
	private TextView tv_maillist_fixedphone = null;
	private LinearLayout layout_callphone = null;
	private LinearLayout layout_sms = null;
	/**
	 * Contact ID from the intent extra "ID". It is 0 when the extra is absent and is sent as is in
	 * the request.
	 */
	private int Id = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addressbookdetail);
		// This is read before loadData because getPostCompany puts the value into the request
		// body.
		Id = getIntent().getIntExtra("ID", 0);
		// Views are bound before the request starts so the success callback has them to fill.
		findViewByID();
		loadData();
	}

	private void findViewByID() {
		txttitle = (TextView) findViewById(R.id.txtTitle);
		imgback = (ImageButton) findViewById(R.id.imgbtn_back);
		img_maillist_photo = (ImageView) findViewById(R.id.img_maillist_photo);
		tv_maillist_name = (TextView) findViewById(R.id.tv_maillist_name);
		tv_maillist_phone = (TextView) findViewById(R.id.tv_maillist_phone);
		tv_maillist_birthday = (TextView) findViewById(R.id.tv_maillist_birthday);
		tv_maillist_address = (TextView) findViewById(R.id.tv_maillist_address);
		tv_maillist_fax = (TextView) findViewById(R.id.tv_maillist_fax);
		tv_maillist_unit = (TextView) findViewById(R.id.tv_maillist_unit);
		tv_maillist_depart = (TextView) findViewById(R.id.tv_maillist_depart);
		tv_maillist_post = (TextView) findViewById(R.id.tv_maillist_post);
		tv_maillist_qq = (TextView) findViewById(R.id.tv_maillist_qq);
		tv_maillist_group = (TextView) findViewById(R.id.tv_maillist_group);
		tv_maillist_email = (TextView) findViewById(R.id.tv_maillist_email);
		tv_maillist_officephone = (TextView) findViewById(R.id.tv_maillist_officephone);
		tv_maillist_fixedphone = (TextView) findViewById(R.id.tv_maillist_fixedphone);
		layout_callphone = (LinearLayout) findViewById(R.id.layout_callphone);
		layout_sms = (LinearLayout) findViewById(R.id.layout_sms);
		layout_callphone.setOnClickListener(this);
		layout_sms.setOnClickListener(this);
		imgback.setVisibility(View.VISIBLE);
		imgback.setOnClickListener(this);
		txttitle.setText("通讯录详情");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_callphone:
			String number = tv_maillist_phone.getText().toString().trim();
			// An empty or blank field (trimmed above) shows a toast instead of starting a call.
			if (!(Utils.isStringEmpty(number))) {
				// ACTION_CALL dials straight away rather than opening the dialer, and it needs the
				// CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ number));
				startActivity(intent);
			} else {
				displayToast("暂无手机号");
			}
			break;
		case R.id.layout_sms:
			String smsnumber = tv_maillist_phone.getText().toString().trim();
			// Unlike the call case there is no empty check: an empty field gives "smsto:" with no
			// recipient, and the message body starts empty.
			Uri smsToUri = Uri.parse("smsto:" + smsnumber);
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			sendIntent.putExtra("sms_body", "");
			startActivity(sendIntent);
			break;
		case R.id.imgbtn_back:
			finish();
			break;
		}
	}

	/***
	 * 加载数据
	 */
	private void loadData() {
		// Each of the two callbacks below dismisses this dialog before doing anything else.
		showProgressDialog("正在加载...");
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray array) {
				dismisProgressDialog();
				AddressBookEntity entity = JsonParse
						.getAddressBookDetails(array);
				setNewsDetails(entity);
			}

			@Override
			public void onFailed(String statusCode) {
				dismisProgressDialog();
				// A failure is passed to the shared handler as message 2, and the fields keep
				// their laid-out contents.
				handler.sendEmptyMessage(2);
			}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getFriendDetails(),
				getPostCompany(), callback);
	}

	/**
	 * 获取连接时参数
	 */
	private JSONObject getPostCompany() {
		// For ID 12 the body is {"ID":12,"flag":0}. If put threw, the fields added so far would
		// still be returned.
		JSONObject json = new JSONObject();
		try {
			json.put("ID", Id);
			json.put("flag", 0);
		} catch (JSONException e) {
		}
		return json;
	}

	private void setNewsDetails(AddressBookEntity entity) {
		// A null entity from the parser leaves every view unchanged.
		if (entity != null) {
			// The title changes from the fixed heading to the contact's name.
			txttitle.setText(entity.getName());
			tv_maillist_name.setText(entity.getName());
			tv_maillist_birthday
					.setText(Utils.formatDateTime(entity.getBirthday()));
			tv_maillist_address.setText(entity.getAddress());
			// The photo is requested only for a non-empty picture value; otherwise the layout's
			// image stays.
			if (!Utils.isStringEmpty(entity.getPicture())) {
				Glide.with(this).load(entity.getPicture())
						.into(img_maillist_photo);
			}
			tv_maillist_email.setText(entity.getEmail());
			tv_maillist_unit.setText(entity.getUnitName());
			tv_maillist_depart.setText(entity.getDeptMent());
			tv_maillist_post.setText(entity.getPosition());
			tv_maillist_qq.setText(entity.getQQNum());
			tv_maillist_phone.setText(entity.getPhoneNum());
			tv_maillist_officephone.setText(entity.getOfficeTel());
			tv_maillist_fixedphone.setText(entity.getFixedTel());
			tv_maillist_fax.setText(entity.getFax());
			tv_maillist_group.setText(entity.getGroupName());
		}
	}
}
