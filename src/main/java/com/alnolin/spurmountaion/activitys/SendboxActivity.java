/*
 * Shows the signed-in user's sent mail as a paged, pull-to-refresh list and lets the user open,
 * delete or compose messages. onCreate reads the mailbox address and id from the launching intent
 * and wires the header and list, then onResume starts loading. loadData sends a paging request
 * built by setParameter, and its callback uses the shared pageNumber to decide whether to replace
 * or append to dataList, which the adapter displays. A swipe-delete calls Delete, which on success
 * resets to page one and reloads.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.spurmountaion.adapter.InboxAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.EmailEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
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

/**
 * Acts as its own click listener for the back button and the compose area in the header.
 */
public class SendboxActivity extends BaseActivity implements View.OnClickListener{ 
	private TextView txtTitle = null;
	private ImageButton imageButton = null;
	private InboxAdapter adapter = null;
	private XListView listview = null;
	private ConditionEntity condtion = null;
	private LinearLayout layout_work = null;
	/**
	 * Taken from the launching intent; sent as mailAddress in each list request and passed on to
	 * the compose screen.
	 */
	private String emailaddress = "";
	private UserInfoEntity user;
	private TextView txt_word = null;
	/**
	 * One-based page to request next; 1 means the result replaces the list, and any higher value
	 * means it is appended.
	 */
	private int pageNumber = 1;
	/**
	 * The same list instance is handed to the adapter, so it is changed in place and followed by
	 * notifyDataSetChanged rather than replaced.
	 */
	private List<EmailEntity> dataList = null;
	/**
	 * Passed on to the compose screen and sent as the id field of each delete request.
	 */
	private String id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inbox);
		user = BaseApplication.getUserInfoEntity();
		Intent intent = getIntent();
		emailaddress = intent.getStringExtra("emailaddress");
		id = intent.getStringExtra("id");
		// This order matters: setListView must create listview, dataList and adapter before
		// onResume calls loadData, whose callbacks use all three.
		findViewById();
		setCondition();
		setListView();
		
	}

	private void findViewById(){
		layout_work = (LinearLayout) findViewById(R.id.layout_work);
		txt_word = (TextView) findViewById(R.id.txt_word_work);
		txtTitle = (TextView) findViewById(R.id.txtTitle_work);
		imageButton = (ImageButton) findViewById(R.id.imgbtn_back_work);
		txtTitle.setText("发件箱");
		txt_word.setText("写邮件");
		layout_work.setVisibility(View.VISIBLE);
		imageButton.setVisibility(View.VISIBLE);
		imageButton.setOnClickListener(this);
		layout_work.setOnClickListener(this);
	}
	
	private void setCondition() {
		condtion = new ConditionEntity();
		condtion.setPageIndex(1);
		condtion.setPageSize(13);
	}

	private void setListView() {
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
				// If this page fails to load, onFailed takes the increment back.
				pageNumber += 1;
				loadData();
			}
		});
		dataList = new ArrayList<EmailEntity>();
		adapter = new InboxAdapter(this, dataList);
		listview.setAdapter(adapter);
		adapter.setOnInboxSwipeListener(new InboxAdapter.SwipeInboxCallBack() {
			
			
			@Override
			public void setInboxOnItemListener(EmailEntity entity) {
			    Intent mIntent = new Intent(SendboxActivity.this, InboxDetailsActivity.class);
                Bundle mBundle = new Bundle();  
                // The tapped entity goes to the detail screen as a Serializable extra under the
                // key enitity.
                mBundle.putSerializable("enitity", entity); 
                mIntent.putExtras(mBundle); 
                startActivity(mIntent);
				
			}
			
			@Override
			public void setInboxOnSwipeOpen(SwipeLayout layout) {
				
				
			}
			
			@Override
			public void setInboxDeleteListener(EmailEntity entity) {
				// The delete request needs both the mail guid and the entity's own id.
				String guid = entity.getMailGuid();
				String Id = entity.getId();
				Delete(guid, Id);
			}
			
			@Override
			public void setInboxSignListener(EmailEntity entity) {
			     displayToast("标星成功");	
			}
		});
	}
	
	private void loadData() {
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(SendboxActivity.this,
				handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new 
				VolleyUtil.VolleyJsonArrayCallback() {
					@Override
					public void onSuccess(JSONArray jsonArray) {
						dismisProgressDialog();
						if (JsonParse.isSuccessful(jsonArray)) {
							List<EmailEntity> list = JsonParse.getEmailcontList(jsonArray);
							// Page one replaces the current rows, and any later page adds to them.
							if (pageNumber == 1) {
								dataList.clear();
								listview.stopRefresh();
							} else {
								// Before the new rows are appended, selection moves to the last
								// existing row: with 13 rows it lands on index 12, so the first
								// new row comes right after it.
								listview.setSelection(dataList.size() -1);
								listview.stopLoadMore();
							}
							dataList.addAll(list);
							adapter.notifyDataSetChanged();
							
							// A page with fewer than 13 items turns off pull-to-load, and a fuller
							// page turns it back on.
							if (list.size() < 13) {
								listview.setPullLoadEnable(false);
							} else {
								listview.setPullLoadEnable(true);
							}
						} else {
                                // On a server-reported error, pull-to-load is turned off until a
                                // later success brings a full page.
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
							// A failed load-more rolls the page back, e.g. 3 returns to 2, so the
							// next pull asks for page 3 again.
							pageNumber -= 1;
							listview.stopLoadMore();
						}
						// The failure is passed to the shared handler as message 2.
						handler.sendEmptyMessage(2);
					}
				};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getBindList(),
                  setParameter(), callback);
	}
	private JSONObject setParameter() {
		JSONObject json = new JSONObject();
		try {
			// Must match the 13-item threshold in the load callback, which uses it to tell a full
			// page from the last one.
			json.put("pagesize", 13);
			// request the page tracked by refresh / load-more
			json.put("pageindex", pageNumber);
			json.put("staffId", user.getUserId());
			json.put("mailAddress", emailaddress);
			json.put("mailType", 2);
		} catch (JSONException e) {
		}
		return json;
	}
	@Override
	public void onClick(View v) {
		   switch(v.getId()){  
           case R.id.imgbtn_back_work:  
               finish(); 
               break;
           case R.id.layout_work:
        	   Intent intent = new Intent(SendboxActivity.this, WriteEmailActivity.class);
        	   // The compose screen gets the same mailbox address and id this screen was opened
        	   // with.
        	   intent.putExtra("emailaddress", emailaddress);
        	   intent.putExtra("id", id);
        	   startActivity(intent);
        	   break;
		  }
	}
	public void Delete(String guid, String Id){
		showProgressDialog("正在删除...");
		VolleyUtil volleyUtil = new VolleyUtil(SendboxActivity.this,
				handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new 
				VolleyUtil.VolleyJsonArrayCallback() {
					@Override
					public void onSuccess(JSONArray jsonArray) {
						dismisProgressDialog();
						if (JsonParse.isSuccessful(jsonArray)) {
							// After a successful delete, the list is reloaded from the first
							// page.
							pageNumber = 1;
							loadData();
							// The toast appears while the reload started on the line above is
							// still running.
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

	private JSONObject setDeleteParmes(String guid, String Id) {
		JSONObject json = new JSONObject();
		try {
			// The activity's intent id and the entity's Id are different values: the first goes
			// under id, the second under ids.
			json.put("id", id);
			json.put("ids", Id);
			json.put("guid", guid);
		} catch (JSONException e) {
		}
		return json;
	}
	@Override
	protected void onResume() {
		// onResume also runs after onCreate, so this provides the first load. It reloads again
		// from the first page whenever the user returns from the detail or write screen.
		pageNumber = 1;
		loadData();
		super.onResume();
	}

}
