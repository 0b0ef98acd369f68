/*
 * Keeps four radio buttons and a four-page ViewPager on the same tab, whichever one the user
 * moves. A button check goes through onCheckedChanged, which records the previous and new index in
 * oldNum and currNum and then moves the pager. A swipe goes through onPageSelected, which clicks
 * the matching button so that the same method updates the indexes. Once a swipe settles, the
 * scroll-state listener hides the old page and shows the new one, creating it first if needed.
 * onResume rebuilds the pager at currNum, so the views found in onCreate must exist before it
 * runs.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alnolin.spurmountaion.adapter.PageViewAdapter;
import com.alnolin.views.PageView;
import com.alnolin.views.pageview.GoldIdeaPageView;
import com.alnolin.views.pageview.PractitionersPageView;
import com.alnolin.views.pageview.QuestionWindowPageView;
import com.alnolin.views.pageview.ThinkerPageView;

import java.util.ArrayList;
import java.util.List;

public class MayorMeterActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener{
	
	private TextView txtTitle = null;
	private ImageButton imgbtn_back;
	/** page分页布局控件类 */
	private ViewPager viewPager = null;
	/** 显示内容集合*/
	private List<PageView> pageViews = null;
	private RadioGroup rgp_mayormeter;
	private RadioButton rbt_thinker;
	private RadioButton rbt_questionwindow;
	private RadioButton rbt_practitioners;
	private RadioButton rbt_goldidea;
	//记录当前是几，用来手动滑动，按钮也跟着动
	private int currNum = 0;
	//记录旧值
	private int oldNum = 0;

	
	//页面
	private QuestionWindowPageView page_question;
	private GoldIdeaPageView page_gold;
	private ThinkerPageView page_thinker;
	private PractitionersPageView page_practition;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mayormeter);
		findViewById();
	}
	@Override
	protected void onResume() {
		// Builds a fresh adapter and four fresh pages on every resume, opening at currNum so the
		// last tab is kept when the activity comes back to the front.
		initViewPager(currNum);
		// Re-checks the button for currNum; a value outside 0 to 3 checks none.
		if(currNum == 0){
			rbt_thinker.setChecked(true);
		}else if(currNum == 1){
			rbt_questionwindow.setChecked(true);
		}else if(currNum == 2){
			rbt_practitioners.setChecked(true);
		}else if(currNum == 3){
			rbt_goldidea.setChecked(true);
		}
		super.onResume();
	}
	
	private void findViewById() {
		viewPager = (ViewPager) findViewById(R.id.mayormeter_viewpager);
		rgp_mayormeter = (RadioGroup) findViewById(R.id.rgp_mayormeter);
		rbt_thinker = (RadioButton) findViewById(R.id.rbt_thinker);
		rbt_questionwindow = (RadioButton) findViewById(R.id.rbt_questionwindow);
		rbt_practitioners = (RadioButton) findViewById(R.id.rbt_practitioners);
		rbt_goldidea = (RadioButton) findViewById(R.id.rbt_goldidea);
		//如果页面是初始化的话，就让第一个button选中------默认的
		rbt_thinker.setChecked(true);
		
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("市长问计");
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(this);
		
		// Registered after the default check above, so that check does not run onCheckedChanged.
		rgp_mayormeter.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id matching no case, such as -1 when the group has no check, falls back to page 0.
		int id = 0;
		switch (checkedId) {
		case R.id.rbt_thinker:
			id = 0;
			break;
		case R.id.rbt_questionwindow:
			id = 1;
			break;
		case R.id.rbt_practitioners:
			id = 2;
			break;
		case R.id.rbt_goldidea:
			id = 3;
			break;
		}
		// oldNum keeps the page to hide when scrolling next settles.
		oldNum = currNum;
		currNum = id;
		// A pager move from here fires onPageSelected, which clicks the button that is already
		// checked; a checked radio button stays checked on click, so this does not loop.
		viewPager.setCurrentItem(id);
			
	}
	
	
	/**
	 * 初始化ViewPager 并设置当前View
	 */
	private void initViewPager(int index) {
		// List order sets the page indexes, so it must match the id mapping in onCheckedChanged
		// and setButtonPerformClick.
		pageViews = new ArrayList<PageView>();
		page_thinker = new ThinkerPageView(this);
		page_question = new QuestionWindowPageView(this);
		page_practition = new PractitionersPageView(this);
		page_gold = new GoldIdeaPageView(this);
		pageViews.add(page_thinker);
		pageViews.add(page_question);
		pageViews.add(page_practition);
		pageViews.add(page_gold);
		viewPager.setAdapter(new PageViewAdapter(pageViews));
		viewPager.setCurrentItem(index);
		// Only the start page is created and shown here; the others are created when first
		// reached, in the idle branch below.
		PageView view = pageViews.get(index);
		view.onCreate(null);
		view.visible();
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int currentNum) {
				setButtonPerformClick(currentNum);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// Pages are swapped only once scrolling stops, not on every step of a swipe.
				if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
					//这样OK，因为在初始化的时候， oldNum 和currentNum  都是默认值 0，所以不会触发if
					if (oldNum != currNum) {
						PageView oldView = pageViews.get(oldNum);
						if (oldView.isCreated()) {
							oldView.disVisible();
						}
						PageView newView = pageViews.get(currNum);
						if (!newView.isCreated()) {
							newView.onCreate(null);
						}
						newView.visible();

					}
					
				}
				
			}
		});
	}

	/**
	 * 通过代码触发按钮的点击
	 * 
	 * @param position
	 *            当前page位置
	 */
	protected void setButtonPerformClick(int position) {
		// Positions outside 0 to 3 click nothing.
		switch (position) {
		case 0:
			rbt_thinker.performClick();
			break;
		case 1:
			rbt_questionwindow.performClick();
			break;
		case 2:
			rbt_practitioners.performClick();
			break;
		case 3:
			rbt_goldidea.performClick();
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			this.finish();
			break;

		default:
			break;
		}

	}

}
