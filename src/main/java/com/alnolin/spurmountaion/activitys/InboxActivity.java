/*
 * Shows a paged, pull-to-refresh list of received mails for the mail address and id passed in by
 * the starting intent, and lets the user open, delete or write mail. Each load posts a JSON query
 * built from the current pageNumber to the bind-list endpoint, and the callback either replaces or
 * extends dataList, which the InboxAdapter shares. Refresh, onResume and a successful delete all
 * reset pageNumber to 1 before loading. The first load comes from onResume, not onCreate.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.adapter.InboxAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.EmailEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.swipe.SwipeLayout;
import com.alnolin.spurmountaion.utils.DateUtil;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.views.xlist.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InboxActivity extends BaseActivity implements View.OnClickListener{
	private UserInfoEntity user;

	private TextView txtTitle = null;
	private ImageButton imageButton = null;
	
	private InboxAdapter adapter = null;
	private XListView listview = null;
	private LinearLayout layout_work = null;
	/**
	 * Both values come from the starting intent; they are sent with list and delete requests and
	 * passed on to WriteEmailActivity.
	 */
	private String emailaddress = "";
	private String id;
	private TextView txt_word = null;
	/**
	 * One-based page index sent as "pageindex": reset to 1 on refresh, resume and delete, raised
	 * by load-more, and lowered again when a load-more request fails so the next pull retries the
	 * same page.
	 */
	private int pageNumber = 1;
	/**
	 * The adapter holds this same list, so it is changed in place and followed by
	 * notifyDataSetChanged rather than replaced.
	 */
	private List<EmailEntity> dataList = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inbox);
		user = BaseApplication.getUserInfoEntity();
		Intent intent = this.getIntent();
		emailaddress = intent.getStringExtra("emailaddress");
		id = intent.getStringExtra("id");
		findViewById();
		setListView();
	}

	private void findViewById() {
        layout_work = (LinearLayout)findViewById(R.id.layout_work);
        txt_word = (TextView)findViewById(R.id.txt_word_work);
        txtTitle = (TextView)findViewById(R.id.txtTitle_work);
        imageButton = (ImageButton) findViewById(R.id.imgbtn_back_work);
        txtTitle.setText("收件箱");
        txt_word.setText("写邮件");
        layout_work.setVisibility(View.VISIBLE);
        imageButton.setVisibility(View.VISIBLE);
        imageButton.setOnClickListener(this);
        layout_work.setOnClickListener(this);
	}
	
	private void setListView(){
		listview = (XListView) findViewById(R.id.inbox_listview);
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
		dataList = new ArrayList<EmailEntity>();
		adapter = new InboxAdapter(this,dataList);
		listview.setAdapter(adapter);
		adapter.setOnInboxSwipeListener(new com.alnolin.spurmountaion.adapter.InboxAdapter.SwipeInboxCallBack() {
			
			@Override
			public void setInboxOnSwipeOpen(SwipeLayout layout) {
			}
			
			@Override         
			public void setInboxOnItemListener(EmailEntity entity) {
				Intent mIntent = new Intent(InboxActivity.this,InboxDetailsActivity.class);
				Bundle mBundle = new Bundle(); 
				mBundle.putSerializable("enitity", entity);
				mIntent.putExtras(mBundle);
				startActivity(mIntent);
			}
			
			@Override
			public void setInboxDeleteListener(EmailEntity entity) {
				String guid = entity.getMailGuid();
				String Id = entity.getId(); 
				Delete(guid,Id);
			}
			
			@Override
			public void setInboxSignListener(EmailEntity entity) {
				// Starring only shows a toast; no request is sent.
				displayToast("标星成功");
			}
		});
	}
	
	/**
	 * A response marked successful on page 1 clears dataList and ends the refresh animation. Any
	 * other page appends and ends load-more. Both failure paths end the matching animation, so the
	 * list does not stay in its loading state.
	 */
	private void loadData() {
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				if (JsonParse.isSuccessful(jsonArray)) {
					List<EmailEntity> list = JsonParse.getEmailcontList(jsonArray);
					if (pageNumber == 1) {
						dataList.clear();
						listview.stopRefresh();
					} else {
						// The selection is set before appending, so it lands on the last old row:
						// with 13 rows loaded, page 2 selects index 12 and the new rows follow it.
						listview.setSelection(dataList.size() - 1);
						listview.stopLoadMore();
					}
					dataList.addAll(list);
					adapter.notifyDataSetChanged();
					// A page shorter than the 13 entries asked for is taken as the end and turns
					// off pull-to-load-more.
					if (list.size() < 13) {
						listview.setPullLoadEnable(false);
					} else {
						listview.setPullLoadEnable(true);
					}
				} else {
					// A response not marked successful also turns off load-more, so the user has
					// to pull to refresh before paging again.
					if (pageNumber == 1) {
						listview.stopRefresh();
					} else {
						listview.setSelection(dataList.size() - 1);
						listview.stopLoadMore();
					}
					listview.setPullLoadEnable(false);
					adapter.notifyDataSetChanged();
					dismisProgressDialog();
					displayToast(JsonParse.returnMessage(jsonArray));
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				if (pageNumber == 1) {
					listview.stopRefresh();
				} else {
					pageNumber--;
					listview.stopLoadMore();
				}
				handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getBindList(),
				setParameter(), callback);
	}

	/**
	 * "pagesize" 13 is also the end-of-list threshold in loadData, and "mailType" is fixed at 1. A
	 * JSONException is swallowed, so a partly filled object can still be sent.
	 */
	private JSONObject setParameter() {
		JSONObject json = new JSONObject();
		try {
			json.put("pagesize", 13);
			json.put("pageindex", pageNumber);
			json.put("staffId", user.getUserId());
			json.put("mailAddress", emailaddress);
			json.put("mailType", 1);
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
			Intent intent = new Intent(this, WriteEmailActivity.class);
			intent.putExtra("emailaddress", emailaddress);
			intent.putExtra("id",id);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	   
	/**
	 * On success the list reloads from page 1. Because page 1 clears dataList, any rows from later
	 * pages are dropped until the user pages again.
	 */
	public void Delete(String guid, String Id) {
		showProgressDialog("正在删除...");
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				if (JsonParse.isSuccessful(jsonArray)) {
					pageNumber = 1;
					loadData();
					displayToast("删除成功");
				} else {
					displayToast(JsonParse.returnMessage(jsonArray));
					dismisProgressDialog();
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getMailsDel(),
				setDeleteParmes(guid, Id), callback);
	}

	/**
	 * "id" takes the activity's id field from the intent, while "ids" takes the Id argument from
	 * the entity.
	 */
	private JSONObject setDeleteParmes(String guid, String Id) {
		JSONObject json = new JSONObject();
		try {
			json.put("id",id);
			json.put("ids",Id);
			json.put("guid",guid);
		} catch (JSONException e) {
		}
		return json;
	}
	
	@Override
    protected void onResume() {
        // Runs after onCreate and again on return from the detail or compose screen, so the list
        // is refetched from page 1 each time.
        pageNumber = 1;
        loadData();
        super.onResume();
    }

}
