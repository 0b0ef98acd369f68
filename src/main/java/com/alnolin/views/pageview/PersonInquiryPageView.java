/*
 * Shows one staff member's attendance for a chosen period as six summary counts and a detail list,
 * both filled from a single server response. The constructor inflates the layout, builds the date,
 * weekday and time strings, binds views and listeners, then calls loadData with the default
 * MouthType "1". The radio group and the two date pickers change MouthType and the condtion range,
 * which setParameter reads on every loadData call. The two month options reload at once, while the
 * custom option reloads only after an end date is picked. A separate toggle shows or hides the
 * details block, and its state is tracked in visible.
 */
package com.alnolin.views.pageview;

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
import com.alnolin.spurmountaion.entity.PersonInquiryEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.DateUtil;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.views.BasePageView;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonInquiryPageView extends BasePageView implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	
	private Context context = null;

	private ListView listview = null;

	private PersonInquiryAdapter adapter = null;

	private TextView txtDateTime = null;

	private TextView txtSignIn = null;

	private TextView txtSignOut = null;
	
	private TextView txt_select_details = null;
	
	private TextView personin_YCQ;
	
	private TextView personin_SCQ;
	
	private TextView personin_WQD;
	
	private TextView personin_WQT;
	
	private TextView personin_CDCS;
	
	private TextView personin_ZTCS;
	
	public RadioButton rbt_person_custom,rbt_person_earlymonth,rbt_person_month;
	
	public RadioGroup rgp_personinquiry;
	
	private LinearLayout layout_attenddetails = null;
	
	private LinearLayout personinquiry_addtime = null;
	
	private View view = null;
	/**
	 * Period code sent as MouthType: the two month buttons set "1" and "2", the custom-range
	 * button sets "3". It starts at "1" so the first load matches the month option.
	 */
	private String MouthType = "1";
	
	private TextView personin_year,personin_time;
	private TextView personinquiry_fristdate,personinquiry_enddate;
	private String mWay;
	private String year,time;
	/**
	 * Mirrors the visibility of layout_attenddetails, where 1 means hidden and 2 means shown.
	 * Every path that hides the block resets it to 1, so the next toggle tap shows the block
	 * again.
	 */
	private int visible = 1;
	
	private UserInfoEntity user = null;
	/**
	 * Holds the custom start and end dates, which setParameter sends as BeginDay and EndDay. The
	 * end-date picker will not open until a start date is stored here.
	 */
	private ConditionEntity condtion = null;

	public PersonInquiryPageView(Context context) {
		super(context);
		this.context = context;
		
		view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.personinquiry, null);
		
		user =BaseApplication.getUserInfoEntity();
		condtion = new ConditionEntity();
		addView(view);
		// newTime must run before findViewById, which writes year, mWay and time into text views.
		// findViewById must run before loadData, because the response callback writes into the
		// bound views.
		newTime();
		findViewById();
		loadData();

	}

	private void newTime() {
		
		// Replaces the numeric weekday with the label shown after the date. Only "1" to "7" are
		// mapped; any other value stays as its digit string.
		mWay = String.valueOf(DateUtil.getDayOfWek(new Date()));
		year = DateUtil.getCurrentDate();
		time = DateUtil.getHourSencend();
		
		if ("1".equals(mWay)) {
			mWay = "天";
		} else if ("2".equals(mWay)) {
			mWay = "一";
		} else if ("3".equals(mWay)) {
			mWay = "二";
		} else if ("4".equals(mWay)) {
			mWay = "三";
		} else if ("5".equals(mWay)) {
			mWay = "四";
		} else if ("6".equals(mWay)) {
			mWay = "五";
		} else if ("7".equals(mWay)) {
			mWay = "六";
		}
	}

	private void findViewById() {
		
		personinquiry_addtime = (LinearLayout) findViewById(R.id.personinquiry_addtime);
		personinquiry_fristdate = (TextView) findViewById(R.id.personinquiry_fristdate);
		personinquiry_enddate = (TextView) findViewById(R.id.personinquiry_enddate);
		
		listview = (ListView) findViewById(R.id.inquiry_listview);
		
		personin_YCQ =(TextView) findViewById(R.id.personin_YCQ);
		
		personin_SCQ =(TextView) findViewById(R.id.personin_SCQ);
		
		personin_WQD =(TextView)findViewById(R.id.personin_WQD);
		
		personin_WQT =(TextView)findViewById(R.id.personin_WQT);
		
		personin_CDCS =(TextView)findViewById(R.id.personin_CDCS);
		
		personin_ZTCS =(TextView)findViewById(R.id.personin_ZTCS);
		
		rgp_personinquiry  =(RadioGroup)findViewById(R.id.rgp_personinquiry);
		
		rbt_person_month =(RadioButton)findViewById(R.id.rbt_person_month);
		
		rbt_person_earlymonth =(RadioButton)findViewById(R.id.rbt_person_earlymonth);
		
		rbt_person_custom=(RadioButton)findViewById(R.id.rbt_person_custom);
		
		txt_select_details=(TextView)findViewById(R.id.txt_select_details);
		
		layout_attenddetails=(LinearLayout)findViewById(R.id.layout_attenddetails);
		
		txtDateTime = (TextView) findViewById(R.id.title_attend_date);

		txtSignIn = (TextView) findViewById(R.id.title_attend_signin);

		txtSignOut = (TextView) findViewById(R.id.title_attend_signout);
		
		personin_year = (TextView) findViewById(R.id.personin_year);
		personin_year.setText(year + "  星期" + mWay);
		
		personin_time =(TextView) findViewById(R.id.personin_time);
		personin_time.setText(time);

		txtSignOut.setText("签退时间");
		txtSignIn.setText("签到时间");
		txtDateTime.setText("考勤日期");
		
		txt_select_details.setOnClickListener(new SelectDateilsListener());
		rgp_personinquiry.setOnCheckedChangeListener(this);
		personinquiry_fristdate.setOnClickListener(this);
		personinquiry_enddate.setOnClickListener(this);
	}
	
	/**
	 * Flips the details block on each tap by reading the visible flag rather than the view itself,
	 * so any other code that hides the block must also reset the flag.
	 */
	private final class SelectDateilsListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if(visible==1){
				layout_attenddetails.setVisibility(View.VISIBLE);
				visible=2;
			}else{
				layout_attenddetails.setVisibility(View.GONE);
				visible=1;
				PersonInquiryPageView.this.postInvalidate();
			}
		}
	}
	/*
	 * 网络请求，获取考勤数据并刷新统计和列表
	 */
	private void loadData() {
		// A new VolleyUtil and callback are built on every call. The context must be a
		// BaseActivity, whose handler, progress dialog and toast are used here; otherwise the cast
		// throws ClassCastException.
		VolleyUtil volleyUtil = new VolleyUtil(context,
				((BaseActivity) context).handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				// A successful response feeds both the summary counts and the detail list from the
				// same array. Otherwise the progress dialog is dismissed, the server's message is
				// shown as a toast, and the old data stays on screen.
				if (JsonParse.isSuccessful(jsonArray)) {
					PersonInquiryEntity dataList = JsonParse.getPersonInquiryDetails(jsonArray);
					setNewsDetails(dataList);
					setListData(jsonArray);
				} else {
					((BaseActivity) context).dismisProgressDialog();
					((BaseActivity) context).displayToast(JsonParse
							.returnMessage(jsonArray));
				}
			}

			// On failure only message 2 is sent to the activity handler, and the views keep their
			// previous contents.
			@Override
			public void onFailed(String result) {
				((BaseActivity) context).handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getPersonInquiryDetails(),
				setParameter(), callback);
	}
	

	/*
	 * 网络请求所需参数
	 */
	private JSONObject setParameter() {
		JSONObject json = new JSONObject();
		try {
			// Always requests the first page of at most 31 rows, because this class never asks for
			// a later page. If any put throws, the exception is ignored and the object is returned
			// with only the keys added so far.
			json.put("pagesize", 31);
			json.put("pageindex", 1);
			json.put("StaffID", user.getUserId());
			json.put("MouthType", MouthType);
			json.put("BeginDay", condtion.getStartTime());
			json.put("EndDay", condtion.getEndedTime());
		} catch (JSONException e) {

		}
		return json;
	}

	/**
	 * 人员考勤统计
	 */
	private void setNewsDetails(PersonInquiryEntity entity) {
		// A null entity leaves the previous counts on screen.
		if(entity != null){
		personin_YCQ.setText(entity.getOnDuty());
		personin_SCQ.setText(entity.getDuty());
		personin_WQD.setText(entity.getNoAttenter());
		personin_WQT.setText(entity.getNoAttquit());
		personin_CDCS.setText(entity.getChidao());
		personin_ZTCS.setText(entity.getZaotui());
		}
	}
	
	/**
	 * 考勤明细列表，并按内容调整ListView高度
	 */
	private void setListData(JSONArray array) {
		
		// A new adapter replaces the previous one on each load instead of the existing adapter
		// being updated.
		adapter = new PersonInquiryAdapter(context);
		listview.setAdapter(adapter);
		List<PersonInquiryEntity> dataList = JsonParse.getPersonInquiryList(array);
		adapter.setData(dataList);
		ListAdapter mAdapter = listview.getAdapter();
		if (mAdapter != null) {
			// Sizes the ListView to its full content, so every row shows without the list
			// scrolling itself. Each row is built once with getView and measured unconstrained.
			// Example: 3 rows of 50px and a 1px divider give 150 + 1 * (3 - 1) = 152px.
			int totalHeight = 0;
			for (int i = 0; i < mAdapter.getCount(); i++) {
				View listItem = mAdapter.getView(i, null, listview);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}
			ViewGroup.LayoutParams params = listview.getLayoutParams();
			// Math.max keeps the divider count at zero for an empty list, so 0 rows give a height
			// of 0 instead of a negative one-divider height.
			params.height = totalHeight
					+ (listview.getDividerHeight() * Math.max(mAdapter.getCount() - 1, 0));
			// listview.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			listview.setLayoutParams(params);
		}
	}
	
	
	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		switch(checkedId){
		
		case R.id.rbt_person_month:
			// Both month options hide the date row and the details block, reset visible to match,
			// and clear the stored range and its text. This stops a custom range picked earlier
			// from being sent with the month type.
			personinquiry_addtime.setVisibility(View.GONE);
			layout_attenddetails.setVisibility(View.GONE);
			visible = 1;
			MouthType = "1";
			condtion.setStartTime("");
			condtion.setEndedTime("");
			personinquiry_fristdate.setText("");
			personinquiry_enddate.setText("");
			PersonInquiryPageView.this.postInvalidate();
			loadData();
			break;
		case R.id.rbt_person_earlymonth:
			personinquiry_addtime.setVisibility(View.GONE);
			layout_attenddetails.setVisibility(View.GONE);
			visible = 1;
			MouthType = "2";
			condtion.setStartTime("");
			condtion.setEndedTime("");
			personinquiry_fristdate.setText("");
			personinquiry_enddate.setText("");
			loadData();
			PersonInquiryPageView.this.postInvalidate();
			break;
		case R.id.rbt_person_custom:
			// The custom option only shows the date row and keeps any dates stored earlier. No
			// request is sent until an end date is picked in onClick.
			personinquiry_addtime.setVisibility(View.VISIBLE);
			layout_attenddetails.setVisibility(View.GONE);
			visible = 1;
			MouthType = "3";
			
			break;
		}
		
	}

	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
		case R.id.personinquiry_fristdate:
			// Picking a start date only stores it and shows it; it does not reload.
			AnnualTimeDialog dialog = new AnnualTimeDialog(context);
			dialog.onDatePickerListener(new AnnualTimeDialog.DatePickerCallBack() {
				
				@Override
				public void onClickListener(String time) {
					
					personinquiry_fristdate.setText(time);
					
					condtion.setStartTime(time);
					
				}
			});
			dialog.show();
			break;
			
		case R.id.personinquiry_enddate:
			
			// The check reads the start time in condtion.
			String  startTime = condtion.getStartTime();

			// For example, after switching to a month option the start date has been cleared.
			// Tapping the end date then shows the toast and returns without opening a picker,
			// until a new start date is chosen.
			if(Utils.isStringEmpty(startTime)){
				((BaseActivity) context).displayToast("开始时间不能为空");
				return;
			}
			AnnualTimeDialog dialog1 = new AnnualTimeDialog(context);
			dialog1.onDatePickerListener(new AnnualTimeDialog.DatePickerCallBack() {
				
				@Override
				public void onClickListener(String time) {
					
					personinquiry_enddate.setText(time);
					
					// Storing the end date completes the range and triggers the reload. MouthType
					// is "3" at this point, because the date row is visible only under the custom
					// option.
					condtion.setEndedTime(time);
					loadData();
					
				}
			});
			dialog1.show();
		break;
		 
		 }
	}
	
	@Override
	public void postInvalidate() {
		super.postInvalidate();
	}

}
