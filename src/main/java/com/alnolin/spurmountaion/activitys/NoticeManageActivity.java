/*
 * Lists notices for management, with per-row delete, publish and edit actions and a popup menu for
 * composing a notice or filtering by release state. The data load is driven from onResume, which
 * goes back to page 1 each time the screen returns to the front. Refresh, load-more, a successful
 * delete or publish, and a filter choice all reuse loadData. loadData posts pagesize, pageindex
 * and IsRelease and fills the shared dataList behind the adapter. Row actions set the method field
 * just before calling Delete, so the request body says which operation to perform. A
 * MessageReceiver is registered in onCreate and unregistered in onDestroy.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.adapter.NoticeAdapter;
import com.alnolin.spurmountaion.adapter.NoticeAdapter.SwipeCallBack;
import com.alnolin.spurmountaion.adapter.PopWindowAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.NoticeEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.service.MessageReceiver;
import com.alnolin.spurmountaion.swipe.SwipeLayout;
import com.alnolin.spurmountaion.utils.DateUtil;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.spurmountaion.utils.VolleyUtil.VolleyJsonArrayCallback;
import com.alnolin.views.xlist.XListView;
import com.alnolin.views.xlist.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知公告 
 *
 */
public class NoticeManageActivity extends BaseActivity implements OnClickListener {
	/** 收到消息的广播*/
	public static final String MESSAGE_RECEIVED_ACTION="com.alnolin.spurmountaion.activitys.MESSAGE_RECEIVED_ACTION";
	
