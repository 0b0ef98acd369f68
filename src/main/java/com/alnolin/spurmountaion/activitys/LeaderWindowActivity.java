/*
 * Shows four leadership pages in a ViewPager tied to a four-button bottom radio bar. The layout is
 * built in initCreate by adding a title view and the content view into the win_title and
 * win_content containers of BaseActivity. Radio checks update oldNum and currNum and move the
 * pager. Swipes click the matching radio button, and when scrolling settles the old page is hidden
 * and the new one is created once and shown. onResume rebuilds the pages at currNum each time.
 */
package com.alnolin.spurmountaion.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.adapter.PageViewAdapter;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.views.PageView;
import com.alnolin.views.pageview.CPPCCPageView;
import com.alnolin.views.pageview.CityEntrustPageView;
import com.alnolin.views.pageview.GovernmentPageView;
import com.alnolin.views.pageview.NPCPageView;

import java.util.ArrayList;
import java.util.List;

public class LeaderWindowActivity extends BaseActivity implements View.OnClickListener ,RadioGroup.OnCheckedChangeListener{

	@Override
	protected void initCreate(boolean hasScrollView) {
		// Passes false whatever hasScrollView the caller gave.
		super.initCreate(false);
		View title=ContextUtils.getLayoutInflater(this).inflate(R.layout.item_title,null);
		win_title.addView(title);
		View wallpaper=ContextUtils.getLayoutInflater(this).inflate(R.layout.activity_windowofleadership,null);
		win_content.addView(wallpaper);

		// Runs only after the content layout is added, since the lookups below search the inflated
		// views.
		findViewById();
	}
	private ViewPager viewPager = null;

	private RadioGroup window_rbt;											//底部rg
	private RadioButton window_rb_01,window_rb_02,window_rb_03,window_rb_04;		//局领导， 角色， 责任， 分局结构
	private ImageButton imgbtn_back;
	
	private List<PageView> pageViews = null;
    /**
     * currNum is the shown tab and oldNum the one before the last radio change; both index
     * pageViews from 0 to 3.
     */
    private int currNum = 0,oldNum=0;
    
    private CityEntrustPageView cityPage;		//局领导 
    private NPCPageView npcPage;				//角色 
    private GovernmentPageView goverPage;		//责任 
    private CPPCCPageView cppccPage; 			//分局结构	
	
	private void findViewById() {
		viewPager =(ViewPager) findViewById(R.id.window_viewpager);
		window_rbt=(RadioGroup) findViewById(R.id.window_rbt);
		window_rb_01=(RadioButton) findViewById(R.id.window_rb_01);
		window_rb_02=(RadioButton) findViewById(R.id.window_rb_02);
		window_rb_03=(RadioButton) findViewById(R.id.window_rb_03);
		window_rb_04=(RadioButton) findViewById(R.id.window_rb_04);
		// Checked before the group listener is set, so this does not reach onCheckedChanged before
		// the pager has an adapter.
		window_rb_01.setChecked(true);
		((TextView)findViewById(R.id.txtTitle)).setText("领导之窗");
		imgbtn_back=(ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(this);
		window_rbt.setOnCheckedChangeListener(this);
	}

	private void initViewPager(int position) {
		// New page objects on every call; the add order fixes indices 0 to 3, matching
		// window_rb_01 to window_rb_04.
		pageViews = new ArrayList<PageView>();
		cityPage = new CityEntrustPageView(this);
		npcPage = new NPCPageView(this);
		goverPage = new GovernmentPageView(this);
		cppccPage = new CPPCCPageView(this);
		pageViews.add(cityPage);
		pageViews.add(npcPage);
		pageViews.add(goverPage);
		pageViews.add(cppccPage);
		viewPager.setAdapter(new PageViewAdapter(pageViews));
		viewPager.setCurrentItem(position);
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
					// Hides the previous page only if it was created, and creates the current one
					// the first time it is reached, so pages that are never opened are never
					// created.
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

	/**
	 * performClick makes the group fire onCheckedChanged, so a swipe updates oldNum and currNum
	 * just as a tap does; other positions are ignored.
	 */
	protected void setButtonPerformClick(int position) {
		switch (position) {
		case 0: 
			window_rb_01.performClick(); 
			break;
		case 1: 
			window_rb_02.performClick(); 
			break;
		case 2: 
			window_rb_03.performClick(); 
			break;
		case 3: 
			window_rb_04.performClick(); 
			break;
		}
	}
	@Override
	protected void onResume() {
		initViewPager(currNum);
		if (currNum==0) {
			window_rb_01.setChecked(true);
		}else if(currNum==1){
			window_rb_02.setChecked(true);
		}else if(currNum==2){
			window_rb_03.setChecked(true);
		}else if(currNum==3){
			window_rb_04.setChecked(true);
		}
		super.onResume();
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Unmatched ids fall back to page 0.
		int location=0;
		switch(checkedId){
		case R.id.window_rb_01:
			location=0;
			break;
		case R.id.window_rb_02:
			location=1;
			break;
		case R.id.window_rb_03:
			location=2;
			break;
		case R.id.window_rb_04:
			location=3;
			break;
		}
		oldNum=currNum;
		currNum=location;
		viewPager.setCurrentItem(location);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		}
	}

}
