/*
 * Shows a stored leave record and lets the user enter the actual start and end times that close
 * the leave. onCreate reads the record id from a string extra and LoadDate fetches the record.
 * setCompanyDetails then fills the planned fields and keeps the holiday type and add date in
 * condtion for later payloads. Save and LeaveSubmit run the same checks on the two actual times.
 * Save posts getPostData to the edit endpoint and closes on success. LeaveSubmit posts
 * setParameters to the submit endpoint and opens MyLeaveSignedFlowActivity with the ids from the
 * reply.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.dialog.DateTimePickerDialog;
import com.alnolin.spurmountaion.entity.LeaveManageEntity;
import com.alnolin.spurmountaion.entity.LeveManageEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.DateUtil;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 销假页面
 */
public class ResumptionFromLeaveActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView Res_addPerson;
	private TextView Res_holidayname;
	private TextView Res_leavestartime;
	private TextView Res_leaveendtime;
	private TextView Res_recipient_content;

	private TextView Res_realitystartime;
	private TextView Res_realityendtime;

	private Button Res_save;
	private Button Res_submit;
	/**
	 * Carries HolidayTypeID and AddTime from the loaded record into both payloads; these are not
	 * taken from the record until setCompanyDetails runs.
	 */
	private ConditionEntity condtion = null;
	private TextView txtTitle = null;
	private ImageButton imageButton = null;
	/**
	 * Record id parsed from the intent; it is sent as ID in every request from this screen.
	 */
	private int Id = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		condtion = new ConditionEntity();
		setContentView(R.layout.resumptionformleaveactivity);
		// The id arrives as a string extra. Integer.parseInt throws NumberFormatException when it
		// is missing or not numeric, so callers must pass a numeric string.
		String IDs = getIntent().getStringExtra("ID");
		Id = Integer.parseInt(IDs);

		LoadDate();
		findViewById();
	}

	private void findViewById() {
		Res_addPerson = (TextView) findViewById(R.id.Res_addPerson);
		Res_holidayname = (TextView) findViewById(R.id.Res_holidayname);
		Res_leavestartime = (TextView) findViewById(R.id.Res_leavestartime);
		Res_leaveendtime = (TextView) findViewById(R.id.Res_leaveendtime);
		Res_recipient_content = (TextView) findViewById(R.id.Res_recipient_content);
		Res_realitystartime = (TextView) findViewById(R.id.Res_realitystartime);
		Res_realityendtime = (TextView) findViewById(R.id.Res_realityendtime);
		Res_save = (Button) findViewById(R.id.btnRes_save);
		Res_submit = (Button) findViewById(R.id.btnRes_submit);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		imageButton = (ImageButton) findViewById(R.id.imgbtn_back);

		txtTitle.setText("销假");
		imageButton.setVisibility(View.VISIBLE);
		imageButton.setOnClickListener(this);
		Res_realitystartime.setOnClickListener(this);
		Res_realityendtime.setOnClickListener(this);
		Res_save.setOnClickListener(this);
		Res_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.Res_realitystartime:
			// Each picker writes the chosen string straight into its text view; Save and
			// LeaveSubmit read these texts back.
			DateTimePickerDialog dialog = new DateTimePickerDialog(this);
			dialog.onDatePickerListener(new DateTimePickerDialog.DatePickerCallBack() {
				@Override
				public void onClickListener(String time) {
					Res_realitystartime.setText(time);
				}

			});
			dialog.show();
			break;

		case R.id.Res_realityendtime:
			DateTimePickerDialog dialog2 = new DateTimePickerDialog(this);
			dialog2.onDatePickerListener(new DateTimePickerDialog.DatePickerCallBack() {
				@Override
				public void onClickListener(String time) {
					Res_realityendtime.setText(time);
				}

			});
			dialog2.show();
			break;

		case R.id.btnRes_save:
			Save();
			break;

		case R.id.btnRes_submit:
			LeaveSubmit();
			break;
		}
	}

	private void LeaveSubmit() {
		String date1 = Res_realitystartime.getText().toString();
		String date2 = Res_realityendtime.getText().toString();
		// compare_date is called before the empty checks, but its result is only consulted once
		// both texts are non-empty. A false result stops the submission with the "end must be
		// later than start" toast.
		boolean result = DateUtil.compare_date(date1, date2);

		if (Utils.isStringEmpty(date1)) {
			displayToast("开始时间不能为空");
		} else if (Utils.isStringEmpty(date2)) {
			displayToast("结束时间不能为空");
		} else if (result == false) {
			displayToast("结束时间要大于开始时间");
		} else {
			showProgressDialog("正在提交...");
			VolleyUtil volley = new VolleyUtil(this, handler);
			VolleyUtil.VolleyJsonCallback callback = new VolleyUtil.VolleyJsonCallback() {
				@Override
				public void onSuccess(JSONObject jsonObject) {
					dismisProgressDialog();

					LeveManageEntity entity = JsonParse
							.getLeveManageInfo(jsonObject);
					// A null parse result only closes the progress dialog; the screen stays open
					// and no toast is shown.
					if (entity != null) {

						Intent intent = new Intent(
								ResumptionFromLeaveActivity.this,
								MyLeaveSignedFlowActivity.class);
						// SqId and OnLCNode from the reply are the only data passed to the flow
						// screen. finish() then removes this screen, so going back skips it.
						intent.putExtra("SqId", entity.getSqID());
						intent.putExtra("OnLCNode", entity.getOnLCNode());
						startActivity(intent);
						finish();
					}
				}

				@Override
				public void onFailed(String result) {
					dismisProgressDialog();
					handler.sendEmptyMessage(2);
				}
			};
			volley.getJsonDataFromServer(NetUtil.getLeveManageSubmit(),
					setParameters(), callback);
		}

	}

	/**
	 * Submit payload. It differs from getPostData: AddDate is now, State is the string "5",
	 * and it adds SubmitType "2". It posts to getLeveManageSubmit
	 * and expects a JSON object back.
	 */
	private JSONObject setParameters() {
		UserInfoEntity user = BaseApplication.getUserInfoEntity();
		JSONObject obj = new JSONObject();
		try {
			obj.put("ID", Id);
			obj.put("HolidayTypeID", condtion.getTypeID());
			obj.put("PlanBeginDate", Res_leavestartime.getText().toString());
			obj.put("PlanEndDate", Res_leaveendtime.getText().toString());
			obj.put("Things", Res_recipient_content.getText().toString());
			obj.put("FactBeginDate", Res_realitystartime.getText().toString());
			obj.put("FactEndDate", Res_realityendtime.getText().toString());
			obj.put("AddPerson", user.getUserId());
			obj.put("AddDate", DateUtil.getCurrentDateTime());
			obj.put("State", "5");
			obj.put("CancelDate", DateUtil.getCurrentDateTime());
			obj.put("SubmitType", "2");

		} catch (JSONException e) {
		}
		return obj;
	}

	/**
	 * Runs the same three checks, in the same order, as LeaveSubmit, but saves through the edit
	 * endpoint instead of submitting.
	 */
	private void Save() {
		String date1 = Res_realitystartime.getText().toString();
		String date2 = Res_realityendtime.getText().toString();
		boolean result = DateUtil.compare_date(date1, date2);

		if (Utils.isStringEmpty(date1)) {
			displayToast("开始时间不能为空");
		} else if (Utils.isStringEmpty(date2)) {
			displayToast("结束时间不能为空");
		} else if (result == false) {
			displayToast("结束时间要大于开始时间");
		} else {
			SubmitData();
		}
	}

	private void SubmitData() {
		showProgressDialog("正在保存...");
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				// The screen closes only on a reply JsonParse.isSuccessful accepts; otherwise the
				// entered times stay for another try.
				if (JsonParse.isSuccessful(jsonArray)) {
					displayToast("操作成功");
					finish();
				} else {
					displayToast("操作失败");
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}

		};
		volley.getJsonArrayDataFromServer(NetUtil.getLeaveManageEdit(),
				getPostData(), callback);
	}

	private JSONObject getPostData() {
		JSONObject json = new JSONObject();
		try {
			json.put("ID", Id);
			json.put("HolidayTypeID", condtion.getTypeID());
			json.put("PlanBeginDate", Res_leavestartime.getText().toString());
			json.put("PlanEndDate", Res_leaveendtime.getText().toString());
			json.put("Things", Res_recipient_content.getText().toString());
			json.put("FactBeginDate", Res_realitystartime.getText().toString());
			json.put("FactEndDate", Res_realityendtime.getText().toString());
			// Unlike setParameters, AddDate is the value loaded from the record, and State is
			// the number 5. No SubmitType is sent.
			json.put("AddPerson", BaseApplication.getUserInfoEntity().getUserId());
			json.put("AddDate", condtion.getAddTime());
			json.put("State", 5);
			// CancelDate is the current time at the moment the payload is built, in both this and
			// the submit payload.
			json.put("CancelDate", DateUtil.getCurrentDateTime());

		} catch (JSONException e) {
		}
		return json;
	}

	/**
	 * Fetches the record for Id and passes the parsed entity to setCompanyDetails; failures go to
	 * the handler as message 2.
	 */
	private void LoadDate() {
		showProgressDialog("正在加载...");
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				LeaveManageEntity detailsEntity = JsonParse
						.getLeaveManageDetails(jsonArray);
				setCompanyDetails(detailsEntity);
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}

		};
		volley.getJsonArrayDataFromServer(NetUtil.getLeaveManageDetails(),
				setPostData(), callback);
	}

	private JSONObject setPostData() {
		JSONObject json = new JSONObject();
		try {
			json.put("ID", Id);
			// Only ID and type 2 are sent; no staff id is included in this request.
			json.put("type", 2);
		} catch (JSONException e) {
		}
		return json;
	}

	private void setCompanyDetails(LeaveManageEntity entity) {

		// The user is read even when the entity is null, but it is only used inside the check.
		UserInfoEntity user = BaseApplication.getUserInfoEntity();
		if (entity != null) {
			// Integer.parseInt throws if the record's holiday type id is not numeric; the parsed
			// value is later sent as HolidayTypeID.
			condtion.setTypeID(Integer.parseInt(entity.getHolidayTypeID()));
			Res_holidayname.setText(entity.getHolidayTypeName());
			// The add person shown is the logged-in user's name, not a value from the record; both
			// payloads likewise send the current user's id as AddPerson.
			Res_addPerson.setText(user.getUserName());
			Res_leavestartime.setText(Utils.formatDateTime2(entity
					.getPlanBeginDate()));
			Res_leaveendtime.setText(Utils.formatDateTime2(entity
					.getPlanEndDate()));
			condtion.setAddTime(entity.getAddDate());
			Res_recipient_content.setText(entity.getThings());
			// The actual times are prefilled from the record in the same format as the planned
			// times, so the user may keep or repick them.
			Res_realitystartime.setText(Utils.formatDateTime2(entity
					.getFactBeginDate()));
			Res_realityendtime.setText(Utils.formatDateTime2(entity
					.getFactEndDate()));

		}
	}

}
