/*
 * Lists news items for one fixed category in a pull-to-refresh list, 13 items per page.
 * setListView creates the adapter over dataList and adds refresh and load-more listeners, which
 * set pageNumber and call loadData. The loadData callback either replaces the list when pageNumber
 * is 1 or appends to it. pageNumber is the state shared by the listeners and the callback, so a
 * failed or empty load-more rolls it back by one and the next pull asks for the same page again.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.adapter.NewsListAdapter;
import com.alnolin.spurmountaion.entity.NewsListEntity;
import com.alnolin.spurmountaion.utils.DateUtil;
import com.alnolin.spurmountaion.utils.IntentClassChange;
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

public class GreentownStoryActivity extends BaseActivity {

	private XListView listView = null;
	private NewsListAdapter adapter = null;
	private TextView txtTitle = null;
	private ImageButton imgbtn_back;
	/**
	 * The 1-based index of the page last requested: it is reset to 1 on refresh and raised before
	 * loading more.
	 */
	private int pageNumber = 1;
	/**
	 * The activity owns this list and shares it with the adapter, so every change must be followed
	 * by notifyDataSetChanged.
	 */
	private List<NewsListEntity> dataList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_greentownstory);
		findViewById();
		setListView();
		loadData();
	}

	private void findViewById() {
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("绿城故事");

		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void setListView() {
		listView = (XListView) findViewById(R.id.greentownstory_listview);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));
				// A refresh always restarts from the first page, so the callback clears the old
				// rows instead of appending.
				pageNumber = 1;
				loadData();
			}

			@Override
			public void onLoadMore() {
				// Raised before the request so that loadData builds the URL for the next page.
				pageNumber++;
				loadData();
			}
		});

		// -listview_item onclick-//
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int postion, long id) {
				// List positions run one ahead of adapter indexes, so tapping position 1 opens
				// adapter item 0.
				NewsListEntity entity = (NewsListEntity) adapter
						.getItem(postion - 1);
				IntentClassChange.startNewsDetails(GreentownStoryActivity.this,
						entity.getInfo_id());
			}
		});

		// dataList must exist before loadData runs because the callback clears and fills it, which
		// is why onCreate calls setListView first.
		dataList = new ArrayList<NewsListEntity>();
		adapter = new NewsListAdapter(this, dataList);
		listView.setAdapter(adapter);
	}

	private void loadData() {
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				List<NewsListEntity> list = JsonParse
						.getNewsListInfo(jsonArray);
				if (!Utils.isStringEmpty(list)) {
					if (pageNumber == 1) {
						dataList.clear();
						listView.stopRefresh();
					} else {
						// Before appending, scrolls to the last row already shown so the new rows
						// appear below the current position.
						listView.setSelection(dataList.size() - 1);
						listView.stopLoadMore();
					}
					dataList.addAll(list);
					adapter.notifyDataSetChanged();
					// A page shorter than the 13 requested is treated as the last one. For
					// example, 7 items on page 3 turn load-more off until a later full page turns
					// it back on.
					if (list.size() < 13) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}
				} else if (pageNumber == 1) {
					dataList.clear();
					adapter.notifyDataSetChanged();
					listView.stopRefresh();
				} else {
					pageNumber--;
					listView.stopLoadMore();
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				if (pageNumber == 1) {
					listView.stopRefresh();
				} else {
					pageNumber--;
					listView.stopLoadMore();
				}
				// Code 2 goes to the handler inherited from BaseActivity.
				handler.sendEmptyMessage(2);
			}
		};
		// Requests category 14139, page pageNumber, 13 items per page. This page size must match
		// the 13 checked in onSuccess.
		volleyUtil.getJsonArrayDataFromServer(
				NetUtil.getNewsList(14139, pageNumber, 13), setParams(),
				callback);
	}

	/**
	 * Builds the JSON body sent with each list request. A JSONException is only printed, and the
	 * object is returned anyway.
	 */
	public JSONObject setParams() {
		JSONObject json = new JSONObject();
		try {
			json.put("", "");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return json;
	}
}
