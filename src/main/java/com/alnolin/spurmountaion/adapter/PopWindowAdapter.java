/*
 * Backs the title bar's "more" popup menu. Each string in the caller's list becomes one row
 * inflated from item_popwindow, and its text view shows the string as is. The list is kept by
 * reference, so later edits by the caller appear after notifyDataSetChanged.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏“更多”弹出菜单
 */
public class PopWindowAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * The caller's list itself is kept: rows the caller adds or clears show after
	 * notifyDataSetChanged.
	 */
	private List<String> itemList;

	/**
	 * The ArrayList is stored as a plain List reference; the adapter and the caller share the same
	 * object.
	 */
	public PopWindowAdapter(Context context, ArrayList<String> itemList) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
	}

	@Override
	public int getCount() {
		// A null list yields an empty menu instead of failing on size().
		return itemList == null ? 0 : itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		String entity = itemList.get(position);
		if (entity == null)
			return null;
		// Only a view that is not recycled is inflated; the text is set on every call, so a reused
		// row shows the string at the new position.
		if (view == null) {
			view = inflater.inflate(R.layout.item_popwindow, null);
		}
		TextView txtItem = Tools.ViewHolder.get(view, R.id.txt_group_item);
		txtItem.setText(entity);
		return view;
	}
}
