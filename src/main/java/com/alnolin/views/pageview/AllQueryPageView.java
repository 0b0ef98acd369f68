/*
 * Shows one person's attendance for the current month, the previous month or a custom date range:
 * a row of summary counts plus a per-day list of sign-in and sign-out times. The constructor
 * inflates the layout, binds the widgets and sends the first request. Every later request also
 * goes through loadData, whose JSON body setParameter builds from the shared MouthType field and
 * the ConditionEntity. The period radio group, the person picker and the two date pickers only
 * change that shared state and then call loadData again, and the response callback repaints the
 * summary counts and rebuilds the list.
 */
package com.alnolin.views.pageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.adapter.PersonInquiryAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.dialog.AnnualTimeDialog;
import com.alnolin.spurmountaion.dialog.ChoseonePersonDialog;
import com.alnolin.spurmountaion.entity.PersonInquiryEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.views.BasePageView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own radio-group listener for the period choice and its own click listener for the
 * name and date fields; the details toggle uses a separate inner listener.
 */
public class AllQueryPageView extends BasePageView implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	private Context context = null;
	private ListView listview = null;
	private PersonInquiryAdapter adapter = null;
	public RadioGroup rgpallquerinquiry;
	public RadioButton rbtallquer_month;
	public RadioButton rbtallquer_earlymonth;
	public RadioButton rbtallquer_custom;
	private TextView personin_YCQ;// 应出勤
	private TextView personin_SCQ;// 实出勤
	private TextView personin_WQD;// 未签到
	private TextView personin_WQT;// 未签退
	private TextView personin_CDCS;// 迟到次数
	private TextView personin_ZTCS;// 早退次数
	private TextView txtDateTime = null;
	private TextView txtSignIn = null;
	private TextView txtSignOut = null;
	private TextView txt_select_details = null;
	private LinearLayout layout_attenddetails = null;
	// 起止时间
	private LinearLayout allquerinquiry_addtime;
	private TextView allquerinquiry_fristdate;
	private TextView allquerinquiry_enddate;
	private TextView allquery_depart;// 考勤人员的部门
	private TextView allquery_name;// 考勤人员
	private View view = null;

	/**
	 * Sent as the MouthType request field; onCheckedChanged sets "1", "2" or "3", and it starts at
	 * "1" so the first load asks for the current month.
	 */
	private String MouthType = "1";// 时间类型：1本月，2上月，3自定义

	/**
	 * 1 means the detail panel is collapsed and 2 expanded; SelectDateilsListener flips it, and
	 * each period change resets it to 1 while hiding the panel, so the flag and the panel agree.
	 */
	private int visible = 1;// 控制详细记录的展开与收缩

	// 查询条件
	private ConditionEntity condition = null;

	public AllQueryPageView(Context context) {
		super(context);
		// Created before loadData runs at the end of the constructor, because setParameter reads
		// the selected person and the date range from it.
		condition = new ConditionEntity();// 提交的数据
		this.context = context;
		view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.allquery, null);
		addView(view);
		// Widgets must be bound before loadData, since the success callback writes into the
		// summary TextViews and the ListView.
		findViewById();
		loadData();// 加载网络数据每月的详细记录
	}

	@SuppressLint("ResourceAsColor")
	private void findViewById() {
		// The logged-in user fills the department and name fields and is the person queried until
		// another is picked.
		UserInfoEntity user = BaseApplication.getUserInfoEntity();
		allquerinquiry_addtime = (LinearLayout) findViewById(R.id.allquerinquiry_addtime);
		allquerinquiry_fristdate = (TextView) findViewById(R.id.allquerinquiry_fristdate);
		allquerinquiry_enddate = (TextView) findViewById(R.id.allquerinquiry_enddate);
		listview = (ListView) findViewById(R.id.inquiry_listview);
		personin_YCQ = (TextView) findViewById(R.id.personin_YCQ);// 应出勤
		personin_SCQ = (TextView) findViewById(R.id.personin_SCQ);// 实出勤
		personin_WQD = (TextView) findViewById(R.id.personin_WQD);// 未签到
		personin_WQT = (TextView) findViewById(R.id.personin_WQT);// 未签退
		personin_CDCS = (TextView) findViewById(R.id.personin_CDCS);// 迟到次数
		personin_ZTCS = (TextView) findViewById(R.id.personin_ZTCS);// 早退次数
		rgpallquerinquiry = (RadioGroup) findViewById(R.id.rgpallquerinquiry);// 获取控件
		rbtallquer_month = (RadioButton) findViewById(R.id.rbtallquer_month);// 本月
		rbtallquer_earlymonth = (RadioButton) findViewById(R.id.rbtallquer_earlymonth);// 上月
		rbtallquer_custom = (RadioButton) findViewById(R.id.rbtallquer_custom);// 自定义
		txt_select_details = (TextView) findViewById(R.id.txt_select_details);
		layout_attenddetails = (LinearLayout) findViewById(R.id.layout_attenddetails);
		txtDateTime = (TextView) findViewById(R.id.title_attend_date);
		txtSignIn = (TextView) findViewById(R.id.title_attend_signin);
		txtSignOut = (TextView) findViewById(R.id.title_attend_signout);

		allquery_depart = (TextView) findViewById(R.id.allquery_depart);
		allquery_depart.setText(user.getDeptName());// 当前人的部门
		allquery_name = (TextView) findViewById(R.id.allquery_name);
		allquery_name.setTextColor(context.getResources().getColor(R.color.blue));
		allquery_name.setText(user.getUserName());// 当前人的名字

		txtSignOut.setText("签退时间");
		txtSignIn.setText("签到时间");
		txtDateTime.setText("考勤日期");

		txt_select_details.setOnClickListener(new SelectDateilsListener());// 控制详细记录的展开与收缩
		rgpallquerinquiry.setOnCheckedChangeListener(this);// 选择考勤的时间节点
		allquerinquiry_fristdate.setOnClickListener(this);// 自定义起始时间选择
		allquerinquiry_enddate.setOnClickListener(this);
		allquery_name.setOnClickListener(this);// 选择考勤人员

	}

	/*
	 * 加载网络数据每月的详细记录
	 */
	private void loadData() {
		// The context has to be a BaseActivity: its handler is passed to VolleyUtil, and the
		// callbacks cast it to show toasts or send messages.
		VolleyUtil volleyUtil = new VolleyUtil(context,
				((BaseActivity) context).handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				// An unsuccessful reply leaves the previous counts and list on screen and only
				// shows the server's message.
				if (JsonParse.isSuccessful(jsonArray)) {
					PersonInquiryEntity dataList = JsonParse
							.getPersonInquiryDetails(jsonArray);
					// The same array feeds both the summary counts and the per-day list.
					setNewsDetails(dataList);// 获取到考勤信息详细
					setListData(jsonArray);
				} else {
					((BaseActivity) context).displayToast(JsonParse
							.returnMessage(jsonArray));// 返回后台的信息确认加载情况
				}
			}

			@Override
			public void onFailed(String result) {
				((BaseActivity) context).handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(
				NetUtil.getPersonInquiryDetails(), setParameter(), callback);
	}

	/*
	 * 设置提交的json对象
	 */
	private JSONObject setParameter() {
		UserInfoEntity user = BaseApplication.getUserInfoEntity();
		JSONObject json = new JSONObject();
		// 需要提交的信息，分别对应于需要上传的数据
		try {
			// Page size and index are fixed, so each request asks for the first page of up to 100
			// rows; this view never asks for a second page.
			json.put("pagesize", 100);
			json.put("pageindex", 1);
			// StaffID is the chosen person's id (the picker's "3," sent as 3), the logged-in user's
			// until someone is chosen.
			json.put("StaffID", Utils.isStringEmpty(condition.getSelectId()) ? user.getUserId()
					: condition.getSelectId().replace(",", ""));
			json.put("MouthType", MouthType);// 时间类型
			// After the current-month or last-month choice these are the empty strings set in
			// onCheckedChanged; for the custom choice they hold the picked dates.
			json.put("BeginDay", condition.getStartTime());// 自定义的起始时间
			json.put("EndDay", condition.getEndedTime());// 自定义的结束时间
		} catch (JSONException e) {
		}
		return json;
	}

	/*
	 * 考勤统计数据
	 */
	private void setNewsDetails(PersonInquiryEntity entity) {
		// A null entity leaves the previous counts in place instead of blanking them.
		if (entity != null) {
			personin_YCQ.setText(entity.getOnDuty());// 应出勤
			personin_SCQ.setText(entity.getDuty());// 实出勤
			personin_WQD.setText(entity.getNoAttenter());// 未签到
			personin_WQT.setText(entity.getNoAttquit());// 未签退
			personin_CDCS.setText(entity.getChidao());// 迟到
			personin_ZTCS.setText(entity.getZaotui());// 早退
		}

	}

	/*
	 * 获取到每月详细的记录
	 */
	private void setListData(JSONArray array) {
		// A new adapter replaces the old one on every load, so the list shows only the latest
		// response.
		adapter = new PersonInquiryAdapter(context);
		listview.setAdapter(adapter);
		List<PersonInquiryEntity> dataList = JsonParse
				.getPersonInquiryList(array);
		adapter.setData(dataList);
		ListAdapter listAdapter = listview.getAdapter();
		// Sets the list height to the sum of all row heights plus dividers, so every row shows
		// without the list scrolling. With 3 rows of 40px and 1px dividers, the height is 120 +
		// 1*(3-1) = 122.
		if (listAdapter != null) {
			// 计算高度
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, listview);
				// Passing 0 for both specs measures each row with MeasureSpec.UNSPECIFIED, so it
				// reports its natural height.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listview.getLayoutParams();
			params.height = totalHeight
					+ (listview.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
			listview.setLayoutParams(params);
		}
	}

	/**
	 * Nothing is saved: the query state lives in fields, and the view loads from the server when
	 * constructed.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onDestroy() {
	}

	/*
	 * 获取时间节点
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The current-month and last-month choices hide the date-range row, clear both the stored
		// and the shown dates, and reload at once. The custom choice only shows the date-range row
		// and sends nothing, since its reload comes from picking an end date.
		switch (checkedId) {
		case R.id.rbtallquer_month:
			allquerinquiry_addtime.setVisibility(View.GONE);
			layout_attenddetails.setVisibility(View.GONE);
			visible = 1;
			MouthType = "1";
			condition.setStartTime("");// 自定义的起始时间
			condition.setEndedTime("");
			allquerinquiry_fristdate.setText("");
			allquerinquiry_enddate.setText("");
			this.postInvalidate();
			loadData();// 本月的信息
			break;

		case R.id.rbtallquer_earlymonth:
			allquerinquiry_addtime.setVisibility(View.GONE);
			layout_attenddetails.setVisibility(View.GONE);
			visible = 1;
			MouthType = "2";
			condition.setStartTime("");// 自定义的起始时间
			condition.setEndedTime("");
			allquerinquiry_fristdate.setText("");
			allquerinquiry_enddate.setText("");
			loadData();// 上月的信息
			this.postInvalidate();
			break;

		case R.id.rbtallquer_custom:
			allquerinquiry_addtime.setVisibility(View.VISIBLE);
			layout_attenddetails.setVisibility(View.GONE);
			visible = 1;
			MouthType = "3";
			break;
		default:
			break;
		}

	}

	/*
	 * 控制详细记录的展开与收缩
	 */
	private final class SelectDateilsListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Shows the detail panel when collapsed and hides it when expanded, updating visible
			// to match.
			if (visible == 1) {
				layout_attenddetails.setVisibility(View.VISIBLE);
				visible = 2;
			} else {
				layout_attenddetails.setVisibility(View.GONE);
				visible = 1;
				postInvalidate();
			}

		}
	}

	@Override
	public void onClick(View v) {

		// Shared by both date cases; each of them creates its own dialog.
		AnnualTimeDialog dialog = null;
		switch (v.getId()) {

		case R.id.allquery_name:// 选择人员

			ChoseonePersonDialog dialog_person = new ChoseonePersonDialog(
					context);
			dialog_person
					.setOnClickListener(new ChoseonePersonDialog.ChosePersonCallBack() {// 在弹出框内重写自定义方法

						@Override
						public void setOnChoseListener(String choseName,
								String choseId, String department) {
							// An empty pick only stores "0" as the person id; it neither updates
							// the labels nor reloads, so the screen keeps the previous person's
							// data until the next load.
							if (Utils.isStringEmpty(choseName)
									&& Utils.isStringEmpty(choseId)) {
								condition.setSelectId("0");// 当前考勤人员ID
							} else {
								// Needs a non-empty choseName, since its last character is
								// dropped: "Name," shows as "Name".
								allquery_name.setText(choseName
										.substring(0, choseName.length() - 1));
								allquery_depart.setText(department);
								condition.setSelectId(choseId);// 当前考勤人员ID
								condition.setSelectName(choseName);// 当前考勤人员的名称
								loadData();// 重新请求网络数据
							}

						}
					});
			dialog_person.show();
			break;
		case R.id.allquerinquiry_fristdate:
			dialog = new AnnualTimeDialog(context);
			dialog.onDatePickerListener(new AnnualTimeDialog.DatePickerCallBack() {// 此处实现了interface重写的方法

				@Override
				public void onClickListener(String time) {
					allquerinquiry_fristdate.setText(time);
					// Picking a start date alone does not reload; the range is sent only after the
					// end date is chosen.
					condition.setStartTime(time);// 自定义的起始时间
				}

			});
			dialog.show();
			break;
		case R.id.allquerinquiry_enddate:

			// Checks the start time in the condition, and refuses to open the end
			// picker while it is empty.
			String startTime = condition.getStartTime();
			if (Utils.isStringEmpty(startTime)) {
				((BaseActivity) context).displayToast("开始时间不能为空");
				return;
			}
			dialog = new AnnualTimeDialog(context);
			dialog.onDatePickerListener(new AnnualTimeDialog.DatePickerCallBack() {// 此处实现了interface重写的方法

				@Override
				public void onClickListener(String time) {
					allquerinquiry_enddate.setText(time);
					condition.setEndedTime(time);// 自定义的结束时间
					// Reloads with the dates exactly as picked; no order between start and end is
					// checked here.
					loadData();// 自定义考勤数据
				}

			});
			dialog.show();
			break;

		default:
			break;
		}

	}

	@Override
	public void postInvalidate() {
		super.postInvalidate();
	}

}
