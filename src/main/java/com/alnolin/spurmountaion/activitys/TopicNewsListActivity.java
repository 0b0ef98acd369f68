/*
 * Shows a paged, pull-to-refresh list of topic news fetched as JSON arrays, and opens
 * SpecialTypeActivity for a tapped item with an id cut from its url. pageNumber is the shared
 * state: refresh resets it to 1 and load-more raises it. loadData reads it to build the request,
 * and the callbacks read it to choose between replacing rows and appending them; a failed
 * load-more rolls it back.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.adapter.NewsListAdapter;
import com.alnolin.spurmountaion.entity.NewsListEntity;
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

/***
 * 专题新闻列表
 */
public class TopicNewsListActivity extends BaseActivity {
	private XListView listView = null;
	private NewsListAdapter adapter = null;
	private TextView txtTitle = null;
	private ImageButton imgbtn_back;

	/**
	 * 1-based index of the page being requested.
	 */
	private int pageNumber = 1;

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
		txtTitle.setText("专题新闻");
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TopicNewsListActivity.this.finish();
			}
		});
	}

	private void setListView() {
		listView = (XListView) findViewById(R.id.thiscitynewslist_listview);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);

		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				listView.setRefreshTime(DateUtil
						.getDateTimeString(new Date()));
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
				// the list has a header row, so positions are offset by one
				NewsListEntity entity = (NewsListEntity) adapter
						.getItem(postion - 1);
				// Example: a url ending in "?cat_id=88" gives strId "cat_id=88", and skipping the
				// 7 characters of "cat_id=" leaves "88". The url must contain "cat_id=" followed
				// only by digits, or substring or parseInt throws.
				int index = entity.getContent_url().indexOf("cat_id=");
				String strId = entity.getContent_url().substring(index,
						entity.getContent_url().length());
				String itemId = strId.substring(7, strId.length());
				System.out.print("*************" + itemId);
				Intent intent = new Intent(TopicNewsListActivity.this,
						SpecialTypeActivity.class);
				intent.putExtra("ID", Integer.parseInt(itemId));
				startActivity(intent);
			}
		});

		dataList = new ArrayList<NewsListEntity>();
		adapter = new NewsListAdapter(this, dataList);
		listView.setAdapter(adapter);
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				List<NewsListEntity> list = JsonParse
						.getNewsListInfo(jsonArray);
				// An empty result leaves the rows as they are, stops the indicators and turns
				// load-more off.
				if (!Utils.isStringEmpty(list)) {
					if (pageNumber == 1) {
						dataList.clear();
						listView.stopRefresh();
					} else {
						// Runs before the new rows are added, so the view stays on what was the
						// last row while the next page is appended below it.
						listView.setSelection(dataList.size() - 1);
						listView.stopLoadMore();
					}
					dataList.addAll(list);
					adapter.notifyDataSetChanged();
					// A page with fewer than 13 items is treated as the last one, and pull-to-load
					// is turned off until a full page arrives.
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
				listView.stopRefresh();
				listView.stopLoadMore();
				// Undoes the increment from onLoadMore so the next pull asks for the same page
				// again; a failed refresh stays at page 1.
				if (pageNumber > 1) {
					pageNumber--;
				}
				handler.sendEmptyMessage(2);
			}
		};
		// 13 is the same number onSuccess compares a page's size against when deciding whether to
		// keep load-more on.
		volleyUtil.getJsonArrayDataFromServer(
				NetUtil.getNewsList(10051, pageNumber, 13),
				setParams(), callback);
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
