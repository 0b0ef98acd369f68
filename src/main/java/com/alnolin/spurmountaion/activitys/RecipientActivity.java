/*
 * Lets the user compose a short message, or edit a stored one, and posts it to the server. An ID
 * extra of 0 means a new message. Any other value makes initCreate and the reset button call
 * loadData, which fetches the stored message and fills the recipient and content fields through
 * setNewsDetails. The three radio buttons set IsSee, and only the timed option shows the time row.
 * The person dialog sets both the names on screen and the id string in person. Fasong checks the
 * network and that both fields are non-blank, then SubmitData posts getPostData's JSON and closes
 * the screen when the reply counts as successful.
 */
package com.alnolin.spurmountaion.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.dialog.ChosePersonDialog;
import com.alnolin.spurmountaion.dialog.DateTimePickerDialog;
import com.alnolin.spurmountaion.entity.ShortMessageEntity;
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
 * 接受人
 */
public class RecipientActivity extends BaseActivity implements View.OnClickListener {

	private TextView txtTitle = null;
	private ImageButton imgBack = null;

	private TextView short_recipient_people = null;
	private TextView short_recipient_time = null;
	private EditText edt_recipient_content = null;
	private Button bt_recipient_save = null;
	private Button bt_recipient_reset = null;
	private RadioButton rbt_recipient_atonce = null;
	private RadioButton rbt_recipient_timing = null;
	private RadioButton rbt_recipient_draft = null;
	private LinearLayout short_chose_time = null;
	/**
	 * Holds the last result of the person dialog; only its select id and name are used here.
	 */
	private ConditionEntity condition = null;
	/**
	 * Sending mode sent as IsSee: "2" for immediate (the default), "3" for timed, "0" for draft.
	 * Only the radio clicks change it.
	 */
	private String IsSee = "2";
	/**
	 * Id from the intent; 0 means add mode. It is also sent unchanged as ID in the save payload.
	 */
	private int Id = 0;
	private String sendtime = "";
	/**
	 * Recipient id list sent as AcceptPersons. It is set by the person dialog or from the loaded
	 * message, and stays "" until one of them runs.
	 */
	private String person = "";

