/*
 * Shows a single, unpaged list of the current user's schedule entries, loaded once when the view
 * is built. The constructor inflates the layout, then setListView creates dataList and the
 * TodayAdapter over it. After that, loadData posts type 2 and the user id and appends the rows the
 * server returns. Pull refresh and load-more are both off, so nothing else calls loadData. A tap
 * reported through the adapter's callback opens WriteJobScheduleDetailsActivity with that entry.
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
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.views.BasePageView;
import com.alnolin.views.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  本月的待办
 * 
 */
public class ThisMonthPageView extends BasePageView {

	private Context context = null;
	private XListView listview = null;
	private TodayAdapter adapter = null;
	private UserInfoEntity user = null;
	private List<ScheduleEntity> dataList = null;

	public ThisMonthPageView(Context context) {
		super(context);
		this.context = context;
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(R.layout.jobschedule, null);
		this.addView(view);
		setListView();
		loadData();
	}

	private void setListView() {
		listview = (XListView) findViewById(R.id.jobschedule_listview);
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);
		dataList = new ArrayList<ScheduleEntity>();
		adapter = new TodayAdapter(getContext(), dataList);
		listview.setAdapter(adapter);

		// The adapter calls this with the tapped entry, which goes into a Bundle as a Serializable
		// under the key "enitity". The details activity must read the same key, spelled exactly
		// this way.
		adapter.setOnClickListener(new TodayAdapter.TodayCallBack() {

			@Override
			public void setTodayDeleteListener(ScheduleEntity entity, int position) {
				Intent mIntent = new Intent(context,WriteJobScheduleDetailsActivity.class);	
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("enitity", entity);
				mIntent.putExtras(mBundle);
				context.startActivity(mIntent);	
			}
		});
	}

	private void loadData() {
		// The context is cast to BaseActivity for its handler, toast and dialog methods, so this
		// view can only live inside one.
		VolleyUtil mVolleyUtil = new VolleyUtil(context, ((BaseActivity) context).handler);
		VolleyUtil.VolleyJsonArrayCallback mVolleyCallback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray result) {
				// Rows are appended and dataList is never cleared; the constructor's single call
				// starts from an empty list.
				if (JsonParse.isSuccessful(result)) {
					List<ScheduleEntity> addData = JsonParse.getTodayWorkList(result);
					dataList.addAll(addData);
					adapter.notifyDataSetChanged();
				} else {
					// When the server reports failure, the list keeps its current contents and the
					// server's message is shown as a toast.
					listview.setPullLoadEnable(false);
					adapter.notifyDataSetChanged();
					((BaseActivity) context).displayToast(JsonParse.returnMessage(result));
				}
			}

			@Override
			public void onFailed(String failedString) {
				((BaseActivity) context).handler.sendEmptyMessage(2);
			}
		};
		mVolleyUtil.getJsonArrayDataFromServer(NetUtil.getTodayScheduleList(), this.setParameter(), mVolleyCallback);
	}

	/*
	 * 参数
	 */
	private JSONObject setParameter() {
		// user is read from BaseApplication each time the request is built, and its id goes into
		// the body, so a user must be stored before this view is created.
		user = BaseApplication.getUserInfoEntity();
		JSONObject mObject = new JSONObject();
		try {
			mObject.put("type", 2);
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
}
