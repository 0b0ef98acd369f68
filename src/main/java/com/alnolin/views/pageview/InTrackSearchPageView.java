/*
 * Lists incoming documents for the logged-in user, 13 at a time, with pull-to-refresh and
 * load-more. The constructor inflates the layout, sets up the list and adapter, shows and labels
 * the header row, then requests page 1. pageNumber is shared by the listeners, the request
 * parameters and the response handler: page 1 replaces dataList, later pages append, and a failed
 * load-more steps the page back. A response flagged unsuccessful stops the indicator, disables
 * load-more and shows the server's message in a toast. Tapping a row opens
 * InTrackingDetailsActivity with the document's identifiers.
 */
package com.alnolin.views.pageview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.activitys.InTrackingDetailsActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.adapter.InTrackSearchAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.InTrackEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.DateUtil;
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
 * @Description:公文查询
 */
public class InTrackSearchPageView extends BasePageView {

	private XListView listview = null;
	private List<InTrackEntity> dataList = null;
	private int pageNumber = 1;
	private InTrackSearchAdapter adapter = null;
	/**
	 * setVisiable makes this header container visible before its four labels are set.
	 */
	private LinearLayout include_intracking = null;
	private TextView titleDepart = null;
	private TextView titlePlant = null;
	private TextView titleType = null;
	private TextView titleStaff = null;
	
	/**
	 * Must be a BaseActivity, because loadData casts it to reach the activity's handler and toast
	 * method.
	 */
	private Context context;

	public InTrackSearchPageView(Context context) {
		super(context);
		this.context = context;
		View contextView = ContextUtils.getLayoutInflater(getContext())
				.inflate(R.layout.activity_documenttrack, null);
		addView(contextView);
		// setListView runs first so that listview, dataList and adapter exist when the load
		// callback fires.
		setListView();
		setVisiable();
		loadData();
	}

	private void setVisiable() {
		include_intracking = (LinearLayout) findViewById(R.id.include_intracking);
		include_intracking.setVisibility(View.VISIBLE);

		titleDepart = (TextView) findViewById(R.id.title_depart);
		titlePlant = (TextView) findViewById(R.id.title_plant);
		// The fields map to the views crosswise: titleType holds title_staff and titleStaff holds
		// title_type. The labels below are therefore placed by view id, whatever the field names
		// suggest.
		titleType = (TextView) findViewById(R.id.title_staff);
		titleStaff = (TextView) findViewById(R.id.title_type);

		titleDepart.setText("收文字号");
		titlePlant.setText("收文NO");
		titleStaff.setText("收文标题");
		titleType.setText("所属类别");
	}

	/**
	 * 初始化数据
	 */
	private void setListView() {
		listview = (XListView) findViewById(R.id.track_listview);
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
				// The page is incremented before the request so that setParameters sends the next
				// PageIndex; onFailed undoes this if the request fails.
				pageNumber += 1;
				loadData();
			}
		});
		dataList = new ArrayList<InTrackEntity>();
		adapter = new InTrackSearchAdapter(context, dataList);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 1 maps to dataList item 0; the detail screen receives Id, SqID and the
				// body URL as separate extras.
				InTrackEntity entity = (InTrackEntity) adapter.getItem(position - 1);
				Intent detail = new Intent(context,
						InTrackingDetailsActivity.class);
				detail.putExtra("Id", entity.getId());
				detail.putExtra("SqID", entity.getSqID());
				detail.putExtra("URL", entity.getDocLJ());
				context.startActivity(detail);
			}
		});
	}

	/**
	 * 请求文件数据
	 */
	private void loadData() {
		VolleyUtil volley = new VolleyUtil(context, ((BaseActivity) context).handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray array) {
				// The same array is checked for success, then either parsed into rows or read for
				// the error message.
				if (JsonParse.isSuccessful(array)) {
					List<InTrackEntity> list = JsonParse.getIDTrackList(array);
					if (pageNumber == 1) {
						dataList.clear();
						listview.stopRefresh();
					} else {
						// Selects the old last row before appending. For example, with 13 rows
						// loaded it selects index 12, and the page-2 rows follow it.
						listview.setSelection(dataList.size() - 1);
						listview.stopLoadMore();
					}
					dataList.addAll(list);
					adapter.notifyDataSetChanged();
					// PageSize is 13, so only a full page of 13 keeps load-more enabled.
					if (list.size() < 13) {
						listview.setPullLoadEnable(false);
					} else {
						listview.setPullLoadEnable(true);
					}
				} else {
					// pageNumber keeps its value on a refusal. Load-more is disabled below,
					// though, so only a refresh, which resets the page to 1, sends another
					// request.
					if (pageNumber == 1) {
						listview.stopRefresh();
					} else {
						listview.setSelection(dataList.size() - 1);
						listview.stopLoadMore();
					}
					listview.setPullLoadEnable(false);
					adapter.notifyDataSetChanged();
					((BaseActivity) context).displayToast(JsonParse
							.returnMessage(array));
				}
			}

			@Override
			public void onFailed(String msg) {
				if (pageNumber == 1) {
					listview.stopRefresh();
				} else {
					// Rolls back onLoadMore's increment. For example, a failed page 4 leaves
					// pageNumber at 3, so the next pull retries page 4.
					pageNumber -= 1;
					listview.stopLoadMore();
				}
				((BaseActivity) context).handler.sendEmptyMessage(2);
			}
		};
		volley.getJsonArrayDataFromServer(
				NetUtil.getIncomingDispatchAllList(), setParameters(),
				callback);
	}

	private JSONObject setParameters() {
		// The user is read fresh for each request; a null user would throw at getUserId.
		UserInfoEntity user = BaseApplication.getUserInfoEntity();
		JSONObject json = new JSONObject();
		try {
			json.put("StartTime", "");
			json.put("EndTime", "");
			json.put("Title", "");
			// The search filters are fixed: blank strings, with TypeID and State set to "0". Only
			// the staff id, role id and PageIndex change between requests.
			json.put("TypeID", "0");
			json.put("SWZH", "");
			json.put("State", "0");
			json.put("SatffId", user.getUserId());
			json.put("PageIndex", pageNumber);
			// This must stay equal to the 13 that onSuccess compares against to decide whether
			// more pages remain.
			json.put("PageSize", 13);
			json.put("SWNO", "");
			json.put("RoleID", user.getRoleID());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {

	}

	@Override
	public void onDestroy() {
		
	}
	
}
