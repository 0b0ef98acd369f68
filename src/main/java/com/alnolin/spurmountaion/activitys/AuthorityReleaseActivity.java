/*
 * Shows a paged news list in a pull-to-refresh XListView. pageNumber is shared by the list
 * listener and loadData: refresh sets it back to 1 and replaces the list, and load-more raises it
 * and appends. Each request passes 10054, the page number and a page size of 13 to
 * NetUtil.getNewsList. An answer with fewer than 13 items turns load-more off. A failure rolls the
 * page back so that the next load-more asks for the same page again.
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

public class AuthorityReleaseActivity extends BaseActivity {

	private XListView listView = null;

	private NewsListAdapter adapter = null;

	private TextView txtTitle = null;

	/**
	 * 1-based; a value of 1 makes the next answer replace the list instead of appending to it.
	 */
	private int pageNumber = 1;

	private List<NewsListEntity> dataList = null;
	private ImageButton imgbtn_back;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authorityrelease);
		findViewById();
		setListView();
		loadData();
	}

	private void findViewById() {
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("权威发布");
		imgbtn_back=(ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}

	private void setListView() {
		listView = (XListView) findViewById(R.id.authorityrelease_listview);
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
				// The adapter lookup uses the clicked position minus one, so position 1 maps to
				// the first item.
				NewsListEntity entity = (NewsListEntity) adapter.getItem(postion-1);
				IntentClassChange.startNewsDetails(AuthorityReleaseActivity.this, entity.getInfo_id());
				
			}
		});
		// The adapter shares dataList, so changes to it appear once notifyDataSetChanged is
		// called.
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
				// On an empty result the list is left as it is, the indicators are stopped and
				// load-more is turned off.
				if (!Utils.isStringEmpty(list)) {
					// Page 1 comes from the first load or from a refresh, so the old rows are
					// dropped.
					if (pageNumber == 1) {
						dataList.clear();
						listView.stopRefresh();
					} else {
						// Selects the last existing row before the new page is appended after it.
						listView.setSelection(dataList.size() - 1);
						listView.stopLoadMore();
					}
					dataList.addAll(list);
					adapter.notifyDataSetChanged();
					// Fewer than 13 items is treated as the last page, and load-more is turned off
					// until a full page arrives again.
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
				// Undoes the increment from onLoadMore so that a retry asks for the same page;
				// page 1 is never lowered.
				if (pageNumber > 1) {
					pageNumber--;
				}
				listView.stopRefresh();
				listView.stopLoadMore();
				handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getNewsList(10054, pageNumber,13),
				setParameter(), callback);
	}

	public JSONObject setParameter() {
		JSONObject json = new JSONObject();
		try {
			json.put("","");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
