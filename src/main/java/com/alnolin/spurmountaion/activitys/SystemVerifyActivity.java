/*
 * Hosts five login-verification pages in a ViewPager under a row of five radio buttons, each with
 * an indicator image, and keeps tab and page in step in both directions. A swipe reaches
 * onPageSelected, which clicks the matching button. A tap reaches onCheckedChanged, which restyles
 * the tabs, records the previous and new index in oldNum and currNum, and moves the pager. When
 * the pager settles, those two fields decide which page is hidden and which is created on first
 * visit and shown. Setup runs once from initCreate: layouts first, then views, then the pager.
 */
package com.alnolin.spurmountaion.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.adapter.PageViewAdapter;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.views.PageView;
import com.alnolin.views.pageview.LoginVerify;

import java.util.ArrayList;
import java.util.List;

public class SystemVerifyActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {
	private ViewPager viewPager = null;

	private List<PageView> pageViews = null;

	/**
	 * Index of the page whose tab is checked now; written only by onCheckedChanged and read when
	 * the pager goes idle.
	 */
	private int currNum = 0;

	/**
	 * Index that was checked before the last tab change; that page is hidden when the pager next
	 * goes idle, unless it equals currNum.
	 */
	private int oldNum = 0;

	/**
	 * Five separate instances of the same page class, one per tab, added to pageViews in tab order
	 * so that list index equals tab index.
	 */
	private LoginVerify loginchild1 = null;
	private LoginVerify loginchild2 = null;
	private LoginVerify loginchild3 = null;
	private LoginVerify loginchild4 = null;
	private LoginVerify loginchild5 = null;

	/**
	 * Indicator images under the tabs; the setup code and each branch of onCheckedChanged leave
	 * exactly one of them VISIBLE and the rest GONE.
	 */
	private ImageView login_Rbt_01_choose;
	private ImageView login_Rbt_02_choose;
	private ImageView login_Rbt_03_choose;
	private ImageView login_Rbt_04_choose;
	private ImageView login_Rbt_05_choose;

	private RadioGroup loginGroup;
	private RadioButton login_Rbt_01;
	private RadioButton login_Rbt_02;
	private RadioButton login_Rbt_03;
	private RadioButton login_Rbt_04;
	private RadioButton login_Rbt_05;

