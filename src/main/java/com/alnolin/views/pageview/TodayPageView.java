/*
 * Shows today's schedule entries as a pull-to-refresh list fetched 10 at a time, paged by
 * pageNumber. Refresh resets pageNumber to 1 and load-more raises it, and both then call loadData.
 * The callback replaces the list on page 1 and appends on later pages. setParameter reads
 * pageNumber when the request is built, so pageNumber must be set before loadData runs. Taps
 * reported by the TodayAdapter callback open WriteJobScheduleDetailsActivity with the tapped
 * entry.
 */
package com.alnolin.views.pageview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.activitys.WriteJobScheduleDetailsActivity;
import com.alnolin.spurmountaion.adapter.TodayAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.ScheduleEntity;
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
 * 今日的安排
 * 
 */
public class TodayPageView extends BasePageView {

	private Context context = null;
	private XListView listview = null;
	private TodayAdapter adapter = null;
	private UserInfoEntity user = null;
	private List<ScheduleEntity> dataList = null;
	/**
	 * A 1-based page number sent as pageindex. A failed load-more steps it back so that the same
	 * page is requested again.
	 */
	private int pageNumber = 1;

	public TodayPageView(Context context) {
		super(context);
		this.context = context;
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.jobschedule, null);
		this.addView(view);
		setListView();
		loadData();
	}

	private void setListView() {
		listview = (XListView) findViewById(R.id.jobschedule_listview);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				listview.setRefreshTime(DateUtil.getDateTimeString(new Date()));
				pageNumber = 1;
				loadData();
			}

			@Override
			public void onLoadMore() {
				// Raised before loadData so that setParameter asks for the next page; from page 1
				// this sends pageindex 2.
				pageNumber++;
				loadData();
			}
		});

		dataList = new ArrayList<ScheduleEntity>();
		adapter = new TodayAdapter(getContext(), dataList);
		listview.setAdapter(adapter);

		adapter.setOnClickListener(new TodayAdapter.TodayCallBack() {

			@Override
			public void setTodayDeleteListener(ScheduleEntity entity,
					int position) {
				Intent mIntent = new Intent(context,
						WriteJobScheduleDetailsActivity.class);
				Bundle mBundle = new Bundle();
				// The tapped entry is passed as a Serializable under "enitity", and the details
				// activity reads it back by that key.
				mBundle.putSerializable("enitity", entity);
				mIntent.putExtras(mBundle);
				context.startActivity(mIntent);
			}
		});
	}

	private void loadData() {
		VolleyUtil mVolleyUtil = new VolleyUtil(context,
				((BaseActivity) context).handler);
		VolleyUtil.VolleyJsonArrayCallback mVolleyCallback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray result) {
				if (JsonParse.isSuccessful(result)) {
					List<ScheduleEntity> addData = JsonParse
							.getTodayWorkList(result);
					// Page 1 clears the old rows so a refresh replaces them. Later pages keep the
					// old rows and scroll to the last one before the new rows are appended.
					if (pageNumber == 1) {
						dataList.clear();
						listview.stopRefresh();
					} else {
						listview.setSelection(dataList.size() - 1);
						listview.stopLoadMore();
					}
					dataList.addAll(addData);
					adapter.notifyDataSetChanged();
					// 分页状态
					if (addData.size() < 10) {
						// Fewer rows than the 10 requested marks the last page. For example, 4
						// rows disable load-more and 10 keep it on. This must match pagesize in
						// setParameter.
						listview.setPullLoadEnable(false);
					} else {
						listview.setPullLoadEnable(true);
					}
				} else {
					// When the server reports failure, the refresh or load-more indicator is still
					// stopped. Load-more is then switched off and the server's message is toasted.
					if (pageNumber == 1) {
						listview.stopRefresh();
					} else {
						listview.setSelection(dataList.size() - 1);
						listview.stopLoadMore();
					}

					listview.setPullLoadEnable(false);
					adapter.notifyDataSetChanged();
					((BaseActivity) context).displayToast(JsonParse
							.returnMessage(result));
				}
			}

			@Override
			public void onFailed(String failedString) {
				if (pageNumber == 1) {
					listview.stopRefresh();
				} else {
					// After a network failure on a later page, this undoes onLoadMore's increment;
					// a failure on page 3 returns pageNumber to 2.
					pageNumber--;
					listview.stopLoadMore();
				}
				((BaseActivity) context).handler.sendEmptyMessage(2);
			}
		};
		mVolleyUtil.getJsonArrayDataFromServer(NetUtil.getTodayScheduleList(),
				this.setParameter(), mVolleyCallback);
	}

	/*
	 * 参数
	 */
	private JSONObject setParameter() {
		user = BaseApplication.getUserInfoEntity();
		JSONObject mObject = new JSONObject();
		try {
			// The page size here must equal the 10 used in the callback to detect the last page.
			mObject.put("pagesize", 10);
			mObject.put("pageindex", pageNumber);
			mObject.put("type", 1);
			mObject.put("userId", user.getUserId());
		} catch (JSONException ex) {
		}
		return mObject;
	}

	@Override
	public void onSaveInstanceState(Bundle out) {

	}

	@Override
	public void onDestroy() {

	}

	/**
	 * Override of postInvalidate;
	 * 
	 */
	@Override
	public void postInvalidate() {
		super.postInvalidate();
	}
}
