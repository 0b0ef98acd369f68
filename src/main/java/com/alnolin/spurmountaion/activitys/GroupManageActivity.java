/*
 * Lists the current user's address-book groups and lets them be added, renamed or deleted.
 * loadData fetches the groups and setListData gives them to the adapter. The add button opens
 * AddGroupDialog, and the adapter's swipe callbacks open EditAddressDialog or start a delete. Add,
 * edit and delete each use their own request class and follow one rule: a result of 0 only shows
 * the returned message, and any other result shows it and reloads the whole list through loadData.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.adapter.GroupManageAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.dialog.AddGroupDialog;
import com.alnolin.spurmountaion.dialog.EditAddressDialog;
import com.alnolin.spurmountaion.entity.AddressBookEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.net.AddGroupCallBack;
import com.alnolin.spurmountaion.net.DeleteAddressGroupCallBack;
import com.alnolin.spurmountaion.net.EditAddressGroupCallBack;
import com.alnolin.spurmountaion.swipe.SwipeLayout;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.views.pulldownview.PullToRefreshListView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupManageActivity extends BaseActivity {

	private GroupManageAdapter adapter = null;
	private PullToRefreshListView listview = null;
	private TextView txtTitle = null;
	private ImageButton imgBack = null;
	private ImageButton imgadd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groupmanage);
		findViewById();
		setListView();
		loadData();
	}

	private void findViewById() {
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		// The title bar's search button is reused as the add button by giving it the add drawable.
		imgadd = (ImageButton) findViewById(R.id.imgbtn_search);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);

		imgBack.setVisibility(View.VISIBLE);
		imgadd.setBackgroundResource(R.drawable.add_select_bg);
		imgadd.setVisibility(View.VISIBLE);
		txtTitle.setText("分组列表");

		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		imgadd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The dialog returns the entered name and an id, and setGroup sends them as a new
				// group.
				AddGroupDialog Gdialog = new AddGroupDialog(
						GroupManageActivity.this);
				Gdialog.setAddressBookGroupListener(new AddGroupDialog.AddressBookGroupCallBack() {
					@Override
					public void adressbookgroup(String string, String id) {
						setGroup(string, id);
					}
				});
				Gdialog.show();
			}
		});
	}

	private void setListView() {
		adapter = new GroupManageAdapter(this);
		listview = (PullToRefreshListView) findViewById(R.id.item_group_listview);
		listview.setAdapter(adapter);
		// Only edit and delete act here. Swipe-open and item taps are received and ignored.
		adapter.setOnGroupSwipeListener(new GroupManageAdapter.SwipeGroupCallBack() {
			@Override
			public void setGroupOnSwipeOpen(SwipeLayout layout) {

			}

			@Override
			public void setGroupOnItemListener(String id) {

			}

			@Override
			public void setGroupEditListener(String id, String name) {
				// The dialog starts with the group's current id and name and reports back the id
				// and the edited name.
				EditAddressDialog dialog = new EditAddressDialog(
						GroupManageActivity.this, id, name);
				dialog.setEditBookGroupListener(new EditAddressDialog.EditBookGroupCallBack() {
					@Override
					public void setEditbookgroupListener(String id, String Name) {
						// The rename request uses the id and name returned by the dialog, not the
						// ones passed to setGroupEditListener.
						new EditAddressGroupCallBack().loadData(
								GroupManageActivity.this, id, Name,
								new EditAddressGroupCallBack.EditGroupsCallBack() {
									@Override
									public void setEditGroupsListener(
											int result, String message) {
										if (result == 0) {
											displayToast(message);
										} else {
											displayToast(message);
											loadData();
										}
									}
								});
					}
				});
				dialog.show();
			}

			@Override
			public void setGroupDeleteListener(final String id) {
				// The delete request goes out as soon as the adapter reports it. A non-zero result
				// reloads the list so the removed group disappears.
				new DeleteAddressGroupCallBack().loadData(
						GroupManageActivity.this, id,
						new DeleteAddressGroupCallBack.DeleteGroupsCallBack() {
							@Override
							public void setDeleteGroupsListener(int result,
									String message) {
								if (result == 0) {
									displayToast(message);
								} else {
									displayToast(message);
									loadData();
								}
							}
						});
			}
		});
	}

	/**
	 * Runs at start-up and after every add, rename or delete that returns a non-zero result. Each
	 * call opens a progress dialog, and both callbacks close it.
	 */
	private void loadData() {
		showProgressDialog("正在加载...");
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				List<AddressBookEntity> person = JsonParse
						.getAddressGroupList(jsonArray);
				setListData(person);
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				// Code 2 goes to the handler inherited from BaseActivity.
				handler.sendEmptyMessage(2);
			}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getFriendGroupList(),
				setParameters(), callback);
	}

	/**
	 * The request body holds the logged-in user's id and type 1, read from BaseApplication each
	 * time it is built. A JSONException is swallowed, so the body keeps only the keys already put.
	 */
	private JSONObject setParameters() {
		UserInfoEntity user = BaseApplication.getUserInfoEntity();
		JSONObject json = new JSONObject();
		try {
			json.put("userID", user.getUserId());
			json.put("type", 1);
		} catch (JSONException e) {
		}
		return json;
	}

	private void setListData(List<AddressBookEntity> person) {
		// An empty result shows a "no groups" message and leaves the adapter's current data as it
		// is.
		if (Utils.isStringEmpty(person)) {
			displayToast("没有通讯组");
		} else {
			adapter.setData(person);
		}
	}

	private void setGroup(String string, String id) {
		// Connectivity is checked before sending, so an add made while offline shows a message and
		// sends nothing.
		if (!ContextUtils.isNetWorking(this)) {
			displayToast("请检查网络是否可用");
		} else {
			new AddGroupCallBack().loadData(this, string, id,
					new AddGroupCallBack.GroupsCallBack() {
						@Override
						public void setGroupsListener(int result,
								String message) {
							if (result == 0) {
								displayToast(message);
							} else {
								displayToast(message);
								loadData();
							}
						}
					});
		}
	}

}