	/**
	 * Passes false to the base whatever hasScrollView says. Both layouts are inflated and added to
	 * win_title and win_content before the lookups that follow, because those lookups need the
	 * views already in the window or they return null.
	 */
	@Override
	protected void initCreate(boolean hasScrollView) {
		super.initCreate(false);
		View titleView = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.item_title, null);
		win_title.addView(titleView);
		View contentView = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.activity_systemverify, null);
		win_content.addView(contentView);
		findTitleViews();
		findViewById();
		initViewPager();
	}

	private void findTitleViews() {
		TextView txt = (TextView) findViewById(R.id.txtTitle);
		txt.setText("登录系统验证平台");
		ImageButton imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SystemVerifyActivity.this.finish();
			}
		});
	}

	/**
	 * The no-argument name shadows the framework method; the calls inside take an id, so they
	 * resolve to the Activity lookup. Puts the tabs in their starting state: the first indicator
	 * is shown and the other four buttons get the unselected color word_7373, while the first
	 * button keeps its layout color until onCheckedChanged runs.
	 */
	private void findViewById() {
		viewPager = (ViewPager) findViewById(R.id.login_viewpager);
		loginGroup = (RadioGroup) findViewById(R.id.login_group);
		login_Rbt_01 = (RadioButton) findViewById(R.id.login_Rbt_01);
		login_Rbt_02 = (RadioButton) findViewById(R.id.login_Rbt_02);
		login_Rbt_03 = (RadioButton) findViewById(R.id.login_Rbt_03);
		login_Rbt_04 = (RadioButton) findViewById(R.id.login_Rbt_04);
		login_Rbt_05 = (RadioButton) findViewById(R.id.login_Rbt_05);
		// Registered before any click, so every check change, whether tapped or triggered by
		// setButtonPerformClick, goes through onCheckedChanged.
		loginGroup.setOnCheckedChangeListener(this);

		login_Rbt_01_choose = (ImageView) findViewById(R.id.login_Rbt_01_choose);
		login_Rbt_02_choose = (ImageView) findViewById(R.id.login_Rbt_02_choose);
		login_Rbt_03_choose = (ImageView) findViewById(R.id.login_Rbt_03_choose);
		login_Rbt_04_choose = (ImageView) findViewById(R.id.login_Rbt_04_choose);
		login_Rbt_05_choose = (ImageView) findViewById(R.id.login_Rbt_05_choose);

		login_Rbt_01_choose.setVisibility(View.VISIBLE);
		login_Rbt_02_choose.setVisibility(View.GONE);
		login_Rbt_03_choose.setVisibility(View.GONE);
		login_Rbt_04_choose.setVisibility(View.GONE);
		login_Rbt_05_choose.setVisibility(View.GONE);

		login_Rbt_02.setTextColor(getResources().getColor(R.color.word_7373));
		login_Rbt_03.setTextColor(getResources().getColor(R.color.word_7373));
		login_Rbt_04.setTextColor(getResources().getColor(R.color.word_7373));
		login_Rbt_05.setTextColor(getResources().getColor(R.color.word_7373));
	}

	/**
	 * Pages reach the adapter in tab order. Page 0 is created and shown here because the scroll
	 * listener only acts when oldNum and currNum differ, which never happens for the starting
	 * page.
	 */
	private void initViewPager() {
		pageViews = new ArrayList<PageView>();
		loginchild1 = new LoginVerify(this);
		loginchild2 = new LoginVerify(this);
		loginchild3 = new LoginVerify(this);
		loginchild4 = new LoginVerify(this);
		loginchild5 = new LoginVerify(this);
		pageViews.add(loginchild1);
		pageViews.add(loginchild2);
		pageViews.add(loginchild3);
		pageViews.add(loginchild4);
		pageViews.add(loginchild5);
		viewPager.setAdapter(new PageViewAdapter(pageViews));
		viewPager.setCurrentItem(0);
		PageView view = pageViews.get(0);
		view.onCreate(null);
		view.visible();
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int currentNum) {
				setButtonPerformClick(currentNum);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// once scrolling has settled, hide the old page and show the new one
				if (state == ViewPager.SCROLL_STATE_IDLE && (oldNum != currNum)) {
					// Example: moving from tab 1 to tab 3 sets oldNum 1 and currNum 3; once idle,
					// page 1 is hidden if it was created, and page 3 is created on its first visit
					// and then shown. Pages are created at most once on this path; only restart
					// re-creates one.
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
		});
	}

	/**
	 * Maps a pager index from 0 to 4 onto its button; any other index does nothing.
	 */
	public void setButtonPerformClick(int position) {
		if (position == 0) {
			login_Rbt_01.performClick();
		} else if (position == 1) {
			login_Rbt_02.performClick();
		} else if (position == 2) {
			login_Rbt_03.performClick();
		} else if (position == 3) {
			login_Rbt_04.performClick();
		} else if (position == 4) {
			login_Rbt_05.performClick();
		}
	}

	/**
	 * Each branch gives the checked button word_4545 and a VISIBLE indicator, gives every other
	 * button word_7373 and a GONE indicator, and picks the page index. An id matching none of the
	 * five leaves id at 0, so the pager returns to the first page.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int id = 0;
		if (checkedId == R.id.login_Rbt_01) {
			id = 0;
			login_Rbt_01.setTextColor(getResources().getColor(R.color.word_4545));
			login_Rbt_02.setTextColor(getResources().getColor(R.color.word_7373));
			login_Rbt_03.setTextColor(getResources().getColor(R.color.word_7373));
			login_Rbt_04.setTextColor(getResources().getColor(R.color.word_7373));
			login_Rbt_05.setTextColor(getResources().getColor(R.color.word_7373));
			login_Rbt_01_choose.setVisibility(View.VISIBLE);
			login_Rbt_02_choose.setVisibility(View.GONE);
			login_Rbt_03_choose.setVisibility(View.GONE);
			login_Rbt_04_choose.setVisibility(View.GONE);
			login_Rbt_05_choose.setVisibility(View.GONE);
		} else if (checkedId == R.id.login_Rbt_02) {
			id = 1;
			login_Rbt_01.setTextColor(getResources().getColor(R.color.word_7373));
			login_Rbt_02.setTextColor(getResources().getColor(R.color.word_4545));
			login_Rbt_03.setTextColor(getResources().getColor(R.color.word_7373));
			login_Rbt_04.setTextColor(getResources().getColor(R.color.word_7373));
			login_Rbt_05.setTextColor(getResources().getColor(R.color.word_7373));
			login_Rbt_01_choose.setVisibility(View.GONE);
			login_Rbt_02_choose.setVisibility(View.VISIBLE);
			login_Rbt_03_choose.setVisibility(View.GONE);
			login_Rbt_04_choose.setVisibility(View.GONE);
			login_Rbt_05_choose.setVisibility(View.GONE);
		} else if (checkedId == R.id.login_Rbt_03) {
			id = 2;
			login_Rbt_01.setTextColor(getResources().getColor(R.color.word_7373));
			login_Rbt_02.setTextColor(getResources().getColor(R.color.word_7373));
			login_Rbt_03.setTextColor(getResources().getColor(R.color.word_4545));
			login_Rbt_04.setTextColor(getResources().getColor(R.color.word_7373));
			login_Rbt_05.setTextColor(getResources().getColor(R.color.word_7373));
			login_Rbt_01_choose.setVisibility(View.GONE);
			login_Rbt_02_choose.setVisibility(View.GONE);
			login_Rbt_03_choose.setVisibility(View.VISIBLE);
			login_Rbt_04_choose.setVisibility(View.GONE);
			login_Rbt_05_choose.setVisibility(View.GONE);
		} else if (checkedId == R.id.login_Rbt_04) {
			id = 3;
			login_Rbt_01.setTextColor(getResources().getColor(R.color.word_7373));
			login_Rbt_02.setTextColor(getResources().getColor(R.color.word_7373));
			login_Rbt_03.setTextColor(getResources().getColor(R.color.word_7373));
			login_Rbt_04.setTextColor(getResources().getColor(R.color.word_4545));
			login_Rbt_05.setTextColor(getResources().getColor(R.color.word_7373));
			login_Rbt_01_choose.setVisibility(View.GONE);
			login_Rbt_02_choose.setVisibility(View.GONE);
			login_Rbt_03_choose.setVisibility(View.GONE);
			login_Rbt_04_choose.setVisibility(View.VISIBLE);
			login_Rbt_05_choose.setVisibility(View.GONE);
		} else if (checkedId == R.id.login_Rbt_05) {
			id = 4;
			login_Rbt_01.setTextColor(getResources().getColor(R.color.word_7373));
			login_Rbt_02.setTextColor(getResources().getColor(R.color.word_7373));
			login_Rbt_03.setTextColor(getResources().getColor(R.color.word_7373));
			login_Rbt_04.setTextColor(getResources().getColor(R.color.word_7373));
			login_Rbt_05.setTextColor(getResources().getColor(R.color.word_4545));
			login_Rbt_01_choose.setVisibility(View.GONE);
			login_Rbt_02_choose.setVisibility(View.GONE);
			login_Rbt_03_choose.setVisibility(View.GONE);
			login_Rbt_04_choose.setVisibility(View.GONE);
			login_Rbt_05_choose.setVisibility(View.VISIBLE);
		}
		// Order matters: the old index is saved before currNum is overwritten, and both are set
		// before the pager moves, because the idle callback reads them. If setCurrentItem targets
		// the page already shown, no scroll happens and the idle branch is not reached.
		oldNum = currNum;
		currNum = id;
		viewPager.setCurrentItem(id);
	}

	
	/**
	 * Runs the base refresh first, then rebuilds the page the pager currently shows.
	 */
	@Override
	public void onRefresh() {
		super.onRefresh();
		restart();
	}
	
	/**
	 * Calls onCreate again on the current page even if it was created before, then shows it; the
	 * other pages are left as they are.
	 */
	private void restart() {
		int currentPageIndex = viewPager.getCurrentItem();
		PageView view = pageViews.get(currentPageIndex);
		view.onCreate(null);
		view.visible();
	}
}
