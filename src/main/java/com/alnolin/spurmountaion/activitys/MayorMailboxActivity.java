/*
 * Lists mayor mailbox letters 13 per page, with pull-to-refresh and load-more, and lets the user
 * open a letter's detail or start writing a new one. loadData runs once in onCreate and afterwards
 * only from the list's pull gestures, so returning from the write screen does not reload the list.
 * Each reply is parsed into MailboxEntity rows that replace or extend dataList, the list the
 * adapter displays.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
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

/**
 * 市长信箱 界面
 * 
 *
 */
public class MayorMailboxActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageButton imgbtn_back;// 退出按钮
	private XListView listView = null;
	private TextView txt_holder = null;// 发信按钮
	private MailboxAdapter adapter = null;
	private TextView txtTitle = null;
	/**
	 * Shared with the adapter by reference, so it is changed in place and redrawn with
	 * notifyDataSetChanged.
	 */
	private List<MailboxEntity> dataList = null;
	/**
	 * 1-based page index placed in the request URL; a failed load-more steps it back by one so the
	 * same page is requested again.
	 */
	private int pageNumber=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mailbox);
		findViewById();
		setListView();
		loadData();
	}

	/**
	 * 加载控件
	 */
	private void findViewById() {
		txt_holder = (TextView) findViewById(R.id.txt_word);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("市长信箱");
		txt_holder.setText("我要写信");
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		txt_holder.setOnClickListener(this);
		imgbtn_back.setOnClickListener(this);
	}

	private void setListView() {
		listView = (XListView) findViewById(R.id.mailbox_listview);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));
				pageNumber=1;
				loadData();
			}
			@Override
			public void onLoadMore() {
				pageNumber=pageNumber + 1;
				loadData();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int poistion, long id) {
				// Positions run one ahead of adapter indexes, so position 1 opens dataList element
				// 0; the detail screen is chosen by the letter's sq_id.
				MailboxEntity entity = (MailboxEntity) adapter.getItem(poistion-1);
				IntentClassChange.startWriteLetterDetail(MayorMailboxActivity.this, entity.getSq_id());
			}
		});
		dataList = new ArrayList<MailboxEntity>();
		adapter = new MailboxAdapter(this, dataList);
		listView.setAdapter(adapter);
	}

	/**
	 * 加载数据 获取数据
	 */
	private void loadData() {
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				List<MailboxEntity> list = JsonParse.getMailboxList(jsonArray);
				// A page for which Utils.isStringEmpty is true adds no rows and ends paging.
				if (pageNumber == 1) {
					dataList.clear();
					listView.stopRefresh();
				} else {
					listView.stopLoadMore();
				}
				if (!Utils.isStringEmpty(list)) {
					if (pageNumber != 1) {
						// Scrolls to the last already-loaded row before appending, keeping the
						// place where the user pulled.
						listView.setSelection(dataList.size() - 1);
					}
					dataList.addAll(list);
					adapter.notifyDataSetChanged();
					// Fewer than 13 rows, the requested page size, ends paging.
					if (list.size() < 13) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}
				} else {
					adapter.notifyDataSetChanged();
					// Load-more stays off until a later refresh brings back a page of 13 rows.
					listView.setPullLoadEnable(false);
				}

			}
			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				// Undoing the increment from onLoadMore keeps pageNumber on the last page loaded:
				// at page 2 a pull asks for 3, and after a failure the next pull asks for 3 again.
				if (pageNumber > 1) {
					pageNumber = pageNumber - 1;
					listView.stopLoadMore();
				} else {
					listView.stopRefresh();
				}
				handler.sendEmptyMessage(2);
			}
		};
		// Page number and page size go into the URL built by NetUtil.getSQList, whose first
		// argument 2 is also sent as ModelID when writing a letter; the body comes from setParams.
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getSQList(2, pageNumber,13), setParams(), callback);
	}

	/**
	 * 获取请求参数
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.txt_word:
			Intent intent = new Intent(this, WriteLetterActivity.class);
			intent.putExtra("ModelID", 2);
			startActivity(intent);
			break;
		}
	}
}