	private TextView txtTitle = null;
	private ImageButton imageButton = null,
						imgbtn_search = null;
	private NoticeAdapter adapter = null;
	private XListView listview = null;
	private ConditionEntity condtion = null;
	private PopupWindow mPopupWindow;
	private ListView listV = null;
	private PopWindowAdapter pAdapter = null;
	private UserInfoEntity user = null;
	/**
	 * Operation code sent with Delete: 1 for the delete action, 2 for the publish action. It is
	 * assigned immediately before each Delete call and read when setDeleteParmes builds the body.
	 */
	private int method = 0;
	private View contentView;
	private ArrayList<String> groups;
	private List<NoticeEntity>dataList = null;
	/**
	 * Release filter sent as IsRelease. It starts at "2"; the popup sets "1" for published notices
	 * and "0" for unpublished ones.
	 */
	private String IsRelease = "2";
	/**
	 * 1-based page index. Refresh and the popup filter reset it and load-more increments it.
	 */
	private int pageNumber = 1;
	private MessageReceiver mMessageReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noticemanage);
		findViewById();
		setCondition();
		setListView();
		registerMessageReceiver();
	}
	/**注册广播接收者*/
	public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // For ordered broadcasts, a higher priority is delivered earlier, so 1000 places this
        // receiver ahead of lower-priority receivers for the action.
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        // The receiver is held in mMessageReceiver so onDestroy can unregister the same instance.
        registerReceiver(mMessageReceiver, filter);
    }
	private void findViewById(){
		imgbtn_search  = (ImageButton) findViewById(R.id.imgbtn_search);
		txtTitle =(TextView) findViewById(R.id.txtTitle);
		imageButton = (ImageButton) findViewById(R.id.imgbtn_back);	
		txtTitle.setText("通知公告");
		imgbtn_search.setImageResource(R.drawable.bg_notice_more);
		imageButton.setVisibility(View.VISIBLE);
		imgbtn_search.setVisibility(View.VISIBLE);
		imageButton.setOnClickListener(this);
		imgbtn_search.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgbtn_back:
				this.finish();
				break;
			case R.id.imgbtn_search:
				showPopwindow(v);
				break;
		}
	}
	
	private void setCondition(){
		// The user is read once here. setDeleteParmes calls user.getUserId(), so a null user makes
		// every delete or publish request throw.
		user =BaseApplication.getUserInfoEntity();
		System.out.println(user);
		condtion = new ConditionEntity();
		condtion.setPageIndex(1);
		condtion.setPageSize(13);
	}
	
	 private void setListView(){
		 listview = (XListView) findViewById(R.id.notice_listview);
		 listview.setPullLoadEnable(true);
		 listview.setPullRefreshEnable(true);
		 
		 listview.setXListViewListener(new IXListViewListener() {
				@Override
				public void onRefresh() {
					listview.setRefreshTime(DateUtil.getDateTimeString(new Date()));
					pageNumber = 1;
					loadData();
				}
				
				@Override
				public void onLoadMore() {
					pageNumber ++;
					loadData();
				}
			});
		 
		 dataList = new ArrayList<NoticeEntity>();
		 adapter = new NoticeAdapter(NoticeManageActivity.this, dataList);
		 listview.setAdapter(adapter);
		 adapter.setOnSwipeListener(new SwipeCallBack() {
				
				@Override
				public void setOnSwipeOpen(SwipeLayout layout) {
				}
				
				@Override
				public void setOnItemListener(int position) {
					Intent intent = new Intent(NoticeManageActivity.this, NoticeManageDetailsActivity.class);
					// The adapter hands over the row's notice ID, and the details screen sends it on.
					intent.putExtra("ID", position);
					startActivity(intent);
				}
				
				@Override
				public void setDeleteListener(int position) {
					// Delete and publish share one endpoint and one body; only method tells them
					// apart, so it must be set before Delete builds the body.
					method = 1;
					Delete(position);
				}
				
				@Override
				public void setPulicListener(int position) {
					method = 2;
					Delete(position);
				}
				
				@Override
				public void setEditListener(int position) {
					// Edit passes the same callback value under "ID" to SendNoticeActivity.
					// Composing from the popup passes no ID at all.
					Intent intent =new Intent(NoticeManageActivity.this,SendNoticeActivity.class);
					intent.putExtra("ID", position);
					startActivity(intent);
				}
			});
		 
	 }
	 
	 /**删除 */
	 public void Delete(int aId){
		 // Sends the operation for one notice. On a successful result it reloads from page 1 so
		 // the list reflects the change, then shows a toast. When the server rejects the request,
		 // the server's message is shown instead.
		 showProgressDialog("正在加载...");
		 VolleyUtil volleyUtil = new VolleyUtil(NoticeManageActivity.this, handler);
		 VolleyJsonArrayCallback callback = new VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				if (JsonParse.isSuccessful(jsonArray)) {
						pageNumber = 1;
						loadData();
						displayToast("操作成功");	
				  }else{
					   displayToast(JsonParse.returnMessage(jsonArray));
					   dismisProgressDialog();
				   }
			}
			
			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
				}
			};
		 volleyUtil.getJsonArrayDataFromServer(NetUtil.getDelNotice(), setDeleteParmes(aId), callback);
	 }
	 
	 private JSONObject setDeleteParmes(int aId){
	
		 JSONObject json =new JSONObject();
		 try {
			json.put("method", method);
			// Ids holds the single value that the swipe callback passed in, not a list.
			json.put("Ids", aId);
			json.put("StaffID", user.getUserId());
		} catch (JSONException e) {
		}
		 return json;
	 }
	 
	/** 加载数据*/
	private void loadData(){
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(NoticeManageActivity.this, handler);
		VolleyJsonArrayCallback callback = new VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				
				if (JsonParse.isSuccessful(jsonArray)) {
					List<NoticeEntity> list = JsonParse.getNoticeList(jsonArray);
					// As in a refresh, page 1 replaces the rows. A later page is appended, and the
					// selection first moves to the last row held before the append.
					if (pageNumber == 1) {
						dataList.clear();
						listview.stopRefresh();
					}else {
						listview.setSelection(dataList.size()-1);
						listview.stopLoadMore();
					}
					dataList.addAll(list);
					adapter.notifyDataSetChanged();
					// A page with fewer than 13 rows is taken as the last, so load-more is
					// disabled.
					if(list.size()<13){
						listview.setPullLoadEnable(false);
					 }else{
					     listview.setPullLoadEnable(true);
					 }
				 }else {
					 	// When the server reports failure, only the spinner matching the request
					 	// type is stopped, load-more is disabled and the server's message is
					 	// shown. The rows already loaded stay.
					 	if (pageNumber == 1) {
							listview.stopRefresh();
						}else {
							listview.setSelection(dataList.size()-1);
							listview.stopLoadMore();
						}
						listview.setPullLoadEnable(false);
						adapter.notifyDataSetChanged();
						dismisProgressDialog();
						displayToast(JsonParse.returnMessage(jsonArray));
					}
			}
			
			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				// A failed page 1 keeps pageNumber at 1. A failed later page is rolled back so the
				// next pull-up retries it.
				if (pageNumber == 1) {
					listview.stopRefresh();
				}else {
					pageNumber--;
					listview.stopLoadMore();
				}
				handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getNoticeList(), setParameter(), callback);
	}
	private JSONObject setParameter(){
		JSONObject json = new JSONObject();
		try {
			json.put("pagesize", 13);
			// pageNumber is read when the request is built, so every caller sets it before calling
			// loadData.
			json.put("pageindex", pageNumber);
			json.put("KeyWord", "");
			json.put("IsRelease", IsRelease);
		} catch (JSONException e) {
		}
		return json;
	}
	 /**显示更多PopWindow*/
	   private void showPopwindow(View parent){
	    	// The inflated content, its three-entry list and the PopupWindow are built on the
	    	// first tap only and reused afterwards. The window is half the display width wide and
	    	// 340 pixels tall.
	    	if (contentView == null) { 
			    contentView = LayoutInflater.from(NoticeManageActivity.this).inflate(R.layout.activity_popwindow,
				null); 
				listV = (ListView)contentView.findViewById(R.id.group_popwindow);
				
				groups = new ArrayList<String>();
				
				groups.add("发公告");
				groups.add("已发公告");
				groups.add("未发公告");
				
				pAdapter = new PopWindowAdapter(this, groups);
				listV.setAdapter(pAdapter);
		    	// 创建一个PopuWidow对象
		        mPopupWindow = new PopupWindow(contentView,getWindowManager().getDefaultDisplay().getWidth() / 2, 340);
			}
	    	//使其聚焦
		  	mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		  	// A background drawable plus focus lets a touch outside the popup or the Back key
		  	// close it.
		  	mPopupWindow.setFocusable(true);
			//显示PopupWindow
	        int xPos = getWindowManager().getDefaultDisplay().getWidth() / 16;
		  	mPopupWindow.showAsDropDown(parent, xPos, 0);
		  	// The click listener is set again on every show and replaces the previous one.
		  	listV.setOnItemClickListener(new PopwindowItemListener());
	    }
	   
	   /**ListView 点击事件*/
	    private final class PopwindowItemListener implements OnItemClickListener {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
	        	// Entries are matched by label text, so these strings must equal the ones added to
	        	// groups.
	        	if(groups.get(position).equals("发公告")){
					   if(mPopupWindow != null){
							mPopupWindow.dismiss();
					   }
						Intent intent =new Intent(NoticeManageActivity.this,SendNoticeActivity.class);
						startActivity(intent);
				   }
	        	if(groups.get(position).equals("已发公告")){
	        		txtTitle.setText("已发公告");
					   if(mPopupWindow != null){
							mPopupWindow.dismiss();
					   }
					   // The chosen filter is stored in IsRelease and the list restarts at page 1.
					   // The filter stays in effect for later refreshes, load-more and onResume
					   // reloads.
					   IsRelease ="1";
					   pageNumber = 1;
					   loadData();
				   }
	        	
	        	if(groups.get(position).equals("未发公告")){
	        		txtTitle.setText("未发公告");
					   if(mPopupWindow != null){
							mPopupWindow.dismiss();
					   }
					   IsRelease ="0";
					   pageNumber = 1;
					   loadData();
				   }
	        }
	    }
	    @Override
	    protected void onResume() {
	    	// onCreate does not load anything, so this provides the first load and reloads after
	    	// returning from the send or edit screens, from the first page.
	    	pageNumber = 1;
	    	loadData();
	    	super.onResume();
	    }
	    @Override
	    protected void onDestroy() {
	    	// 在activity结束的时候，取消注册
	    	unregisterReceiver(mMessageReceiver);
	    	// Unregistering here pairs with the registration in onCreate; skipping it would leak
	    	// the receiver registered against this activity.
	    	super.onDestroy();
	    }
}
