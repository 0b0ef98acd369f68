/*
 * Shows four collapsible grids of official microblog posts, one per button, opened accordion
 * style. A press hides the other three grids, resets their open flags and sets Type, then toggles
 * its own grid. Opening a grid that is not yet filled makes a new adapter and calls loadData with
 * that list's category id. setListData parses the reply with JsonParse.getNewsListInfo, appends it
 * to the adapter that Type selects, attaches the adapter and marks the list loaded, so later
 * openings skip the request. Tapping a post passes its content_url to
 * IntentClassChange.startBlogDetails.
 */
package com.alnolin.spurmountaion.activitys;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.adapter.GovernmentBlogGridViewAdapter;
import com.alnolin.spurmountaion.entity.NewsListEntity;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.IntentClassChange;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.views.pulldownview.PullToRefreshGridView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GovernmentBlogActivity extends BaseActivity implements
		View.OnClickListener {
	private Button bt_blog_city;
	private Button bt_blog_Wukou;
	private Button bt_blog_HuiNong;
	private Button bt_blog_Pingluo;
	private TextView txtTitle = null;
	private ImageButton imgBack = null;
	private ConditionEntity condtion = null;

	// 判断是否更新
	private int city_umb = 0;
	/**
	 * Each of these load flags, with city_umb above, becomes 1 only after a non-empty reply fills
	 * its list. While a flag is 0, opening that list creates a fresh adapter and requests again.
	 */
	private int wukou_umb = 0;
	private int huinong_umb = 0;
	private int pingluo = 0;
	private GovernmentBlogGridViewAdapter adapter1 = null;
	private GovernmentBlogGridViewAdapter adapter2 = null;
	private GovernmentBlogGridViewAdapter adapter3 = null;
	private GovernmentBlogGridViewAdapter adapter4 = null;
	/**
	 * Category id of the most recently opened list; onClick sets it and passes it in, and loadData
	 * reads its own parameter rather than this field.
	 */
	private int catid = 0;
	/**
	 * Which list, 1 to 4, the last button press selected. setListData reads this field to pick the
	 * adapter; while a response is handled, loadData sets it to the list that was requested.
	 */
	private int Type = 1;
	// 各列表展开状态：1 收起，2 展开
	private int city = 1;
	private PullToRefreshGridView blog_city_gridview = null;
	/**
	 * A press flips only its own list's flag and forces the other three back to 1, so switching to
	 * a different list always starts it from collapsed.
	 */
	private int Wukou = 1;
	private PullToRefreshGridView blog_Wukou_gridview = null;
	private int HuiNong = 1;
	private PullToRefreshGridView blog_HuiNong_gridview = null;
	private int Pingluo = 1;
	private PullToRefreshGridView blog_Pingluo_gridview = null;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.governmentblog);
		condtion = new ConditionEntity();
		// setListData writes an empty reply into an adapter only while the page index is 1, and
		// nothing in this class changes it.
		condtion.setPageIndex(1);
		findViewById();
	}

	private void findViewById() {
		bt_blog_city = (Button) findViewById(R.id.bt_blog_city);
		blog_city_gridview = (PullToRefreshGridView) findViewById(R.id.blog_city_gridview);
		bt_blog_Wukou = (Button) findViewById(R.id.bt_blog_Wukou);
		blog_Wukou_gridview = (PullToRefreshGridView) findViewById(R.id.blog_Wukou_gridview);
		bt_blog_HuiNong = (Button) findViewById(R.id.bt_blog_HuiNong);
		blog_HuiNong_gridview = (PullToRefreshGridView) findViewById(R.id.blog_HuiNong_gridview);
		bt_blog_Pingluo = (Button) findViewById(R.id.bt_blog_Pingluo);
		blog_Pingluo_gridview = (PullToRefreshGridView) findViewById(R.id.blog_Pingluo_gridview);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("官方微博");
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GovernmentBlogActivity.this.finish();
			}
		});

		bt_blog_city.setOnClickListener(this);
		bt_blog_Wukou.setOnClickListener(this);
		bt_blog_HuiNong.setOnClickListener(this);
		bt_blog_Pingluo.setOnClickListener(this);

		// Each grid reads the tapped position from its own adapter. A grid has items to tap only
		// after setListData has attached that adapter.
		blog_city_gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						NewsListEntity blogInforEntity = ((NewsListEntity) adapter1
								.getItem(arg2));
						IntentClassChange.startBlogDetails(GovernmentBlogActivity.this, blogInforEntity.getContent_url());
					}
				});
		blog_Wukou_gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						NewsListEntity blogInforEntity = ((NewsListEntity) adapter2
								.getItem(arg2));
						IntentClassChange.startBlogDetails(GovernmentBlogActivity.this, blogInforEntity.getContent_url());
					}
				});
		blog_HuiNong_gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						NewsListEntity blogInforEntity = ((NewsListEntity) adapter3
								.getItem(arg2));
						IntentClassChange.startBlogDetails(GovernmentBlogActivity.this, blogInforEntity.getContent_url());
					}
				});
		blog_Pingluo_gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						NewsListEntity blogInforEntity = ((NewsListEntity) adapter4
								.getItem(arg2));

						IntentClassChange.startBlogDetails(GovernmentBlogActivity.this, blogInforEntity.getContent_url());
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Example: with the city list open (city = 2), pressing the Wukou button sets city to 1
		// and hides its grid, then shows Wukou's grid (Wukou = 2). Pressing Wukou again hides it
		// and sets Wukou back to 1. Type changes on every press, whether it opens or closes a
		// list.
		switch (v.getId()) {
		case R.id.bt_blog_city:
			Type = 1;
			Wukou = 1;
			HuiNong = 1;
			Pingluo = 1;
			blog_Wukou_gridview.setVisibility(View.GONE);
			blog_HuiNong_gridview.setVisibility(View.GONE);
			blog_Pingluo_gridview.setVisibility(View.GONE);
			if (city == 2) {
				blog_city_gridview.setVisibility(View.GONE);
				city = 1;
			} else {
				blog_city_gridview.setVisibility(View.VISIBLE);
				city = 2;
				catid = 13942;
				// Only while city_umb is 0 does a new adapter replace the earlier one, so a retry
				// after an empty or failed reply starts from an empty list. Once a reply has
				// filled the list, reopening only shows the grid again.
				if (city_umb == 0) {
					adapter1 = new GovernmentBlogGridViewAdapter(this);
					loadData(catid, Type);
				}
			}
			break;
		case R.id.bt_blog_Wukou:
			Type = 2;
			city = 1;
			HuiNong = 1;
			Pingluo = 1;
			blog_city_gridview.setVisibility(View.GONE);
			blog_HuiNong_gridview.setVisibility(View.GONE);
			blog_Pingluo_gridview.setVisibility(View.GONE);
			if (Wukou == 2) {
				blog_Wukou_gridview.setVisibility(View.GONE);
				Wukou = 1;
			} else {
				blog_Wukou_gridview.setVisibility(View.VISIBLE);
				Wukou = 2;
				catid = 14212;
				if (wukou_umb == 0) {
					adapter2 = new GovernmentBlogGridViewAdapter(this);
					loadData(catid, Type);
				}
			}
			break;
		case R.id.bt_blog_HuiNong:
			Type = 3;
			city = 1;
			Wukou = 1;
			Pingluo = 1;
			blog_city_gridview.setVisibility(View.GONE);
			blog_Wukou_gridview.setVisibility(View.GONE);
			blog_Pingluo_gridview.setVisibility(View.GONE);
			if (HuiNong == 2) {
				blog_HuiNong_gridview.setVisibility(View.GONE);
				HuiNong = 1;
			} else {
				blog_HuiNong_gridview.setVisibility(View.VISIBLE);
				HuiNong = 2;
				catid = 14213;
				if (huinong_umb == 0) {
					adapter3 = new GovernmentBlogGridViewAdapter(this);
					loadData(catid, Type);
				}
			}
			break;
		case R.id.bt_blog_Pingluo:
			Type = 4;
			city = 1;
			Wukou = 1;
			HuiNong = 1;
			blog_city_gridview.setVisibility(View.GONE);
			blog_Wukou_gridview.setVisibility(View.GONE);
			blog_HuiNong_gridview.setVisibility(View.GONE);
			if (Pingluo == 2) {
				blog_Pingluo_gridview.setVisibility(View.GONE);
				Pingluo = 1;
			} else {
				blog_Pingluo_gridview.setVisibility(View.VISIBLE);
				Pingluo = 2;
				catid = 14214;
				// This list's load flag is the lowercase pingluo field, which is separate from the
				// Pingluo open flag.
				if (pingluo == 0) {
					adapter4 = new GovernmentBlogGridViewAdapter(this);
					loadData(catid, Type);
				}
			}

			break;
		}
	}

	/**
	 * Both parameters shadow fields of the same name. catid builds the URL, and Type picks the
	 * list that the response fills.
	 */
	private void loadData(int catid, final int Type) {
		// Shown before the request; both callbacks dismiss it.
		showProgressDialog("正在加载...");
		final VolleyUtil volley = new VolleyUtil(this, handler);
		final VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();

				// Another press can change the Type field before this reply arrives, so the field
				// is set to this request's list while setListData runs, then restored. Example:
				// list 1 is requested and the user presses list 3 meanwhile; the reply still fills
				// adapter1, and Type stays 3 afterwards.
				int current = GovernmentBlogActivity.this.Type;
				GovernmentBlogActivity.this.Type = Type;
				setListData(jsonArray);
				GovernmentBlogActivity.this.Type = current;
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		// The URL comes from NetUtil.getGovernmentBlogList with the catid parameter, not the
		// field.
		volley.getJsonArrayDataFromServer(
				NetUtil.getGovernmentBlogList(catid), setParameters(), callback);
	}

	/**
	 * Request body; an exception from put is swallowed and the object is returned as built.
	 */
	private JSONObject setParameters() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("", "");
		} catch (JSONException e) {

		}
		return obj;
	}

	/**
	 * Routes the parsed list by the Type field, which loadData's callback has just set to the
	 * requested list. onClick created that list's adapter right before the request.
	 */
	private void setListData(JSONArray array) {
		List<NewsListEntity> dataList = JsonParse.getNewsListInfo(array);
		if (Utils.isStringEmpty(dataList)) {

			// When Utils.isStringEmpty(dataList) is true, the toast shows, and because the page
			// index is 1 the empty list goes into the adapter. The grid is not attached and the
			// load flag stays 0, so the next opening requests again.
			displayToast("没有数据列表");
			// 适配器设置数据
			if (condtion.getPageIndex() == 1) {
				if (Type == 1) {
					adapter1.setData(dataList);
				} else if (Type == 2) {
					adapter2.setData(dataList);
				} else if (Type == 3) {
					adapter3.setData(dataList);
				} else if (Type == 4) {
					adapter4.setData(dataList);
				}
			} else {
				// Reached only when the page index differs from 1.
				displayToast("到底了");
			}
		} else {
			// A non-empty reply ends the grid's pull-to-refresh state, is appended with addData,
			// gets the adapter attached again and sets that list's load flag to 1.
			if (Type == 1) {
				blog_city_gridview.onRefreshComplete();
				adapter1.addData(dataList);
				blog_city_gridview.setAdapter(adapter1);
				city_umb = 1;
			} else if (Type == 2) {
				blog_Wukou_gridview.onRefreshComplete();
				adapter2.addData(dataList);
				blog_Wukou_gridview.setAdapter(adapter2);
				wukou_umb = 1;
			} else if (Type == 3) {
				blog_HuiNong_gridview.onRefreshComplete();
				adapter3.addData(dataList);
				blog_HuiNong_gridview.setAdapter(adapter3);
				huinong_umb = 1;
			} else if (Type == 4) {
				blog_Pingluo_gridview.onRefreshComplete();
				adapter4.addData(dataList);
				blog_Pingluo_gridview.setAdapter(adapter4);
				pingluo = 1;
			}
		}

	}
}
