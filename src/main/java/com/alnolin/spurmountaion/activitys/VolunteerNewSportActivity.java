/*
 * Lists activities page by page with pull-to-refresh and load-more on an XListView. onCreate sets
 * the title and back button, builds the list with an adapter over dataList, then requests page 1.
 * The refresh and load-more listeners set pageNumber before calling loadData. The success callback
 * reads pageNumber to replace page 1 or append later pages, and a page shorter than 13 disables
 * load-more. On failure both indicators stop and pageNumber is rolled back, except on page 1.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.adapter.VolunteerNewSportAdapter;
import com.alnolin.spurmountaion.entity.NewSportEntity;
import com.alnolin.spurmountaion.utils.DateUtil;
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

public class VolunteerNewSportActivity extends BaseActivity {

	// 定义控件
	private XListView listView = null;
	private VolunteerNewSportAdapter adapter = null;
	private TextView txtTitle = null;
	private ImageButton imgbtn_back;

	// 分页参数
	private int pageNumber = 1;
	/**
	 * Shared with the adapter since setListView; rows change only in the success callback, which
	 * then notifies the adapter.
	 */
	private List<NewSportEntity> dataList = null;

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
		txtTitle.setText("最新活动");
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				VolunteerNewSportActivity.this.finish();
			}
		});
	}

	private void setListView() {
		listView = (XListView) findViewById(R.id.volunteer_listview);
		// Enabled up front and re-evaluated after every successful load.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));
				// Resetting to 1 makes the success callback clear the list instead of appending.
				pageNumber = 1;
				loadData();
			}

			@Override
			public void onLoadMore() {
				// Incremented before the request, so a failure must decrement it to avoid skipping
				// a page.
				pageNumber = pageNumber + 1;
				loadData();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int postion, long id) {
			}
		});
		dataList = new ArrayList<NewSportEntity>();
		adapter = new VolunteerNewSportAdapter(this, dataList);
		listView.setAdapter(adapter);
	}

	private void loadData() {
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				List<NewSportEntity> list = JsonParse.getNewSportList(jsonArray);
				// Only a non-empty page changes the list.
				if (!Utils.isStringEmpty(list)) {
					if (pageNumber == 1) {
						dataList.clear();
						listView.stopRefresh();
					} else {
						// Called before addAll, so the selection lands on the last row of the
						// previous pages; with 13 rows shown it selects index 12.
						listView.setSelection(dataList.size() - 1);
						listView.stopLoadMore();
					}
					dataList.addAll(list);
					adapter.notifyDataSetChanged();
					// A page with fewer than 13 items is treated as the last one, and load-more is
					// turned off. For example, 9 items disables it.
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
				// Unlike VolunteerLoveActivity, both indicators stop whatever the page.
				listView.stopRefresh();
				listView.stopLoadMore();
				// A failure on page 2 returns pageNumber to 1, but page 1 never drops to 0.
				if (pageNumber > 1) {
					pageNumber = pageNumber - 1;
				}
				handler.sendEmptyMessage(2);
			}
		};
		// The last argument, 13, is the page size that the success callback compares each page
		// against.
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getActiveList(1,
				pageNumber, 13), setParams(), callback);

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
