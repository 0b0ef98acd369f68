/*
 * Shows a pull-to-refresh list of entries loaded from the server and opens a detail screen when an
 * entry is tapped. The constructor inflates the layout, and setListView creates dataList, the
 * adapter and the listeners before loadData runs, since the response callback writes into all
 * three. pageNumber is shared between the refresh listener and the callback: at 1 the loaded rows
 * replace the list, and at any other value they are appended.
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

public class PractitionersPageView extends BasePageView  {
	
	private Context context = null;
	
	private XListView listview = null;

	private MayorMeterAdapter adapter = null;
	
	private List<MayorMeterEntity> dataList = null;
	
	private int pageNumber = 1;


	public PractitionersPageView(Context context){
		super(context);
		this.context = context;
		
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(R.layout.activity_thinker, null);
		addView(view);
		
		setListView();
		loadData();
	}

	/*
	 * 网络请求，获取数据，并将数据保存到dataList中，通知adapter更新
	 */
	private void loadData() {
		// The context must be a BaseActivity, or the cast throws ClassCastException.
		VolleyUtil volleyUtil = new VolleyUtil(context, ((BaseActivity) context).handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				
				List<MayorMeterEntity> list = JsonParse.getGuestList(jsonArray);
				
				// Page 1 clears the list before adding, so a refresh removes old rows. On a later
				// page the selection moves to the last existing row; for example, with 13 rows it
				// calls setSelection(12).
				if (pageNumber == 1) {
					dataList.clear();
				
					listview.stopRefresh();
				} else {
					listview.setSelection(dataList.size() - 1);
					listview.stopLoadMore();
					
				}
				dataList.addAll(list);
				adapter.notifyDataSetChanged();

				// 按分页方法，如果当前页少于13条，说明没有更多数据
				if (list.size() < 13) {
					listview.setPullLoadEnable(false);
				} else {
					listview.setPullLoadEnable(true);
				
				}
				
			}

			@Override
			public void onFailed(String result) {
				((BaseActivity) context).handler.sendEmptyMessage(2);
				((BaseActivity) context).dismisProgressDialog();
				// A failure only stops the refresh indicator and leaves dataList unchanged.
				listview.stopRefresh();
			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getGuestList(13, pageNumber, 13), setParameter(), callback);
	}
	
	/*
	 * 网络请求所需参数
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
	 * 设置ListView，包括具体的几个控件，adapter，和刷新控件
	 */
	private void setListView() {
		listview = (XListView) findViewById(R.id.listview_thinker);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				listview.setRefreshTime(DateUtil.getDateTimeString(new Date()));
				// A refresh always restarts from page 1, so the whole list is replaced.
				pageNumber = 1;
				loadData();
			}

			@Override
			public void onLoadMore() {
			}
		});
		dataList = new ArrayList<MayorMeterEntity>();
		adapter = new MayorMeterAdapter(getContext(), dataList);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View arg1, int position, long arg3) {
				// The clicked position is shifted down by one before the adapter is read, so list
				// position 1 reads adapter item 0.
				MayorMeterEntity entity = (MayorMeterEntity) PractitionersPageView.this.adapter.getItem(position - 1);
				IntentClassChange.startMayorDetails(context, entity.getGbs_id(), "市长问计");
			}
		});
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onDestroy() {

	}

}
