/*
 * Shows a paged list of MayorMeterEntity items, read from a JSON array, with pull-to-refresh and
 * load-more. Refresh sets pageNumber to 1 and load-more increments it; both then call loadData,
 * which builds the request URL from pageNumber, a fixed 14 and a page size of 13. On success, page
 * 1 replaces dataList and later pages append to it. A failed load-more decrements pageNumber
 * again. Tapping a row opens the detail screen through IntentClassChange, passing the item's
 * gbs_id and a fixed label.
 */
package com.alnolin.views.pageview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.adapter.MayorMeterAdapter;
import com.alnolin.spurmountaion.entity.MayorMeterEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.DateUtil;
import com.alnolin.spurmountaion.utils.IntentClassChange;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.views.BasePageView;
import com.alnolin.views.xlist.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoldIdeaPageView extends BasePageView {

	private Context context = null;
	private XListView listview = null;
	private MayorMeterAdapter adapter = null;

	private List<MayorMeterEntity> dataList = null;

	/**
	 * 1-based. It is passed in the request URL rather than in the JSON body.
	 */
	private int pageNumber = 1;

	public GoldIdeaPageView(Context context) {
		super(context);
		this.context = context;
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.activity_thinker, null);
		addView(view);
		setListView();
		loadData();
	}
	
	/**
	 * 请求网络数据
	 */
	private void loadData() {
		VolleyUtil volley = new VolleyUtil(context, ((BaseActivity) context).handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray array) {
				// This view has no isSuccessful check, so every array that arrives is parsed
				// straight into entities.
				List<MayorMeterEntity> list = JsonParse.getGuestList(array);
				if (pageNumber == 1) {
					dataList.clear();
					listview.stopRefresh();
				} else {
					// Before appending, the list selects its current last row so the new rows
					// appear below it.
					listview.setSelection(dataList.size() - 1);
					listview.stopLoadMore();
				}
				dataList.addAll(list);
				adapter.notifyDataSetChanged();
				// The URL asks for 13 rows per page, so a page of 13 keeps load-more
				// enabled.
				if (list.size() < 13) {
					listview.setPullLoadEnable(false);
				} else {
					listview.setPullLoadEnable(true);
				}
			}

			@Override
			public void onFailed(String msg) {
				((BaseActivity) context).handler.sendEmptyMessage(2);
				((BaseActivity) context).dismisProgressDialog();
				if (pageNumber == 1) {
					listview.stopRefresh();
				} else {
					// Rolls back onLoadMore's increment, so the next pull requests the failed page
					// again.
					pageNumber--;
					listview.stopLoadMore();
				}
			}
		};
		// pageNumber is read when the URL is built, so the request carries the page the listener
		// has just set.
		volley.getJsonArrayDataFromServer(
				NetUtil.getGuestList(14, pageNumber, 13), setParameter(),
				callback);
	}

	/**
	 * Paging travels in the URL, not in this body.
	 */
	private JSONObject setParameter() {
		JSONObject json = new JSONObject();
		try {
			json.put("", "");
		} catch (JSONException e) {
		}
		return json;
	}

	/**
	 * 初始化加载内容
	 * 
	 */
	private void setListView() {
		listview = (XListView) findViewById(R.id.listview_thinker);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				listview.setRefreshTime(DateUtil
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
		// The list and adapter are created here, before the constructor's call to loadData can use
		// them.
		dataList = new ArrayList<MayorMeterEntity>();
		adapter = new MayorMeterAdapter(getContext(), dataList);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				// The field is qualified with GoldIdeaPageView.this because the listener's
				// parameter named adapter hides it. position - 1 maps list position 1 to item 0.
				MayorMeterEntity entity = (MayorMeterEntity) GoldIdeaPageView.this.adapter
						.getItem(position - 1);
				IntentClassChange.startMayorDetails(GoldIdeaPageView.this.context,
						entity.getGbs_id(), "市长问计");
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		
	}

	@Override
	public void onDestroy() {
		
	}

}
