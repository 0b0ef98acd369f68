/*
 * Shows the user's schedule list from NetUtil.getScheduleList, fetched in one unpaged request when
 * the view is built. setListView must run before loadData, because the callback appends to
 * dataList and notifies the ThisWeekAdapter that wraps it. Refresh and load-more are disabled, so
 * the constructor is the only caller of loadData. A tap reported by the adapter's callback opens
 * WriteJobScheduleDetailsActivity with the chosen entry.
 */
package com.alnolin.views.pageview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.activitys.WriteJobScheduleDetailsActivity;
import com.alnolin.spurmountaion.adapter.ThisWeekAdapter;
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
 * 本周工作安排
 * 
 */
public class ThisWeekPageView extends BasePageView {

	private Context context = null;
	private XListView listview = null;
	private ThisWeekAdapter adapter = null;
	private UserInfoEntity user = null;
	private List<ScheduleEntity> dataList = null;

	public ThisWeekPageView(Context context) {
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
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);
		dataList = new ArrayList<ScheduleEntity>();
		adapter = new ThisWeekAdapter(getContext(), dataList);
		listview.setAdapter(adapter);
		
		// The adapter passes the tapped entry here. It is stored as a Serializable under
		// "enitity", the same key the other schedule views use for the details activity.
		adapter.setOnClickListener(new ThisWeekAdapter.ThisWeekCallBack() {
			
			@Override
			public void setThisWeekDeleteListener(ScheduleEntity entity, int position) {
				Intent mIntent = new Intent(context,WriteJobScheduleDetailsActivity.class);	
				Bundle mBundle = new Bundle();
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
				// Rows are parsed with getScheduleList only when JsonParse.isSuccessful passes.
				// Otherwise the server's message is toasted and the list is left as it was.
				if (JsonParse.isSuccessful(result)) {
					List<ScheduleEntity> addData = JsonParse
							.getScheduleList(result);
					// Appends to dataList without clearing it, which matches the single load made
					// from the constructor.
					dataList.addAll(addData);
					adapter.notifyDataSetChanged();
				} else {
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
		mVolleyUtil.getJsonArrayDataFromServer(NetUtil.getScheduleList(),
				this.setParameter(), mVolleyCallback);
	}

	/*
	 * 参数
	 */
	private JSONObject setParameter() {
		// The current user is fetched when the request is built, and its id is sent under the
		// capitalised key "UserId"; a null user would make getUserId throw.
		user = BaseApplication.getUserInfoEntity();
		JSONObject mObject = new JSONObject();
		try {
			mObject.put("DateDay", "");
			mObject.put("UserId", user.getUserId());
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
