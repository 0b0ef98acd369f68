/*
 * Shows a paged, pull-to-refresh list of news items from one fixed source. Pulling to refresh sets
 * pageNumber to 1, and load-more raises it. loadData then asks for that page, 13 items at a time,
 * and either replaces or extends the shared dataList behind the adapter. When a request fails, the
 * page counter is stepped back so the next pull asks for the same page again. Tapping a row opens
 * the news detail for that item.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.alnolin.views.xlist.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkMediaListActivity extends BaseActivity {
	private ImageButton imgbtn_back;
	private XListView listView = null;	
	private NewsListAdapter adapter = null;
	private TextView txtTitle = null;
	/**
	 * The 1-based page that the next loadData call requests. The refresh and load-more listeners
	 * and the failure rollback all change it.
	 */
	private int pageNumber = 1;
	private List<NewsListEntity> dataList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newslist);
		findViewById();
		setListView();
		loadData();
	}
	/**
	 * 获取控件
	 */
	private void findViewById(){
		txtTitle = (TextView)findViewById(R.id.txtTitle);
		txtTitle.setText("网络媒体看石嘴山");
		imgbtn_back = (ImageButton)findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				NetworkMediaListActivity.this.finish();
			}
		});
	}
	
	/**
	 * 设置新闻list
	 */
	private void setListView(){
		listView = (XListView)findViewById(R.id.thiscitynewslist_listview);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		
		listView.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				NetworkMediaListActivity.this.listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));
				pageNumber = 1;
				loadData();
			}
			
			@Override
			public void onLoadMore() {
				pageNumber ++ ;
				loadData();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int postion, long id) {
				// XListView counts its pull-refresh header as position 0, so subtracting 1 gives
				// the dataList index: the first news row arrives as 1 and reads item 0.
				NewsListEntity entity = (NewsListEntity)adapter.getItem(postion- 1);
				IntentClassChange.startNewsDetails(NetworkMediaListActivity.this, entity.getInfo_id());
			}
		});
		// The adapter holds this same list instance, so clear and addAll followed by
		// notifyDataSetChanged update the rows without a new adapter.
		dataList = new ArrayList<NewsListEntity>();
		adapter = new NewsListAdapter(this, dataList);
		listView.setAdapter(adapter);
	}
	
	/**
	 * 加载数据
	 */
	private void loadData(){
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback(){
			public void onSuccess(JSONArray jsonArray){
				dismisProgressDialog();
				List<NewsListEntity> list = JsonParse.getNewsListInfo(jsonArray);
				// An empty page leaves the rows as they are, stops the indicators and turns
				// load-more off.
				if(!Utils.isStringEmpty(list)){
					// Page 1 replaces the rows and ends the refresh animation. Later pages are
					// appended and end the load-more footer.
					if(pageNumber == 1 ){
						dataList.clear();
						listView.stopRefresh();
					}else{
						// Before the new rows are added, the selection moves to the last existing
						// row so the list stays where the old and new rows meet.
						listView.setSelection(dataList.size() - 1);
						listView.stopLoadMore();
					}
					dataList.addAll(list);
					adapter.notifyDataSetChanged();
					// A page with fewer than 13 items is taken as the last one and turns
					// pull-to-load off.
					if(list.size() < 13){
						listView.setPullLoadEnable(false);
					}else{
						listView.setPullLoadEnable(true);
					}
				}else{
					listView.stopRefresh();
					listView.stopLoadMore();
					listView.setPullLoadEnable(false);
				}
			}
			public void onFailed(String result) {
				dismisProgressDialog();
				listView.stopRefresh();
				listView.stopLoadMore();
				// This rolls back the increment from onLoadMore. For example, if page 3 fails,
				// pageNumber returns to 2 and the next load-more asks for 3 again; page 1 is never
				// lowered.
				if(pageNumber > 1){
					pageNumber--;
				}
				handler.sendEmptyMessage(2);
			}
		};
		// The page size of 13 passed here is the same number that the short-page check above uses
		// to detect the end.
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getNewsList(12543, pageNumber, 13), setParams(), callback);
		
	}
	public JSONObject setParams(){
		JSONObject json = new JSONObject();
		try {
			json.put("", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
