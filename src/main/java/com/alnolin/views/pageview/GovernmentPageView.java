/*
 * Shows a single, unpaged list of LeaderWindowEntity items fetched as one JSON array. Load-more is
 * disabled and its listener is empty, so this class only ever sets pageNumber to 1, and each
 * successful response replaces dataList. Refresh reloads through the same loadData path. Tapping a
 * row derives an int id from the item's content URL with Utils.getcatId and opens the person-info
 * screen for that id.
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

public class GovernmentPageView extends BasePageView {
	/**
	 * Must be a BaseActivity, because loadData casts it to reach the activity's handler and
	 * progress dialog.
	 */
	public Context context = null;
	public XListView listview = null;
	public LeaderWindowAdapter lAdapter = null;
	public List<LeaderWindowEntity> dataList;
	public int pageNumber = 1;

	public GovernmentPageView(Context context) {
		super(context);
		this.context = context;

		View contextView = ContextUtils.getLayoutInflater(getContext())
				.inflate(R.layout.activity_cityentrust, null);
		addView(contextView);

		setListData();
		loadData();
	}

	private void loadData() {
		VolleyUtil volley = new VolleyUtil(context, ((BaseActivity) context).handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray array) {
				List<LeaderWindowEntity> list = JsonParse
						.getLeaderWindowList(array);
				// Without load-more, pageNumber stays 1 here, so each response clears the list and
				// replaces it.
				if (pageNumber == 1) {
					dataList.clear();
					listview.stopRefresh();
				}
				dataList.addAll(list);
				lAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailed(String msg) {
				((BaseActivity) context).handler.sendEmptyMessage(2);
				((BaseActivity) context).dismisProgressDialog();
				// Only the refresh indicator needs stopping, since load-more is never enabled.
				listview.stopRefresh();
			}
		};
		// The whole list comes from one request whose URL carries the arguments 17 and 100; the
		// JSON body carries nothing used for paging.
		volley.getJsonArrayDataFromServer(
				NetUtil.getWareDataList(17, 100), setParameter(), callback);
	}

	private JSONObject setParameter() {
		JSONObject json = new JSONObject();
		try {
			json.put("", "");
		} catch (JSONException e) {

		}
		return json;
	}

	/**
	 * 初始化数据
	 */
	private void setListData() {
		listview = (XListView) findViewById(R.id.listview_cityentrust);
		// Load-more is off from the start, which is why onLoadMore below does nothing.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				listview.setRefreshTime(DateUtil
						.getDateTimeString(new Date()));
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
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long itemId) {
				LeaderWindowEntity entity = (LeaderWindowEntity) lAdapter
						.getItem(position - 1);
				// The person-info screen is keyed by an int parsed from the entry's content URL,
				// not by a field read directly from the entity.
				int id = Utils.getcatId(entity.getContent_url());
				IntentClassChange.startPersonInfo(context, id);
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {

	}

	@Override
	public void onDestroy() {
		
	}

}
