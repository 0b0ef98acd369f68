/*
 * Shows a form for writing a schedule entry and posts it to the work-plan edit endpoint, either as
 * a new entry or as an edit of a ProgrammeEntity passed in the "Schedule" extra. initCreate
 * inflates the title bar and form, reads the current user and the extras, starts loading the
 * category list for the spinner, binds the views, and fills the form when an entry with a positive
 * ID is being edited. Category, status and times live in fields (ClassID, Value, the time
 * TextViews) that the listeners update and the two parameter builders read. Submit validates the
 * form, then calls update when an entity was passed or loadData when none was.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnolin.spurmountaion.adapter.WorktypeAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.dialog.DateTimePickerDialog;
import com.alnolin.spurmountaion.entity.GemeraTypeEntity;
import com.alnolin.spurmountaion.entity.ProgrammeEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.net.JobtypeCallBack;
import com.alnolin.spurmountaion.utils.ContextUtils;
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
 * 
 * @Description:发布日程
 */
public class WriteJobScheduleActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btn_job_submit;// 提交
	private TextView txtTitle = null;// 标题
	private ImageButton imgBack = null;// 返回
	private TextView edt_job_datetime, edt_job_endtime, job_type, job_peoper;// 开始时间,结束时间，类别，人名
	private Spinner spinner_jobtype;// 类别
	private RadioButton job_rb_1, job_rb_2, job_rb_3;// 状态：进行中，未完成，已完成
	private EditText job_remark, job_title;// 备注，标题
	/**
	 * Start time taken from the "DateTime" extra and shown in the start-time field as its initial
	 * text.
	 */
	private String dateTime = "";// 时间
	/**
	 * Status code sent as "Status"; the radio listeners set it to 2, 0 or 1, and it stays 0 until
	 * one of them fires.
	 */
	private int Value = 0;// 状态值
	/**
	 * "0" means no category has been chosen, and Submit refuses to send while it holds that value.
	 */
	private String ClassID = "0";// 类别ID
	private WorktypeAdapter adapter = null;
	private UserInfoEntity user;
	/**
	 * Null when a new entry is being written; otherwise it is the entry being edited and decides
	 * update over create.
	 */
	private ProgrammeEntity entity = null;

	@Override
	protected void initCreate(boolean hasScrollView) {
		// findViewById must run before setDetailsData, because it binds the views that method
		// fills. It also attaches the radio listeners first, so checking a button in
		// setDetailsData also sets Value.
		super.initCreate(true);
		View view = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.item_title, null);
		win_title.addView(view);
		View view_top = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.item_writejobschedule, null);
		win_content.addView(view_top);
		user = BaseApplication.getUserInfoEntity();
		Intent intent = getIntent();
		dateTime = intent.getStringExtra("DateTime");
		entity = (ProgrammeEntity) intent.getSerializableExtra("Schedule");
		loadDepartment();
		findViewById();
		if (entity != null && entity.getID() > 0) {
			setDetailsData();
		}
	}

	/**
	 * 设置日程详情数据
	 */
	private void setDetailsData() {
		user = BaseApplication.getUserInfoEntity();
		if (entity != null) {
			job_title.setText(entity.getTitle());
			job_peoper.setText(user.getUserName());
			edt_job_datetime.setText(entity.getStartTime());
			edt_job_endtime.setText(entity.getEndTime());
			job_remark.setText(entity.getRemark());
			// Each known style checks one button and so sets Value: "未完成" gives 0, "已完成" gives 1,
			// "进行中" gives 2. Any other style changes no button and leaves Value at 0.
			if (entity.getStyle().equals("未完成")) {
				job_rb_1.setChecked(false);
				job_rb_2.setChecked(true);
				job_rb_3.setChecked(false);
			} else if (entity.getStyle().equals("已完成")) {
				job_rb_1.setChecked(false);
				job_rb_2.setChecked(false);
				job_rb_3.setChecked(true);
			} else if (entity.getStyle().equals("进行中")) {
				job_rb_1.setChecked(true);
				job_rb_2.setChecked(false);
				job_rb_3.setChecked(false);
			}
		}
	}

	// 加载日程类别
	private void loadDepartment() {
		spinner_jobtype = (Spinner) findViewById(R.id.spinner_workstype);
		new JobtypeCallBack().loadData(new JobtypeCallBack.JobTypeCallBack() {
			@Override
			public void callBackLister(List<GemeraTypeEntity> dataList) {
				// The spinner is set up only for a non-empty list. With an empty list, ClassID
				// stays "0" and Submit stops at the choose-category message.
				if (!Utils.isStringEmpty(dataList)) {
					adapter = new WorktypeAdapter(WriteJobScheduleActivity.this);
					adapter.setData(dataList);
					spinner_jobtype.setPrompt("选择类型");
					spinner_jobtype.setAdapter(adapter);
					// Editing keeps the schedule's own category: ClassID is its ClassID, and the
					// spinner selects the item with that ID wherever the server lists it.
					if (entity != null && entity.getID() > 0) {
						ClassID = String.valueOf(entity.getClassID());
						SynergyEditActivity.setSpinnerItemSelectedByValue(spinner_jobtype, ClassID);
					}
					// The listener is attached after the edited entry's category is restored, and
					// from then on it updates ClassID.
					spinner_jobtype.setOnItemSelectedListener(new JobTypeListener());
				}
			}
		}, this);
	}
	
	
	/**
	 * 更新
	 */
	private void update() {
		// Sends setUpdateParameter to the work-plan edit endpoint. A successful reply closes the
		// screen; any other reply shows the server's message; a failed request is passed to the
		// shared handler as message 2.
		showProgressDialog(null);
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				if (JsonParse.isSuccessful(jsonArray)) {
					displayToast("操作成功");
					WriteJobScheduleActivity.this.finish();
				} else {
					dismisProgressDialog();
					displayToast(JsonParse.returnMessage(jsonArray));
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getWorkPlanEdit(),
				setUpdateParameter(), callback);
	}

	private JSONObject setUpdateParameter() {
		JSONObject j = new JSONObject();
		try {
			// The entry's own ID identifies the plan being edited, where setSubmitParameter sends
			// the user ID instead.
			j.put("PlanId", entity.getID());
			j.put("Title", job_title.getText().toString());
			j.put("ClassID", ClassID);
			j.put("StartTime", edt_job_datetime.getText().toString());
			j.put("EndTime", edt_job_endtime.getText().toString());
			j.put("Status", Value);
			j.put("Remark", job_remark.getText().toString());
		} catch (JSONException e) {
		}
		return j;
	}

	// 初始化
	private void findViewById() {
		// Binds every form view, prefills the person field with the current user's name and the
		// start field with dateTime, and routes clicks on the back button, submit button and both
		// time fields to onClick.
		job_title = (EditText) findViewById(R.id.job_title);// 标题
		edt_job_datetime = (TextView) findViewById(R.id.edt_job_datetime);// 开始时间
		edt_job_endtime = (TextView) findViewById(R.id.edt_job_endtime);// 结束时间
		txtTitle = (TextView) findViewById(R.id.txtTitle);// 标题
		job_peoper = (TextView) findViewById(R.id.job_peoper);// 人名
		job_peoper.setText(user.getUserName());
		job_remark = (EditText) findViewById(R.id.job_remark);// 备注
		job_rb_1 = (RadioButton) findViewById(R.id.job_rb_1);
		job_rb_2 = (RadioButton) findViewById(R.id.job_rb_2);
		job_rb_3 = (RadioButton) findViewById(R.id.job_rb_3);// 状态
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);// 返回
		btn_job_submit = (Button) findViewById(R.id.btn_job_submit);// 提交
		txtTitle.setText("写日程");
		imgBack.setVisibility(View.VISIBLE);
		edt_job_datetime.setText(dateTime);
		imgBack.setOnClickListener(this);
		btn_job_submit.setOnClickListener(this);
		job_rb_1.setOnCheckedChangeListener(new JobCheckedChange1());
		job_rb_2.setOnCheckedChangeListener(new JobCheckedChange2());
		job_rb_3.setOnCheckedChangeListener(new JobCheckedChange3());
		edt_job_datetime.setOnClickListener(this);// 开始时间
		edt_job_endtime.setOnClickListener(this);// 结束时间
	}

	/**
	 * The three listeners keep exactly one button checked and map job_rb_1 to 2, job_rb_2 to 0 and
	 * job_rb_3 to 1. Unchecking the other two fires their listeners with isChecked false, and
	 * those calls do nothing, so the listeners do not set one another off in a loop.
	 */
	public class JobCheckedChange1 implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				job_rb_1.setChecked(true);
				job_rb_2.setChecked(false);
				job_rb_3.setChecked(false);
				Value = 2;
			}
		}
	}

	public class JobCheckedChange2 implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				job_rb_2.setChecked(true);
				job_rb_1.setChecked(false);
				job_rb_3.setChecked(false);
				Value = 0;
			}
		}
	}

	public class JobCheckedChange3 implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				job_rb_3.setChecked(true);
				job_rb_2.setChecked(false);
				job_rb_1.setChecked(false);
				Value = 1;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imgbtn_back:
			WriteJobScheduleActivity.this.finish();
			break;
		case R.id.edt_job_datetime:// 开始时间
			// Opens a picker whose chosen text replaces the start-time field. The end-time case
			// below does the same for the end-time field.
			DateTimePickerDialog time = new DateTimePickerDialog(this);
			time.onDatePickerListener(new DateTimePickerDialog.DatePickerCallBack() {
				@Override
				public void onClickListener(String newtime) {
					edt_job_datetime.setText(newtime);
				}
			});
			time.show();
			break;
		case R.id.edt_job_endtime:// 结束时间
			DateTimePickerDialog endtime = new DateTimePickerDialog(this);
			endtime.onDatePickerListener(new DateTimePickerDialog.DatePickerCallBack() {
				@Override
				public void onClickListener(String newtime) {
					edt_job_endtime.setText(newtime);
				}
			});
			endtime.show();
			break;
		case R.id.btn_job_submit:// 完成
			// With an entity, the form is submitted only when the entity's ID is positive; with
			// none, a new entry is created.
			if (entity != null) {
				if (entity.getID() > 0) {
					Submit();
				}
			} else {
				Submit();// 提交
			}
			break;
		}
	}

	// 提交
	private void Submit() {
		if (!ContextUtils.isNetWorking(this)) {
			displayToast("请检查网络是否可用");
		} else {
			String starttime = edt_job_datetime.getText().toString();
			String endtime = edt_job_endtime.getText().toString();
			// Spaces are removed only for the emptiness check. For example, "  " becomes "" and is
			// rejected, while "a b" passes, and the untouched field text is what gets sent.
			String title = job_title.getText().toString().replace(" ", "");
			if (Utils.isStringEmpty(title)) {
				displayToast("标题不能为空");
			} else if (ClassID.equals("0")) {
				displayToast("请选择类别");
			} else if (Utils.isStringEmpty(starttime)) {
				displayToast("开始时间不能为空");
			} else if (Utils.isStringEmpty(endtime)) {
				displayToast("结束时间不能为空");
			} else {
				// When DateUtil.compare_date returns false for the two time strings, the
				// end-must-be-later message is shown and nothing is sent.
				boolean date = DateUtil
						.compare_date(starttime, endtime);
				if (!date) {
					displayToast("结束时间要大于开始时间");
				} else if (entity != null) {
					update();
				} else {
					loadData();
				}
			}
		}
	}

	// 提交日程
	private void loadData() {
		showProgressDialog(null);
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				if (JsonParse.isSuccessful(jsonArray)) {
					displayToast("操作成功");
					WriteJobScheduleActivity.this.finish();
				} else {
					dismisProgressDialog();
					displayToast(JsonParse.returnMessage(jsonArray));
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getWorkPlanEdit(),
				setSubmitParameter(), callback);
	}

	/**
	 * Built for a new entry: it carries the current user's ID in place of PlanId, and its other
	 * keys match those of setUpdateParameter.
	 */
	private JSONObject setSubmitParameter() {
		JSONObject j = new JSONObject();
		try {
			j.put("userid", user.getUserId());
			j.put("Title", job_title.getText().toString());
			j.put("ClassID", ClassID);
			j.put("StartTime", edt_job_datetime.getText().toString());
			j.put("EndTime", edt_job_endtime.getText().toString());
			j.put("Status", Value);
			j.put("Remark", job_remark.getText().toString());
		} catch (JSONException e) {
		}
		return j;
	}

	private final class JobTypeListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> mAdapter, View view,
				int position, long id) {
			// This local entity shadows the edited-entry field. The selected item's ID becomes
			// ClassID; for example, an item with ID 5 gives "5".
			GemeraTypeEntity entity = (GemeraTypeEntity) adapter
					.getItem(position);
			ClassID = String.valueOf(entity.getID());
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

}
