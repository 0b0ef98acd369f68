/*
 * Lists entries for one category as a paged JSON array from the server, with pull-to-refresh and
 * pull-to-load, and opens the volunteer detail screen for a tapped row. setListView must run
 * before loadData, because it creates the dataList and adapter that the load callback fills. The
 * pageNumber field is shared state. onRefresh sets it to 1 and onLoadMore raises it before calling
 * loadData. The callback then reads it to clear or append rows, and onFailed lowers it again after
 * a failed later page.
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
 * 志愿者团队Activity
 * 
 */
public class VolunteerTeamActivity extends BaseActivity {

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
		txtTitle.setText("志愿者队伍");
		
		//返回上一级页面按钮
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				
				VolunteerTeamActivity.this.finish();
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

				// Page 1 is the signal for the callback to discard the current rows before adding
				// the fresh ones.
				pageNumber = 1;
				
				loadData();
			}

			@Override
			public void onLoadMore() {

				// Raised before loading. If the request fails on page 2, onFailed brings it back
				// to 1, so the counter always names the last page that actually loaded.
				pageNumber++;
				
				loadData();

			}

		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int postion, long id) {
									
				// Positions seen by this listener are offset by one from the adapter, so position
				// 1 maps to dataList item 0.
				NewsListEntity entity = (NewsListEntity)adapter.getItem(postion-1);						
				IntentClassChange.startVolunteerDetail(VolunteerTeamActivity.this, entity.getInfo_id());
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
			
				// If the response parses to a null or empty page, only the indicators stop and loading more is disabled.
				if (Utils.isStringEmpty(list)){
					listView.stopRefresh();
					listView.stopLoadMore();
					listView.setPullLoadEnable(false);
				}
				if (!Utils.isStringEmpty(list)){
					
					// The first page replaces everything, for example after a pull-to-refresh. Any
					// later page keeps the old rows and appends to them.
					if(pageNumber==1){
						
						dataList.clear();
						
						listView.stopRefresh();
						
					}else{
						
						// Selects the last existing row before the new rows are added. With 26
						// rows loaded, this selects index 25.
						listView.setSelection(dataList.size()-1);
						
						listView.stopLoadMore();					
					}
					
					dataList.addAll(list);
					
					adapter.notifyDataSetChanged();
					
					// Fewer than 13 rows marks the final page. For example, 3 rows disables
					// loading more, while a full 13 keeps it enabled.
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
				// Page 1 is never decremented, so the counter cannot drop to 0.
				if(pageNumber>1){
					pageNumber--;
				}
				handler.sendEmptyMessage(2);
				
			}
		};

		// Only the first argument differs from the sibling list screens. Page size 13 matches the
		// fewer-than-13 last-page check in onSuccess.
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getSzszyzNewsList(13471,pageNumber,13), setParams(), callback);
	}
	
	//上传参数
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
