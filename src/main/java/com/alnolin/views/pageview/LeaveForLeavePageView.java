/*
 * Shows the signed-in user's leave requests in a paged, pull-to-refresh list, filtered by leave
 * type and status, under a header with the current date and time and a button to start a new
 * request. The constructor attaches the filter bar, fills the header, sets the default conditions,
 * builds the list and requests page 1. Refresh, load-more and filter changes all call loadData,
 * which posts setParameter built from condtion and pageNumber. Tapping a row opens a
 * LeaveManageDialog whose callbacks open the resume, edit, submit or detail screen, or post a
 * delete that reloads page 1 on success. The context must be a BaseActivity for the handler,
 * dialogs and toasts.
 */
package com.alnolin.views.pageview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.activitys.ChosePersonTransferNodeActivity;
import com.alnolin.spurmountaion.activitys.LeaveDetailsActivity;
import com.alnolin.spurmountaion.activitys.MyLeaveActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.activitys.ResumptionFromLeaveActivity;
import com.alnolin.spurmountaion.adapter.LeaveAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.dialog.LeaveManageDialog;
import com.alnolin.spurmountaion.entity.GemeraTypeEntity;
import com.alnolin.spurmountaion.entity.LeaveManageEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.DateUtil;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.views.BasePageView;
import com.alnolin.views.itemviews.FilterGeneralView;
import com.alnolin.views.xlist.XListView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveForLeavePageView extends BasePageView {
	private Context context = null;
	private LinearLayout layoutResult = null;
	private XListView listview = null;
	/**
	 * Read by setParameter; the filter callbacks set its type or status and reset paging, so it
	 * must be created before the first loadData.
	 */
	private ConditionEntity condtion = null;
	private LeaveAdapter adapter = null;
	private TextView personin_year;
	private TextView personin_time;
	private TextView reason;
	private TextView leaveDate;
	private TextView leaveState;
	private Button toleave;
	private FilterGeneralView filterResult = null;
	/**
	 * Passed unchanged to every LeaveManageDialog opened from a row.
	 */
	private String perIds = "";
	/**
	 * 1-based page index sent as pageindex. Refresh, filters and a successful delete reset it to
	 * 1, and load-more raises it. It is lowered again when a load-more request fails.
	 */
	private int pageNumber = 1;
	private List<LeaveManageEntity> dataList = null;

	public LeaveForLeavePageView(Context context) {
		super(context);
		this.context = context;
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.leaveforleave, null);
		this.addView(view);
		// initClassView can run before setCondition because its listeners only read condtion when
		// the user picks a filter, after the constructor has finished.
		initClassView();
		findViewById();
		setCondition();
		setListView();
		loadData();

	}

	/**
	 * 设置查询条件
	 */
	private void setCondition() {
		condtion = new ConditionEntity();
		condtion.setTypeID(0);
		// Status "0" and type 0 are the defaults the first request carries.
		condtion.setStatus("0");
	}

	/**
	 * 初始化筛选控件
	 */
	private void initClassView() {
		layoutResult = (LinearLayout) findViewById(R.id.filter_leavemanage);
		filterResult = new FilterGeneralView(context, "1", 29);
		layoutResult.addView(filterResult);
		filterResult
				.setGeneraTypeListener(new FilterGeneralView.GeneraTypeCallBack() {

					@Override
					public void setStatusLister(String name, String status) {
						condtion.setStatus(status);
						pageNumber = 1;
						loadData();
					}

					@Override
					public void setTypeLister(GemeraTypeEntity GemeraTypeEntity) {
						condtion.setTypeID(GemeraTypeEntity.getID());
						pageNumber = 1;
						loadData();
					}
				});

	}

	/**
	 * findViewById
	 */
	private void findViewById() {
		// This no-argument method overloads View.findViewById to wire the header; the calls inside
		// that pass an id still go to the inherited lookup.
		personin_year = (TextView) findViewById(R.id.leave_date);
		personin_time = (TextView) findViewById(R.id.leave_time);
		try {
			// The date text is the current date followed by its weekday; if DateUtil throws a
			// ParseException, the date view keeps its layout text.
			String currentDate = DateUtil.getCurrentDate()
					+ DateUtil.getNowWeek(DateUtil.getCurrentDate());
			personin_year.setText(currentDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The time is shown as hour:minute from the moment the view is built and is set nowhere
		// else.
		personin_time.setText(DateUtil.getHour(new Date()) + ":"
				+ DateUtil.getMinute(new Date()) + "  ");
		toleave = (Button) findViewById(R.id.bt_toleave);
		reason = (TextView) findViewById(R.id.title_attend_date);
		leaveDate = (TextView) findViewById(R.id.title_attend_signin);
		leaveState = (TextView) findViewById(R.id.title_attend_signout);
		reason.setText("事由/假别");
		leaveDate.setText("请假时间");
		leaveState.setText("状态");

		toleave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Starts MyLeaveActivity with no ID extra, unlike the edit action, which passes
				// the row's ID.
				Intent intent = new Intent(context,
						MyLeaveActivity.class);
				context.startActivity(intent);

			}
		});
	}

	/**
	 * 设置XListView
	 */
	private void setListView() {
		listview = (XListView) findViewById(R.id.leavemanage_listview);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		// 设置监听器
		listview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {// 刷新
				listview.setRefreshTime(DateUtil.getDateTimeString(new Date()));
				pageNumber = 1;
				loadData();

			}

			@Override
			public void onLoadMore() {// 加载更多
				pageNumber++;
				loadData();

			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int postion,
					long arg3) {
				// The tap position is shifted down by one before the adapter is read, so tapping
				// list position 1 reads dataList entry 0.
				final LeaveManageEntity entity = (LeaveManageEntity) adapter.getItem(postion - 1);
				// The row's state and perIds are given to the dialog; entity is final so that each
				// callback below acts on the tapped row.
				LeaveManageDialog dialog = new LeaveManageDialog(context, entity.getState(), perIds);
				dialog.setOnLeaveContListener(new LeaveManageDialog.LeaveContCallBack() {

					@Override
					public void setLeaveXiaojiaListener() {
						// 销假
						Intent intent = new Intent(
								context, ResumptionFromLeaveActivity.class);
						intent.putExtra("ID", entity.getID());
						context.startActivity(intent);
					}

					@Override
					public void setLeaveBianjiListener() {
						// 编辑
						if(entity.getState().equals("请假未提交")){
							// Only a request in state "请假未提交" opens the edit screen; for any other
							// state this action does nothing.
							Intent intent = new Intent(
									context, MyLeaveActivity.class);
							intent.putExtra("ID", entity.getID());
							context.startActivity(intent);
						}
					}

					@Override
					public void setLeaveSubmitListener() {
						// 提交
						Intent submitIntent = new Intent(
								context, ChosePersonTransferNodeActivity.class);
						// The submit type depends on the state: "请假未提交" sends TYPE 2 and any other
						// state sends TYPE 3, each with the row ID as "Ids".
						int type = 0;
						if (entity.getState().equals("请假未提交")) {
							type = 2;
						} else {
							type = 3;
						}
						submitIntent.putExtra("TYPE", type);
						submitIntent.putExtra("Ids", entity.getID());
						context.startActivity(submitIntent);
					}

					@Override
					public void setLeaveShanchuListener() {
						// 删除
						delete(entity.getID());
					}

					@Override
					public void setLeaveXiangqingListener() {
						// 详情
						Intent detailsIntent = new Intent(
								context, LeaveDetailsActivity.class);
						detailsIntent.putExtra("ID", entity.getID());
						context.startActivity(detailsIntent);

					}
				});
				dialog.show();
			}

		});
		dataList = new ArrayList<LeaveManageEntity>();
		adapter = new LeaveAdapter(context, dataList);
		listview.setAdapter(adapter);

	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		((BaseActivity) context).showProgressDialog(null);
		// A progress dialog with no message is shown first, and each callback path dismisses it.
		VolleyUtil volleyTask = new VolleyUtil(context,
				((BaseActivity) context).handler);

		VolleyUtil.VolleyJsonArrayCallback volleyReault = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				((BaseActivity) context).dismisProgressDialog();
				if (JsonParse.isSuccessful(jsonArray)) {
					List<LeaveManageEntity> temp = JsonParse
							.getLeaveList(jsonArray);
					// Page 1 clears the list and stops the refresh. A later page scrolls to the
					// last old row, so with 13 rows already loaded, setSelection(12) runs before
					// the next rows are added.
					if (pageNumber == 1) {
						dataList.clear();
						listview.stopRefresh();
					} else {
						listview.setSelection(dataList.size()-1);
						listview.stopLoadMore();
					}
					dataList.addAll(temp);
					adapter.notifyDataSetChanged();
					// Fewer than 13 rows (the page size) marks the last page and turns load-more
					// off; a full page turns it back on.
					if (temp.size() < 13) {
						listview.setPullLoadEnable(false);
					} else {
						listview.setPullLoadEnable(true);
					}

				} else {
					// A server-side failure adds no rows, switches off load-more and shows the
					// server's message.
					if (pageNumber == 1) {
						listview.stopRefresh();
					} else {
						listview.setSelection(dataList.size() - 1);
						listview.stopLoadMore();
					}
					listview.setPullLoadEnable(false);
					adapter.notifyDataSetChanged();
					((BaseActivity) context).dismisProgressDialog();
					((BaseActivity) context).displayToast(JsonParse
							.returnMessage(jsonArray));
				}
			}

			@Override
			public void onFailed(String result) {
				((BaseActivity) context).dismisProgressDialog();
				if (pageNumber == 1) {
					listview.stopRefresh();
				} else {
					// Undoes the increment from onLoadMore so the next pull retries this page.
					pageNumber--;
					listview.stopLoadMore();
				}
				((BaseActivity) context).handler.sendEmptyMessage(2);
			}
		};

		volleyTask.getJsonArrayDataFromServer(NetUtil.getLeaveManageList(),
				setParameter(), volleyReault);
	}

	/**
	 * 设置参数
	 */
	private JSONObject setParameter() {
		UserInfoEntity userEntity = BaseApplication.getUserInfoEntity();
		JSONObject object = new JSONObject();
		try {
			// pageindex comes from the pageNumber field, which a filter change sets back to 1.
			object.put("pagesize", 13);
			object.put("pageindex", pageNumber);
			// The type and status come from the filter bar through condtion; the date range is
			// always sent empty.
			object.put("HolidayTypeID", condtion.getTypeID());
			object.put("State", condtion.getStatus());
			object.put("PlanBeginDate", "");
			object.put("PlanEndDate", "");
			object.put("StaffID", userEntity.getUserId());
		} catch (JSONException e) {
		}
		// A JSONException is swallowed, and whatever keys were already put are still sent.
		return object;
	}
	/**
	 *删除 
	 */
	private void delete(String id) {
		((BaseActivity) context).showProgressDialog("正在删除...");
		// Posts to the leave handler endpoint; unlike loadData, the toasts here show fixed texts
		// rather than the server's message.
		VolleyUtil volley = new VolleyUtil(context,
				((BaseActivity) context).handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray arr) {
				((BaseActivity) context).dismisProgressDialog();
				if (JsonParse.isSuccessful(arr)) {
					((BaseActivity) context).displayToast("操作成功");
					// A successful delete reloads from page 1 with the current filters.
					pageNumber = 1;
					loadData();
				} else {
					((BaseActivity) context).displayToast("操作失败");
				}
			}

			@Override
			public void onFailed(String msg) {
				((BaseActivity) context).dismisProgressDialog();
				((BaseActivity) context).handler.sendEmptyMessage(2);

			}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getLeaveManageHandler(),
				setServiceOrganizeAudit(id), callback);
	}
	/**
	 * 删除请求的参数
	 * @param id
	 * @return
	 */
	private JSONObject setServiceOrganizeAudit(String id) {
		UserInfoEntity userEntity = BaseApplication.getUserInfoEntity();
		JSONObject object = new JSONObject();
		try {
			// Sends method 1 with the row ID as Ids and the current user's StaffID.
			object.put("method", 1);
			object.put("Ids", id);
			object.put("StaffID", userEntity.getUserId());
		} catch (JSONException e) {
		}
		return object;
	}

	/**
	 * Nothing is released or saved; paging and filters start over whenever the view is rebuilt.
	 */
	@Override
	public void onDestroy() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

}
