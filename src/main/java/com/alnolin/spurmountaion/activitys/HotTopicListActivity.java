/*
 * Shows a paged hot-topic list with pull-to-refresh and load-more. pageNumber is the shared state:
 * refresh resets it to 1, load-more increments it, and loadData then requests that page with 13
 * rows. On success, page 1 replaces dataList and later pages append to it. On failure the page
 * counter is rolled back. Tapping a row opens HotTopicDetailActivity through IntentClassChange
 * with that row's ID.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.adapter.MailboxAdapter;
import com.alnolin.spurmountaion.entity.MailboxEntity;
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

public class HotTopicListActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageButton imgbtn_back;
	private XListView listview = null;
	private MailboxAdapter adapter = null;
	private TextView txtTitle = null;
	private TextView txt_holder = null;
	/**
	 * The page to request next. It is changed only by the listener callbacks and the failure
	 * rollback.
	 */
	private int pageNumber = 1;//默认从1开始
	private List<MailboxEntity> dataList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mailbox);
		findViewById();
		setListView();
		loadData();
	}

	private void findViewById() {
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txt_holder = (TextView) findViewById(R.id.txt_word);
		txtTitle.setText("最新热贴");
		txt_holder.setText("");
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(this);
	}

	private void setListView() {
		listview = (XListView) findViewById(R.id.mailbox_listview);
		listview.setPullLoadEnable(true);//设置加载更多模式
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(new XListView.IXListViewListener() {

					@Override
					public void onRefresh() {
						listview.setRefreshTime(DateUtil
								.getDateTimeString(new Date()));
						// Refresh restarts from the first page, so a successful load clears the
						// old rows.
						pageNumber = 1;
						loadData();
					}

					@Override
					public void onLoadMore() {
						pageNumber++;
						loadData();
					}
				});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int postion, long id) {
				// Click positions include the list's header row, so adapter row 0 is at position
				// 1.
				MailboxEntity item = (MailboxEntity) adapter.getItem(postion - 1);
				IntentClassChange.startHotTopicDetail(HotTopicListActivity.this,
						item.getSq_id());

			}
		});
		// The adapter holds this same list, so the clear/addAll below appear after
		// notifyDataSetChanged.
		dataList = new ArrayList<MailboxEntity>();
		adapter = new MailboxAdapter(HotTopicListActivity.this,dataList);
		listview.setAdapter(adapter);
	}

	private void loadData() {
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback jsonCallBack = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				List<MailboxEntity> tempList = JsonParse
						.getMailboxList(jsonArray);
				// An empty or null page leaves the list untouched and turns load-more off.
				if (!Utils.isStringEmpty(tempList)) {
					if (pageNumber == 1) {
						dataList.clear();
						listview.stopRefresh();
					} else {
						// Keeps the view on the last old row while the new page is appended below
						// it.
						listview.setSelection(dataList.size() - 1);
						listview.stopLoadMore();
					}
					dataList.addAll(tempList);
					adapter.notifyDataSetChanged();
					// Fewer than 13 rows marks the last page. For example, 7 rows turns load-more
					// off, and a full page turns it back on.
					if (tempList.size() < 13) {// 不足一页的数据不继续加载 ，修改pull_load_enable
						listview.setPullLoadEnable(false);
					} else {
						listview.setPullLoadEnable(true);
					}
				} else {
					listview.stopRefresh();
					listview.stopLoadMore();
					listview.setPullLoadEnable(false);
				}
				
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				listview.stopRefresh();
				listview.stopLoadMore();
				// Example: a failed load of page 3 resets the counter to 2, so the next load-more
				// asks for page 3 again. Page 1 is never decremented.
				if (pageNumber > 1) {
					pageNumber--;
				}
				handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getHotTopicList("64,65,66,67,68,69,70,71,72,73",
				130,pageNumber, 13), setParams(),
				jsonCallBack);
	}
	
	/**
	 * 设置请求参数
	 */
	public JSONObject setParams() {
		JSONObject json = new JSONObject();
		try {
			// A JSONException here is only printed, and the object is still returned.
			json.put("", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		}
	}

}
