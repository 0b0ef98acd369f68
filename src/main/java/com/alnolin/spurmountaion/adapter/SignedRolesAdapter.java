/*
 * Lists RolesEntity names in rows of the item_content layout, hiding the date field each time a
 * row is bound. Data lives in an ArrayList the adapter creates itself. setData replaces it and
 * addData appends to it, both followed by notifyDataSetChanged so the ListView rebinds. getView
 * inflates a row only when no recycled view is given, caches the two TextViews in a ViewHolder set
 * as the view's tag, and reads that holder back on reuse.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.RolesEntity;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SignedRolesAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;

	private List<RolesEntity> itemList;

	/**
	 * Reassigned by each getView call; after a pass it holds the holder of whichever row was bound
	 * last.
	 */
	public ViewHolder holder = null;

	public SignedRolesAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = new ArrayList<RolesEntity>();
	}

	public void setData(List<RolesEntity> itemList) {
		this.itemList.clear();
		this.itemList.addAll(itemList);
		notifyDataSetChanged();
	}

	public void addData(List<RolesEntity> itemList) {
		this.itemList.addAll(itemList);
		notifyDataSetChanged();
	}

	/**
	 * Only clears; no notify follows, so the view still shows the old rows until the next
	 * notifying call.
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
		RolesEntity itemEntity = itemList.get(id);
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
