/*
 * Shows a paged list of notices and opens the detail screen for a tapped row. The screen works
 * like VolunteerLoveActivity except for the title and the first argument to getSzszyzNewsList.
 * onCreate wires the back button and the list, then loads page 1. pageNumber is the shared state:
 * the refresh and load-more listeners set it, and the success callback uses it to clear or append
 * rows. onFailed rolls back a failed load-more.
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

public class VolunteerNoticeActivity extends BaseActivity {

	// 定义控件
	private XListView listView = null;
	private NewsListAdapter adapter = null;
	private TextView txtTitle = null;
	private ImageButton imgbtn_back;

	// 分页参数
	private int pageNumber = 1;
	/**
	 * The adapter reads this list; the success callback mutates it and then calls
	 * notifyDataSetChanged.
	 */
	private List<NewsListEntity> dataList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_volunteer);

		findViewById();
		setListView();
		loadData();
	}

	private void findViewById() {
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("通知公告");
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				VolunteerNoticeActivity.this.finish();
			}
		});
	}

	private void setListView() {
		listView = (XListView) findViewById(R.id.volunteer_listview);
		// Load-more starts enabled; after any empty page, or one shorter than 13, only a later
		// full page turns it back on.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));
				// With pageNumber at 1, the next successful response replaces the rows instead of
				// appending.
				pageNumber = 1;
				loadData();
			}

			@Override
			public void onLoadMore() {
				// The increment happens before loadData, so onFailed has to undo it.
				pageNumber = pageNumber + 1;
				loadData();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int postion, long id) {
				// The list position is one higher than the adapter index, so position 1 reads item
				// 0.
				NewsListEntity entity=(NewsListEntity)adapter.getItem(postion-1);
				IntentClassChange.startVolunteerDetail(VolunteerNoticeActivity
						.this, entity.getInfo_id());
			}
		});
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
				List<NewsListEntity> list = JsonParse.getNewsListInfo(jsonArray);
				// Only a non-empty page changes the list. An empty page ends the pull and load-more.
				if (!Utils.isStringEmpty(list)) {
					if (pageNumber == 1) {
						dataList.clear();
						listView.stopRefresh();
					} else {
						// Selecting before addAll keeps the view on the last old row; with 13 rows
						// loaded it selects index 12.
						listView.setSelection(dataList.size() - 1);
						listView.stopLoadMore();
					}
					dataList.addAll(list);
					adapter.notifyDataSetChanged();
					// A page with fewer than 13 items is treated as the last one, and load-more is
					// turned off. For example, 4 items disables it.
					if (list.size() < 13) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}
				} else {
					listView.stopRefresh();
					listView.stopLoadMore();
					listView.setPullLoadEnable(false);
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				// After a failed request for page 4, pageNumber is back at 3; page 1 stays at 1.
				if (pageNumber > 1) {
					pageNumber = pageNumber - 1;
				}
				// Both indicators stop here, whichever gesture started the request.
				listView.stopRefresh();
				listView.stopLoadMore();
				handler.sendEmptyMessage(2);
			}
		};
		// The last argument, 13, is the page size that the success callback compares each page
		// against.
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getSzszyzNewsList(
				13476, pageNumber, 13),
				setParams(), callback);

	}

	/**
	 * If put throws, the stack trace is printed and the object is still returned.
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
