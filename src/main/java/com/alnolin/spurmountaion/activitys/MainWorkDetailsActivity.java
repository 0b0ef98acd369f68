/*
 * Shows one work plan, passed in as the serialized "Work" extra, above a paged list of that plan's
 * logs fetched 13 rows at a time. onResume, pull-to-refresh and load-more set pageNumber and then
 * call loadData. loadData's callback replaces or appends rows in dataList, the list the adapter
 * renders. Tapping a log opens MainWorkDialog to view, edit or delete it. A delete posts to the
 * same endpoint with a different Type and then reloads from page 1. The IsAdd and IsDel values
 * returned with each page are kept in condtion, and IsDel is handed to the dialog.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.spurmountaion.adapter.LoggedAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.dialog.MainWorkDialog;
import com.alnolin.spurmountaion.entity.LogedEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.entity.WorkPlanEntity;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.DateUtil;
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
 * 工作计划详情及计划日志列表界面
 * 
 *
 */
public class MainWorkDetailsActivity extends BaseActivity  {
	private TextView txtTitle=null;
	private ImageButton imgBack=null;
	private  TextView tv_plan_name=null;
	private  TextView tv_plan_type=null;
	private  TextView tv_plan_starttime=null;
	private  TextView tv_plan_endtime=null;
	private  TextView tv_plan_person=null;
	private  UserInfoEntity user=null;
	private  LoggedAdapter adapter=null;
	private  WorkPlanEntity entity=null;
	private  TextView title_attend_date=null;
	private  TextView title_attend_signin=null;
	private  TextView title_attend_signout=null;
	private  TextView txt_word_work=null;
	private  TextView tv_plan_status=null;
	private  TextView tv_plan_content=null;
	private  LinearLayout layout_work=null;
	/**
	 * 1-based page index sent as PageIndex: refresh sets it to 1, load-more increments it, and a
	 * failed load-more steps it back.
	 */
	private  int pageNumber=1;
	private  XListView listview=null;
	/**
	 * Same list instance the adapter was built with, so it is cleared and appended in place and
	 * never reassigned; notifyDataSetChanged then redraws it.
	 */
	private  List<LogedEntity> dataList=null;
	/**
	 * Holds IsAdd and IsDel from the latest successful page; before the first reply it is the
	 * object freshly built in onCreate.
	 */
	private  ConditionEntity condtion=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_mainworkdetail);
		entity=(WorkPlanEntity) getIntent().getSerializableExtra("Work");
		condtion=new ConditionEntity();
		// Views must be bound before setListView and setDetailData use them; no request is made
		// here because onResume, which runs after onCreate, starts the first load.
		findViewById();
		setListView();
		setDetailData();
	}
	/**
	 * Copies the plan's fields into the header views, formatting start and end with
	 * Utils.formatDateTime; does nothing when no plan was passed.
	 */
	private void setDetailData(){
		if(entity!=null){
			tv_plan_name.setText(entity.getTitle());
			tv_plan_type.setText(entity.getClassName());
			tv_plan_starttime.setText(Utils.formatDateTime(entity.getStartDate()));
			tv_plan_endtime.setText(Utils.formatDateTime(entity.getEndDate()));
			tv_plan_person.setText(entity.getMembersName());
			tv_plan_status.setText(entity.getState());
			tv_plan_content.setText(entity.getPlanContents());
		}
	}
	/**
	 * 加载控件
	 */
	private void findViewById(){
		tv_plan_content=(TextView) findViewById(R.id.tv_plan_content);
		tv_plan_status=(TextView) findViewById(R.id.tv_plan_status);
		layout_work=(LinearLayout) findViewById(R.id.layout_work);
		txt_word_work=(TextView) findViewById(R.id.txt_word_work);
		imgBack=(ImageButton) findViewById(R.id.imgbtn_back_work);
		txtTitle=(TextView) findViewById(R.id.txtTitle_work);
		tv_plan_name=(TextView) findViewById(R.id.tv_plan_name);
		tv_plan_type=(TextView) findViewById(R.id.tv_plan_type);
		tv_plan_starttime=(TextView) findViewById(R.id.tv_plan_starttime);
		tv_plan_endtime=(TextView) findViewById(R.id.tv_plan_endtime);
		tv_plan_person=(TextView) findViewById(R.id.tv_plan_person);
		title_attend_date=(TextView) findViewById(R.id.title_attend_date);
		title_attend_signin=(TextView) findViewById(R.id.title_attend_signin);
		title_attend_signout=(TextView) findViewById(R.id.title_attend_signout);
		imgBack.setVisibility(View.VISIBLE);
		txtTitle.setText("计划日志列表");
		title_attend_date.setText("标题");
		title_attend_signin.setText("内容");
		title_attend_signout.setText("发布人");
		// The header's action area is relabelled and shown as an add button, which opens
		// LogedAddActivity with the plan's ID under "ID".
		txt_word_work.setText("添加");
		layout_work.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout_work.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MainWorkDetailsActivity.this, LogedAddActivity.class);
				intent.putExtra("ID",entity.getID());
				startActivity(intent);
			}
		});
	}
	/**
	 * Sets up the pull list and its listeners and binds the adapter to the empty dataList, which
	 * loadData fills later.
	 */
	public void setListView(){
		listview=(XListView) findViewById(R.id.list_mainwork_item);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				listview.setRefreshTime(DateUtil.getDateTimeString(new Date()));
				pageNumber=1;
				loadData();
			}
			@Override
			public void onLoadMore() {
				pageNumber=pageNumber+1;
				loadData();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
				// List positions run one ahead of adapter indexes, so a tap at position 1 reads
				// dataList element 0.
				final LogedEntity logEntity=(LogedEntity) adapter.getItem(postion-1);
				// The dialog's three callbacks open the log's detail, delete it by ListID, or open
				// LogedAddActivity with the whole log under "Entity".
				MainWorkDialog dialog=new MainWorkDialog(MainWorkDetailsActivity.this,condtion.getIsDel());
				dialog.setOnClickListener(new MainWorkDialog.MainWorkDetails() {
					@Override
					public void setDetalListener() {
						Bundle bundle=new Bundle();
						Intent intent=new Intent(MainWorkDetailsActivity.this, PlaningLogDetailsActivity.class);
						bundle.putSerializable("Log", logEntity);
						intent.putExtras(bundle);
						startActivity(intent);
					}
					@Override
					public void setDelListener() {
						DeleteData(logEntity.getListID());
					}
					@Override
					public void setEditListener() {
						Bundle bundle=new Bundle();
						Intent intent=new Intent(MainWorkDetailsActivity.this, LogedAddActivity.class);
						bundle.putSerializable("Entity", logEntity);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
				dialog.show();
			}
		});
		dataList=new ArrayList<LogedEntity>();
		adapter=new LoggedAdapter(this,dataList);
		listview.setAdapter(adapter);
	}
	/**
	 * 加载数据 获取数据
	 */
	public void loadData(){
		showProgressDialog(null);
		VolleyUtil volleyUtil=new VolleyUtil(this,handler);
		VolleyUtil.VolleyJsonArrayCallback callback=new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				try {
					dismisProgressDialog();
					if(JsonParse.isSuccessful(jsonArray)){
						// Both values come from the result object of the first array element, so
						// every successful page overwrites them.
						int add=JsonParse.getIntNodeValue(JsonParse.getResultObj(jsonArray.getJSONObject(0)), "IsAdd");
						int del=JsonParse.getIntNodeValue(JsonParse.getResultObj(jsonArray.getJSONObject(0)), "IsDel");
						condtion.setIsAdd(add);
						condtion.setIsDel(del);
						List<LogedEntity> list=JsonParse.getOAWorkPlanLogList(jsonArray);
						if(pageNumber==1){
							dataList.clear();
							listview.stopRefresh();
						}else{
							// Scrolls to the last row loaded so far, before the new rows are
							// appended, so the view stays where the user pulled.
							listview.setSelection(dataList.size()-1);
							listview.stopLoadMore();
						}
						dataList.addAll(list);
						adapter.notifyDataSetChanged();
						// A page with fewer rows than PgaeSize 13 ends paging.
						if(list.size()<13){
							listview.setPullLoadEnable(false);
						}else{
							listview.setPullLoadEnable(true);
						}
					}else{
						// An unsuccessful reply keeps the rows already shown, stops whichever
						// indicator is running and turns load-more off until a later successful
						// full page turns it back on.
						if(pageNumber==1){
							listview.stopRefresh();
						}else{
							listview.setSelection(dataList.size()-1);
							listview.stopLoadMore();
						}
						listview.setPullLoadEnable(false);
						adapter.notifyDataSetChanged();
						dismisProgressDialog();
						displayToast(JsonParse.returnMessage(jsonArray));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				if(pageNumber==1){
					listview.stopRefresh();
				}else{
					// Undoing the increment keeps pageNumber on the last page loaded: at page 2 a
					// pull asks for 3, and after a failure the next pull asks for 3 again.
					pageNumber=pageNumber-1;
					listview.stopLoadMore();
				}
				handler.sendEmptyMessage(2);
			}
		};
		// Listing and deleting both post to NetUtil.getOAWorkPlanLogAdd(); the Type field in the
		// body tells them apart, 1 here and 3 in getParamsData.
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getOAWorkPlanLogAdd(),setParameter(), callback);
	}
	/**
	 * 获取请求参数
	 * @return
	 */
	private JSONObject setParameter(){
		user=BaseApplication.getUserInfoEntity();
		JSONObject json=new JSONObject();
		try {
		    json.put("Type", 1);
		    json.put("MianPlanId", entity.getID());
		    json.put("StaffName", user.getPetName());
			json.put("StaffId", user.getUserId());
			json.put("PageIndex", pageNumber);
			json.put("PgaeSize", 13);
		} catch (JSONException e) {
		}
		return json;
	}
	@Override
	protected void onResume() {
	    // Loads on the first show and on every return from the detail, add or edit screens.
	    // pageNumber is reset to 1 so the list is replaced rather than appended.
	    pageNumber=1;
	    loadData();
		super.onResume();
	}
	/**
	 * 删除数据
	 */
	private void DeleteData(String id){
		showProgressDialog(null);
		VolleyUtil volleyUtil=new VolleyUtil(this,handler);
		VolleyUtil.VolleyJsonArrayCallback callback=new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				if(JsonParse.isSuccessful(jsonArray)){
					// After a successful delete the list is reloaded from the first page.
					pageNumber=1;
					loadData();
					displayToast(JsonParse.returnMessage(jsonArray));
				}else{
					displayToast(JsonParse.returnMessage(jsonArray));
				}
			}
			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getOAWorkPlanLogAdd(),getParamsData(id), callback);
	}
	/**
	 * 获取删除请求参数
	 * @return
	 */
	private JSONObject getParamsData(String id){
		UserInfoEntity user=BaseApplication.getUserInfoEntity();
		JSONObject json=new JSONObject();
		try {
		    json.put("Type", 3);
		    json.put("StaffId", user.getUserId());
		    json.put("DelIds",id);
		} catch (JSONException e) {
		}
		return json;
	}
}
