/*
 * Shows six schedule lists (today, week, month, synergy, schedule, department) as swipeable pages
 * in a ViewPager, kept in step with a bottom radio bar. Checking a radio button runs
 * onCheckedChanged, which stores the previous and new tab in oldNum and currNum and moves the
 * pager. A swipe runs onPageSelected and setButtonPerformClick, which clicks the matching radio
 * button so the same path runs. When the pager settles, the page at oldNum is hidden and the one
 * at currNum is created on first use and shown. onResume rebuilds every page at currNum, and TYPE
 * picks which editor the bottom write button opens.
 */
package com.alnolin.spurmountaion.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.adapter.PageViewAdapter;
import com.alnolin.views.PageView;
import com.alnolin.views.pageview.DepartPageView;
import com.alnolin.views.pageview.ScheduleListPageView;
import com.alnolin.views.pageview.SynergyPageView;
import com.alnolin.views.pageview.ThisMonthPageView;
import com.alnolin.views.pageview.ThisWeekPageView;
import com.alnolin.views.pageview.TodayPageView;

import java.util.ArrayList;
import java.util.List;

public class JobScheduleListActivity extends BaseActivity implements View.OnClickListener ,RadioGroup.OnCheckedChangeListener{

	//定义控件
	private LinearLayout layout_wrok=null;		//写日程View
	private ImageButton imgbtn_back; 			//返回
	private TextView txtTitle=null;			//标题
	private TextView txt_word=null;			//底部写日程
	private ViewPager viewPager = null;
	private RadioGroup rgp_jobschedule;							//底部导航栏
	private RadioButton rbt_today,rbt_week,rbt_month,rbt_synergy,rbt_job_schedule,rbt_job_depart;		//今日，本周，本月，协同、日程 、科室日程、
	
