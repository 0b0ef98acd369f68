/*
 * Lists the signed-in user's department work plans, fetched from the server one page at a time,
 * with pull-down refresh and pull-up load-more. Construction inflates the layout, sets up the list
 * and adapter, then fetches page one. Refresh and load-more change the shared pageNumber and call
 * loadData again, which takes its request body from setParameter. A page-one reply replaces the
 * rows and later pages are appended. Tapping any row opens the work instruction screen with that
 * plan, without a permission check.
 */
package com.alnolin.views.pageview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.activitys.WorkInstructionActivity;
import com.alnolin.spurmountaion.adapter.DepartWorkAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.entity.WorkPlanEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.DateUtil;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.views.BasePageView;
import com.alnolin.views.xlist.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各部门工作计划
 */
public class DepartWorkPageView extends BasePageView {
	//上下文对象
	private Context context = null;
	
	/**
	 * Pull-to-refresh list whose listener sets pageNumber before each call to loadData.
	 */
	private XListView listview = null;
	
	/**
	 * Adapter built on dataList itself, so rows change only after notifyDataSetChanged.
	 */
	private DepartWorkAdapter adapter = null;
	
	private TextView titleDepart = null; // 所属部门
	private TextView titlePlant = null; //计划类别
	private TextView titleType = null; //状态
	private TextView titleStaff = null; //计划全称
	
	private UserInfoEntity user = null;
	
	/**
	 * One-based page index sent as pageindex. Refresh resets it to 1, load more raises it, and a
	 * failed load more lowers it again.
	 */
	private int pageNumber = 1;
	private List<WorkPlanEntity> dataList = null;
	
	public DepartWorkPageView(Context context) {
		super(context);
		
		this.context = context;
		
		//加载布局，并显示在界面上
		LayoutInflater inflater = ContextUtils.getLayoutInflater(getContext());
		View dPageView = inflater.inflate(R.layout.activity_departwork, null);
		addView(dPageView);
		
		findViewById();
		// setListView must run before loadData, because the reply callbacks use listview, dataList
		// and adapter.
		setListView();
		loadData();
	}
	
	private void findViewById() {
		titleDepart = (TextView) findViewById(R.id.title_depart);
		titlePlant = (TextView) findViewById(R.id.title_plant);
		titleType = (TextView) findViewById(R.id.title_staff);
		titleStaff = (TextView) findViewById(R.id.title_type);
		titleDepart.setText("所属部门");
		titlePlant.setText("计划类别");
		titleType.setText("状态");
		titleStaff.setText("计划全称");
	}
	
	private void setListView() {
		listview = (XListView) findViewById(R.id.departwork_listview);
		// 设置上拉刷新，下载更多是否可用
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		
		// 设置下拉刷新与上拉下载更多的处理事件
		listview.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {// 下拉刷新
				listview.setRefreshTime(DateUtil.getDateTimeString(new Date()));
				// Going back to 1 makes the success branch clear dataList, so a refresh replaces
				// the rows.
				pageNumber = 1 ;
				loadData();
			}
			
			@Override
			public void onLoadMore() {// 上拉载入更多
				// The page number is raised before the request is built, so setParameter asks for
				// the next page. onFailed lowers it again if the request fails.
				pageNumber += 1 ;
				loadData();
				
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int postion, long id) {
				// The click position is one ahead of the adapter index, so a tap at position 5
				// reads adapter item 4.
				WorkPlanEntity entity = (WorkPlanEntity) adapter.getItem(postion-1);
				Bundle bundle = new Bundle();
				Intent intent = new Intent(context, WorkInstructionActivity.class);
				bundle.putSerializable("Work", entity);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		
		dataList = new ArrayList<WorkPlanEntity>();
		adapter = new DepartWorkAdapter(context, dataList);
		listview.setAdapter(adapter);
	}
	
	private void loadData() {
		// The context must be a BaseActivity, because its handler and displayToast are used here
		// and in the callbacks.
		VolleyUtil volleyUtil = new VolleyUtil(context, ((BaseActivity)context).handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			
			@Override
			public void onSuccess(JSONArray result) {
				if(JsonParse.isSuccessful(result)) {
					// On page one these rows replace dataList after it is cleared. On later pages
					// they are appended after the current last row.
					List<WorkPlanEntity> list = JsonParse.getOAWorkPlanDepList(result);
					
					// 刷新或者下载更多的返回
					if(pageNumber == 1) { // 刷新
						dataList.clear();
						listview.stopRefresh();
					} else { // 下载更多
						// The selection is set before the append, so the row that was last stays
						// in view.
						listview.setSelection(dataList.size() - 1);
						listview.stopLoadMore();
					}
					
					dataList.addAll(list);
					adapter.notifyDataSetChanged();
					
					// Load more is switched off once a page returns fewer than 13 items.
					if(list.size() < 13) {
						listview.setPullLoadEnable(false);
					} else {
						listview.setPullLoadEnable(true);
					}
				} else {
					// 刷新或者下载更多的返回
					if(pageNumber == 1) { // 刷新
						listview.stopRefresh();
					} else { // 下载更多
						listview.setSelection(dataList.size() - 1);
						listview.stopLoadMore();
					}
					// An unsuccessful reply disables load more. Only a later successful reply with
					// a full page of 13 items turns it back on.
					listview.setPullLoadEnable(false);
					adapter.notifyDataSetChanged();
					((BaseActivity)context).displayToast(JsonParse.returnMessage(result));
				}
			}
			
			@Override
			public void onFailed(String status) {
				if(pageNumber == 1) { // 刷新
					listview.stopRefresh();
				} else { // 下载更多
					// Stepping back undoes the increment from onLoadMore, so the next pull retries
					// the page that failed instead of skipping it.
					pageNumber -= 1;
					listview.stopLoadMore();
				}
				((BaseActivity)context).handler.sendEmptyMessage(2);
			}
		};
		
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getOAWorkPlanDepList(), setParameter(), callback);
	}
	
	private JSONObject setParameter() {
		// The user is read again on every request, so StaffID, StaffName and DepId follow whoever
		// is signed in now.
		user = BaseApplication.getUserInfoEntity();
		JSONObject obj = new JSONObject();
		try {
			// Must equal the 13 that onSuccess compares against. A reply of 9 rows ends paging,
			// and a full 13 keeps load more on.
			obj.put("pagesize", 13);
			obj.put("pageindex", pageNumber);
			obj.put("StaffID", user.getUserId());
			obj.put("KeyWord", "");
			obj.put("StaffName", user.getPetName());
			obj.put("DepId", user.getDepartId());
		} catch (JSONException e) {
		}
		return obj;
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		
	}

	@Override
	public void onDestroy() {
		
	}

}
