/*
 * Shows four document pages in a ViewPager and keeps them in step with a group of four radio
 * buttons, so either swiping or tapping a button changes the page. Tapping a button updates oldNum
 * and currNum and moves the pager. Swiping selects a page, which clicks the matching button and so
 * takes the same path. Pages are created lazily: only the starting page is created and shown when
 * the pager is built, and each other page is created when the pager comes to rest on it, while the
 * page shown before is hidden. The pager and all four pages are rebuilt on every onResume,
 * starting from currNum.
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
import com.alnolin.views.pageview.DocumentTrackPageView;
import com.alnolin.views.pageview.DocumentTrackSearch;
import com.alnolin.views.pageview.InTrackSearchPageView;
import com.alnolin.views.pageview.InTrackingPageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公文管理
 */
public class OfficialDocManageActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {
	
	private TextView txtTitle=null;
	private ImageButton imgbtn_back=null;
	/**公文流转**/
	private RadioButton rbt_strack,rbt_ssearch,rbt_rtrack,rbt_rsearch;
	
	/**公文分页布局**/
	private ViewPager viewPager=null;
	/**
	 * Pages in pager order. Indexes 0 to 3 match the buttons strack, ssearch, rtrack and rsearch,
	 * and the ids mapped in onCheckedChanged.
	 */
	private List<PageView> pageViews= null;
	private DocumentTrackPageView page_track=null;//公文流转
	private InTrackingPageView page_intrack=null;//在途公文
	private DocumentTrackSearch page_tracksearch=null;//公文流转查询
	private InTrackSearchPageView page_intracksearch=null;//在途公文查询
	private RadioGroup rgp_officemanage;
	/**当前点击的按钮和当前已经显示的按钮**/
	private int currNum=0,oldNum=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_officialdocmanage);
		findViewById();
	}

	private void findViewById(){
		txtTitle=(TextView) this.findViewById(R.id.txtTitle);
		txtTitle.setText("公文管理");
		viewPager=(ViewPager) findViewById(R.id.officemanage_viewpager);
		rgp_officemanage=(RadioGroup) findViewById(R.id.rgp_officemanage);
		rbt_strack=(RadioButton) findViewById(R.id.rbt_soffice_track);
		rbt_ssearch=(RadioButton) findViewById(R.id.rbt_soffice_search);
		rbt_rtrack=(RadioButton) findViewById(R.id.rbt_roffice_track);
		rbt_rsearch=(RadioButton) findViewById(R.id.rbt_roffice_search);
		// The first button is checked before the change listener is attached further down, so this
		// initial check does not run onCheckedChanged.
		rbt_strack.setChecked(true);
		
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(this);
	
		rgp_officemanage.setOnCheckedChangeListener(this);
	}
	
	@Override
	protected void onResume() {
		// Rebuilds the pager at the page last chosen, then checks the matching button. If that
		// button is already checked, the RadioGroup reports no change.
		initViewPager(currNum);
		if(currNum==0){
			rbt_strack.setChecked(true);
		}else if(currNum==1){
			rbt_ssearch.setChecked(true);
		}else if(currNum==2){
			rbt_rtrack.setChecked(true);
		}else if(currNum==3){
			rbt_rsearch.setChecked(true);
		}
		super.onResume();
	}
	
	/**ViewPager 的初始化**/
	private void initViewPager(int index){
		pageViews=new ArrayList<PageView>();
		page_track = new DocumentTrackPageView(OfficialDocManageActivity.this);//公文流转
		page_tracksearch=new DocumentTrackSearch(OfficialDocManageActivity.this);//公文流转查询
		page_intrack=new InTrackingPageView(OfficialDocManageActivity.this);//在途公文
		page_intracksearch=new InTrackSearchPageView(OfficialDocManageActivity.this);//在途公文查询
		
		pageViews.add(page_track);
		pageViews.add(page_tracksearch);
		pageViews.add(page_intrack);
		pageViews.add(page_intracksearch);
		viewPager.setAdapter(new PageViewAdapter(pageViews));//适配器
		viewPager.setCurrentItem(index);
		// Only the starting page is created and shown here. The other three stay uncreated until
		// the pager settles on them.
		PageView pageView= pageViews.get(index);
		pageView.onCreate(null);
		pageView.visible();//执行显示方法
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int currentNum) {
				setButtonPerformClick(currentNum);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == ViewPager.SCROLL_STATE_IDLE) {// 0滚动结束
					// 切换了页卡时，旧页卡隐藏，新页卡创建并显示
					if (oldNum != currNum) {
						PageView pageView = pageViews.get(oldNum);
						if (pageView.isCreated()) {
							pageView.disVisible();
						}
						pageView = pageViews.get(currNum);
						if (!pageView.isCreated()) {
							pageView.onCreate(null);
						}
						pageView.visible();
					}
				}
			}
		});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An unknown checked id leaves id at 0, which selects the first page.
		int id=0;
		switch (checkedId) {
		case R.id.rbt_soffice_track:id=0;
			break;
		case R.id.rbt_soffice_search:id=1;
			break;
		case R.id.rbt_roffice_track:id=2;
			break;
		case R.id.rbt_roffice_search:id=3;
			break;

		default:
			break;
		}
		// Saves the page being left before recording the new one, so the scroll-idle listener
		// knows which page to hide and which to create or show.
		oldNum=currNum;
		currNum=id;
		viewPager.setCurrentItem(id);
	}
	
	/** 通过viewPager的滑动事件 ，执行RadioButton的点击事件的方法 **/
	protected void setButtonPerformClick(int position) {
		// Clicking a RadioButton checks it, and the group listener then runs onCheckedChanged.
		// That is how a swipe updates oldNum and currNum.
		switch (position) {
		case 0:
			rbt_strack.performClick();
			break;
		case 1:
			rbt_ssearch.performClick();
			break;
		case 2:
			rbt_rtrack.performClick();
			break;
		case 3:
			rbt_rsearch.performClick();
			break;
		}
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
