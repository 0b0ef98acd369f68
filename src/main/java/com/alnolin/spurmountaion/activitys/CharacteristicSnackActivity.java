/*
 * Shows a paged, pull-to-refresh list of news entries and opens the detail screen for a tapped
 * entry. setListView must run before loadData, because the response callback writes into the
 * dataList and adapter that setListView creates. pageNumber is the state shared by the listeners
 * and the callbacks. Refresh resets it to 1 and load-more increments it before fetching. When a
 * later page comes back judged empty or fails, the callbacks step it back, so the next load-more
 * asks for the same page again. A first page replaces the list and later pages are appended.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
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

/**
 * 特色小吃
 * 
 */
public class CharacteristicSnackActivity extends BaseActivity {

	private XListView listView = null;
	private NewsListAdapter adapter = null;

	private TextView txtTitle = null;
	/**
	 * 1-based page index that goes into each request; it is kept in step with the pages dataList
	 * holds.
	 */
	private int pageNumber = 1;
	private List<NewsListEntity> dataList = null;
	private ImageButton imgbtn_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_characteristicsnack);
		findViewById();
		setListView();
		loadData();
	}

	private void findViewById() { 
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("特色小吃");
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * 数据列表加载
	 */
	private void setListView() {
		listView = (XListView) findViewById(R.id.charateristic_listview);
		// Both pulls start enabled, and each successful load then switches pull-to-load on or off
		// by page size.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));
				pageNumber = 1;
				loadData();
			}

			@Override
			public void onLoadMore() {
				pageNumber++;
				loadData();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int postion, long id) {
				// the list header occupies position 0
				NewsListEntity entity = (NewsListEntity) adapter
						.getItem(postion - 1);
				IntentClassChange.startNewsDetails(
						CharacteristicSnackActivity.this, entity.getInfo_id());

			}
		});
		// The adapter is bound to this same list object, so the callback's clear and addAll
		// followed by notifyDataSetChanged update the rows.
		dataList = new ArrayList<NewsListEntity>();
		adapter = new NewsListAdapter(this, dataList);
		listView.setAdapter(adapter);
	}

	/**
	 * 数据加载
	 */
	private void loadData() {
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callBack = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				listView.stopRefresh();
				listView.stopLoadMore();
				List<NewsListEntity> list = JsonParse
						.getNewsListInfo(jsonArray);
				// Only a list that passes this check changes what is shown, and on page 1 it
				// replaces the old rows.
				if (!Utils.isStringEmpty(list)) {
					if (pageNumber == 1) {
						dataList.clear();
						listView.stopRefresh();
					} else {
						// Before appending, the selection moves to the current last row, so the
						// view stays at the join point.
						listView.setSelection(dataList.size() - 1);
						listView.stopLoadMore();
					}
					dataList.addAll(list);
					adapter.notifyDataSetChanged();
					// A page shorter than 13 items is treated as the last one, so pull-to-load is
					// turned off. A full page turns it back on.
					if (list.size() < 13) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);

					}

				} else if (pageNumber > 1) {
					// Example: an empty reply for page 3 sets pageNumber back to 2, so the next
					// load-more requests page 3 again.
					pageNumber--;
				}

			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				listView.stopRefresh();
				listView.stopLoadMore();
				if (pageNumber > 1)
					pageNumber--;
				// Failure is reported through the shared handler with message code 2, the same
				// code the flow screen sends on failure.
				handler.sendEmptyMessage(2);
			}
		};
		// Requests page pageNumber at 13 items per page, which is the same 13 the callback uses to
		// detect the last page.
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getNewsList(
				14143, pageNumber, 13), setParams(),
				callBack);
	}

	/**
	 * This object is sent as the body of every list request, while the paging values go to
	 * NetUtil.getNewsList.
	 */
	public JSONObject setParams() {
		JSONObject json = new JSONObject();
		try {
			json.put("", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
