/*
 * Shows a pull-to-refresh, paged list of MayorMeterEntity rows fetched 13 at a time, and opens a
 * detail screen for a tapped row. The constructor wires the list in setListView before calling
 * loadData, because the callback uses listview, dataList and adapter. Refresh and load-more change
 * pageNumber and call loadData again, and the callback reads pageNumber to decide whether to
 * replace or append. The adapter wraps dataList itself, so editing that list and notifying the
 * adapter is what updates the screen.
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

/**
 * 智者见智
 * 
 */
public class ThinkerPageView extends BasePageView {

	private Context context = null;
	private XListView listview = null;
	private MayorMeterAdapter adapter = null;

	private List<MayorMeterEntity> dataList = null;
	/**
	 * A 1-based page index: refresh resets it to 1, load-more raises it before the request, and a
	 * failed load-more lowers it back.
	 */
	private int pageNumber = 1;

	public ThinkerPageView(Context context) {
		super(context);
		this.context = context;
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.activity_thinker, null);
		this.addView(view);
		setListView();
		loadData();
	}

	private void loadData() {
		// The context must be a BaseActivity, because its handler is passed in here; any other
		// context makes this cast throw.
		VolleyUtil mVolleyUtil = new VolleyUtil(context,
				((BaseActivity) context).handler);
		VolleyUtil.VolleyJsonArrayCallback mVolleyCallback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray result) {
				List<MayorMeterEntity> addData = JsonParse
						.getGuestList(result);
				if (pageNumber == 1) {
					dataList.clear();
					listview.stopRefresh();
				} else {
					// Before appending, scrolls to the last row already shown, so the view stays
					// where the user was.
					listview.setSelection(dataList.size() - 1);
					listview.stopLoadMore();
				}
				dataList.addAll(addData);
				adapter.notifyDataSetChanged();
				// 分页状态
				if (addData.size() < 13) {
					// A page shorter than the 13 requested means there is no more data. For
					// example, 5 rows turn load-more off and a full 13 keep it on. This 13 must
					// match the page size passed to NetUtil.getGuestList.
					listview.setPullLoadEnable(false);
				} else {
					listview.setPullLoadEnable(true);
				}
			}

			@Override
			public void onFailed(String failedString) {
				if (pageNumber == 1) {
					listview.stopRefresh();
				} else {
					// Undoes onLoadMore's increment so the next load-more asks for the same page
					// again; a failed page 3 leaves pageNumber at 2.
					pageNumber--;
					listview.stopLoadMore();
				}
				((BaseActivity) context).handler.sendEmptyMessage(2);
				((BaseActivity) context).dismisProgressDialog();
			}
		};
		// The page number and the page size travel in the URL built by NetUtil.getGuestList; the
		// JSON body carries no paging.
		mVolleyUtil.getJsonArrayDataFromServer(NetUtil.getGuestList(3,
				pageNumber, 13), this.setParameter(), mVolleyCallback);
	}

	/*
	 * 参数
	 */
	private JSONObject setParameter() {
		JSONObject mObject = new JSONObject();
		try {
			mObject.put("", "");
		} catch (JSONException ex) {
		}
		return mObject;
	}

	/*
	 * 设置listview列表属性
	 */
	private void setListView() {
		listview = (XListView) findViewById(R.id.listview_thinker);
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

		dataList = new ArrayList<MayorMeterEntity>();
		adapter = new MayorMeterAdapter(getContext(), dataList);
		listview.setAdapter(adapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Subtracts one from the list position to get the adapter index, so tapping
				// position 1 opens the first entry of dataList.
				MayorMeterEntity entity = (MayorMeterEntity) adapter.getItem(position - 1);
				//跳转到详细页面
				IntentClassChange.startMayorDetails(context, entity.getGbs_id(), "市长问计");
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle out) {

	}

	@Override
	public void onDestroy() {

	}
}
