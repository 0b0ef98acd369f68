/*
 * Shows the address book as a two-page ViewPager, page 0 a PublicAddressBookPageView and page 1 a
 * PrivateAddressBookPageView, kept in step with a pair of radio buttons. Tapping a radio button
 * moves the pager, and a swipe clicks the matching radio button, so both paths go through
 * onCheckedChanged, which records the previous and current index in oldNum and currNum. When a
 * swipe settles, the pager listener uses those two fields to hide the old page and show the new
 * one. On page 1 the top-right button opens a popup that can add a group through a dialog and a
 * server call, or open the friend-edit or group-manage screens.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.alnolin.spurmountaion.adapter.PageViewAdapter;
import com.alnolin.spurmountaion.dialog.AddGroupDialog;
import com.alnolin.spurmountaion.dialog.AddGroupDialog.AddressBookGroupCallBack;
import com.alnolin.spurmountaion.net.AddGroupCallBack;
import com.alnolin.spurmountaion.net.AddGroupCallBack.GroupsCallBack;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.views.PageView;
import com.alnolin.views.SelectPicPopupWindow;
import com.alnolin.views.SelectPicPopupWindow.GroupFriendCallBack;
import com.alnolin.views.pageview.PrivateAddressBookPageView;
import com.alnolin.views.pageview.PublicAddressBookPageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录Activity
 */
