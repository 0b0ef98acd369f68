/*
 * Shows a paged, pull-to-refresh list of entries fetched from the server as a JSON array, and
 * opens a detail screen for a tapped entry. onCreate binds the title bar, then setListView creates
 * the shared dataList and adapter, and only then does loadData fetch page 1. That order matters
 * because the load callback writes into dataList and the adapter. The refresh and load-more
 * listeners change the shared pageNumber before calling loadData, and the callback reads the same
 * field to decide whether to replace or append rows.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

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

/**
 * 志愿者风采Activity
 * 
 */
public class VolunteerStyleActivity extends BaseActivity {

	private XListView listView = null;
	private NewsListAdapter adapter = null;
	private TextView txtTitle = null;
	private ImageButton imgbtn_back;
	
	//当前页
	private int pageNumber = 1;
	//数据容器List
	private List<NewsListEntity> dataList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_volunteer);		
		findViewById();
		setListView();
		loadData();
	}
	
	private void findViewById() {
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("志愿者风采");
		
		//返回上一级页面按钮
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				
				VolunteerStyleActivity.this.finish();
			}});
		}

	/**
	 * 设置ListView;
	 */

	private void setListView() {

		listView = (XListView) findViewById(R.id.volunteer_listview);
		listView.setPullLoadEnable(true);

		listView.setPullRefreshEnable(true);

		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {

				listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));

				// Going back to page 1 makes the success callback clear dataList and replace its
				// rows instead of appending.
				pageNumber = 1;
				
				loadData();
			}

			@Override
			public void onLoadMore() {				

				// The counter moves forward before the request. onFailed undoes this, so after a
				// failed load of page 3 the counter is back at 2 and the next pull asks for page 3
				// again.
				pageNumber++;
				
				loadData();

			}

		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int postion, long id) {
								
				// The clicked position is one higher than the adapter index, so a tap at position
				// 1 reads adapter item 0.
				NewsListEntity entity = (NewsListEntity)adapter.getItem(postion-1);						
				IntentClassChange.startVolunteerDetail(VolunteerStyleActivity.this, entity.getInfo_id());
			}});

		dataList = new ArrayList<NewsListEntity>();

		adapter = new NewsListAdapter(this, dataList);

		listView.setAdapter(adapter);

	}
	
	//显示数据
	private void loadData() {
		showProgressDialog(null);
		
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);

		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {			
	
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
	
				List<NewsListEntity> list = JsonParse.getNewsListInfo(jsonArray);				
			
				if (Utils.isStringEmpty(list)){
					listView.stopRefresh();
					listView.stopLoadMore();
					listView.setPullLoadEnable(false);
				}
				if (!Utils.isStringEmpty(list)){
					
					if(pageNumber==1){
						
						dataList.clear();
						
						listView.stopRefresh();
						
					}else{
						
						// This runs before addAll, so with 13 rows already shown it selects index
						// 12, the last old row, while the new page is appended below it.
						listView.setSelection(dataList.size()-1);
						
						listView.stopLoadMore();					
					}
					
					dataList.addAll(list);
					
					adapter.notifyDataSetChanged();
					
					// A page with fewer than 13 rows counts as the last one. For example, 7 rows
					// turns pull-to-load off, and 13 rows keeps it on.
					if(list.size()<13){
						
						listView.setPullLoadEnable(false);
						
					}else{
						
						listView.setPullLoadEnable(true);	
					}
														
				}
											
			}
	
			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				listView.stopRefresh();
				listView.stopLoadMore();
				if(pageNumber>1){
					pageNumber--;
				}
				handler.sendEmptyMessage(2);
				
			}
		};

		// The last argument, 13, equals the row count the success callback treats as a full page.
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getSzszyzNewsList(13473,pageNumber,13), setParams(), callback);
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
