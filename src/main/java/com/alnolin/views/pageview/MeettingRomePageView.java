/*
 * Shows a paged list of meeting rooms with pull-to-refresh and pull-to-load, and lets the adapter
 * open a room's edit or details screen or request its deletion. The shared pageNumber field drives
 * every load: refresh, resume and a successful delete set it to 1 so the reply replaces dataList,
 * while load-more increments it and a failed request decrements it. Pages hold 13 rooms, and a
 * shorter page switches pull-to-load off. The list request carries only the page and an empty
 * keyword, not the user; the user's staff ID is sent only with a delete.
 */
package com.alnolin.views.pageview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.activitys.MeetingRomeDetailsActivity;
import com.alnolin.spurmountaion.activitys.MeettingRoomManageEditActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.adapter.MeettingRomeAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.MeetingRoomEntity;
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
 * 会议室
 * 
 * 
 */
public class MeettingRomePageView extends BasePageView {
	private Context context = null;

	private XListView listview = null;
	private MeettingRomeAdapter adapter = null;
	/**
	 * Set only in setDeleteParameter, with the user read from BaseApplication at delete time.
	 */
	private UserInfoEntity user = null;
	private int pageNumber = 1;

	private List<MeetingRoomEntity> dataList = null;

	public MeettingRomePageView(Context context) {
		super(context);
		this.context = context;
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.activity_meettingroom, null);
		addView(view);
		// setListView must run first, since it creates dataList and the adapter that loadData's
		// callbacks fill.
		setListView();
		loadData();
	}

	@Override
	public void onResume() {
		// The reload runs before super.onResume() from page 1, so it replaces the rows.
		pageNumber = 1;
		loadData();
		super.onResume();
	}

	private void setListView() {

		listview = (XListView) findViewById(R.id.meettingroom_listview);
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
				// Advanced before the request so setParameter sends the next page; onFailed takes
				// it back if the request fails.
				pageNumber++;
				loadData();
			}
		});

		dataList = new ArrayList<MeetingRoomEntity>();
		adapter = new MeettingRomeAdapter(context, dataList);
		listview.setAdapter(adapter);
		adapter.setMeetRoomListener(new MeettingRomeAdapter.MeettingRoomCallBack() {

			@Override
			public void setMeetRoomDeleteListener(MeetingRoomEntity meetingRoom, int position) {
				// The adapter hands back the room's ID, which is what gets sent as the id to delete.
				MeettingRomePageView.this.delete(position);
			}

			@Override
			public void setMeetEditListener(MeetingRoomEntity meetingRoom, int position) {
				Intent room = new Intent(context,
						MeettingRoomManageEditActivity.class);
				// The int received as position goes out unchanged as the ID extra, as in the
				// details handler below.
				room.putExtra("ID", position);
				context.startActivity(room);
			}

			@Override
			public void setMeetCheckListener(MeetingRoomEntity meetingRoom,
					int position) {
				Intent roome = new Intent(context,
						MeetingRomeDetailsActivity.class);
				roome.putExtra("ID", position);
				context.startActivity(roome);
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
					List<MeetingRoomEntity> list = JsonParse
							.getMeetingRoomList(jsonArray);
					if (pageNumber == 1) {
						dataList.clear();
						listview.stopRefresh();
					} else {
						// Moves the selection to the last existing row before the new page is
						// appended, e.g. index 12 after one full page of 13 rooms.
						listview.setSelection(dataList.size() - 1);
						listview.stopLoadMore();
					}
					dataList.addAll(list);
					adapter.notifyDataSetChanged();
					// A page with fewer than 13 rooms turns off pull-to-load. For example, 4 rooms
					// means no further pages are requested.
					if (list.size() < 13) {
						listview.setPullLoadEnable(false);
					} else {
						listview.setPullLoadEnable(true);
					}
				} else {
					// A reply that is not successful keeps the current rows and pageNumber but
					// turns off pull-to-load until a later successful reply holds a full page.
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
					listview.stopLoadMore();
					// Undoes the increment from onLoadMore, so the next pull asks for the same
					// page again.
					pageNumber--;
				}
				((BaseActivity) context).handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getMeetingRoomList(),
				setParameter(), volleyJsonArrayCallback);
	}

	private JSONObject setParameter() {
		JSONObject job = new JSONObject();
		try {
			// These keys are lowercase pagesize and pageindex, unlike the meeting list request,
			// and the 13 must match the check in loadData.
			job.put("pagesize", 13);
			job.put("pageindex", pageNumber);
			job.put("KeyWord", "");
		} catch (JSONException e) {

		}
		// A JSONException is swallowed and the object is returned with whatever was put before it.
		return job;
	}

	/**
	 * No state is saved; onResume reloads page 1 instead.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onDestroy() {
	}

	/**
	 * 删除会议室
	 * 
	 * @param id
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
					// The reload starts from page 1, so the rows are replaced.
					pageNumber = 1;
					loadData();
					((BaseActivity) context).displayToast("操作成功");
				} else {
					((BaseActivity) context).dismisProgressDialog();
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
		// The delete goes through the same JSON-array request helper as the list, with its own
		// endpoint and body.
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getDelMeetingRoomList(),
				setDeleteParameter(id), volleyJsonArrayCallback);
	}

	private JSONObject setDeleteParameter(int id) {
		user = BaseApplication.getUserInfoEntity();
		JSONObject job = new JSONObject();
		try {
			job.put("method", 1);
			job.put("Ids", id);
			job.put("StaffID", user.getUserId());
		} catch (JSONException ex) {
		}
		return job;
	}
}
