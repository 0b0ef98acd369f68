/*
 * Lists the current user's pending items, ten per page, with pull-to-refresh and pull-to-load, and
 * opens SignedFeedbackActivity for a tapped row. The list is loaded from onResume rather than
 * onCreate, and the page counter is reset to 1 each time. This rebuilds the list whenever the
 * screen returns to view, for instance after coming back from the feedback screen. getPostCompany
 * builds the request body from the shared pageNumber and the user held by BaseApplication. The
 * success callback uses that same counter to replace or append rows.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.adapter.WaitMattersAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.FinishMattersEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.utils.DateUtil;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.views.xlist.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *待办事宜页面
 */
public class WaitMattersActivity extends BaseActivity{
	private TextView reason = null;
	private TextView leaveDate = null;
	private TextView leaveState = null;
	private XListView listView = null;
	private TextView txtTitle = null;
	private ImageButton imgBack = null;
	//当前页
	private int pageNumber = 1;
	private List<FinishMattersEntity> dataList = null;
	private WaitMattersAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waitmatters);
		findViewById();
		setListView();
	}
	@Override
	protected void onResume() {
		
		// Resetting before the load means getPostCompany asks for page 1 and the callback replaces
		// any rows left from the previous visit.
		pageNumber = 1;
		loadData();	
		
		super.onResume();
	}
	private void findViewById(){
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		
		// These three header TextViews are relabeled below as the column headings for this list.
		reason = (TextView) findViewById(R.id.title_attend_date);
		
		leaveDate = (TextView) findViewById(R.id.title_attend_signin);
		
		leaveState = (TextView) findViewById(R.id.title_attend_signout);
		
		txtTitle.setText("待批申请");
		reason.setText("流程标题");
		leaveDate.setText("流程名称");
		leaveState.setText("办理步骤");
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(new View.OnClickListener(){
			@Override	
			public void onClick(View arg0) {
				WaitMattersActivity.this.finish();
			}});
		
	}
	
	/**
	 * 设置ListView;
	 */

	private void setListView() {

		listView = (XListView) findViewById(R.id.wait_listview);
		listView.setPullLoadEnable(true);

		listView.setPullRefreshEnable(true);

		listView.setXListViewListener(new XListView.IXListViewListener() {

					@Override
					public void onRefresh() {


						listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));

						pageNumber = 1;
						
						loadData();
					}

					@Override
					public void onLoadMore() {
						
						// getPostCompany reads the counter when loadData builds the request, so
						// this increment becomes the pageindex sent.
						pageNumber++;
						loadData();												

					}

				});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> mAdapter, View view,
					int position, long id) {
				
				// The clicked position is one higher than the adapter index, so position 1 reads
				// item 0.
				FinishMattersEntity entity = (FinishMattersEntity)adapter.getItem(position-1);	
				
				Bundle bundle = new Bundle();
				
				// The tapped entity travels in the extras under the key "Finish". A change to that
				// key has to be mirrored where the extras are read.
				Intent intent = new Intent(WaitMattersActivity.this, SignedFeedbackActivity.class);
				
				bundle.putSerializable("Finish", entity);//这里传序列化对象，FinishMattersEntity已实现Serializable
				
				intent.putExtras(bundle);
								
				startActivity(intent);
			}
			
		});

		dataList = new ArrayList<FinishMattersEntity>();

		adapter = new WaitMattersAdapter(this, dataList);

		listView.setAdapter(adapter);

	}
	private void loadData() {
		showProgressDialog(null);
		
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		
		VolleyUtil.VolleyJsonCallback callback = new VolleyUtil.VolleyJsonCallback() {			

			@Override
			public void onSuccess(JSONObject jsonObj) {
				dismisProgressDialog();						
				List<FinishMattersEntity> list = JsonParse.getLcWaitList(jsonObj);							
				// An empty first page empties the list (the last item was handled); an empty later
				// page leaves it as it was.
				if (pageNumber==1 && Utils.isStringEmpty(list)){
					dataList.clear();
					adapter.notifyDataSetChanged();
				}
				if (Utils.isStringEmpty(list)){
					listView.stopRefresh();
					listView.stopLoadMore();
				}
				if (!Utils.isStringEmpty(list)){
					if(pageNumber==1){
						dataList.clear();
						listView.stopRefresh();
					}else{
						// Runs before addAll, so with 10 rows shown it selects index 9, the last
						// old row.
						listView.setSelection(dataList.size()-1);
						listView.stopLoadMore();					
					}
					dataList.addAll(list);
					
					adapter.notifyDataSetChanged();
					
					// Ten matches the pagesize sent in getPostCompany. A page of 10 keeps loading
					// more enabled, while 4 rows marks the last page.
					if(list.size()<10){
						listView.setPullLoadEnable(false);
					}else{
						listView.setPullLoadEnable(true);	
					}
				}									
			}
			
			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
				
			}
			
		};

		volleyUtil.getJsonDataFromServer(NetUtil.getLcWaitList(),getPostCompany(), callback);
	}
	private JSONObject getPostCompany() {

		// BaseApplication.getUserInfoEntity() must return a non-null entity here, because its user
		// id is read without a check.
		UserInfoEntity entity = BaseApplication.getUserInfoEntity();

		JSONObject json = new JSONObject();

		try {		
			json.put("pagesize", 10);
			// This is read at the moment loadData builds the request, so it already reflects
			// onLoadMore's increment or the reset in onRefresh and onResume.
			json.put("pageindex", pageNumber);
			json.put("userId", entity.getUserId());
			json.put("lcTypeId", 0);
			json.put("lcId", 0);
			json.put("title", "");
			json.put("flowNumber", "");
			json.put("blStatus", 2);			
			
		} catch (JSONException e) {
		}
		
		return json;
	}
}
