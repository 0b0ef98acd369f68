/*
 * Shows a paged list of news entries under a notices title, fetched 13 rows at a time from the
 * server. onCreate wires the views, builds an empty list and adapter, then loads page 1.
 * Pull-to-refresh resets pageNumber to 1 and pull-up increments it, and each then calls loadData
 * again. The callbacks edit the shared dataList that backs the adapter in place and then notify
 * it. Tapping a row opens the news details for that entry's info id.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.adapter.NewsListAdapter;
import com.alnolin.spurmountaion.entity.NewsListEntity;
import com.alnolin.spurmountaion.utils.DateUtil;
import com.alnolin.spurmountaion.utils.IntentClassChange;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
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

public class NoticeAndAnnouncementListActivity extends BaseActivity {
	private XListView listView = null;
	private NewsListAdapter adapter = null;
	private TextView txtTitle = null;
	private ImageButton imgbtn_back;
	
	/**
	 * 1-based page index read by the request in loadData. Refresh resets it, load-more raises it,
	 * and a failed load-more rolls it back.
	 */
	private int pageNumber = 1;
	private List<NewsListEntity>dataList = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newslist);
		findViewById();
		setListView();
		loadData();
	}
	
	private void findViewById(){
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("通知公告");
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	private void setListView(){
		listView = (XListView) findViewById(R.id.thiscitynewslist_listview);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));
				pageNumber = 1;
				loadData();
			}
			
			@Override
			public void onLoadMore() {
				pageNumber ++;
				loadData();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int postion,
					long id) {
				// The click position is one greater than the adapter index, so position 1 maps to
				// the first entry in dataList.
				NewsListEntity entity = (NewsListEntity) adapter.getItem(postion - 1);
				IntentClassChange.startNewsDetails(NoticeAndAnnouncementListActivity.this, entity.getInfo_id());
			}
		});
		// The adapter is given this same list object, so the callbacks must change it in place
		// rather than assign a new list.
		dataList = new ArrayList<NewsListEntity>();
		adapter = new NewsListAdapter(NoticeAndAnnouncementListActivity.this, dataList);
		listView.setAdapter(adapter);
	}
	
	/** 加载数据*/
	private void loadData(){
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(NoticeAndAnnouncementListActivity.this, handler);
		VolleyJsonArrayCallback callback = new VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				List<NewsListEntity>list = JsonParse.getNewsListInfo(jsonArray);
				if (!Utils.isStringEmpty(list)) {
					// Page 1 replaces all rows. A later page is appended, and the selection moves
					// to the last row held before the append: with 13 rows shown, it moves to
					// index 12.
					if (pageNumber == 1) {
						dataList.clear();
						listView.stopRefresh();
					}else {
						listView.setSelection(dataList.size()-1);
						listView.stopLoadMore();
					}
					
					dataList.addAll(list);
					adapter.notifyDataSetChanged();
					// A page with fewer than 13 rows is taken as the last, so load-more is
					// disabled until a full page arrives.
					if(list.size()<13){
						listView.setPullLoadEnable(false);
					 }else{
					     listView.setPullLoadEnable(true);
					 }
				} else {
					// An empty or unparsable page stops both spinners and turns off load-more. The
					// rows already shown stay.
					listView.stopRefresh();
					listView.stopLoadMore();
					listView.setPullLoadEnable(false);
				}
			}
			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				listView.stopRefresh();
				listView.stopLoadMore();
				// Rolling back after a failed load-more makes the next pull-up ask for the same
				// page again. Page 1 is never lowered.
				if (pageNumber > 1) {
					pageNumber--;
				}
				handler.sendEmptyMessage(2);
			}
		};
		// Sends 12847, the current pageNumber and a page size of 13 to NetUtil.getNewsList. That
		// size matches the 13-row threshold that decides whether load-more stays enabled.
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getNewsList(12847, pageNumber, 13), setParams(), callback);
	}
	
	
	//键值对
	public JSONObject setParams() 
	{
		JSONObject json = new JSONObject();
		try 
		{
			// The body carries no paging information; the page number and size reach the request
			// only through the NetUtil.getNewsList call.
			json.put("", "");
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return json;
	}

}
