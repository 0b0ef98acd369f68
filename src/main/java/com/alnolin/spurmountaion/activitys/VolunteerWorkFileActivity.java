/*
 * Presents a paged list of work-file entries loaded as a JSON array from the server, and taps open
 * the volunteer detail screen with the entry's info id. onCreate wires the title bar, then
 * setListView builds dataList and the adapter before the first loadData call fills them. The pull
 * gestures move the shared pageNumber: refresh resets it to 1 and load-more increments it. The
 * success callback reads pageNumber to either replace or extend the rows and to turn pull-to-load
 * on or off.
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
 * 工作文件Activity
 * 
 */
public class VolunteerWorkFileActivity extends BaseActivity {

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
		txtTitle.setText("工作文件");
		
		//返回上一级页面按钮
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				
				VolunteerWorkFileActivity.this.finish();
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

				// Resetting here makes the next successful response clear the old rows rather than
				// add to them.
				pageNumber = 1;
				
				loadData();
			}

			@Override
			public void onLoadMore() {

				// Incremented ahead of the request. A failure rolls it back in onFailed, so a
				// repeated pull asks for the same page.
				pageNumber++;
				
				loadData();
			}

		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int postion, long id) {
									
				// The adapter index is the clicked position minus one, so position 1 is the first
				// entry in dataList.
				NewsListEntity entity = (NewsListEntity)adapter.getItem(postion-1);						
				IntentClassChange.startVolunteerDetail(VolunteerWorkFileActivity.this, entity.getInfo_id());
			}});

		dataList = new ArrayList<NewsListEntity>();

		adapter = new NewsListAdapter(this, dataList);

		listView.setAdapter(adapter);

	}
	
	//显示数据
	private void loadData() {
		
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);

		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {			
	
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
	
				List<NewsListEntity> list = JsonParse.getNewsListInfo(jsonArray);
				
			
				// An empty or null page leaves dataList untouched and only stops both indicators
				// and disables loading more.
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
						
						// Done before the append, so the last previously shown row is selected.
						// For example, 13 existing rows select index 12.
						listView.setSelection(dataList.size()-1);
						
						listView.stopLoadMore();					
					}
					
					dataList.addAll(list);
					
					adapter.notifyDataSetChanged();
					
					// Under 13 rows means no further pages. For example, 9 rows switches
					// pull-to-load off, and 13 rows leaves it on.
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
				// The guard keeps page 1 as the floor when a first-page load fails.
				if(pageNumber>1){
					pageNumber--;
				}
				handler.sendEmptyMessage(2);
				
			}
		};

		// The trailing 13 is the same count the success callback uses to decide whether another
		// page may follow.
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getSzszyzNewsList(14014,pageNumber,13), setParams(), callback);
	}
	
	//参数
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
