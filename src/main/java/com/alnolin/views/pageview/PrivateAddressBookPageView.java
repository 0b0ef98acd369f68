/*
 * Shows the signed-in user's contact groups in an expandable list. The constructor inflates the
 * layout, sets up the adapter and starts loadData, which posts the user id and type 1 and refills
 * groupList and childList from the reply. Tapping a contact opens a dialog whose three actions
 * open the detail screen, open the edit screen, or delete the contact and reload. The hosting
 * Context must be a BaseActivity, because the toasts, the progress dialog and the error handler
 * all come from it.
 */
package com.alnolin.views.pageview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.AddressBookDetailActivity;
import com.alnolin.spurmountaion.activitys.AddressBookEditActivity;
import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.dialog.AddressBookDialog;
import com.alnolin.spurmountaion.entity.AddressBookEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Tools;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.views.BasePageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人通讯录：按通讯组分组的联系人，点击联系人可查看详情、编辑或删除
 */
public class PrivateAddressBookPageView extends BasePageView {
	private Context context = null;
	private ExpandableListView listview = null;
	private GroupAdapter adapter = null;
	/**
	 * groupList.get(i) holds the group name; childList.get(i) holds that group's contacts.
	 */
	private List<AddressBookEntity> groupList = null;
	private List<List<AddressBookEntity>> childList = null;

