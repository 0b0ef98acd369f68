/*
 * Shows a paged, pull-to-refresh list of letters for the category id passed in the starting
 * Intent, and lets the user open WantComplainActivity to write a new one. onCreate reads the
 * extras, binds the title bar, builds the list and its adapter, then requests page one. The
 * refresh and load-more listeners change pageNumber and call loadData again. Each successful page
 * either replaces or extends dataList, which the adapter shares, and a separate reply-count
 * request per letter later patches that letter's row.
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

import com.alnolin.spurmountaion.adapter.LettersListAdapter;
import com.alnolin.spurmountaion.entity.LettersListEntity;
import com.alnolin.spurmountaion.net.CommentNumberCallBack;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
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

/**信件 */
public class LettersListActivity extends BaseActivity implements
		View.OnClickListener {
	/** 信件列表 */
	private XListView listview = null;
	/** 信件列表Adapter */
	private LettersListAdapter adapter = null;
	
	private TextView txtTitle = null;
	/** 返回键 */
	private ImageButton imgBack = null;
	
	/**
	 * Category id from the "ID" extra, -1 when absent; it is sent with every list request.
	 */
	private int id = 0;
	/**
	 * Not used for loading; it is passed on unchanged as the "PID" extra when the write-letter
	 * screen opens.
	 */
	private int pid = 0;
	// 我要写信
	private TextView txtWord = null;

	private LinearLayout layout_work = null;
	/**
	 * 1-based page to request; it is reset to 1 on refresh, raised on load-more and stepped back
	 * when a later page fails.
	 */
	private int pageNumber = 1;
	
	private Animation animation;
    private LayoutAnimationController controller;
    /**
     * Holds only the model id copied from a loaded page; before any page arrives, the write-letter
     * screen gets whatever a new ConditionEntity starts with.
     */
    private ConditionEntity condition = null;
	/**
	 * Same list instance the adapter was built with, so changes made here show after
	 * notifyDataSetChanged.
	 */
	private List<LettersListEntity> dataList = null;
	private String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_letterslist);
		condition = new ConditionEntity();
		Intent intent = getIntent();
		id = intent.getIntExtra("ID", -1);
		pid = intent.getIntExtra("PID", -1);
		title = intent.getStringExtra("Title");
		// title must be read before findViewById, which writes it into the header; setListView
		// must run before loadData because the callbacks use dataList, adapter and listview.
		findViewById();
		setListView();
		loadData();
	}

	private void findViewById() {
		txtTitle = (TextView) findViewById(R.id.txtTitle_work);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back_work);
		txtWord  = (TextView) findViewById(R.id.txt_word_work);
		layout_work = (LinearLayout) findViewById(R.id.layout_work);
		layout_work.setVisibility(View.VISIBLE);
		txtWord.setText("我要写信");
		txtTitle.setText(title + "信件列表");
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(this);
		layout_work.setOnClickListener(this);
	}
	
	/** 初始化ListView */
	private void setListView() {
		listview = (XListView) findViewById(R.id.listview_letters);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                listview.setRefreshTime(DateUtil.getDateTimeString(new Date()));
                // Refresh always restarts from page 1, which makes the success path clear the old
                // rows before adding the new ones.
                pageNumber = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
            	pageNumber++;
                loadData();
            }
        });
		dataList = new ArrayList<LettersListEntity>();
		adapter = new LettersListAdapter(this, dataList);
		
		//动画
		animation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f);
        animation.setDuration(100);
        // With a delay factor of 1.0, each row starts its 100 ms scale-up one full animation
        // length after the previous row, in list order.
        controller = new LayoutAnimationController(animation, 1.0f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        listview.setLayoutAnimation(controller);
		listview.setAdapter(adapter);
	}

	private void loadData() {
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				final List<LettersListEntity> list = JsonParse.getsqList(jsonArray);
				if (!Utils.isStringEmpty(list)) {
					// Only the first letter's model id is kept; it is later sent as "ModelID" to
					// the write-letter screen.
					condition.setModelid(list.get(0).getModel_id());
					for (int i = 0; i < list.size(); i++) {
						// Each letter gets its own reply-count request; the answer sets the count
						// on this same entity, which is also added to dataList below, and redraws
						// the list, so counts can fill in after the rows are shown and in any
						// order.
						final LettersListEntity entity = list.get(i);
						// 查询每封信件的回复数
						new CommentNumberCallBack().loadData(LettersListActivity.this, entity.getSq_id(), new CommentNumberCallBack.CountCallBack() {
							
							@Override
							public void callBackLister(int count) {
								entity.setReplaycount(count);
								adapter.notifyDataSetChanged();
							}
						});
					}
                    if (pageNumber == 1) {
                        dataList.clear();
                        listview.stopRefresh();
                    } else {
                    	// Selection moves to the current last row before the new rows are
                    	// appended, so the list stays where load-more began; with 13 rows shown,
                    	// row 12 is selected.
                    	listview.setSelection(dataList.size() - 1);
                    	listview.stopLoadMore();
                    }
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();
                    
			         // Fewer than 13 rows is taken as the last page, so pull-to-load is switched
			         // off; a full page turns it back on.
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
				// A failed load-more undoes its pageNumber++ so the next pull asks for the same
				// page again; a failed first page only ends the refresh animation.
				if (pageNumber > 1) {
					pageNumber--;
					listview.stopLoadMore();
				} else {
					listview.stopRefresh();
				}
				handler.sendEmptyMessage(2);
			}
		};
		// The page size of 13 here matches the last-page check in the success callback.
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getXinJianList("64,65,66,67,68,69,70,71,72,73", id,pageNumber, 13),
				setParameter(), callback);
	}

	private JSONObject setParameter() {
		JSONObject json = new JSONObject();
		try {
			json.put("", "");
		} catch (JSONException e) {
		}
		return json;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back_work:
			finish();
			break;
		case R.id.layout_work:
			Intent intent = new Intent(this, WantComplainActivity.class);
			// condition's model id is updated only once a page of letters has loaded.
			intent.putExtra("ModelID", condition.getModelid());
			intent.putExtra("PID", pid);
			startActivity(intent);
			break;	
		}
	}
	
	 
}
