package com.alnolin.views.pageview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.AddressBookDetailActivity;
import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.AddressBookEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.DateUtil;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Tools;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.views.BasePageView;
import com.alnolin.views.xlist.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共通讯录：联系人列表，点击查看详情
 */
public class PublicAddressBookPageView extends BasePageView {
	private Context context = null;
	private XListView listview = null;
	private AddressBookAdapter adapter = null;
	private List<AddressBookEntity> dataList = null;
	private int pageNumber = 1;

	/**
	 * The list and adapter are set up before loadData(), whose callback uses them.
	 */
	public PublicAddressBookPageView(Context context) {
		super(context);
		this.context = context;
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.addressbook, null);
		addView(view);
		setListView();
		loadData();
	}

	private void setListView() {
		listview = (XListView) findViewById(R.id.listView);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// 设置刷新时间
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

		dataList = new ArrayList<AddressBookEntity>();
		adapter = new AddressBookAdapter();
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表带有下拉刷新头部，位置需减一
				AddressBookEntity entity = (AddressBookEntity) adapter.getItem(position - 1);
				Intent intent = new Intent(context, AddressBookDetailActivity.class);
				intent.putExtra("ID", Integer.parseInt(entity.getID()));
				context.startActivity(intent);
			}
		});
	}

	private void loadData() {
		VolleyUtil volleyUtil = new VolleyUtil(context,
				((BaseActivity) context).handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				if (JsonParse.isSuccessful(jsonArray)) {
					List<AddressBookEntity> list = JsonParse.getAddressBookList(jsonArray);
					// Page 1 replaces the rows, later pages are appended.
					if (pageNumber == 1) {
						dataList.clear();
						listview.stopRefresh();
					} else {
						listview.setSelection(dataList.size() - 1);
						listview.stopLoadMore();
					}
					dataList.addAll(list);
					adapter.notifyDataSetChanged();
					// A page with fewer than 13 contacts is the last one.
					if (list.size() < 13) {
						listview.setPullLoadEnable(false);
					} else {
						listview.setPullLoadEnable(true);
					}
				} else {
					if (pageNumber == 1) {
						listview.stopRefresh();
					} else {
						listview.stopLoadMore();
					}
					listview.setPullLoadEnable(false);
					adapter.notifyDataSetChanged();
					((BaseActivity) context).displayToast(JsonParse
							.returnMessage(jsonArray));
				}
			}

			@Override
			public void onFailed(String result) {
				if (pageNumber == 1) {
					listview.stopRefresh();
				} else {
					pageNumber--;
					listview.stopLoadMore();
				}
				((BaseActivity) context).handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getFriendList(),
				setParameter(), callback);
	}

	private JSONObject setParameter() {
		JSONObject json = new JSONObject();
		try {
			json.put("pagesize", 13);
			json.put("pageindex", pageNumber);
			json.put("KeyWord", "");
		} catch (JSONException e) {
		}
		return json;
	}

	/**
	 * 联系人行：姓名、手机、单位部门
	 */
	private class AddressBookAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return dataList == null ? 0 : dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			AddressBookEntity entity = dataList.get(position);
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.item_addressbook, null);
			}
			TextView txtName = Tools.ViewHolder.get(view, R.id.tv_maillist_name);
			TextView txtPhone = Tools.ViewHolder.get(view, R.id.tv_maillist_phone);
			TextView txtDepart = Tools.ViewHolder.get(view, R.id.tv_maillist_depart);
			txtName.setText(entity.getName());
			txtPhone.setText("手机：" + entity.getPhoneNum());
			txtDepart.setText(entity.getUnitName() + " " + entity.getDeptMent());
			return view;
		}
	}
}
