/*
 * Shows three work pages (mine, department, all) in a ViewPager and keeps the pager in step with a
 * three-button RadioGroup. A tappable layout opens WriteWorkActivity. onCreate only binds the
 * views. onResume rebuilds the pager with new page objects at the index in currNum and checks the
 * matching button. Checking a button records the old and new index and moves the pager. A swipe
 * calls onPageSelected, which clicks the matching button, so both paths update the same state.
 * Pages are created lazily. Only the start page is created when the pager is built. When scrolling
 * goes idle on a different page, the old page is hidden and the new one is created if needed and
 * then shown.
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

import com.alnolin.spurmountaion.adapter.PageViewAdapter;
import com.alnolin.views.PageView;
import com.alnolin.views.pageview.DepartWorkPageView;
import com.alnolin.views.pageview.EveryWorkPageView;
import com.alnolin.views.pageview.MineWorkPageView;

import java.util.ArrayList;
import java.util.List;

public class WorkArrangeMentActivity extends BaseActivity implements
		View.OnClickListener,RadioGroup.OnCheckedChangeListener {
	private TextView txtTitle = null;
	private RadioGroup rgp_work;
	private RadioButton rbt_minework, rbt_departwork, rbt_allwork;
	private ViewPager viewPager;
	private LinearLayout layout_wrok;
	private MineWorkPageView page_mine;
	private DepartWorkPageView page_depart;
	private EveryWorkPageView page_all;
	/**
	 * Index order 0 mine, 1 department, 2 all; this matches the radio-button mapping in
	 * onCheckedChanged and setButtonPerformClick.
	 */
	private List<PageView> pageViews = null;
	/**
	 * Page index 0–2 currently selected. It lives across onResume so that the rebuilt pager
	 * reopens on the last page.
	 */
	private int currNum = 0;
	/**
	 * Index of the page shown before the latest selection, read when scrolling settles to hide
	 * that page.
	 */
	private int oldNum = 0;
	private ImageButton imgbtn_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workarrangement);
		findViewById();
	}

	// 初始化控件
	private void findViewById() {
		// 发布工作
		layout_wrok = (LinearLayout) findViewById(R.id.layout_work);

		viewPager = (ViewPager) findViewById(R.id.work_viewpager);
		rgp_work = (RadioGroup) findViewById(R.id.rgp_workrange);
		rbt_minework = (RadioButton) findViewById(R.id.rbt_minework);
		rbt_departwork = (RadioButton) findViewById(R.id.rbt_departwork);
		rbt_allwork = (RadioButton) findViewById(R.id.rbt_allwork);
		// Checked before the listener is attached at the end of this method, so this does not call
		// onCheckedChanged while the pager has no adapter.
		rbt_minework.setChecked(true);

		layout_wrok.setVisibility(View.VISIBLE);
		this.txtTitle = (TextView) this.findViewById(R.id.txtTitle_work);
		this.txtTitle.setText("工作安排");
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back_work);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(this);
		layout_wrok.setOnClickListener(this);
		rgp_work.setOnCheckedChangeListener(this);
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id outside the three buttons leaves this at 0, selecting the mine page.
		int currnum = 0;
		switch (checkedId) {
		case R.id.rbt_minework:
			currnum = 0;
			break;
		case R.id.rbt_departwork:
			currnum = 1;
			break;
		case R.id.rbt_allwork:
			currnum = 2;
			break;
		}
		// Saving oldNum before overwriting currNum lets the scroll-idle handler hide the old page;
		// for example, tapping department while on mine gives oldNum 0 and currNum 1.
		oldNum=currNum;
		currNum = currnum;
		viewPager.setCurrentItem(currnum);
	}

	/**
	 * 初始化数据
	 */
	private void initViewPager(int currnum) {
		// A new list and new page objects on every call, so pages built on an earlier resume are
		// dropped.
		pageViews = new ArrayList<PageView>();
		// 我的工作
		page_mine = new MineWorkPageView(WorkArrangeMentActivity.this);
		// 部门工作
		page_depart = new DepartWorkPageView(WorkArrangeMentActivity.this);
		// 全部工作
		page_all = new EveryWorkPageView(WorkArrangeMentActivity.this);

		pageViews.add(page_mine); // 0
		pageViews.add(page_depart); // 1
		pageViews.add(page_all); // 2

		viewPager.setAdapter(new PageViewAdapter(pageViews));
		viewPager.setCurrentItem(currnum);
		// The start page is created and shown here because no scroll event fires for the initial
		// item.
		PageView view = pageViews.get(currnum);
		view.onCreate(null);
		view.visible();
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int currnum) {
				// Routing a swipe through a button click makes onCheckedChanged update oldNum and
				// currNum, the same as a tap.
				setButtonPerformClick(currnum);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// Acts only once the pager is idle and the index has really changed; in the
				// example above, page 0 is hidden and page 1 is created and made visible.
				if (arg0 == ViewPager.SCROLL_STATE_IDLE && oldNum != currNum) {
					PageView viewold = pageViews.get(oldNum);
					// Guarded because pages other than the start page may not have been created
					// yet.
					if (viewold.isCreated()) {
						viewold.disVisible();
					}
					PageView view = pageViews.get(currNum);
					if (!view.isCreated()) {
						view.onCreate(null);
					}
					view.visible();
				}
			}
		});

	}

	/**
	 * Positions other than 0–2 do nothing.
	 */
	protected void setButtonPerformClick(int position) {
		switch (position) {
		case 0:
			rbt_minework.performClick();
			break;
		case 1:
			rbt_departwork.performClick();
			break;
		case 2:
			rbt_allwork.performClick();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		// Runs on the first start as well, since onResume follows onCreate, so the pager is always
		// built here. Checking an already-checked button fires no change event.
		initViewPager(currNum);
		if (currNum == 0) {
			rbt_minework.setChecked(true);
		} else if (currNum == 1) {
			rbt_departwork.setChecked(true);
		} else if (currNum == 2) {
			rbt_allwork.setChecked(true);
		}
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 退出
		case R.id.imgbtn_back_work:
			finish();
			break;
		//编辑工作
		case R.id.layout_work:
			// Returning from the editor triggers onResume, which rebuilds all three pages.
			Intent intent = new Intent(WorkArrangeMentActivity.this,
					WriteWorkActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
