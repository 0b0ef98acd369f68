/*
 * Shows a fixed column of ten categories and, for the chosen one, a second column of units fetched
 * from the server; tapping a unit opens LettersListActivity. currentTypeId is the shared state. A
 * category tap sets it and loads its units at once, and onResume loads it again; onCreate never
 * fetches, so onResume is also how the first list appears. Each fetch shows a progress dialog that
 * both callbacks dismiss.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.adapter.TimeTableTypeAdapter;
import com.alnolin.spurmountaion.adapter.UnitsAdapter;
import com.alnolin.spurmountaion.entity.TimeTableTypeEntity;
import com.alnolin.spurmountaion.entity.UnitsEntity;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeTableTypeActivity extends BaseActivity {

	private TextView txtTitle = null;

	private ImageButton imgBack = null;
	private Animation animation;
	private LayoutAnimationController controller;

	private ListView listview_timetable = null;
	private ListView listview_units = null;

	private TimeTableTypeAdapter tAdapter = null;
	private UnitsAdapter uAdapter = null;

	/**
	 * Category whose units are loaded; starts at 118, the first entry of the category list.
	 */
	private int currentTypeId = 118;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timetabletype);
		findViewById();
		initTimeTable();
	}

	private void findViewById() {
		listview_timetable = (ListView) findViewById(R.id.listview_tabletype);
		listview_units = (ListView) findViewById(R.id.listview_units);

		txtTitle = (TextView) findViewById(R.id.txtTitle);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle.setText("针砭台");
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The ids go into a SparseArray, which keeps its keys sorted, so keyAt walks 118 through 127
	 * in ascending order and the rows appear in that order whatever the insertion order.
	 */
	private void initTimeTable() {
		tAdapter = new TimeTableTypeAdapter(this);
		List<TimeTableTypeEntity> dataList = new ArrayList<TimeTableTypeEntity>();
		SparseArray<String> item = new SparseArray<String>();
		item.put(118, "经济管理");
		item.put(119, "人事宣传文化");
		item.put(120, "城乡建设");
		item.put(121, "社会服务");
		item.put(122, "公检司法");
		item.put(123, "教育事业");
		item.put(124, "卫生事业");
		item.put(125, "金融保险");
		item.put(126, "邮政通信");
		item.put(127, "区县及其他");
		for (int i = 0; i < item.size(); i++) {
			TimeTableTypeEntity entity = new TimeTableTypeEntity();
			entity.setTypeID(item.keyAt(i));
			entity.setTypeName(item.valueAt(i));
			dataList.add(entity);
		}
		animation = new TranslateAnimation(-50, 0, 0, 0);
		animation.setDuration(300);
		// A delay of 1 offsets each row by one full animation length, so rows slide in from 50
		// pixels to the left in 300 ms steps.
		controller = new LayoutAnimationController(animation, 1);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		listview_timetable.setLayoutAnimation(controller);

		tAdapter.setData(dataList);
		listview_timetable.setAdapter(tAdapter);

		listview_timetable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> mAdapter, View view, int position,
					long id) {
				tAdapter.setSelectItem(position);
				TimeTableTypeEntity entity = (TimeTableTypeEntity) tAdapter
						.getItem(position);
				currentTypeId = entity.getTypeID();
				initUnits(currentTypeId);
			}
		});
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so coming back from a later screen reloads the category of the
		// row last tapped (118 until one is tapped).
		initUnits(currentTypeId);
		super.onResume();
	}

	/**
	 * id is final so both callbacks see the category that was requested. On success it is passed
	 * on as PID, so even a late response pairs its units with the category they were fetched for.
	 */
	private void initUnits(final int id) {
		showProgressDialog("正在加载...");
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				List<UnitsEntity> list = JsonParse.getUnitsInfo(jsonArray);
				setListData(list, id);
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				// Hands the failure to the base activity's handler with what 2; the units list
				// keeps whatever it showed before.
				handler.sendEmptyMessage(2);
			}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getWareDataList(id, 100),
				setParameters(), callback);
	}

	private JSONObject setParameters() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("", "");
		} catch (JSONException e) {
		}
		return obj;
	}

	private void setListData(List<UnitsEntity> dataList,final int pid) {
		// A result that Utils.isStringEmpty judges empty only raises a toast and leaves the
		// previous category's units on screen.
		if (Utils.isStringEmpty(dataList)) {
			displayToast("暂无内容");
		} else {
			animation = new ScaleAnimation(.1f, 1.0f, .1f, 1.0f);
			animation.setDuration(100);
			// Uses the same per-row stagger as the category list, but with 100 ms scale-ups
			// starting from one tenth of full size.
			controller = new LayoutAnimationController(animation, 1);
			controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
			listview_units.setLayoutAnimation(controller);

			// Each successful load replaces the adapter and the click listener with new ones.
			uAdapter = new UnitsAdapter(this);
			uAdapter.setData(dataList);
			listview_units.setAdapter(uAdapter);
			listview_units.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> mAdapter, View view,
						int position, long id) {
					UnitsEntity entity = (UnitsEntity) uAdapter.getItem(position);
					Intent intent = new Intent(TimeTableTypeActivity.this,
							LettersListActivity.class);
					// content_url must hold a plain integer, since Integer.parseInt throws
					// NumberFormatException otherwise. For example, "37" is sent as ID 37, with
					// PID set to the category this list was loaded for.
					intent.putExtra("ID", Integer.parseInt(entity.getContent_url()));
					intent.putExtra("PID", pid);
					intent.putExtra("Title", entity.getTitle());
					startActivity(intent);
				}
			});
		}
	}
}