public class AddressBookActivity extends BaseActivity implements
		OnClickListener,OnCheckedChangeListener{
	private TextView txtTitle = null;
	private ImageButton imgbtn_back = null, imgbtn_search_work = null;
	private ViewPager viewPager = null;
	private List<PageView> pageViews = null;
	private PrivateAddressBookPageView page_all;
	private PublicAddressBookPageView  page_mine;
	/**
	 * Index of the page now shown: 0 for the public page, 1 for the private one. It lasts across
	 * onResume, so the pager is rebuilt on the same page.
	 */
	private int currNum = 0;
	/**
	 * Index shown before the last radio change; onPageScrollStateChanged compares it with currNum
	 * to decide whether to swap pages.
	 */
	private int oldNum = 0;
	private RadioGroup rgp_addressbook;
	private RadioButton rbt_privateaddressbook,rbt_publicaddressbook;
	private SelectPicPopupWindow menuWindow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addressbook);
		findViewById();
	}

	private void findViewById() {
		viewPager = (ViewPager) findViewById(R.id.addressbook_viewpager);
		rgp_addressbook=(RadioGroup)findViewById(R.id.rgp_addressbook);
		imgbtn_search_work = (ImageButton) findViewById(R.id.imgbtn_search_work);
		rbt_publicaddressbook=(RadioButton)findViewById(R.id.rbt_publicaddressbook);
		rbt_privateaddressbook=(RadioButton)findViewById(R.id.rbt_privateaddressbook);
		// This is checked before the group listener is set at the end of this method, so this
		// default does not run onCheckedChanged.
		rbt_publicaddressbook.setChecked(true);
		txtTitle = (TextView) findViewById(R.id.txtTitle_work);
		txtTitle.setText("通讯录");
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back_work);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(this);
		rgp_addressbook.setOnCheckedChangeListener(this);
		imgbtn_search_work.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		// The pages are rebuilt on every resume, so each return to this screen starts them fresh
		// on the page last shown.
		initViewPager(currNum);
		// If this changes which button is checked, onCheckedChanged runs and moves the pager to
		// the page it was just built on.
		if(currNum==0){
			rbt_publicaddressbook.setChecked(true);
		}else{
			rbt_privateaddressbook.setChecked(true);
		}
		super.onResume();
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id that matches neither button falls through with id 0, the public page.
		int id=0;
		switch(checkedId){
		case R.id.rbt_publicaddressbook:
			imgbtn_search_work.setVisibility(View.GONE);
			id=0;
			break;
		case R.id.rbt_privateaddressbook:
			imgbtn_search_work.setVisibility(View.VISIBLE);
			imgbtn_search_work.setImageResource(R.drawable.bg_notice_more);
			id=1;
			break;
		}
		// Example: going from public to private sets oldNum to 0 and currNum to 1. Once scrolling
		// stops, the pager listener hides page 0 and shows page 1.
		oldNum = currNum;
		currNum=id;
		viewPager.setCurrentItem(id);
	}

	/**
	 * @functon 初始化ViewPager
	 */
	private void initViewPager(int index) {
		pageViews = new ArrayList<PageView>();
		page_mine = new PublicAddressBookPageView(this);
		page_all = new PrivateAddressBookPageView(this);
		pageViews.add(page_mine);
		pageViews.add(page_all);
		viewPager.setAdapter(new PageViewAdapter(pageViews));
		viewPager.setCurrentItem(index);
		// Only the starting page is created here; the other is created the first time a swipe
		// settles on it.
		PageView pageView = pageViews.get(index);
		pageView.onCreate(null);
		pageView.visible();
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int currentNum) {
				// Clicking the radio button sends a swipe through onCheckedChanged, which is what
				// updates oldNum and currNum.
				setButtonPerformClick(currentNum);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// Page swaps wait until the pager is idle, so scroll states in between don't
				// create or hide pages.
				if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
					if (oldNum != currNum) {
						PageView oldPageView = pageViews.get(oldNum);
						if (oldPageView.isCreated()) {
							oldPageView.disVisible();
						}
						PageView currPageView = pageViews.get(currNum);
						if (!currPageView.isCreated()) {
							currPageView.onCreate(null);
						}
						currPageView.visible();
					}
				}
			}
		});
 }
	
	protected void setButtonPerformClick(int position) {
		switch (position) {
		case 0:
			rbt_publicaddressbook.performClick();
			break;
		case 1:
			rbt_privateaddressbook.performClick();
			imgbtn_search_work.setVisibility(View.VISIBLE);
			imgbtn_search_work.setImageResource(R.drawable.bg_notice_more);
			break;
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back_work:
			finish();
			break;
		case R.id.imgbtn_search_work:
			//实现popwindow
			menuWindow=new SelectPicPopupWindow(AddressBookActivity.this, new GroupFriendCallBack() {				
				@Override
				public void setGroupCallBackListener() {
					//增加分组
					AddGroupDialog Gdialog = new AddGroupDialog(AddressBookActivity.this);
					Gdialog.setAddressBookGroupListener(new AddressBookGroupCallBack() {						
						@Override
						public void adressbookgroup(String groupName,String id) {
							setGroup(groupName,id);
						}
					});
					Gdialog.show();	
				}
				
				@Override
				public void setFriendCallBackListener() {
					//增加好友
					Intent intent = new Intent(AddressBookActivity.this,AddressBookEditActivity.class);
					startActivity(intent);		
				}
				
				@Override
				public void setGroupEditCallBackListener() {
					//分组编辑
					Intent intent = new Intent(AddressBookActivity.this,GroupManageActivity.class);
					startActivity(intent);							
				}
			});
			// The popup is anchored at the top right of the window, 150 pixels down.
			menuWindow.showAtLocation((View) findViewById(R.id.imgbtn_search_work), Gravity.TOP|Gravity.RIGHT, 0, 150);
			break;
		default:
			break;
		}
	}
	
	private void setGroup(String groupName,String id){
		// With no network the group is neither sent nor added; only a toast is shown.
		if(!ContextUtils.isNetWorking(this)){
			displayToast("请检查网络是否可用");
		}else{
			 AddGroupCallBack addgroupcallback=new AddGroupCallBack();
			 addgroupcallback.loadData(this, groupName,id,new GroupsCallBack() {
				
				@Override
				public void setGroupsListener(int code,String desc) {
					// Both outcomes show the server's description; success (code 1) also reloads the
					// pages so that the new group shows.
					if(code==0){
						displayToast(desc);
					}else{
						displayToast(desc);
						initViewPager(currNum);
					}
					
				}
			});
		}
	}

}
