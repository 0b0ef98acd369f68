/*
 * Shows a pull-to-refresh list of entries from the server, with a progress dialog during each
 * load, and opens a detail screen for the tapped entry. setListData creates dataList, the adapter
 * over it and the listeners before the constructor calls loadData. A refresh sets pageNumber to 1
 * and reloads, and the success callback empties and refills dataList, then notifies the adapter.
 */
package com.alnolin.views.pageview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.adapter.LeaderWindowAdapter;
import com.alnolin.spurmountaion.entity.LeaderWindowEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.DateUtil;
import com.alnolin.spurmountaion.utils.IntentClassChange;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.views.BasePageView;
import com.alnolin.views.xlist.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityEntrustPageView extends BasePageView {

	public Context context = null;
	public XListView listview = null;
	public LeaderWindowAdapter lAdapter = null;
	public List<LeaderWindowEntity> dataList;
	/**
	 * Within this class it is only ever set to 1, so each successful load replaces the whole list.
	 */
	public int pageNumber = 1;// 分页加载的页数

	public CityEntrustPageView(final Context context) {
		super(context);
		this.context = context;
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.activity_cityentrust, null);
		addView(view);
		// Has to come before loadData, which needs listview, dataList and lAdapter to exist.
		setListData();
		loadData();

	}

	private void loadData() {
		((BaseActivity) context).showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(context,
				((BaseActivity) context).handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				((BaseActivity) context).dismisProgressDialog();
				List<LeaderWindowEntity> list = JsonParse
						.getLeaderWindowList(jsonArray);
				// Clearing the old rows and stopping the refresh indicator happen only when the
				// first page arrives.
				if (pageNumber == 1) {
					dataList.clear();
					listview.stopRefresh();

				}
				dataList.addAll(list);
				lAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailed(String result) {
				((BaseActivity) context).handler.sendEmptyMessage(2);
				((BaseActivity) context).dismisProgressDialog();
				listview.stopRefresh();
			}
		};
		// Passes 15 where CPPCCPageView passes 18; the response is parsed the same way.
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getWareDataList(15, 100),
				setParameter(), callback);

	}

	private JSONObject setParameter() {
		// put's JSONException is swallowed, so the object is returned as built.
		JSONObject json = new JSONObject();
		try {
			json.put("", "");
		} catch (JSONException e) {
		}
		return json;
	}

	private void setListData() {
		listview = (XListView) findViewById(R.id.listview_cityentrust);
		// With load-more disabled and onLoadMore empty, the list changes only on refresh.
		listview.setPullLoadEnable(false);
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
			}
		});

		dataList = new ArrayList<LeaderWindowEntity>();
		lAdapter = new LeaderWindowAdapter(getContext(), dataList);
		listview.setAdapter(lAdapter);

		// 为item设置唯一点击事件
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> mAdapter, View view,
					int position, long id) {
				// One is subtracted from the clicked position before the adapter lookup, so list
				// position 1 is the first entry.
				LeaderWindowEntity entity = (LeaderWindowEntity) lAdapter
						.getItem(position - 1);
				// The id for the detail screen comes from the entry's content URL through
				// Utils.getcatId.
				int ids = Utils.getcatId(entity.getContent_url());
				IntentClassChange.startPersonInfo(context, ids);
			}
		});

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onDestroy() {

	}

}
