/*
 * Shows the exposure-desk news list as a paged, pull-to-refresh XListView and opens a news detail
 * screen when a row is tapped. onCreate sets up the title bar and the list, then loads page one.
 * The refresh and load-more listeners adjust pageNumber and call loadData, whose callback either
 * replaces or appends rows in dataList, the list the adapter reads from.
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

public class LighthouseListActivity extends BaseActivity {

	private ImageButton imgbtn_back;
	/** 曝光台(新闻列表) */
	private XListView listView = null;
	/** 曝光台(新闻列表)Adapter */
	private NewsListAdapter adapter = null;

	private TextView txtTitle = null;
	/**
	 * 1-based page number of the most recent request.
	 */
	private int pageNumber = 1;
	/** 曝光台(新闻列表)实体 */
	private List<NewsListEntity> dataList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newslist);
		findViewById();
		setListView();
		loadData();
	}

	private void findViewById() {
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("曝光台");
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** 初始化ListView */
	private void setListView() {
		listView = (XListView) findViewById(R.id.thiscitynewslist_listview);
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
				// The click position is reduced by one before the adapter is indexed, so list
				// positions are taken to include one leading row ahead of the data; tapping
				// position 1 opens dataList item 0.
				NewsListEntity entity = (NewsListEntity) adapter
						.getItem(postion - 1);
				IntentClassChange.startNewsDetails(
						LighthouseListActivity.this, entity.getInfo_id());
			}
		});
		dataList = new ArrayList<NewsListEntity>();
		adapter = new NewsListAdapter(  this, dataList);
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
				// A null or empty page leaves the rows as they were.
				if (!Utils.isStringEmpty(list)) {
					if (pageNumber == 1) {
						dataList.clear();
						listView.stopRefresh();
					} else {
						// Selecting the old last row before appending keeps the view at the point
						// where load-more started.
						listView.setSelection(dataList.size() - 1);
						listView.stopLoadMore();
					}
					dataList.addAll(list);
					adapter.notifyDataSetChanged();

					// Fewer than 13 rows is taken as the last page, so pull-to-load is switched
					// off; a full page turns it back on.
					if (list.size() < 13) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}
				} else {
					// An empty page ends both loading indicators and takes back the pageNumber++
					// of a load-more, so pulling again retries the same page; page 1 stays at 1.
					listView.stopRefresh();
					listView.stopLoadMore();
					if (pageNumber > 1) {
						pageNumber--;
					}
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				listView.stopRefresh();
				listView.stopLoadMore();
				// Same rollback as for an empty page: if page 3 fails, pageNumber returns to 2,
				// and the next load-more asks for page 3 again.
				if (pageNumber > 1) {
					pageNumber--;
				}
				handler.sendEmptyMessage(2);
			}
		};
		// 13 rows per page, the same count used to decide whether more pages exist.
		volleyUtil.getJsonArrayDataFromServer(
				NetUtil.getNewsList(12973, pageNumber, 13), setParams(), callback);
	}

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