	private List<PageView> pageViews = null;
	/**
	 * currNum is the tab shown now and oldNum the one shown before the last radio change; the
	 * idle-scroll handler uses the pair to hide one page and show the other. currNum also survives
	 * across onResume, so the pager reopens on the same tab.
	 */
	private int currNum = 0,oldNum=0;		//这两个变量是指滑动时视图的位置
	/**
	 * Index of the selected tab, 0 to 5 in the same order as the pages; onClick checks it for 3,
	 * the synergy tab.
	 */
	private int TYPE=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jobschedule);
		
		findViewById();
	}
	@SuppressLint("NewApi")
	private void findViewById() {
		layout_wrok=(LinearLayout) findViewById(R.id.layout_work);
		txt_word=(TextView) findViewById(R.id.txt_word_work);
		viewPager = (ViewPager) findViewById(R.id.jobschedule_viewpager);
		rgp_jobschedule=(RadioGroup) findViewById(R.id.rgp_jobschedule);
		rbt_today=(RadioButton) findViewById(R.id.rbt_job_today);
		rbt_week=(RadioButton) findViewById(R.id.rbt_job_week);
		rbt_month=(RadioButton) findViewById(R.id.rbt_job_month);
		rbt_job_schedule=(RadioButton) findViewById(R.id.rbt_job_schedule);
		rbt_synergy=(RadioButton) findViewById(R.id.rbt_job_synergy);
		rbt_job_depart=(RadioButton)findViewById(R.id.rbt_job_depart);
		imgbtn_back=(ImageButton) findViewById(R.id.imgbtn_back_work);
		// Checked before the group listener is set below, so this first check does not run
		// onCheckedChanged while the pager still has no adapter.
		rbt_today.setChecked(true);
		txtTitle=(TextView) findViewById(R.id.txtTitle_work);
		txtTitle.setText("日程管理");
		imgbtn_back.setVisibility(View.VISIBLE);
		layout_wrok.setVisibility(View.VISIBLE);
		txt_word.setText("写日程");
		imgbtn_back.setOnClickListener(this);
		rgp_jobschedule.setOnCheckedChangeListener(this);
		layout_wrok.setOnClickListener(this);
		
	}
	private TodayPageView page_today;				//今日日程
	private ThisWeekPageView page_week;					//本周日程
	private ThisMonthPageView page_month;				//本月日程
	private SynergyPageView page_synergy;				//协同日程
	private ScheduleListPageView schedule;				//日程
	private DepartPageView page_depart;				//科室日程
	/**
	 * 加载多个界面
	 * @param position
	 */
	private void initViewPager(int position) {
		// Every call builds new page objects, so pages from an earlier resume are dropped; the add
		// order below fixes the indices 0 to 5 that both radio switches rely on.
		pageViews = new ArrayList<PageView>();
		page_today = new TodayPageView(this);
		page_week = new ThisWeekPageView(this);
		page_month = new ThisMonthPageView(this);
		page_synergy = new SynergyPageView(this);
		schedule = new ScheduleListPageView(this);
		page_depart=new DepartPageView(this);
		pageViews.add(page_today);
		pageViews.add(page_week);
		pageViews.add(page_month);
		pageViews.add(page_synergy);
		pageViews.add(schedule);
		pageViews.add(page_depart);
		viewPager.setAdapter(new PageViewAdapter(pageViews));
		viewPager.setCurrentItem(position);
		// Only the starting page is created and made visible here; the others wait until the pager
		// settles on them.
		PageView pageView = pageViews.get(position);
		pageView.onCreate(null);
		pageView.visible();
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setButtonPerformClick(position);
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int state) {
				if(state == ViewPager.SCROLL_STATE_IDLE){ 
					// E.g. swiping from today to week: onPageSelected(1) clicks rbt_week,
					// onCheckedChanged sets oldNum 0 and currNum 1, and on idle page 0 is hidden
					// while page 1 is created once and shown.
					if(oldNum != currNum){
						PageView ov = pageViews.get(oldNum);
						if(ov.isCreated()){
							ov.disVisible();
						}
						PageView cv = pageViews.get(currNum);
						if(!cv.isCreated()){
							cv.onCreate(null);
						}
						cv.visible();
					}
				}
			} });
	}
	@SuppressLint("NewApi")
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id not in the switch leaves location at 0, the today page.
		int location = 0;
		switch (checkedId) {
		case R.id.rbt_job_today:
			location = 0;
			TYPE=0;
			break;
		case R.id.rbt_job_week:
			TYPE=1;
			location = 1;
			break;
		case R.id.rbt_job_month:
			location = 2;
			TYPE=2;
			break;
		case R.id.rbt_job_synergy:
			TYPE=3;
			location = 3;
			break;
		case R.id.rbt_job_schedule:
			TYPE=4;
			location = 4;
			break;
		case R.id.rbt_job_depart:
			TYPE=5;
			location = 5;
			break;
		}
		// Saving the old index before overwriting currNum is what lets the idle handler know which
		// page to hide.
		oldNum = currNum;
		currNum = location;
		viewPager.setCurrentItem(location);
	}
	@SuppressLint("NewApi")
	protected void setButtonPerformClick(int position) {
		switch (position) {
		case 0: 
			rbt_today.performClick(); 
			TYPE=0;
			break;
		case 1:
			rbt_week.performClick();
			TYPE=1;
			break;
		case 2:
			rbt_month.performClick();
			TYPE=2;
			break;
		case 3:
			rbt_synergy.performClick();
			TYPE=3;
			break;
		case 4:
			rbt_job_schedule.performClick();
			TYPE=4;
			break;
		case 5:
			rbt_job_depart.performClick();
			TYPE=5;
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		// Pages are rebuilt first, so if the check below changes the selected button,
		// onCheckedChanged moves a pager that already has its adapter.
		initViewPager(currNum);
		switch (currNum) {
		case 0:
			rbt_today.setChecked(true);
			break;
		case 1:
			rbt_week.setChecked(true);
			break;
		case 2:
			rbt_month.setChecked(true);
			break;
		case 3:
			rbt_synergy.setChecked(true);
			break;
		case 4:
			rbt_job_schedule.setChecked(true);
			break;
		case 5:
			rbt_job_depart.setChecked(true);
			break;
		}
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back_work:
			finish();
			break;
		case R.id.layout_work:				//写日程
			// Tab 3 (synergy) opens the synergy editor; any other tab opens the calendar list.
			if(TYPE==3){
				Intent intent=new Intent(JobScheduleListActivity.this,SynergyEditActivity.class);
				startActivity(intent);
			}else{
				Intent intent=new Intent(JobScheduleListActivity.this,CalendarListActivity.class);
				startActivity(intent);
			}
			break;
		}	
	}
}
