/*
 * Creates or edits a work-plan log entry and submits it to the server. The screen is built inside
 * the base class's title and content containers. A LogedEntity passed as the "Entity" extra
 * switches the screen to edit mode and fills in the fields. The date picked in the dialog is
 * stored both in the visible field and in condtion, and the request sends condtion's copy. Submit
 * runs only after onClick has checked that title, date and content are non-empty, and the screen
 * closes when the server reports success.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.dialog.AnnualTimeDialog;
import com.alnolin.spurmountaion.entity.LogedEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**计划日志编辑 */
public class LogedAddActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView txtTitle = null;
	/** 返回键 */
	private ImageButton imgBack = null;
	/** 标题 */
	private EditText edt_log_title = null;

	/** 日志时间 */
	private TextView edt_log_datetime = null;
	/** 日志内容 */
	private EditText edt_log_content = null;
	/** 提交 */
	private Button btn_loged_submit = null;

	/**
	 * Plan id from the "ID" extra, -1 if absent; it is sent as MianPlanId only when adding.
	 */
	private int Id = 0;
	/** 日志时间条件 */
	private ConditionEntity condtion = null;

	/**
	 * Null means add mode; non-null means edit mode, both for the prefilled fields and for the
	 * request body.
	 */
	private LogedEntity entity = null;

	@Override
	protected void initCreate(boolean hasScrollView) {
		// The base setup always receives true, whatever argument this override is given.
		super.initCreate(true);
		View titleView=ContextUtils.getLayoutInflater(this).inflate(R.layout.item_title,null);
		win_title.addView(titleView);
		View contentView=ContextUtils.getLayoutInflater(this).inflate(R.layout.item_logedadd,null);
		win_content.addView(contentView);
		condtion = new ConditionEntity();
		Intent intent = getIntent();
		Id = intent.getIntExtra("ID", -1);
		entity = (LogedEntity) intent.getSerializableExtra("Entity");
	
		// Views must be bound before setDataDetail writes the entity's values into them.
		findViewById();
		setDataDetail(entity);
	}

	private void setDataDetail(LogedEntity entity) {
		if (entity != null) {
			edt_log_title.setText(entity.getTitle());
			edt_log_datetime.setText(entity.getPostTime());
			edt_log_content.setText(entity.getRemark());
			// Edit mode seeds condtion with the stored post time, so submitting without reopening
			// the picker still sends a date.
			condtion.setStartTime(entity.getPostTime());
		}
	}

	private void findViewById() {
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle = (TextView) findViewById(R.id.txtTitle);

		edt_log_title = (EditText) findViewById(R.id.edt_log_title);
		edt_log_datetime = (TextView) findViewById(R.id.edt_log_datetime);
		edt_log_content = (EditText) findViewById(R.id.edt_log_content);
		btn_loged_submit = (Button) findViewById(R.id.btn_loged_submit);
	
		txtTitle.setText("计划日志编辑");
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(this);
		edt_log_datetime.setOnClickListener(this);
	
		btn_loged_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.edt_log_datetime: {
			AnnualTimeDialog dialog = new AnnualTimeDialog(this);
			dialog.onDatePickerListener(new AnnualTimeDialog.DatePickerCallBack() {

				@Override
				public void onClickListener(String time) {
					edt_log_datetime.setText(time);
					// The field and condtion are updated together; the date check in onClick reads
					// the field, while the request reads condtion.
					condtion.setStartTime(time);
				}
			});
			dialog.show();
			break;
		}
		case R.id.btn_loged_submit: {
			String title = edt_log_title.getText().toString().trim();
			String date = edt_log_datetime.getText().toString().trim();
			String content = edt_log_content.getText().toString().trim();
			if (Utils.isStringEmpty(title)) {
				displayToast("请输入标题");
			} else if (Utils.isStringEmpty(date)) {
				displayToast("请选择日期");
			} else if (Utils.isStringEmpty(content)) {
				displayToast("请填写日志内容");
			} else {
				Submit();
			}
			break;
		}
		}
	}

	/**
	 * 提交
	 */
	public void Submit() {
		showProgressDialog("正在提交...");
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				// A true result closes the screen; false keeps the user's input so they can try
				// again.
				boolean issuccess = JsonParse.isSuccessful(jsonArray);
				if (issuccess) {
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
		volley.getJsonArrayDataFromServer(NetUtil.getOAWorkPlanLogAdd(),
				getParamsData(), callback);
	}

	/**
	 * 添加或编辑日志的参数
	 * 
	 */
	private JSONObject getParamsData() {
		UserInfoEntity user = BaseApplication.getUserInfoEntity();
		JSONObject json = new JSONObject();
		try {
			// In edit mode the body is filled only when the entity's list id parses to a number
			// above 0; for 0 or less the JSON is sent with no keys.
			if (entity != null) {
				// 编辑
				if (Integer.parseInt(entity.getListID()) > 0) {
					// Type 4 goes with the edit branch and Type 2 with the add branch; only the
					// add body carries staff id, staff name and plan id.
					json.put("Type", 4);
					json.put("EditLogId", entity.getListID());
					json.put("Remark", edt_log_content.getText().toString()
							.trim());
					json.put("PostTime", condtion.getStartTime());
					json.put("Title", edt_log_title.getText().toString().trim());
				}

			} else {
				// 添加
				json.put("Type", 2);
				json.put("StaffId", user.getUserId());
				json.put("MianPlanId", Id);
				json.put("Remark", edt_log_content.getText().toString().trim());
				json.put("PostTime", condtion.getStartTime());
				json.put("StaffName", user.getUserName());
				json.put("Title", edt_log_title.getText().toString().trim());
			}

		} catch (JSONException e) {
		}
		return json;
	}

}
