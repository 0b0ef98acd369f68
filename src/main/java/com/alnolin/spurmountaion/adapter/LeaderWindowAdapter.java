/*
 * Lists leaders with two lines of text per row, reading every row straight from the list the
 * constructor receives; there is no setData, so changes come only through that list.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.LeaderWindowEntity;
import com.alnolin.spurmountaion.utils.Tools;

import java.util.List;

/**
 * 领导之窗列表
 */
public class LeaderWindowAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * The caller's list itself is kept: rows the caller adds or clears show after
	 * notifyDataSetChanged.
	 */
	private List<LeaderWindowEntity> itemList;

	public LeaderWindowAdapter(Context context, List<LeaderWindowEntity> itemList) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null list is allowed and shows no rows, since getCount checks for it.
		this.itemList = itemList;
	}

	@Override
	public int getCount() {
		return itemList == null ? 0 : itemList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the LeaderWindowEntity at that index; callers cast it back from Object.
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LeaderWindowEntity entity = itemList.get(position);
		if (entity == null)
			return null;
		if (view == null) {
			// Inflated only when no recycled view is passed in; a reused view is rebound with this
			// position's texts.
			view = inflater.inflate(R.layout.item_leaderwindow_listview, null);
		}
		TextView txtName = Tools.ViewHolder.get(view, R.id.txt_item_leadername);
		TextView txtTitle = Tools.ViewHolder.get(view, R.id.txt_item_leadertitle);
		// 姓名在标题里，职务在副标题里
		txtName.setText(entity.getTitle());
		txtTitle.setText(entity.getSubtitle());
		return view;
	}
}
