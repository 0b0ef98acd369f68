/*
 * Leave-request form: it shows the current user, fills a type spinner from an asynchronous type
 * load, takes start and end times from a date-time picker dialog, and takes the reason text. When
 * started with an "ID" extra that parses to a non-zero number, it waits for the type list, then
 * fetches that record and fills the form, selecting the matching spinner item. Save and submit run
 * the same checks in the same order, then post different JSON bodies to different endpoints:
 * submit opens the signing-flow screen with the returned ids, save just closes. The shared
 * condtion object carries the chosen type id between the spinner, the loaded details and both
 * request bodies.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.adapter.WorktypeAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.dialog.DateTimePickerDialog;
import com.alnolin.spurmountaion.entity.GemeraTypeEntity;
import com.alnolin.spurmountaion.entity.LeaveManageEntity;
import com.alnolin.spurmountaion.entity.LeveManageEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.net.MyLeavetypeCallBack;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.DateUtil;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请假
 */
public class MyLeaveActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView txtTitle = null;// 标题栏
	private ImageButton imageButton = null;// 返回按钮
	private Spinner spinner_jobtype = null;// 类型的下拉框
	private WorktypeAdapter adapter = null;

	/**
	 * Holds the selected leave type id; spinner selection and loaded details write it, and
	 * validation and both request bodies read it. A type id of 0 is rejected by validation as no
	 * type chosen.
	 */
	private ConditionEntity condtion = null;

	private TextView edt_for_leavestartime, edt_for_leaveendtime,
			leaver_addPerson;
	private EditText edt_leave_content;
	private Button btn_leave_save, btn_leave_submit;

	private String LeaveType;// 请假类型

	/**
	 * Parsed record id; it stays 0 when no non-zero ID was passed, and setSubmitParameter then
	 * sends 0 as ID.
	 */
	private int Id = 0;
	/**
	 * Raw "ID" extra; null when the screen is started without it, which the checks below allow
	 * for.
	 */
	private String IDs = "";
	/**
	 * Set to 2 after the first details load, so a repeated type callback does not load and
	 * overwrite the form again.
	 */
	private int ONE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		condtion = new ConditionEntity();
		setContentView(R.layout.myleaveactivity);
		// Read before findViewById, because the type-load callback started from there reads IDs.
		IDs = this.getIntent().getStringExtra("ID");
		findViewById();
	}

	private void findViewById() {
		final UserInfoEntity user = BaseApplication.getUserInfoEntity();
		leaver_addPerson = (TextView) findViewById(R.id.leaver_addPerson);
		edt_for_leavestartime = (TextView) findViewById(R.id.edt_for_leavestartime);
		edt_for_leaveendtime = (TextView) findViewById(R.id.edt_for_leaveendtime);
		edt_leave_content = (EditText) findViewById(R.id.edt_leave_content);
		btn_leave_save = (Button) findViewById(R.id.btn_leave_save);
		btn_leave_submit = (Button) findViewById(R.id.btn_leave_submit);
		leaver_addPerson.setText(user.getPetName());

		txtTitle = (TextView) findViewById(R.id.txtTitle);
		imageButton = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle.setText("请假");
		imageButton.setVisibility(View.VISIBLE);
		imageButton.setOnClickListener(this);
		edt_for_leavestartime.setOnClickListener(this);
		edt_for_leaveendtime.setOnClickListener(this);
		btn_leave_save.setOnClickListener(this);
		btn_leave_submit.setOnClickListener(this);
		// Called last, after the views are bound, because its callback writes to the spinner and,
		// through loadData, to the form fields.
		loadDepartment();// 绑定请假类型
	}

	private void loadDepartment() {
		spinner_jobtype = (Spinner) findViewById(R.id.spinner_myleavea);
		new MyLeavetypeCallBack().loadData(new MyLeavetypeCallBack.MyLeaveCallBack() {
			
			@Override
			public void callBackLister(List<GemeraTypeEntity> dataList) {
				if (!Utils.isStringEmpty(dataList)) {
					adapter = new WorktypeAdapter(
							MyLeaveActivity.this);
					adapter.setData(dataList);
					spinner_jobtype.setPrompt("选择类型");
					spinner_jobtype.setAdapter(adapter);
					spinner_jobtype.setOnItemSelectedListener(new JobTypeListener());
					// The details load starts only after the adapter is set, because
					// setCompanyDetails selects the spinner item through that adapter.
					if (ONE == 1 && IDs != null) {
						Id = Integer.parseInt(IDs);
						if (Id != 0) {
							loadData();
							ONE = 2;
						}
					}
				}
			}
		} , MyLeaveActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.edt_for_leavestartime:
			// A fresh dialog per tap; the picked text goes straight into the field, and
			// LeaveSubmit and Save later read it as entered.
			DateTimePickerDialog dialog = new DateTimePickerDialog(
					MyLeaveActivity.this);
			dialog.onDatePickerListener(new DateTimePickerDialog.DatePickerCallBack() {

				@Override
				public void onClickListener(String time) {
					
					edt_for_leavestartime.setText(time);
				}
			});
			dialog.show();
			break;

		case R.id.edt_for_leaveendtime:
			DateTimePickerDialog dialog2 = new DateTimePickerDialog(
					MyLeaveActivity.this);
			dialog2.onDatePickerListener(new DateTimePickerDialog.DatePickerCallBack() {

				@Override
				public void onClickListener(String time) {
					
					edt_for_leaveendtime.setText(time);
				}
			});
			dialog2.show();
			break;
		case R.id.btn_leave_save:
			Save();
			break;
		case R.id.btn_leave_submit:
			LeaveSubmit();
			break;
		default:
			break;

		}

	}
	/**
	 * 请假提交
	 */
	private void LeaveSubmit() {
		// Spaces are stripped only for the empty check, so "   " counts as empty; the request body
		// reads the field again and sends the text unstripped.
		String cont = edt_leave_content.getText().toString()
				.replace(" ", "");
		String date1 = edt_for_leavestartime.getText().toString();
		String date2 = edt_for_leaveendtime.getText().toString();
		// The int id becomes a string, so no chosen type (0) compares equal to "0".
		LeaveType = String.valueOf(condtion.getTypeID());
		if (LeaveType.equals("0")) {
			displayToast("请选择假别");
		} else if (Utils.isStringEmpty(date1)) {
			displayToast("预计起始时间不能为空");
		} else if (Utils.isStringEmpty(date2)) {
			displayToast("预计结束时间不能为空");
		} else if (Utils.isStringEmpty(cont)) {
			displayToast("内容不能为空");
		} else {
			// A false result from DateUtil.compare_date is reported as the end time not being
			// after the start time, and nothing is sent.
			boolean result = DateUtil.compare_date(date1, date2);
			if (!result) {
				displayToast("结束时间要大于开始时间");
			} else {
				showProgressDialog("正在提交...");
				VolleyUtil volley = new VolleyUtil(MyLeaveActivity.this,
						handler);
				VolleyUtil.VolleyJsonCallback callback =
						new VolleyUtil.VolleyJsonCallback() {

					@Override
					public void onSuccess(JSONObject jsonObject) {
						dismisProgressDialog();
						// The response's SqID and OnLCNode are handed to the signing-flow screen
						// and this one closes; if parsing yields null, the dialog is closed and
						// the screen stays open with no message.
						LeveManageEntity entity = JsonParse.getLeveManageInfo(jsonObject);
						if (entity != null) {
							Intent intent = new Intent(MyLeaveActivity.this,MyLeaveSignedFlowActivity.class);
							intent.putExtra("SqId", entity.getSqID());
							intent.putExtra("OnLCNode", entity.getOnLCNode());
							startActivity(intent);
							finish();
						}
					}
					
					@Override
					public void onFailed(String result) {
						dismisProgressDialog();
						// Network failures are handed to the base class handler as message 2.
						handler.sendEmptyMessage(2);
					}
				};
				volley.getJsonDataFromServer(NetUtil.getLeveManageSubmit(), setParameters(), callback);
			}
		}
	}
	
	private JSONObject setParameters() {
		final UserInfoEntity user = BaseApplication.getUserInfoEntity();
		JSONObject obj = new JSONObject();
		try {
			// "5" is sent as "5", while null or "0" becomes "0"; unlike setSubmitParameter, the ID
			// goes out as a string.
			if (IDs != null && Integer.parseInt(IDs) > 0) {
				obj.put("ID", IDs);
			} else {
				obj.put("ID", "0");
			}
			obj.put("HolidayTypeID", condtion.getTypeID());
			obj.put("PlanBeginDate", edt_for_leavestartime.getText().toString());
			obj.put("PlanEndDate", edt_for_leaveendtime.getText().toString());
			obj.put("Things", edt_leave_content.getText().toString());
			// Fields the user does not fill go out as fixed values; SubmitType appears only in
			// this body, not in the save body.
			obj.put("FactBeginDate", "1900-01-01");
			obj.put("FactEndDate", "1900-01-01");
			obj.put("AddPerson", user.getUserId());
			obj.put("AddDate", DateUtil.getCurrentDateTime());
			obj.put("State", "1");
			obj.put("CancelDate", "1900-01-01");
			obj.put("SubmitType", "1");
		} catch (JSONException e) {
			
		}
		return obj;
	}

	/**
	 * Repeats LeaveSubmit's checks, but on success posts through submit() to the edit endpoint
	 * instead.
	 */
	private void Save() {
		final String cont = edt_leave_content.getText().toString()
				.replace(" ", "");
		String Enddate, Startdate;
		Startdate = edt_for_leavestartime.getText().toString();
		Enddate = edt_for_leaveendtime.getText().toString();
		LeaveType = String.valueOf(condtion.getTypeID());
		if (LeaveType.equals("0")) {
			displayToast("请选择假别");
		} else if (Utils.isStringEmpty(Startdate)) {
			displayToast("预计起始时间不能为空");
		} else if (Utils.isStringEmpty(Enddate)) {
			displayToast("预计结束时间不能为空");
		} else if (Utils.isStringEmpty(cont)) {
			displayToast("内容不能为空");
		} else {
			boolean result = DateUtil.compare_date(Startdate, Enddate);
			if (!result) {
				displayToast("结束时间要大于开始时间");
			} else {
				submit();
			}
		}
}
	
	private void submit() {
		showProgressDialog("正在提交...");
		VolleyUtil volleyUtil = new VolleyUtil(MyLeaveActivity.this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback =
				new VolleyUtil.VolleyJsonArrayCallback() {
			
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				// JsonParse.isSuccessful decides the outcome; on false, the server's message is
				// shown and the form stays open for correction.
				if (JsonParse.isSuccessful(jsonArray)) {
					displayToast("保存成功");
					finish();
				} else {
					displayToast(JsonParse.returnMessage(jsonArray));
				}
			}
			
			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getLeaveManageEdit(),
				setSubmitParameter(), callback);
	}
	
	/**
	 * Body for save: ID is the int Id (0 for a new request), State is the int 1, CancelDate is an
	 * empty string, and there is no SubmitType.
	 */
	private JSONObject setSubmitParameter() {
		final UserInfoEntity user = BaseApplication.getUserInfoEntity();
		JSONObject json = new JSONObject();
		try {
			json.put("ID", Id);
			json.put("HolidayTypeID", condtion.getTypeID());
			json.put("PlanBeginDate", edt_for_leavestartime.getText().toString());
			json.put("PlanEndDate", edt_for_leaveendtime.getText().toString());
			json.put("Things", edt_leave_content.getText().toString());
			json.put("FactBeginDate", "1900-01-01");
			json.put("FactEndDate", "1900-01-01");
			json.put("AddPerson", user.getUserId());
			json.put("AddDate", DateUtil.getCurrentDateTime());
			json.put("State", 1);
			json.put("CancelDate", "");
		} catch (JSONException e) {
			
		}
		return json;
	}

	
	/**
	 * Fetches one record by Id; both an unsuccessful response and a network failure end as handler
	 * message 2.
	 */
	private void loadData() {
		showProgressDialog(null);// 显示加载loading
		VolleyUtil volleyUtil = new VolleyUtil(MyLeaveActivity.this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback =
				new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				// 解析加载出来的详情
				dismisProgressDialog();
				if (JsonParse.isSuccessful(jsonArray)) {
					LeaveManageEntity detailsEntity = JsonParse
							.getLeaveManageDetails(jsonArray);
					// A null parse result leaves the form as it was, since setCompanyDetails
					// checks for null.
					setCompanyDetails(detailsEntity);
				}else {
					handler.sendEmptyMessage(2);
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();// 关闭加载loading
				handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getLeaveManageDetails(),
				setParameter(), callback);
	}
	
	private JSONObject setParameter() {

		JSONObject json = new JSONObject();
		try {
			json.put("ID", Id);
			json.put("type", 2);
		} catch (JSONException e) {

		}
		return json;
	}

	/**
	 * 根据请求到的结果来设置详情
	 * 
	 * @param entity
	 *            数据的实体类
	 */
	private void setCompanyDetails(LeaveManageEntity entity) {
		final UserInfoEntity user = BaseApplication.getUserInfoEntity();
		if (entity != null) {
			txtTitle.setText(entity.getHolidayTypeName());
			leaver_addPerson.setText(user.getPetName());
			// Set directly so validation sees the loaded type even before the spinner listener
			// runs; the listener later sets the same id again.
			condtion.setTypeID(Integer.parseInt(entity.getHolidayTypeID()));
			edt_for_leavestartime.setText(Utils.formatDateTime2(entity
					.getPlanBeginDate()));
			edt_for_leaveendtime.setText(Utils.formatDateTime2(entity
					.getPlanEndDate()));
			edt_leave_content.setText(entity.getThings());
			// Selecting the item fires JobTypeListener, which replaces the title set above with
			// the item's name.
			setSpinnerItemSelectedByValue(spinner_jobtype,
					entity.getHolidayTypeID());
		}

	}
	
	/**
	 * Linear scan comparing value with each item's ID as a string; for example, "3" matches the
	 * item whose getID() is 3, and no match leaves the selection unchanged. It assumes the spinner
	 * holds a WorktypeAdapter of GemeraTypeEntity items.
	 */
	public static void setSpinnerItemSelectedByValue(Spinner spinner,
			String value) {
		WorktypeAdapter apsAdapter = (WorktypeAdapter) spinner.getAdapter(); // 得到SpinnerAdapter对象
		int k = apsAdapter.getCount();
		for (int i = 0; i < k; i++) {
			if (value.equals(String
					.valueOf(((GemeraTypeEntity) apsAdapter.getItem(i))
							.getID()))) {
				// Passing true animates the change; the first match wins, so a duplicate ID
				// selects the earlier item.
				spinner.setSelection(i, true);// 默认选中项
				break;
			}
		}
	}
	
	/** 请假类型选中监听事件 */
	private final class JobTypeListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> mAdapter, View view, int position, long id) {
			// The item comes from the adapter field, not mAdapter; both are the same adapter once
			// loadDepartment has set it.
			GemeraTypeEntity entity = (GemeraTypeEntity) adapter.getItem(position);
			condtion.setTypeID(entity.getID());
			txtTitle.setText(entity.getDataName());
			// The entry named "请选择" puts the default title back, so the bar never shows that name.
			if (entity.getDataName().equals("请选择")) {
				txtTitle.setText("请假");
			}
		}

		/**
		 * Nothing selected keeps the previous type id in condtion.
		 */
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	}
}
