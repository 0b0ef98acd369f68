/*
 * Creates or edits a notice and saves it either as a draft or as released. An "ID" extra that is
 * missing or -1 becomes 0, which means a new notice; any other ID makes onCreate call loadData,
 * whose reply fills the form through setNewsDetails. Each button sets IsRelease and, for a new
 * notice, the add time in condition, then calls save. save checks the network and that title,
 * content and order are non-empty once spaces are removed. SubmitData then posts the fields
 * gathered by setParameters and closes the screen on a reply JsonParse accepts.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.NoticeEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.DateUtil;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告发布编辑 Activity
 */
public class SendNoticeActivity extends BaseActivity implements
		View.OnClickListener {

	private Button bt_notice_save, bt_notice_release;
	private EditText edt_notice_title, edt_notice_date, edt_notice_content,
			edt_notice_order;
	private TextView txtTitle = null;
	private ImageButton imgBack = null;
	/**
	 * 0 marks a new notice. The value is fixed in onCreate and decides the title text, whether the
	 * existing notice is loaded and whether a save stamps a new add time.
	 */
	private int ID = 0; // 公告ID
	/**
	 * "0" for save and "1" for release; onClick sets it just before each save, so setParameters
	 * always reads one of the two.
	 */
	private String IsRelease = null;
	/**
	 * Holds the add and release times sent by setParameters; for an existing notice,
	 * setNewsDetails takes the add time from the server.
	 */
	private ConditionEntity condition = null; // 日期对象

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_sendnotice);
		condition = new ConditionEntity();
		ID = getIntent().getIntExtra("ID", -1);

		// getIntExtra returns -1 when the extra is absent, so a missing ID also opens the screen
		// for a new notice.
		if (ID == -1) {
			ID = 0;
		}
		findViewById();
		if (ID != 0) {
			loadData();
		}
	}

	private void findViewById() {
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		edt_notice_title = (EditText) findViewById(R.id.edt_notice_title);
		edt_notice_date = (EditText) findViewById(R.id.edt_notice_date);
		edt_notice_content = (EditText) findViewById(R.id.edt_notice_content);
		edt_notice_order = (EditText) findViewById(R.id.edt_notice_order);

		bt_notice_save = (Button) findViewById(R.id.bt_notice_save);
		bt_notice_release = (Button) findViewById(R.id.bt_notice_release);
		if (ID == 0) {
			txtTitle.setText("发公告");
		} else {
			txtTitle.setText("编辑公告");
		}
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(this);
		bt_notice_save.setOnClickListener(this);
		bt_notice_release.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_notice_save:

			if (ID == 0) {
				// An existing notice keeps the add time loaded by setNewsDetails; only a new one
				// is stamped with the current time.
				condition.setAddTime(DateUtil.getCurrentDateTime());
			}
			IsRelease = "0";
			save();
			break;
		case R.id.bt_notice_release:
			if (ID == 0) {
				condition.setAddTime(DateUtil.getCurrentDateTime());
			}
			// Only release stamps a release time; a plain save leaves whatever release time
			// condition already holds.
			condition.setRealseTime(DateUtil.getCurrentDateTime());
			IsRelease = "1";
			save();
			break;
		case R.id.imgbtn_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 界面加载Data
	 */
	private void loadData() {
		showProgressDialog("正在加载...");
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				NoticeEntity notice = JsonParse
						.getNoticeMangaDetails(jsonArray);
				setNewsDetails(notice);
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};

		volley.getJsonArrayDataFromServer(NetUtil.getNoticeDetails(),
				getPostCompany(), callback);

	}

	/**
	 * 获取网络数据所需要的参数 保存在JSONObject中
	 * 
	 * @return JSONObject
	 */
	private JSONObject getPostCompany() {
		JSONObject json = new JSONObject();
		try {
			json.put("ID", ID);
			json.put("type", 2);
		} catch (JSONException e) {

		}
		return json;
	}

	private void setNewsDetails(NoticeEntity entity) {
		if (entity != null) {
			condition.setAddTime(entity.getAddDate());
			edt_notice_title.setText(entity.getTitle());
			edt_notice_date.setText(entity.getValidity());
			// Content arrives as HTML and is shown with its markup. On save, getText().toString()
			// sends the HTML markup back as it was stored.
			edt_notice_content.setText(entity.getContent());
			edt_notice_order.setText(entity.getOrderID());
		}
	}

	/**
	 * 保存按钮
	 */
	public void save() {
		if (!ContextUtils.isNetWorking(this)) {
			displayToast("请检查网络是否可用");
		} else {
			// 去除空格
			String title = edt_notice_title.getText().toString();
			String cont = edt_notice_content.getText().toString();
			String order = edt_notice_order.getText().toString();
			// The stripped copies serve only the empty checks. setParameters reads the fields
			// again and sends the text with its spaces.
			String title_try = title.replace(" ", "");
			String cont_try = cont.replace(" ", "");
			String order_try = order.replace(" ", "");

			// The checks run in the order title, content, order, and only the first failure is
			// shown.
			if (Utils.isStringEmpty(title_try)) {
				displayToast("标题不能为空");
			} else if (Utils.isStringEmpty(cont_try)) {
				displayToast("内容不能为空");
			} else if (Utils.isStringEmpty(order_try)) {
				displayToast("序号不能为空");
			} else {
				SubmitData();
			}
		}
	}

	private void SubmitData() {
		showProgressDialog("正在加载...");
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				// The screen closes only on a reply JsonParse accepts; otherwise the form stays
				// filled for another try.
				if (JsonParse.isSuccessful(jsonArray)) {
					displayToast("保存成功");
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
		volley.getJsonArrayDataFromServer(NetUtil.getNoticeEdit(),
				setParameters(), callback);
	}

	/**
	 * 获取参数 保存在JSONObject中
	 * 
	 * @return JSONObject
	 */
	private JSONObject setParameters() {
		// Read at send time; its user ID is sent as DoStaffID.
		UserInfoEntity user = BaseApplication.getUserInfoEntity();
		JSONObject json = new JSONObject();
		try {
			json.put("ID", ID);
			json.put("Title", edt_notice_title.getText().toString());
			json.put("IsRelease", IsRelease); // 是否发布
			json.put("ReleaseArea", "");
			json.put("Validity", edt_notice_date.getText().toString());
			json.put("Content", edt_notice_content.getText().toString());
			json.put("AddDate", condition.getAddTime());
			// For a release this is the time set just before save; for a draft it is whatever
			// condition held before.
			json.put("ReleaseDate", condition.getRealseTime());
			json.put("DoStaffID", user.getUserId());
			json.put("OrderID", edt_notice_order.getText().toString());
			json.put("Status", "");
			json.put("Remark", "");
			json.put("AddID", 1);
		} catch (JSONException e) {

		}
		return json;
	}

}
