/*
 * Lists opinion-collection items fetched page by page from the server in a pull-to-refresh list.
 * Refresh resets pageNumber to 1 and load-more increments it. loadData then requests that page,
 * and onSuccess either replaces dataList (page 1) or appends to it before notifying the adapter. A
 * failed load-more rolls pageNumber back, so the next attempt asks for the same page. Tapping an
 * item opens the details screen with that item's id.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.adapter.OpinionCollectionAdapter;
import com.alnolin.spurmountaion.entity.OpinionCollectionEntity;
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
 * 意见征集界面
 */
public class OpinionCollectionActivity extends BaseActivity {
	
	private XListView listview=null;
	private OpinionCollectionAdapter adapter=null;
	private TextView txtTitle=null;//标题
	private ImageButton imgBack=null;//返回按钮
	/**
	 * Page to request next. It starts at 1, and page 1 means the result replaces the list instead
	 * of extending it.
	 */
	private int pageNumber=1;//页数
	private List<OpinionCollectionEntity> dataList=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opinioncollection);
		findViewById();
		setListView();
		// Runs after setListView because the request callbacks use listview, dataList and adapter,
		// which setListView creates.
		loadData();
	}

	private void findViewById(){
		txtTitle=(TextView) findViewById(R.id.txtTitle);
		imgBack=(ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle.setText("意见征集");
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	private void setListView(){
		listview=(XListView) findViewById(R.id.listview_opinion);
		listview.setPullLoadEnable(true);//设置可以加载更多
		listview.setPullRefreshEnable(true);//设置可以刷新
		
		listview.setXListViewListener(new XListView.IXListViewListener() {//设置监听器
			
			/**刷新**/
			@Override
			public void onRefresh() {
				listview.setRefreshTime(DateUtil.getDateTimeString(new Date()));//刷新时间
				pageNumber=1;//第一次刷新
				loadData();
			}
			
			/**加载更多**/
			@Override
			public void onLoadMore() {
				pageNumber++;//加载更多让页数+
				loadData();
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {//点击列表跳转到列表详情页面
				// The tap position is shifted down by one before indexing the adapter, so position
				// 1 maps to the first entry of dataList.
				OpinionCollectionEntity entity= (OpinionCollectionEntity) adapter.getItem(postion-1);
				IntentClassChange.startMayorDetails(OpinionCollectionActivity.this,entity.getGbs_id(),"意见征集");
			}
		});
		// dataList is created once here and afterwards is only cleared or extended. onSuccess
		// notifies the adapter after each change.
		dataList=new ArrayList<OpinionCollectionEntity>();
		adapter=new OpinionCollectionAdapter(OpinionCollectionActivity.this, dataList);
		listview.setAdapter(adapter);
	}

	
	private void loadData() {
		// The progress dialog covers the whole request, and both callbacks dismiss it first.
		this.showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(OpinionCollectionActivity.this,handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				List<OpinionCollectionEntity> list=JsonParse.getOpinionCollectionList(jsonArray);//获取意见征集列表的集合
				// A result judged empty by Utils.isStringEmpty leaves dataList and the adapter
				// unchanged, stops the refresh or load-more and turns load-more off.
				if(!Utils.isStringEmpty(list)){//如果获取到的集合不为空
					if(pageNumber==1){//如果是刷新，把列表清空
						dataList.clear();
						listview.stopRefresh();//刷新停止
					}else{
						// Selects the current last row before the new page is appended, so the
						// list stays where loading began. For example, with 13 rows it selects row
						// 12.
						listview.setSelection(dataList.size()-1);//设置跳转到当前最后一条的位置
						listview.stopLoadMore();//加载更多停止						
					}
					dataList.addAll(list);//升级列表
					adapter.notifyDataSetChanged();//列表刷新
					// A page of fewer than 13 items counts as the last one. For example, 7 items
					// turns load-more off, and 13 items keeps it on.
					if(list.size()<13){
						listview.setPullLoadEnable(false);//设置不可以加载更多
					}else{
						listview.setPullLoadEnable(true);//设置可以加载更多
					}
				}else{
					listview.stopRefresh();
					listview.stopLoadMore();
					listview.setPullLoadEnable(false);
				}
			}
			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				listview.stopRefresh();
				listview.stopLoadMore();
				// Undoes the increment from onLoadMore, so after a failed load of page 3 the next
				// load-more asks for page 3 again. Page 1 is never decremented.
				if(pageNumber>1){
					pageNumber--;
				}
				// Error reporting goes to the handler field of BaseActivity as message code 2.
				handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getGuestList(15, pageNumber, 13), setParameter(), callback);//13:意见征集
	}
	
	/**
	 * Builds the JSON object that is sent as the request parameters with every page request.
	 */
	public JSONObject setParameter() {
		JSONObject json = new JSONObject();
		try {
			json.put("","");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
