/*
 * Shows the name of each ChoseEntity in a row of the shared item_content layout, with the date
 * field hidden. The adapter owns its own ArrayList, which setData replaces and addData appends to,
 * each followed by notifyDataSetChanged. getView uses the holder pattern: it stores the found
 * TextViews in the row's tag, so recycled rows skip findViewById.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.ChoseEntity;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SignedPersonAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;

	private List<ChoseEntity> itemList;

	/**
	 * Overwritten on every getView call, so it only refers to the holder of the row bound most
	 * recently.
	 */
	public ViewHolder holder = null;

	public SignedPersonAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = new ArrayList<ChoseEntity>();
	}

	public void setData(List<ChoseEntity> itemList) {
		this.itemList.clear();
		this.itemList.addAll(itemList);
		notifyDataSetChanged();
	}

	public void addData(List<ChoseEntity> itemList) {
		this.itemList.addAll(itemList);
		notifyDataSetChanged();
	}

	/**
	 * Empties the list without notifying observers; the ListView only learns of it on a later
	 * setData or addData.
	 */
	public void clear() {
		if (!Utils.isStringEmpty(this.itemList)) {
			itemList.clear();
		}
	}

	@Override
	public int getCount() {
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
	public View getView(int id, View view, ViewGroup parent) {
		View viewLayout = null;
		ChoseEntity itemEntity = itemList.get(id);
		if (null != itemEntity) {
			if (view == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.item_content, null);
				holder.txtItemName = (TextView) view.findViewById(R.id.txt_item_titlecontent);
				holder.txtDateTime = (TextView) view.findViewById(R.id.txt_item_titledatetime);
				view.setTag(holder);
				view.setId(id);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.txtItemName.setText(itemEntity.getName());
			// Hidden on every bind, new or recycled, so no row ever shows the date field.
			holder.txtDateTime.setVisibility(View.GONE);
			viewLayout = view;
		}
		return viewLayout;
	}

	private class ViewHolder {
		TextView txtItemName = null;
		TextView txtDateTime = null;
	}

}
