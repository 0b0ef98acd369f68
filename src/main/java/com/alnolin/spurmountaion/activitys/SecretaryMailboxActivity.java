/*
 * Shows a paged list of mailbox letters with pull-to-refresh and pull-to-load, and opens either a
 * tapped letter's detail or the letter-writing screen. onCreate wires the title bar and builds the
 * list and its adapter over dataList, then loads page 1. Refresh resets pageNumber to 1 and
 * load-more raises it. loadData then requests that page of 13 rows, and its callback either
 * replaces dataList (page 1) or appends to it, then stops whichever pull gesture is running. The
 * pull listener and the callback share pageNumber, so a failed load-more rolls it back.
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
 * 书记信箱
 */
public class SecretaryMailboxActivity extends BaseActivity implements
		View.OnClickListener {

	private XListView listview = null;
	private MailboxAdapter adapter = null;
	private ImageButton imgbtn_back;
	private TextView txtTitle = null;
	private TextView txt_holder = null;
	/**
	 * Page to fetch next, starting at 1. The pull listener changes it before each loadData, and
	 * onFailed restores it when a later page fails.
	 */
	private int pageNumber = 1;

	/**
	 * The same list the adapter holds, so rows are changed in place and shown with
	 * notifyDataSetChanged instead of a new adapter.
	 */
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
		txtTitle.setText("书记信箱");
		txt_holder.setText("我要写信");
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		txt_holder.setOnClickListener(this);
		imgbtn_back.setOnClickListener(this);
	}

	private void setListView() {
		listview = (XListView) findViewById(R.id.mailbox_listview);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				listview.setRefreshTime(DateUtil.getDateTimeString(new Date()));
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
				// list position is offset by one for the pull-to-refresh header
				MailboxEntity entity = (MailboxEntity) adapter
						.getItem(postion - 1);
				IntentClassChange.startWriteLetterDetail(
						SecretaryMailboxActivity.this, entity.getSq_id());
			}
		});

		// Built in onCreate before loadData is called, so the first callback finds dataList and
		// adapter ready.
		dataList = new ArrayList<MailboxEntity>();
		adapter = new MailboxAdapter(this, dataList);
		listview.setAdapter(adapter);
	}

	private void loadData() {
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				List<MailboxEntity> list = JsonParse.getMailboxList(jsonArray);
				// A null or empty result ends the refresh or load-more, clears the rows on
				// page 1 and turns off pull-to-load.
				if (!Utils.isStringEmpty(list)) {
					if (pageNumber == 1) {
						dataList.clear();
						listview.stopRefresh();
					} else {
						// Scrolls to the last row already shown before the new page is added below
						// it. For example, with 13 rows shown the selection goes to index 12, and
						// the next page becomes rows 13 to 25.
						listview.setSelection(dataList.size() - 1);
						listview.stopLoadMore();
					}
					dataList.addAll(list);
					adapter.notifyDataSetChanged();
					// A page shorter than 13 rows is taken as the last one and turns off
					// pull-to-load. A full page turns it back on.
					if (list.size() < 13) {
						listview.setPullLoadEnable(false);
					} else {
						listview.setPullLoadEnable(true);
					}
				} else {
					if (pageNumber == 1) {
						dataList.clear();
						adapter.notifyDataSetChanged();
						listview.stopRefresh();
					} else {
						listview.stopLoadMore();
					}
					listview.setPullLoadEnable(false);
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				if (pageNumber > 1) {
					// Undoes the increment from onLoadMore so the next pull asks for the same page
					// again; page 1 is never lowered.
					pageNumber = pageNumber - 1;
					listview.stopLoadMore();
				} else {
					listview.stopRefresh();
				}
				handler.sendEmptyMessage(2);
			}
		};
		// The page size passed here is 13, the same number onSuccess uses to detect the last page,
		// so changing one without the other breaks end-of-list detection.
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getSQList(1, pageNumber, 13),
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.txt_word:
			Intent intent = new Intent(this,WriteLetterActivity.class);
			intent.putExtra("ModelID", 1);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