	@Override
	protected void initCreate(boolean hasScrollView) {
		// Always passes true, whatever value hasScrollView has.
		super.initCreate(true);
		condition = new ConditionEntity();
		View titleView = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.item_title, null);
		win_title.addView(titleView);
		View contentView = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.activity_recipient, null);
		win_content.addView(contentView);
		// A missing extra yields 0, so the screen opens in add mode.
		Id = getIntent().getIntExtra("ID", 0);
		if (Id != 0) {
			loadData();
		}
		findViewById();
	}

	private void findViewById() {
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		short_recipient_people = (TextView) findViewById(R.id.short_recipient_people);
		short_recipient_time = (TextView) findViewById(R.id.short_recipient_time);
		edt_recipient_content = (EditText) findViewById(R.id.edt_recipient_content);
		short_chose_time = (LinearLayout) findViewById(R.id.short_chose_time);
		bt_recipient_save = (Button) findViewById(R.id.bt_recipient_save);
		bt_recipient_reset = (Button) findViewById(R.id.bt_recipient_reset);
		rbt_recipient_atonce = (RadioButton) findViewById(R.id.rbt_recipient_atonce);
		rbt_recipient_timing = (RadioButton) findViewById(R.id.rbt_recipient_timing);
		rbt_recipient_draft = (RadioButton) findViewById(R.id.rbt_recipient_draft);

		if (Id != 0) {
			txtTitle.setText("编辑消息");
		} else {
			txtTitle.setText("添加消息");
		}
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(this); // 返回键
		short_recipient_people.setOnClickListener(this); // 选择收件人
		short_recipient_time.setOnClickListener(this); // 发送时间
		bt_recipient_save.setOnClickListener(this); // 发送
		bt_recipient_reset.setOnClickListener(this); // 重置
		rbt_recipient_atonce.setOnClickListener(this); // 立即发送
		rbt_recipient_timing.setOnClickListener(this); // 定时发送
		rbt_recipient_draft.setOnClickListener(this); // 存草稿
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.short_recipient_people: // 选择收件人
			choseperson();
			break;
		case R.id.rbt_recipient_atonce: // 立即发送
			// Each mode branch acts only when the clicked button is now checked, and it unchecks
			// the other two by hand. After the click only that mode is checked, and the time row
			// is visible only for timed sending.
			if (rbt_recipient_atonce.isChecked()) {
				rbt_recipient_atonce.setChecked(true);
				rbt_recipient_timing.setChecked(false);
				rbt_recipient_draft.setChecked(false);
				IsSee = "2";
				short_chose_time.setVisibility(View.GONE);
			}
			break;
		case R.id.rbt_recipient_timing: // 定时发送
			if (rbt_recipient_timing.isChecked()) {
				rbt_recipient_timing.setChecked(true);
				rbt_recipient_atonce.setChecked(false);
				rbt_recipient_draft.setChecked(false);
				IsSee = "3";
				short_chose_time.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.rbt_recipient_draft: // 存草稿
			if (rbt_recipient_draft.isChecked()) {
				rbt_recipient_draft.setChecked(true);
				rbt_recipient_timing.setChecked(false);
				rbt_recipient_atonce.setChecked(false);
				IsSee = "0";
				short_chose_time.setVisibility(View.GONE);
			}
			break;
		case R.id.short_recipient_time: // 定时发送 选择时间
			chosetime();
			break;
		case R.id.bt_recipient_save: // 发送按钮
			Fasong();
			break;
		case R.id.bt_recipient_reset: // 重置按钮
			// Reset clears only the three text fields. IsSee, person and the radio state keep
			// their values. In edit mode, loadData then refills the recipient and content from the
			// server.
			short_recipient_people.setText("");
			short_recipient_time.setText("");
			edt_recipient_content.setText("");
			if (Id != 0) {
				loadData();
			}
			break;
		case R.id.imgbtn_back:
			finish();
			break;
		}

	}

	// 时间
	private void chosetime() {
		DateTimePickerDialog dialog = new DateTimePickerDialog(this);
		dialog.onDatePickerListener(new DateTimePickerDialog.DatePickerCallBack() {
			@Override
			public void onClickListener(String time) {
				// The picked text is shown as the dialog gives it; getPostData later sends this
				// same text as SendTime.
				short_recipient_time.setText(time);
			}

		});
		dialog.show();
	}

	// 人名弹出框
	private void choseperson() {
		ChosePersonDialog dialog = new ChosePersonDialog(this);
		dialog.setOnClickListener(new ChosePersonDialog.ChosePersonCallBack() {
			@Override
			public void setOnChoseListener(String choseName, String choseId) {

				// When the dialog returns both names and ids empty, selectId becomes "0" and the
				// shown names and person keep their earlier values.
				if (Utils.isStringEmpty(choseName)
						&& Utils.isStringEmpty(choseId)) {
					condition.setSelectId("0");
				} else {
					// 去掉末尾的分隔符
					short_recipient_people.setText(choseName
							.substring(0, choseName.length() - 1));
					condition.setSelectId(choseId);
					condition.setSelectName(choseName);

					// Both strings end with a separator. The shown names drop their last
					// character, and unless the id string is exactly "0", person takes the ids
					// minus their last character: for example, a 5-character id list keeps its
					// first 4.
					if(condition.getSelectId().equals("0")){
						person = "0";
					}else{
						person = condition.getSelectId().substring(0, condition.getSelectId().length()-1);
					}
				}
			}

		});
		dialog.show();
	}

	// 发送
	private void Fasong() {
		// The network is checked first, so no field-validation toast appears while offline.
		if (!ContextUtils.isNetWorking(this)) {
			displayToast("请检查网络是否可用");
		} else {

			String shoujainren = short_recipient_people.getText().toString();
			String neirong = edt_recipient_content.getText().toString();
			// Spaces are stripped only for the emptiness test; the content sent is the field's
			// unmodified text. Recipients are checked before content, so each click shows at most
			// one toast.
			String people = shoujainren.replace(" ", "");
			String cont = neirong.replace(" ", "");
			if (Utils.isStringEmpty(people)) {
				displayToast("收信人不能为空");
			} else if (Utils.isStringEmpty(cont)) {
				displayToast("内容不能为空");
			} else {
				SubmitData();
			}
		}
	}

	// 提交信息
	private void SubmitData() {
		showProgressDialog("正在提交...");
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				// The screen closes only when JsonParse.isSuccessful accepts the reply; otherwise
				// it stays open with the entered data so the user can retry.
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
				// Request failures are passed to the shared handler as message 2, the same as in
				// loadData.
				handler.sendEmptyMessage(2);
			}

		};
		volley.getJsonArrayDataFromServer(NetUtil.getShortMessageEdit(),
				getPostData(), callback);
	}

	private JSONObject getPostData() {
		UserInfoEntity user = BaseApplication.getUserInfoEntity();
		JSONObject json = new JSONObject();
		// Read from the field on every call. When it is empty, the current date-time from DateUtil
		// is used, so immediate and draft sends still carry a SendTime.
		sendtime = short_recipient_time.getText().toString();
		if (Utils.isStringEmpty(sendtime)) {
			sendtime = DateUtil.getCurrentDateTime();
		}
		// A JSONException leaves the object with only the keys put before it, and the request is
		// still sent.
		try {
			json.put("ID", Id);
			json.put("SendPerson", user.getUserId());
			json.put("NewsContent", edt_recipient_content.getText().toString());
			json.put("SendTime", sendtime);
			json.put("AcceptPersons", person);
			json.put("IsSee", IsSee);
		} catch (JSONException e) {
		}
		return json;
	}

	/**
	 * Fetches the stored message for Id and hands the parsed entity to setNewsDetails. A null
	 * parse result leaves the fields as they are.
	 */
	private void loadData() {
		showProgressDialog("正在加载...");
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				ShortMessageEntity dataList = JsonParse
						.getShortMessageDetails(jsonArray);
				setNewsDetails(dataList);
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}

		};
		volley.getJsonArrayDataFromServer(NetUtil.getShortMessageDetails(),
				getPostCompany(), callback);
	}

	private JSONObject getPostCompany() {
		UserInfoEntity user = BaseApplication.getUserInfoEntity();
		JSONObject json = new JSONObject();
		try {
			json.put("ID", Id);
			json.put("type", 2);
			json.put("StaffID", user.getUserId());
		} catch (JSONException e) {
		}
		return json;
	}

	private void setNewsDetails(ShortMessageEntity entity) {
		if (entity != null) {
			short_recipient_people.setText(entity.getAcceptPersonName());
			// Overwrites any earlier dialog selection, so a reset in edit mode restores the stored
			// recipients. The sending mode and time are not restored from the record.
			person = entity.getAcceptPerson().toString();
			edt_recipient_content.setText(entity.getNewsContent());

		}
	}

}