	public PrivateAddressBookPageView(Context context) {
		super(context);
		this.context = context;
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.item_adrressbooslist, null);
		addView(view);
		// setListView must run before loadData, because the load callback clears and fills the
		// lists it creates.
		setListView();
		loadData();
	}

	private void setListView() {
		listview = (ExpandableListView) findViewById(R.id.listView);
		groupList = new ArrayList<AddressBookEntity>();
		childList = new ArrayList<List<AddressBookEntity>>();
		adapter = new GroupAdapter();
		listview.setAdapter(adapter);
		listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The contact's ID string must parse as an int, or the click throws
				// NumberFormatException.
				AddressBookEntity entity = childList.get(groupPosition).get(childPosition);
				showHandleDialog(Integer.parseInt(entity.getID()));
				// Returning true marks the click as handled.
				return true;
			}
		});
	}

	/**
	 * 加载通讯组和组内联系人
	 */
	private void loadData() {
		// Passing the activity's handler lets VolleyUtil post its no-network and server-error
		// messages there.
		VolleyUtil volleyUtil = new VolleyUtil(context,
				((BaseActivity) context).handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				if (JsonParse.isSuccessful(jsonArray)) {
					List<AddressBookEntity> groups = JsonParse.getAddressGroupList(jsonArray);
					// Both lists are cleared and refilled together, so index i of each still
					// refers to the same group, which the adapter relies on.
					groupList.clear();
					childList.clear();
					// FriendInfos is aligned by index with GroupNames.
					for (int i = 0; i < groups.size(); i++) {
						groupList.add(groups.get(i));
						childList.add(JsonParse.getAddressChildList(jsonArray, i));
					}
					// Refreshes both group and child rows from the lists just filled.
					adapter.notifyDataSetChanged();
					if (Utils.isStringEmpty(groupList)) {
						((BaseActivity) context).displayToast("没有通讯组");
					}
				} else {
					((BaseActivity) context).displayToast(JsonParse
							.returnMessage(jsonArray));
				}
			}

			// The text from VolleyUtil is ignored; only message 2 goes to the activity's handler,
			// on top of any message VolleyUtil has already sent.
			@Override
			public void onFailed(String result) {
				((BaseActivity) context).handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getFriendGroupList(),
				setParameter(), callback);
	}

	/**
	 * A JSONException from put is ignored, so the object comes back with whatever keys were put.
	 */
	private JSONObject setParameter() {
		UserInfoEntity user = BaseApplication.getUserInfoEntity();
		JSONObject json = new JSONObject();
		try {
			json.put("userID", user.getUserId());
			json.put("type", 1);
		} catch (JSONException e) {
		}
		return json;
	}

	/**
	 * 详情 / 编辑 / 删除
	 */
	private void showHandleDialog(final int personId) {
		AddressBookDialog dialog = new AddressBookDialog(context, personId);
		dialog.setAddressBookListener(new AddressBookDialog.AddressBookCallBack() {

			@Override
			public void setLeaveXiangqingListener(int person) {
				// The detail screen gets the id that the dialog passes back, while edit and delete
				// use the personId captured here.
				Intent intent = new Intent(context, AddressBookDetailActivity.class);
				intent.putExtra("ID", person);
				context.startActivity(intent);
			}

			@Override
			public void setLeaveBianjiListener() {
				Intent intent = new Intent(context, AddressBookEditActivity.class);
				intent.putExtra("ID", personId);
				context.startActivity(intent);
			}

			@Override
			public void setLeaveShanchuListener() {
				delete(personId);
			}
		});
		dialog.show();
	}

	/**
	 * 删除联系人，成功后重新加载
	 */
	private void delete(int id) {
		((BaseActivity) context).showProgressDialog(null);
		// The progress dialog shown just before is dismissed in both callbacks; when offline,
		// VolleyUtil calls onFailed at once, so it is dismissed there too.
		VolleyUtil volleyUtil = new VolleyUtil(context,
				((BaseActivity) context).handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				((BaseActivity) context).dismisProgressDialog();
				if (JsonParse.isSuccessful(jsonArray)) {
					// Reloads the whole list instead of removing the row locally, so the view
					// follows the server's data.
					loadData();
					((BaseActivity) context).displayToast("操作成功");
				} else {
					((BaseActivity) context).displayToast(JsonParse
							.returnMessage(jsonArray));
				}
			}

			@Override
			public void onFailed(String result) {
				((BaseActivity) context).dismisProgressDialog();
				((BaseActivity) context).handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getFriendDet(),
				setDeleteParameter(id), callback);
	}

	/**
	 * Body for the delete request: method 1, the contact id under Ids and the current user under
	 * StaffID.
	 */
	private JSONObject setDeleteParameter(int id) {
		UserInfoEntity user = BaseApplication.getUserInfoEntity();
		JSONObject json = new JSONObject();
		try {
			json.put("method", 1);
			json.put("Ids", id);
			json.put("StaffID", user.getUserId());
		} catch (JSONException e) {
		}
		return json;
	}

	/**
	 * 组行显示组名；联系人行显示姓名和电话（getAddressChildList把姓名放在GroupName，电话放在OfficeTel）
	 */
	private class GroupAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return groupList == null ? 0 : groupList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Needs a childList entry for every group index; loadData keeps the two lists the same
			// length.
			return childList.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupList.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childList.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Positions serve as ids, and hasStableIds false tells the list that they can change
			// after a reload.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View view, ViewGroup parent) {
			AddressBookEntity entity = groupList.get(groupPosition);
			if (view == null) {
				// Rows are inflated with no parent and then reused; ViewHolder caches their
				// TextViews in the tag.
				view = LayoutInflater.from(context).inflate(R.layout.group_item, null);
			}
			TextView txtTitle = Tools.ViewHolder.get(view, R.id.textTitle);
			// Shows the name with the contact count in full-width brackets, e.g. 3 contacts gives
			// name（3）.
			txtTitle.setText(entity.getGroupName() + "（"
					+ getChildrenCount(groupPosition) + "）");
			return view;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View view, ViewGroup parent) {
			AddressBookEntity entity = childList.get(groupPosition).get(childPosition);
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.item_addressbook, null);
			}
			TextView txtName = Tools.ViewHolder.get(view, R.id.tv_maillist_name);
			TextView txtPhone = Tools.ViewHolder.get(view, R.id.tv_maillist_phone);
			TextView txtDepart = Tools.ViewHolder.get(view, R.id.tv_maillist_depart);
			txtName.setText(entity.getGroupName());
			txtPhone.setText("电话：" + entity.getOfficeTel());
			// Group members carry no unit or department.
			txtDepart.setVisibility(View.GONE);
			return view;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Must be true for the child click listener to fire.
			return true;
		}
	}
}
