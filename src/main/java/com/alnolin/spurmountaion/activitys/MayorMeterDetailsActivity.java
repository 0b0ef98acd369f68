/*
 * Shows one topic, chosen by the integer extra "ID" with its heading from "Title", as a header and
 * a paged list of entries fetched 13 at a time. onCreate wires the views and the list first,
 * because both request callbacks write into them. It then starts two independent requests:
 * loadMayorMeter fills the header and loadData fills the list. Pull-to-refresh resets pageNumber
 * to 1 and load-more advances it, and both re-enter loadData, whose callback replaces or appends
 * rows depending on pageNumber. The "我要建言" button opens WantSuggestionActivity with the same ID.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.spurmountaion.adapter.MayorMeterDetailsAdapter;
import com.alnolin.spurmountaion.entity.MayorDetailsEntity;
import com.alnolin.spurmountaion.entity.MayorEntity;
import com.alnolin.spurmountaion.utils.DateUtil;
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

public class MayorMeterDetailsActivity extends BaseActivity {

	private XListView listview = null;
	private MayorMeterDetailsAdapter adapter = null;

	private TextView txtTitle = null;
	private ImageButton imgBack = null;
	private int gbsId = 0;
	private TextView txt_word_work = null;
	private LinearLayout layout_word;
	private TextView txtmayormetertitle;
	private TextView txtmayormeterdate;
	private String title = "";

	private Animation animation;
	private LayoutAnimationController controller;

	private int pageNumber = 1;
	private List<MayorDetailsEntity> dataList = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mayormeterdetails);
		Intent intent = getIntent();
		// -1 when the extra is absent; the value goes unchanged into both request URLs and the
		// forwarded intent.
		gbsId = intent.getIntExtra("ID", -1);
		title = intent.getStringExtra("Title");
		findViewById();
		setListView();
		loadMayorMeter();
		loadData();
	}

	private void findViewById() {
		layout_word = (LinearLayout) this.findViewById(R.id.layout_work);
		txtTitle = (TextView) this.findViewById(R.id.txtTitle_work);
		imgBack = (ImageButton) this.findViewById(R.id.imgbtn_back_work);
		txt_word_work = (TextView) this.findViewById(R.id.txt_word_work);
		txtmayormetertitle = (TextView) this.findViewById(R.id.txtmayormetertitle);
		txtmayormeterdate = (TextView) this.findViewById(R.id.txtmayormeterdate);
		layout_word.setVisibility(View.VISIBLE);
		txtTitle.setText(title);
		txt_word_work.setText("我要建言");
		imgBack.setVisibility(View.VISIBLE);

		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MayorMeterDetailsActivity.this.finish();
			}
		});

		layout_word.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MayorMeterDetailsActivity.this,WantSuggestionActivity.class);
				intent.putExtra("ID", gbsId);
				startActivity(intent);
			}
		});

	}

	private void loadData() {
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callBack = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray response) {
				dismisProgressDialog();
				List<MayorDetailsEntity> list = JsonParse
						.getGuestContentList(response);
				// An empty result ends the refresh or load-more and turns off load-more. On a
				// refresh it also clears the rows.
				if (Utils.isStringEmpty(list)) {
					if (pageNumber == 1) {
						dataList.clear();
						listview.stopRefresh();
					} else {
						listview.stopLoadMore();
					}
					adapter.notifyDataSetChanged();
					listview.setPullLoadEnable(false);
				}
				if (!Utils.isStringEmpty(list)) {
					if (pageNumber == 1) {
						dataList.clear();
						listview.stopRefresh();
					} else {
						// Scrolls to the last existing row before the new page is appended below
						// it.
						listview.setSelection(dataList.size() - 1);
						listview.stopLoadMore();
					}
					dataList.addAll(list);
					adapter.notifyDataSetChanged();
					// A page with fewer than 13 rows turns off load-more. For example, 7 rows on
					// page 3 means page 4 is never requested.
					if (list.size() < 13) {
						listview.setPullLoadEnable(false);
					} else {
						listview.setPullLoadEnable(true);
					}
				}

			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				// A failed load-more steps pageNumber back, so the next pull asks for the same
				// page again; a failed refresh stays on page 1.
				if (pageNumber > 1) {
					pageNumber--;
					listview.stopLoadMore();
				} else {
					listview.stopRefresh();
				}
				// Both failure callbacks in this file send message 2 to handler.
				handler.sendEmptyMessage(2);
			}
		};
		// Page size 13 here and the 13-row threshold in onSuccess must change together, or a full
		// page would turn load-more off, or a short one would leave it on.
		String url = NetUtil.getGuestContentList(gbsId, pageNumber, 13);
		volleyUtil.getJsonArrayDataFromServer(url, setParameter(), callBack);
	}

	/**
	 * Both requests send this same object as their body.
	 */
	public JSONObject setParameter() {
		JSONObject json = new JSONObject();
		try {
			json.put("", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private void setListView() {
		listview = (XListView) this.findViewById(R.id.listview_mayormeterdetails);
		// Load-more starts on; each loaded page then switches it according to its row count.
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
				// Advanced before the request; onFailed steps it back if the request fails.
				pageNumber++;
				loadData();
			}
		});

		dataList = new ArrayList<MayorDetailsEntity>();
		adapter = new MayorMeterDetailsAdapter(MayorMeterDetailsActivity.this,
				dataList);

		// Rows grow from 10% to full size in 200 ms. A delay of 1.0 starts each row one full
		// duration after the one before, so the third row starts at 400 ms.
		animation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f);
		animation.setDuration(200);
		controller = new LayoutAnimationController(animation, 1.0f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);

		listview.setLayoutAnimation(controller);
		listview.setAdapter(adapter);
	}
	
	/**
	 * Runs once from onCreate with no progress dialog, separately from the list requests.
	 */
	private void loadMayorMeter(){
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callBack = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray response) {
				MayorEntity entity = JsonParse.getGuestObject(response);
				// A null parse leaves the header texts as laid out.
				if(entity != null){
					txtmayormetertitle.setText(entity.getTitle());
					txtmayormeterdate.setText("发布时间："+entity.getPublish_time());
				}
			}

			@Override
			public void onFailed(String result) {
				handler.sendEmptyMessage(2);
			}
		};
		String url = NetUtil.guestObject(gbsId);
		volleyUtil.getJsonArrayDataFromServer(url, setParameter(), callBack);
	}

	

}
