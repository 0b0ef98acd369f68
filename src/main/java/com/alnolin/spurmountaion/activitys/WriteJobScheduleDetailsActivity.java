/*
 * Shows the read-only details of a schedule entry passed as a ScheduleEntity in the "enitity"
 * extra. initCreate inflates the title bar and detail layout, takes the entry's ID, binds the
 * views with placeholder text, and then requests the details from the synergy-details endpoint. A
 * successful reply is parsed into a SynergyEntity whose fields are written into the views; the
 * back button closes the screen.
 */
package com.alnolin.spurmountaion.activitys;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.ScheduleEntity;
import com.alnolin.spurmountaion.entity.SynergyEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description:日程详情
 */
public class WriteJobScheduleDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView txtTitle = null;// 标题
	private ImageButton imgBack = null;// 返回
	private TextView edt_job_datetime, edt_job_endtime, job_type, job_title,
			job_peoper, job_remark, job_state;
	private ScheduleEntity workentity;
	/**
	 * ID is the key of the entry sent in the details request.
	 */
	private String dateTime = "", ID = "";// 时间
	private LinearLayout layout_schedule_person = null;
	private TextView tvcooperation_person = null;

	@Override
	protected void initCreate(boolean hasScrollView) {
		super.initCreate(true);
		View view = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.item_title, null);
		win_title.addView(view);
		View view_top = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.item_writejobscheduledetails, null);
		win_content.addView(view_top);
		// The extra key is read exactly as spelled, and its ID is kept as a string for the
		// request.
		workentity = (ScheduleEntity) getIntent().getSerializableExtra(
				"enitity");
		ID = workentity.getID();
		// The views must be bound before LoadDate, because its callback writes into them.
		findViewById();
		LoadDate();
	}

	// 初始化
	private void findViewById() {
		UserInfoEntity user = BaseApplication.getUserInfoEntity();
		layout_schedule_person = (LinearLayout) findViewById(R.id.layout_schedule_person);
		tvcooperation_person = (TextView) findViewById(R.id.job_cooperation_person);
		job_title = (TextView) findViewById(R.id.job_title_details);
		edt_job_datetime = (TextView) findViewById(R.id.edt_job_datetime_details);// 开始时间
		edt_job_endtime = (TextView) findViewById(R.id.edt_job_endtime_details);// 结束时间
		txtTitle = (TextView) findViewById(R.id.txtTitle);// 标题
		job_peoper = (TextView) findViewById(R.id.job_peoper_details);// 人名
		job_peoper.setText(user.getUserName());
		job_remark = (TextView) findViewById(R.id.job_remark_details);// 备注
		job_type = (TextView) findViewById(R.id.job_type_details);// 类别
		job_state = (TextView) findViewById(R.id.job_state_details);// 状态
		// Placeholder category shown until a parsed reply replaces it with the entry's class name.
		job_type.setText("日常工作");
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);// 返回
		txtTitle.setText("日程详情");
		imgBack.setVisibility(View.VISIBLE);
		edt_job_datetime.setText(dateTime);
		imgBack.setOnClickListener(this);
	}

	private void LoadDate() {
		// Shows a loading dialog while the request runs. The reply is parsed with
		// JsonParse.getSynergyDetails, and a failed request is passed to the shared handler as
		// message 2.
		showProgressDialog("正在加载...");
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				SynergyEntity dataList = JsonParse
						.getSynergyDetails(jsonArray);
				setNewsDetails(dataList);
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getSynergyDetails(),
				getPostCompany(), callback);
	}

	private JSONObject getPostCompany() {
		JSONObject jo = new JSONObject();
		try {
			// The request pairs a "type" of 1 with the entry's ID.
			jo.put("type", 1);
			jo.put("ID", ID);
		} catch (JSONException e) {
		}
		return jo;
	}

	// 设置协同事件详情
	private void setNewsDetails(SynergyEntity entity) {
		UserInfoEntity user = BaseApplication.getUserInfoEntity();
		// A null parse result leaves the placeholder text in place.
		if (entity != null) {
			job_title.setText(entity.getTitle());
			job_type.setText(entity.getClassName());
			job_peoper.setText(user.getUserName());
			edt_job_datetime.setText(entity.getStartTime());
			edt_job_endtime.setText(entity.getEndTime());
			job_remark.setText(entity.getRemark());
			job_state.setText(entity.getStyle());
			// The cooperating-members row appears only when member names are present.
			if (Utils.isStringEmpty(entity.getMembersName())) {
				layout_schedule_person.setVisibility(View.GONE);
			} else {
				layout_schedule_person.setVisibility(View.VISIBLE);
				tvcooperation_person.setText(entity.getMembersName());
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imgbtn_back:
			WriteJobScheduleDetailsActivity.this.finish();
			break;
		}
	}
}
