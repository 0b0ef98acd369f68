/*
 * Hosts two pages in a ViewPager, the meeting-room page at index 0 and the meeting page at index
 * 1, and keeps a radio group, the header's right-hand controls and the pager in step. currNum and
 * oldNum track the shown and previous page: a radio change updates them and moves the pager, and a
 * swipe clicks the matching radio, which does the same. When scrolling settles, the old page is
 * hidden and the new one is created on first use and shown. On page 0 the header button opens the
 * room editor; on page 1 the "发布" text opens the meeting editor.
 */
package com.alnolin.spurmountaion.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alnolin.spurmountaion.adapter.PageViewAdapter;
import com.alnolin.views.PageView;
import com.alnolin.views.pageview.MeettingPageView;
import com.alnolin.views.pageview.MeettingRomePageView;

import java.util.ArrayList;
import java.util.List;

public class MeettingManageActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private ImageButton imgbtn_back;
	private RadioGroup rgp_meeting;
	private RadioButton rbt_meetroom, rbt_meeting;

	private TextView txtTitle = null;
	private ImageButton imgbtn_search = null;
	private TextView txt_word = null;

	private ViewPager viewPager = null;
	private List<PageView> pageViews = null;
	/**
	 * Both start at 0, so no settle does any page swap until a tab change makes them differ.
	 */
	private int currNum = 0, oldNum = 0;

	private MeettingRomePageView page_room;
	private MeettingPageView page_meet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meettingmanage);
		findViewById();
	}

	private void findViewById() {
		txt_word = (TextView) findViewById(R.id.txt_word);
		viewPager = (ViewPager) findViewById(R.id.meeting_viewpager);
		rgp_meeting = (RadioGroup) findViewById(R.id.rgp_meeting);
		rbt_meetroom = (RadioButton) findViewById(R.id.rbt_meetroom);
		rbt_meeting = (RadioButton) findViewById(R.id.rbt_meetting);
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_search = (ImageButton) findViewById(R.id.imgbtn_search);
		imgbtn_search.setBackgroundResource(R.drawable.add_select_bg);

		
		
		// Checked before the listener is attached on the last line, so onCheckedChanged does not
		// run here.
		rbt_meetroom.setChecked(true);
		
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("会议管理");
		imgbtn_search.setVisibility(View.VISIBLE);
		imgbtn_back.setVisibility(View.VISIBLE);

		txt_word.setOnClickListener(this);
		imgbtn_back.setOnClickListener(this);
		imgbtn_search.setOnClickListener(this);
		rgp_meeting.setOnCheckedChangeListener(this);
		
	}

	@Override
	protected void onResume() {
		// Every resume builds both pages afresh and shows currNum, so coming back from an editor
		// lands on the tab last used.
		initViewPager(currNum);
		// Re-syncs the radio with currNum; setChecked on a button that is already checked fires no
		// change event.
		switch (currNum) {
		case 0:
			rbt_meetroom.setChecked(true);
			break;
		case 1:
			rbt_meeting.setChecked(true);
			break;
		}
		super.onResume();
	}
	
	private void initViewPager(int index) {
		pageViews = new ArrayList<PageView>();
		page_room = new MeettingRomePageView(this);
		page_meet = new MeettingPageView(this);

		pageViews.add(page_room);
		pageViews.add(page_meet);

		viewPager.setAdapter(new PageViewAdapter(pageViews));
		viewPager.setCurrentItem(index);

		// Only the starting page is created now; the other is created by the scroll listener the
		// first time it settles into view.
		PageView itemPage = pageViews.get(index);
		itemPage.onCreate(null);
		itemPage.visible();

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Swipe from 0 to 1: rbt_meeting is clicked, onCheckedChanged sets oldNum 0 and
				// currNum 1, and setCurrentItem(1) is then a no-op because the pager is already
				// there.
				setButtonPerformClick(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Runs the swap only once the pager is idle, so the old page is not hidden
				// mid-animation.
				if (state == ViewPager.SCROLL_STATE_IDLE && oldNum != currNum) {
					PageView oldPageview = pageViews.get(oldNum);
					if (oldPageview.isCreated()) {
						oldPageview.disVisible();
					}

					PageView currPageview = pageViews.get(currNum);
					if (!currPageview.isCreated()) {
						currPageview.onCreate(null);
					}
					currPageview.visible();
				}
			}
		});
	}

	@Override
	@SuppressLint("NewApi")
	public void onCheckedChanged(RadioGroup rgp, int check) {
		// Stays 0 for any id not listed below.
		int pageindex = 0;
		switch (check) {
		case R.id.rbt_meetroom:
			pageindex = 0;
			imgbtn_search.setVisibility(View.VISIBLE);
			txt_word.setVisibility(View.GONE);
			imgbtn_search.setBackground(getResources().getDrawable(
					R.drawable.add_select_bg));
			break;
		case R.id.rbt_meetting:
			// txt_word is made visible by setButtonPerformClick, which runs when the pager reports
			// page 1 as selected.
			imgbtn_search.setVisibility(View.GONE);
			txt_word.setText("发布");
			pageindex = 1;
			break;
		}
		// The previous page is recorded before currNum changes, so the scroll listener knows which
		// page to hide.
		oldNum = currNum;
		currNum = pageindex;
		// Moving the pager triggers onPageSelected, which clicks this same already-checked radio;
		// that click changes nothing, so the two listeners do not loop.
		viewPager.setCurrentItem(pageindex);
	}

	@SuppressLint("NewApi")
	protected void setButtonPerformClick(int position) {
		switch (position) {
		case 0:
			rbt_meetroom.performClick();
			imgbtn_search.setVisibility(View.VISIBLE);
			txt_word.setVisibility(View.GONE);
			imgbtn_search.setBackground(getResources().getDrawable(
					R.drawable.add_select_bg));
			break;
		case 1:
			rbt_meeting.performClick();
			imgbtn_search.setVisibility(View.GONE);
			txt_word.setVisibility(View.VISIBLE);
			txt_word.setText("发布");
			break;
		}
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = null;
		switch (arg0.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.txt_word: 
			intent = new Intent(MeettingManageActivity.this,
					MeettingManageEditActivity.class);
			startActivity(intent);
			break;
		case R.id.imgbtn_search:
			intent = new Intent(MeettingManageActivity.this,
					MeettingRoomManageEditActivity.class);
			startActivity(intent);
			break;
		}
	}

}
