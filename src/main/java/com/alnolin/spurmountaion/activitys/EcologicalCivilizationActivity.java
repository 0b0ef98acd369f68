/*
 * Shows a paged news list fetched with NetUtil.getNewsList(14138, page, 13), with pull-to-refresh
 * and pull-to-load-more. onCreate binds the views and builds the adapter over dataList, which is
 * kept and changed in place, then loads page 1. Refresh resets the page to 1 and replaces the
 * content; load-more moves to the next page and appends. Each request remembers which page it
 * asked for, and an empty or failed later page moves pageNumber back. Tapping a row opens the news
 * detail by its info_id.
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

/**
 * 生态文明建设
 */
public class EcologicalCivilizationActivity extends BaseActivity {
	private ImageButton imgbtn_back;
	private XListView listView = null;
	private NewsListAdapter adapter = null;
	private TextView txtTitle = null;

	/**
	 * 1-based number of the last page requested; onLoadMore increments it before the request and
	 * the callbacks may step it back.
	 */
	private int pageNumber = 1;
	private List<NewsListEntity> dataList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ecocivilization);
		findViewById();
		setListView();
		loadData();
	}

	private void findViewById() {
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("生态文明");
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				EcologicalCivilizationActivity.this.finish();
			}
		});
	}

	private void setListView() {
		listView = (XListView) findViewById(R.id.ecocivilization_listview);
		// Load-more starts enabled; each successful page then turns it on or off by its size.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));
				// The page is reset before loading, and the success path clears dataList only for
				// page 1.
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
				// 列表首项为下拉刷新头部
				NewsListEntity entity = (NewsListEntity) adapter
						.getItem(postion - 1);
				IntentClassChange.startNewsDetails(
						EcologicalCivilizationActivity.this,
						entity.getInfo_id());
			}
		});
		// The adapter holds this same list, so the clear/addAll calls in loadData plus
		// notifyDataSetChanged are what update the screen.
		dataList = new ArrayList<NewsListEntity>();
		adapter = new NewsListAdapter(this, dataList);
		listView.setAdapter(adapter);
	}

	private void loadData() {
		showProgressDialog(null);
		// Captured so the callback acts on the page it asked for even if pageNumber changes before
		// the reply arrives. Example: a load-more for page 3 fails while pageNumber is still 3, so
		// it goes back to 2.
		final int requestedPage = pageNumber;
		VolleyUtil volleyUtil = new VolleyUtil(EcologicalCivilizationActivity.this,
				handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				List<NewsListEntity> list = JsonParse.getNewsListInfo(jsonArray);
				if (!Utils.isStringEmpty(list)) {
					if (requestedPage == 1) {
						dataList.clear();
						listView.stopRefresh();
					} else {
						// Selecting the last old row before appending keeps the view where the
						// user was. Example: with 13 rows loaded it selects index 12.
						listView.setSelection(dataList.size() - 1);
						listView.stopLoadMore();
					}
					dataList.addAll(list);
					adapter.notifyDataSetChanged();
					// A page of fewer than 13 items is taken as the last one and turns
					// pull-to-load off; a page of 13 turns it back on.
					if (list.size() < 13) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}
				} else if (requestedPage == 1) {
					listView.stopRefresh();
				} else {
					listView.stopLoadMore();
					// Rolled back only if no later request moved the counter, so the next
					// load-more asks for the same page again.
					if (pageNumber == requestedPage) {
						pageNumber--;
					}
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				if (requestedPage == 1) {
					listView.stopRefresh();
				} else {
					listView.stopLoadMore();
					if (pageNumber == requestedPage) {
						pageNumber--;
					}
				}
				handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(
				NetUtil.getNewsList(14138, pageNumber, 13), setParams(),
				callback);
	}

	/**
	 * Paging values are passed to NetUtil.getNewsList rather than in this body.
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
