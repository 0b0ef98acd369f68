/*
 * Shows the current user's mailboxes as a paged, pull-to-refresh list fetched 13 rows at a time,
 * and routes taps to mailbox management, binding or deletion. Every load goes through loadData,
 * which reads the shared pageNumber field twice: once when building the request and again when the
 * reply arrives, to decide whether to replace or append rows. Refresh, resume and a successful
 * delete reset pageNumber to 1, while load-more increments it. Opening a mailbox first fires a
 * sync request and then starts the management screen with the mailbox address and id. Delete and
 * sync each post their own request and show the server's message when the reply is not successful.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.adapter.EmaillistAdapter;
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

public class EmailBoxListActivity extends BaseActivity implements View.OnClickListener {
	private TextView txtTitle = null;
	private ImageButton imageButton = null;
	private EmaillistAdapter adapter = null;
	private XListView listview = null;
	private LinearLayout layout_work = null;
	private TextView txt_word = null;
	/**
	 * One-based page index sent as pageindex. Its value when the reply arrives, not when the
	 * request was sent, decides whether rows are replaced or appended.
	 */
	private int pageNumber = 1;
	/**
	 * Handed to the adapter at construction. loadData only clears and refills this same instance
	 * before calling notifyDataSetChanged.
	 */
	private List<EmailEntity> dataList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inbox);
		findViewById();
		// No load starts here; onResume runs after onCreate and performs the first page-1 load.
		setListView();
	}

	private void findViewById() {
		layout_work = (LinearLayout) findViewById(R.id.layout_work);
		txt_word = (TextView) findViewById(R.id.txt_word_work);
		txtTitle = (TextView) findViewById(R.id.txtTitle_work);
		imageButton = (ImageButton) findViewById(R.id.imgbtn_back_work);
		txtTitle.setText("邮箱列表");
		txt_word.setText("新邮箱");
		layout_work.setVisibility(View.VISIBLE);
		imageButton.setVisibility(View.VISIBLE);
		imageButton.setOnClickListener(this);
		layout_work.setOnClickListener(this);
	}

	private void setListView() {
		listview = (XListView) findViewById(R.id.inbox_listview);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				listview.setRefreshTime(DateUtil.getDateTimeString(new Date()));
				// Resetting to 1 makes the reply clear the list instead of appending to it.
				pageNumber = 1;
				loadData();
			}

			@Override
			public void onLoadMore() {
				// Incremented before the request so setParameter asks for the next page.
				// loadData's onFailed steps it back if the request fails.
				pageNumber++;
				loadData();
			}
		});

		dataList = new ArrayList<EmailEntity>();
		adapter = new EmaillistAdapter(this, dataList);
		listview.setAdapter(adapter);
		adapter.setOnInboxSwipeListener(new EmaillistAdapter.SwipeInboxCallBack() {
			@Override
			public void setInboxOnSwipeOpen(SwipeLayout mInboxSwipeLayout) {
			}

			@Override
			public void setInboxOnItemListener(EmailEntity entity) {
				String emailaddress = entity.getMailAddress();
				String id = String.valueOf(entity.getID());
				// The sync request is sent and not awaited; the management screen starts
				// immediately while its reply is still pending.
				Tongbu(id);
				Intent email = new Intent(EmailBoxListActivity.this,
						EmailManageActivity.class);
				email.putExtra("emailaddress", emailaddress);
				email.putExtra("id", id);
				startActivity(email);
				finish();
			}

			@Override
			public void setInboxDeleteListener(int position) {
				Delete(position);
			}

			@Override
			public void setInboxSignListener(EmailEntity entity) {
				Intent intent = new Intent(EmailBoxListActivity.this,
						BoundingEmailActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("entity", entity);
				intent.putExtras(mBundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * 删除邮箱
	 */
	public void Delete(int aId) {
		showProgressDialog("正在删除...");
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				if (JsonParse.isSuccessful(jsonArray)) {
					// After a deletion the list reloads from page 1, so rows and paging restart
					// together.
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
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getMailDel(),
				setDeleteParmes(aId), callback);
	}

	/**
	 * 设置参数
	 */
	private JSONObject setDeleteParmes(int aId) {
		JSONObject json = new JSONObject();
		try {
			// If put throws, the exception is swallowed and the object is sent without the ids
			// key.
			json.put("ids", aId);
		} catch (JSONException e) {
		}
		return json;
	}

	/**
	 * 邮箱同步
	 */
	public void Tongbu(String Id) {
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				if (JsonParse.isSuccessful(jsonArray)) {
					displayToast("同步成功");
					finish();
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
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getTBMailDel(),
				setTongbuParmes(Id), callback);
	}

	/**
	 * 设置参数
	 */
	private JSONObject setTongbuParmes(String id) {
		JSONObject json = new JSONObject();
		try {
			json.put("Id", id);
		} catch (JSONException e) {
		}
		return json;
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				if (JsonParse.isSuccessful(jsonArray)) {
					List<EmailEntity> list = JsonParse.getEmailList(jsonArray);
					// Page 1 replaces the whole list. Later pages first select the current last
					// row and then append after it.
					if (pageNumber == 1) {
						dataList.clear();
						listview.stopRefresh();
					} else {
						listview.setSelection(dataList.size() - 1);
						listview.stopLoadMore();
					}
					dataList.addAll(list);
					adapter.notifyDataSetChanged();
					// A page with fewer than 13 entries counts as the last one. For example, 7
					// rows disables load-more, while 13 rows keeps it on.
					if (list.size() < 13) {
						listview.setPullLoadEnable(false);
					} else {
						listview.setPullLoadEnable(true);
					}

				} else {
					if (pageNumber == 1) {
						listview.stopRefresh();
					} else {
						listview.setSelection(dataList.size() - 1);
						listview.stopLoadMore();
					}
					// An unsuccessful reply disables load-more on any page. Paging comes back only
					// when a later successful load returns 13 or more rows.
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
					// Undoes the increment from onLoadMore so the next attempt asks for the same
					// page. For example, page 3 fails, pageNumber drops back to 2, and the next
					// load-more requests page 3 again.
					pageNumber--;
					listview.stopLoadMore();
				}
				handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getEmailList(),
				setParameter(), callback);
	}

	/**
	 * 设置参数
	 */
	private JSONObject setParameter() {
		// staffid comes from the application-wide cached user entity, so a logged-in user must
		// already be stored there.
		UserInfoEntity user = BaseApplication.getUserInfoEntity();
		JSONObject json = new JSONObject();
		try {
			// Must match the 13-row last-page threshold in loadData. If they differ, load-more is
			// switched off too early or kept on too long.
			json.put("pagesize", 13);
			json.put("pageindex", pageNumber);
			json.put("staffid", user.getUserId());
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
			Intent intent = new Intent(this, BoundingEmailActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so returning from binding or any other screen reloads page 1 from
		// scratch.
		pageNumber = 1;
		loadData();
		super.onResume();
	}
}
