/*
 * Shows a paged list of meetings filtered by a status code, with pull-to-refresh and pull-to-load,
 * and routes row actions from the adapter to summary, edit, details and notice screens or to a
 * delete request. The fields pageNumber and Status are shared by the radio listener, the list
 * listener, the delete callback and setParameter: each changes them, then calls loadData, which
 * sends them as the request body. Pages hold 13 rows; page 1 replaces dataList, later pages append
 * to it, and a failed load-more rolls pageNumber back. The context must be a BaseActivity, whose
 * handler, toasts and progress dialog give all feedback.
 */
package com.alnolin.views.pageview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.activitys.MeetingDetailsActivity;
import com.alnolin.spurmountaion.activitys.MeettingManageEditActivity;
import com.alnolin.spurmountaion.activitys.MeettingNoticeActivity;
import com.alnolin.spurmountaion.activitys.MeettingsummaryActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.adapter.MeettingManageAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.MeetingEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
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
 * 会议
 * 
 * 
 */
public class MeettingPageView extends BasePageView implements
		RadioGroup.OnCheckedChangeListener {
	private Context context = null;

	private XListView listview = null;
	private MeettingManageAdapter adapter = null;
	/**
	 * Status code sent with each list request; it starts at "3" to match the radio button checked
	 * in findViewById.
	 */
	private String Status = "3";

	private RadioGroup rgp_meet;
	private RadioButton rbt_meet_nostart, rbt_meet_underway, rbt_meet_end;

	private List<MeetingEntity> dataList = null;
	/**
	 * 1-based page index; the value 1 tells the reply handler to replace the list instead of
	 * appending to it.
	 */
	private int pageNumber = 1;

	public MeettingPageView(Context context) {
		super(context);
		this.context = context;
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.activity_meetting, null);
		addView(view);
		// Order matters: the radio group and the list must be bound, and dataList and the adapter
		// created, before loadData, whose callbacks use them.
		findViewById();
		setListView();
		loadData();
	}

	private void findViewById() {
		rgp_meet = (RadioGroup) findViewById(R.id.rgp_meet);
		rbt_meet_nostart = (RadioButton) findViewById(R.id.rbt_meet_nostart);
		rbt_meet_underway = (RadioButton) findViewById(R.id.rbt_meet_underway);
		rbt_meet_end = (RadioButton) findViewById(R.id.rbt_meet_end);
		// Checked before the listener is attached, so this fires no onCheckedChanged and the
		// constructor's single loadData call does the first load.
		rbt_meet_nostart.setChecked(true);
		rgp_meet.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each button sets its status and goes back to page 1 so the reply replaces the list;
		// tapping the button that is already checked fires no change and no reload.
		switch (checkedId) {
		case R.id.rbt_meet_nostart:
			Status = "3";
			pageNumber = 1;
			loadData();
			break;

		case R.id.rbt_meet_underway:
			Status = "4";
			pageNumber = 1;
			loadData();
			break;

		case R.id.rbt_meet_end:
			Status = "5";
			pageNumber = 1;
			loadData();
			break;
		}
	}

	private void setListView() {

		listview = (XListView) findViewById(R.id.meetting_listview);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// 设置刷新时间
				listview.setRefreshTime(DateUtil.getDateTimeString(new Date()));
				pageNumber = 1;
				loadData();
			}

			@Override
			public void onLoadMore() {
				// The increment happens before loading so setParameter sends the next page;
				// onFailed undoes it if the request fails.
				pageNumber++;
				loadData();
			}
		});

		dataList = new ArrayList<MeetingEntity>();
		adapter = new MeettingManageAdapter(context, dataList);
		listview.setAdapter(adapter);
		adapter.setMeetListener(new MeettingManageAdapter.MeettingCallBack() {

			@Override
			public void setMeetSummaryListener(MeetingEntity meeting, int position) {

				// The "ID" extra carries the meeting's ID, which the adapter hands back.
				Intent intent = new Intent(context,MeettingsummaryActivity.class);
				intent.putExtra("ID",
						position);
				context.startActivity(intent);
			}

			@Override
			public void setMeetEditListener(MeetingEntity meeting, int position) {
				Intent meet = new Intent(context,
						MeettingManageEditActivity.class);
				meet.putExtra("ID", position);
				context.startActivity(meet);
			}

			@Override
			public void setMeetDeleteListener(MeetingEntity meeting, int position) {
				// The int the adapter passes as position is forwarded unchanged and ends up as the
				// Ids value of the delete request.
				MeettingPageView.this.delete(position);
			}

			@Override
			public void setMeetdetailsListener(MeetingEntity meeting, int Position) {
				Intent intent = new Intent(context, MeetingDetailsActivity.class);
				intent.putExtra("ID", Position);
				context.startActivity(intent);
			}

			@Override
			public void setMeetnoticeListener(MeetingEntity meeting, int Position) {
				Intent intent = new Intent(context, MeettingNoticeActivity.class);
				intent.putExtra("ID", Position);
				context.startActivity(intent);
			}
		});
	}

	private void loadData() {
		VolleyUtil volleyUtil = new VolleyUtil(context,
				((BaseActivity) context).handler);
		VolleyUtil.VolleyJsonArrayCallback volleyJsonArrayCallback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				if (JsonParse.isSuccessful(jsonArray)) {
					List<MeetingEntity> list = JsonParse
							.getMeetingList(jsonArray);
					// Page 1 clears the old rows first; for later pages the selection moves to the
					// last old row, e.g. index 12 after one full page of 13, before the new rows
					// are appended below it.
					if (pageNumber == 1) {
						dataList.clear();
						listview.stopRefresh();
					} else {
						listview.setSelection(dataList.size() - 1);
						listview.stopLoadMore();
					}
					dataList.addAll(list);
					adapter.notifyDataSetChanged();
					// A page with fewer than 13 items turns off pull-to-load. For example, 7 items
					// means no further pages are requested.
					if (list.size() < 13) {
						listview.setPullLoadEnable(false);
					} else {
						listview.setPullLoadEnable(true);
					}
				} else {
					// A reply that is not successful stops whichever indicator is running and
					// turns off pull-to-load, leaving the current rows and pageNumber as they
					// were.
					if (pageNumber == 1) {
						listview.stopRefresh();
					} else {
						listview.setSelection(dataList.size() - 1);
						listview.stopLoadMore();
					}
					listview.setPullLoadEnable(false);
					adapter.notifyDataSetChanged();
					((BaseActivity) context).displayToast(JsonParse
							.returnMessage(jsonArray));
				}
			}

			@Override
			public void onFailed(String result) {
				if (pageNumber == 1) {
					listview.stopRefresh();
				} else {
					// Rolls back the increment from onLoadMore, so a failed load of page 3 leaves
					// pageNumber at 2 and the next pull asks for page 3 again.
					pageNumber--;
					listview.stopLoadMore();
				}
				((BaseActivity) context).handler.sendEmptyMessage(2);
			}
		};
		
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getMeetingList(),
				setParameter(), volleyJsonArrayCallback);
	}

	private JSONObject setParameter() {
		// Reads the logged-in user stored by BaseApplication; its role and staff ID go into every
		// list request.
		UserInfoEntity userInfoEntity = BaseApplication.getUserInfoEntity();
		JSONObject job = new JSONObject();
		try {
			// Must equal the 13 that loadData compares against to decide whether more pages exist.
			job.put("Pagesize", 13);
			job.put("Pageindex", pageNumber);
			job.put("Status", Status);
			job.put("RoleID", userInfoEntity.getRoleID());
			job.put("StaffID", userInfoEntity.getUserId());
			job.put("KeyWords", "");
			job.put("StrartTime", "");
			job.put("EndTime", "");
		} catch (JSONException e) {

		}
		// If a put throws, the exception is ignored and the fields added so far are still
		// returned.
		return job;
	}

	/**
	 * No state is saved; a newly built view loads page 1 again from its constructor.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onDestroy() {
	}

	/**
	 * The progress dialog shown here is dismissed in both callbacks. After a successful delete the
	 * list reloads from page 1, which replaces the rows.
	 */
	private void delete(int id) {
		((BaseActivity) context).showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(context,
				((BaseActivity) context).handler);
		VolleyUtil.VolleyJsonArrayCallback volleyJsonArrayCallback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				((BaseActivity) context).dismisProgressDialog();
				if (JsonParse.isSuccessful(jsonArray)) {
					pageNumber = 1;
					loadData();
					((BaseActivity) context).displayToast("操作成功");
				} else {
					((BaseActivity) context).displayToast(JsonParse
							.returnMessage(jsonArray));
				}
			}

			@Override
			public void onFailed(String result) {
				((BaseActivity) context).dismisProgressDialog();
				((BaseActivity) context).handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getDelMeetingList(),
				setDeleteParameter(id), volleyJsonArrayCallback);
	}

	private JSONObject setDeleteParameter(int id) {
		UserInfoEntity userInfoEntity = BaseApplication.getUserInfoEntity();
		JSONObject job = new JSONObject();
		try {
			job.put("method", 1);
			// Ids receives the meeting ID passed in by the adapter callback.
			job.put("Ids", id);
			// The staff ID is read from the user held in BaseApplication at the moment of the
			// delete.
			job.put("StaffID", userInfoEntity.getUserId());
		} catch (JSONException ex) {
		}
		return job;
	}
}
