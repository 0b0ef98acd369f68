/*
 * Runs a four-page attendance screen: a ViewPager kept in step with a radio group of tabs, plus a
 * check-in that looks up the device location and posts it. Tab changes go through
 * onCheckedChanged, and swipes get there too by clicking the matching tab, so currNum and oldNum
 * are only written in one place. The pager's scroll listener reads that pair once scrolling stops
 * and swaps which page is visible. A page is built lazily the first time it is shown. Every
 * onResume rebuilds all pages and reopens currNum. Tapping the title handle, shown only on page 3,
 * locates the device and then submits the check-in.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.alnolin.spurmountaion.adapter.PageViewAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.DateUtil;
import com.alnolin.spurmountaion.utils.GaoDeMapLocation;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.views.PageView;
import com.alnolin.views.pageview.AllQueryPageView;
import com.alnolin.views.pageview.LeaveForLeavePageView;
import com.alnolin.views.pageview.PersonInquiryPageView;
import com.alnolin.views.pageview.SignedListPageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceManageActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private TextView txtTitle = null;
	private ImageButton imageButton = null;

	private ViewPager viewPager = null;
	private List<PageView> pageViews = null;
	/* 请假 */
	private LeaveForLeavePageView page_leave;
	private PersonInquiryPageView page_inquiry;
	private AllQueryPageView page_query;
	private SignedListPageView page_signed;

	private RadioGroup rgp_attendtmanage;
	private RadioButton rbt_check_leave, rbt_check_alongselect,
			rbt_check_allselect, rbt_check_signed;

	/**
	 * currNum is the tab index last chosen and oldNum the one before it; the scroll listener uses
	 * the pair to pick the page to hide and the page to show.
	 */
	private int currNum = 0, oldNum = 0;
	/**
	 * Holds the street address from the latest location answer; setParameters reads it when the
	 * check-in body is built.
	 */
	private ConditionEntity condition = null;
	/**
	 * Check-in trigger in the title bar, visible only while page 3 is current.
	 */
	private LinearLayout layoutHandle = null;
	private TextView txtWord = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attendancemanage);
		// Must exist before setLocation runs, because the location callback writes the address
		// into it.
		condition = new ConditionEntity();
		findViewById();
		// Prefetches an address without submitting, so a later check-in may already have one
		// stored.
		setLocation(false);
	}

	private void findViewById() {
		viewPager = (ViewPager) findViewById(R.id.checkwork_viewpager);
		rgp_attendtmanage=(RadioGroup) findViewById(R.id.rgp_attendtmanage);
		rbt_check_leave=(RadioButton) findViewById(R.id.rbt_check_leave);
		rbt_check_alongselect=(RadioButton) findViewById(R.id.rbt_check_alongselect);
		rbt_check_allselect=(RadioButton) findViewById(R.id.rbt_check_allselect);
		rbt_check_signed=(RadioButton) findViewById(R.id.rbt_check_signed);
		
		imageButton = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtWord = (TextView) findViewById(R.id.txt_word);
		layoutHandle = (LinearLayout) findViewById(R.id.layout_handle_title);

		txtTitle.setText("考勤管理");
		txtWord.setText("签到");
		// Checked before the group listener is attached below, so this does not reach
		// onCheckedChanged.
		rbt_check_leave.setChecked(true);
		imageButton.setVisibility(View.VISIBLE);

		layoutHandle.setOnClickListener(this);
		imageButton.setOnClickListener(this);
		rgp_attendtmanage.setOnCheckedChangeListener(this);
	};

	@Override
	protected void onResume() {
		// New page objects replace the old ones on every resume; only the page at currNum is
		// created here, which keeps the tab chosen before leaving the screen.
		initViewPager(currNum);
		// Puts the tab and the check-in trigger's visibility back in line with currNum.
		switch (currNum) {
		case 0:
			rbt_check_leave.setChecked(true);
			layoutHandle.setVisibility(View.GONE);
			break;
		case 1:
			rbt_check_alongselect.setChecked(true);
			layoutHandle.setVisibility(View.GONE);
			break;
		case 2:
			rbt_check_allselect.setChecked(true);
			layoutHandle.setVisibility(View.GONE);
			break;
		case 3:
			rbt_check_signed.setChecked(true);
			layoutHandle.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
		super.onResume();
	}

	/**
	 * index must be 0 to 3, or pageViews.get throws. Pages other than index stay uncreated until
	 * the scroll listener first shows them.
	 */
	private void initViewPager(int index) {
		pageViews = new ArrayList<PageView>();
		page_leave=new LeaveForLeavePageView(this);
		page_inquiry=new PersonInquiryPageView(this);
		page_query=new AllQueryPageView(this);
		page_signed=new SignedListPageView(this);

		pageViews.add(page_leave);
		pageViews.add(page_inquiry);
		pageViews.add(page_query);
		pageViews.add(page_signed);

		PageViewAdapter adapter = new PageViewAdapter(pageViews);
		viewPager.setAdapter(adapter);

		viewPager.setCurrentItem(index);

		PageView view = pageViews.get(index);
		view.onCreate(null);
		view.visible();

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int currentNum) {
				// A swipe reaches this point. Clicking the matching tab sends it through
				// onCheckedChanged, which records the old and new index before scrolling goes
				// idle.
				setButtonPerformClick(currentNum);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@SuppressWarnings("deprecation")
			@Override
			public void onPageScrollStateChanged(int arg0) {
				// Pages are swapped only when scrolling stops, and only if the tabs recorded a
				// change. Example: going from tab 0 to tab 2 gives oldNum 0 and currNum 2, so page
				// 0 is hidden and page 2 is created if needed and then shown.
				if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
					if (oldNum != currNum) {
						PageView view = pageViews.get(oldNum);
						if (view.isCreated()) {
							view.disVisible();
						}
						view = pageViews.get(currNum);
						if (!view.isCreated()) {
							view.onCreate(null);
						}
						view.visible();
					}
				}
			}
		});
	}

	/**
	 * performClick checks the tab, which fires onCheckedChanged; a swipe depends on this to update
	 * currNum and oldNum.
	 */
	protected void setButtonPerformClick(int position) {
		switch (position) {
		case 0:
			rbt_check_leave.performClick();
			layoutHandle.setVisibility(View.GONE);
			break;
		case 1:
			rbt_check_alongselect.performClick();
			layoutHandle.setVisibility(View.GONE);
			break;
		case 2:
			rbt_check_allselect.performClick();
			layoutHandle.setVisibility(View.GONE);
			break;
		case 3:
			rbt_check_signed.performClick();
			layoutHandle.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Stays 0 for an unknown id, so the pager falls back to the first page.
		int id=0;
		switch (checkedId) {
		case R.id.rbt_check_leave:
			layoutHandle.setVisibility(View.GONE);
			
			id=0;
			break;
		case R.id.rbt_check_alongselect:
			layoutHandle.setVisibility(View.GONE);
			
			id=1;
			break;
		case R.id.rbt_check_allselect:
			layoutHandle.setVisibility(View.GONE);
			
			id=2;
			break;
		case R.id.rbt_check_signed:
			layoutHandle.setVisibility(View.VISIBLE);
			
			id=3;
			break;

		default:
			break;
		}
		
		// oldNum has to take the current value before currNum changes, or the scroll listener
		// could not find the page being left.
		oldNum=currNum;
		currNum = id;
		// After a tab tap this starts the pager scroll that the listener later settles on. After a
		// swipe the pager is already on id.
		viewPager.setCurrentItem(id);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.layout_handle_title:
			// Looks up the location first; the submit happens inside the location callback.
			setLocation(true);
			break;
		case R.id.txt_word:
			Intent meet = new Intent(this, MeettingManageEditActivity.class);
			startActivity(meet);
			break;
		case R.id.imgbtn_search:
			Intent room = new Intent(this, MeettingRoomManageEditActivity.class);
			startActivity(room);
			break;

		default:
			break;
		}
	}

	/**
	 * Each call starts a new request. A null result leaves the previous address in place. With
	 * submit set, the check-in is sent once the request has answered.
	 */
	private void setLocation(final boolean submit) {
		GaoDeMapLocation location = new GaoDeMapLocation(this);
		location.startLocation(new GaoDeMapLocation.LocationCallBack() {

			@Override
			public void location(AMapLocation loc) {
				if (loc != null) {
					// Only the street part of the location is stored as the address.
					condition.setAddress(loc.getStreet());
				}
				if (submit) {
					submit();
				}
			}
		});
	}

	/**
	 * 提 交
	 */
	private void submit() {
		showProgressDialog("正在提交...");
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				// Both branches show the message the server returned, so the user sees its text
				// whether or not the call succeeded.
				if (JsonParse.isSuccessful(jsonArray)) {
					displayToast(JsonParse.returnMessage(jsonArray));
				} else {
					displayToast(JsonParse.returnMessage(jsonArray));
				}
			}

			@Override
			public void onFailed(String result) {
				// Passes code 2 to the inherited handler when the request fails.
				handler.sendEmptyMessage(2);
				dismisProgressDialog();
			}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getAppQDAdd(),
				setParameters(), callback);
	}

	/**
	 * The body holds the current time, the user id and the stored address, with a fixed
	 * placeholder text when no address has been stored. A JSONException leaves out the keys that
	 * follow it.
	 */
	private JSONObject setParameters() {
		UserInfoEntity entity = BaseApplication.getUserInfoEntity();
		JSONObject json = new JSONObject();
		try {
			json.put("qdTime", DateUtil.getCurrentDateTime());
			json.put("userID", entity.getUserId());
			if (Utils.isStringEmpty(condition.getAddress())) {
				json.put("address", "暂无地址");
			} else {
				json.put("address", condition.getAddress());
			}
		} catch (JSONException e) {
		}
		return json;
	}

}
