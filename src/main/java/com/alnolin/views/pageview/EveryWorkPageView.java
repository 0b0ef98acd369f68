/*
 * Shows a paged list of work plans fetched from the server as a JSON array, with pull-to-refresh
 * and load-more. The constructor inflates the layout, labels the four header columns, wires the
 * XListView and adapter, then requests page 1. The shared pageNumber field drives both the request
 * body and how a response is applied: page 1 replaces dataList, while later pages append to it.
 * Refresh resets pageNumber to 1 and load-more increments it before calling loadData, and a failed
 * load-more rolls it back. Tapping a row opens AllWorkDetailActivity with the tapped
 * WorkPlanEntity as a serializable extra.
 */
package com.alnolin.views.pageview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.AllWorkDetailActivity;
import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.adapter.WorkArrangeAllMentAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.entity.WorkPlanEntity;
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

public class EveryWorkPageView extends BasePageView {

	/**
	 * Must be a BaseActivity, because loadData casts it to reach the activity's handler and its
	 * toast method.
	 */
	private Context context = null;
	private XListView listview = null;

	/**
	 * The 1-based page index sent as pageindex. The refresh, load-more and failure paths all
	 * adjust it.
	 */
	private int pageNumber = 1;
	private WorkArrangeAllMentAdapter adapter = null;
	private TextView titlePlant = null;
	private TextView titleType = null;
	private TextView titleOperator = null;
	private TextView titlePublisher = null;
	/**
	 * Created once in setListView and handed to the adapter. Later loads clear and refill this
	 * same list, then call notifyDataSetChanged.
	 */
	private List<WorkPlanEntity> dataList = null;
	private UserInfoEntity user = null;

	public EveryWorkPageView(Context context) {
		super(context);
		this.context = context;
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.activity_everywork, null);
		addView(view);
		// The order matters. setListView must create listview, dataList and adapter before
		// loadData, because its callback uses all three.
		findViewById();
		setListView();
		loadData();
	}

	/**
	 * This no-argument method only shares its name with View.findViewById; the calls inside
	 * resolve to View.findViewById(int). It also sets the header labels.
	 */
	private void findViewById() {
		titlePlant = (TextView) findViewById(R.id.title_depart);
		titleType = (TextView) findViewById(R.id.title_plant);
		titleOperator = (TextView) findViewById(R.id.title_staff);
		titlePublisher = (TextView) findViewById(R.id.title_type);

		titlePlant.setText("计划全称");
		titleType.setText("计划类别");
		titleOperator.setText("状态");
		titlePublisher.setText("发布人");
	}

	/**
	 * 初始化数据
	 */
	private void setListView() {
		listview = (XListView) findViewById(R.id.everywork_listview);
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
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int postion, long id) {
				// Positions are offset by one, so list position 1 maps to adapter item 0.
				WorkPlanEntity entity = (WorkPlanEntity) adapter
						.getItem(postion - 1);
				Bundle bundle = new Bundle();
				Intent intent = new Intent(context,
						AllWorkDetailActivity.class);
				bundle.putSerializable("Work", entity);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		dataList = new ArrayList<WorkPlanEntity>();
		adapter = new WorkArrangeAllMentAdapter(context, dataList);
		listview.setAdapter(adapter);
	}

	/**
	 * 请求数据
	 */
	private void loadData() {
		// A new VolleyUtil is made for each request. Its callback runs later and reads pageNumber
		// as it is then, not as it was when the request was made.
		VolleyUtil volley = new VolleyUtil(context, ((BaseActivity) context).handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray array) {
				if (JsonParse.isSuccessful(array)) {
					List<WorkPlanEntity> list = JsonParse.getALLWorkPlanList(array);
					// Page 1 (the first load or a refresh) replaces the list. A later page keeps
					// the existing rows and first selects the old last row. For example, with 26
					// rows loaded it selects index 25, and the new rows follow.
					if (pageNumber == 1) {
						dataList.clear();
						listview.stopRefresh();
					} else {
						listview.setSelection(dataList.size() - 1);
						listview.stopLoadMore();
					}
					dataList.addAll(list);
					adapter.notifyDataSetChanged();
					// The request asks for 13 rows, so any page of 13 leaves load-more on.
					if (list.size() < 13) {
						listview.setPullLoadEnable(false);
					} else {
						listview.setPullLoadEnable(true);
					}
				} else {
					// A response the server marks unsuccessful stops whichever indicator is active
					// and shows the server's message. pageNumber keeps its value, but load-more is
					// disabled, so only a refresh (which resets the page to 1) sends another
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
					// Undoes the increment from onLoadMore. For example, if page 3 fails,
					// pageNumber returns to 2, so the next pull asks for page 3 again.
					pageNumber--;
					listview.stopLoadMore();
				}
				((BaseActivity) context).handler.sendEmptyMessage(2);
			}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getALLWorkPlanList(),
				setParameter(), callback);
	}

	private JSONObject setParameter() {
		// The user is read fresh on every request; a null user would throw at getUserId.
		user = BaseApplication.getUserInfoEntity();
		JSONObject json = new JSONObject();
		try {
			// This must stay equal to the 13 that onSuccess uses to decide whether more pages
			// remain.
			json.put("pagesize", 13);
			json.put("pageindex", pageNumber);
			json.put("userId", user.getUserId());
			json.put("keyword", "");
			json.put("StaffName", user.getPetName());
		} catch (JSONException e) {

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
