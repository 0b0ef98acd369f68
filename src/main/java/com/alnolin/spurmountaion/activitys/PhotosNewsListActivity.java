/*
 * Shows a paged grid of picture news that reloads on pull-down and fetches the next page when the
 * last item comes into view. The shared ConditionEntity holds the page index (starting at 1, 13
 * items a page) that every loadData call reads, so onCreate must run setCondition before
 * setGridView and loadData. Each response goes to setListData, which replaces the adapter's data
 * on page 1 and appends on later pages. Tapping a cell opens the news detail screen for its info
 * id.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.adapter.PhotosViewsGridViewAdapter;
import com.alnolin.spurmountaion.entity.NewsListEntity;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.IntentClassChange;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.views.pulldownview.PullToRefreshBase;
import com.alnolin.views.pulldownview.PullToRefreshGridView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 图片新闻列表，含功能：上拉加载，下拉刷新
 * 
 * 
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class PhotosNewsListActivity extends BaseActivity {
	// Shared paging state: the refresh and scroll listeners change its page index, and loadData
	// and both of its callbacks read it.
	private ConditionEntity condtion = null;

	private ImageButton imgbtn_back;
	private TextView txtTitle = null;
	private PullToRefreshGridView newsgridview = null;
	private PhotosViewsGridViewAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photoslist);
		findViewById();
		setCondition();
		setGridView();
		loadData();
	}

	private void setCondition() {
		condtion = new ConditionEntity();
		condtion.setPageIndex(1);
		condtion.setPageSize(13);

	}

	private void findViewById() {
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		newsgridview = (PullToRefreshGridView) findViewById(R.id.news_gridview);
		txtTitle.setText("图片新闻");
		imgbtn_back=(ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void setGridView() {
		newsgridview = (PullToRefreshGridView) findViewById(R.id.news_gridview);
		/***
		 * 下拉刷新
		 */
		newsgridview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<GridView> refreshView) {
						String label = DateUtils.formatDateTime(
								PhotosNewsListActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Resetting to page 1 makes setListData replace the list instead of
						// appending to it.
						condtion.setPageIndex(1);
						loadData();
					}
				});
		/**
		 * 上拉加载
		 */
		newsgridview
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						// The index moves forward before the request. It is rolled back when the
						// request fails, but not when the page comes back empty.
						int pageNum = condtion.getPageIndex();
						pageNum++;
						condtion.setPageIndex(pageNum);
						loadData();
					}
				});
		// 点击事件
		newsgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int postion, long id) {

				NewsListEntity info = (NewsListEntity) adapter.getItem(postion);
				IntentClassChange.startNewsDetails(
						PhotosNewsListActivity.this, info.getInfo_id());
			}
		});
		// The adapter is made before the first loadData, since setListData and the click listener
		// both use it.
		adapter = new PhotosViewsGridViewAdapter(this);
		newsgridview.setAdapter(adapter);
	}

	private void loadData() {
		showProgressDialog("正在加载...");
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray response) {
				dismisProgressDialog();
				setListData(response);
			}

			@Override
			public void onFailed(String info) {
				dismisProgressDialog();
				newsgridview.onRefreshComplete();
				// With page 3 failing, the index drops back to 2, so the next scroll asks for page
				// 3 again; page 1 is never lowered to 0.
				if (condtion.getPageIndex() > 1) {
					condtion.setPageIndex(condtion.getPageIndex() - 1);
				}
				handler.sendEmptyMessage(2);
			}
		};
		// The fixed value 10044 and the page index and size from condtion are passed to
		// NetUtil.getNewsList to form the request.
		volley.getJsonArrayDataFromServer(
				NetUtil.getNewsList(10044, condtion.getPageIndex(),
						condtion.getPageSize()), setParameters(), callback);
	}

	private JSONObject setParameters() {
		JSONObject json = new JSONObject();
		try {
			json.put("", "");
		} catch (JSONException e) {

		}
		return json;
	}

	private void setListData(JSONArray array) {
		List<NewsListEntity> dataList = JsonParse.getNewsListInfo(array);
		// The pull indicator is stopped before any branch, for empty and non-empty pages alike.
		newsgridview.onRefreshComplete();
		if (Utils.isStringEmpty(dataList)) {
			displayToast("没有数据列表");
			// An empty first page hands the empty list to setData. An empty later page leaves the
			// adapter untouched and shows a second toast after the first. The index stays
			// advanced, so each further scroll to the end raises it by one more.
			if (condtion.getPageIndex() == 1) {
				adapter.setData(dataList);
			} else {
				displayToast("到底了");
			}
		} else {
			if (condtion.getPageIndex() == 1) {
				adapter.setData(dataList);
				// Page 1 data is set and the adapter is re-attached to the grid; later pages are
				// appended with addData.
				newsgridview.setAdapter(adapter);
			} else {
				adapter.addData(dataList);
			}
		}

	}
}
