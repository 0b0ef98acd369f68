/*
 * Fills the handler-choice spinner from ChoseSpinnerEntity items, showing each item's getValues()
 * in an item_spinners row. Unlike the list-sharing adapters, it owns its ArrayList: setData
 * replaces the whole contents and redraws, so the caller's list can change afterwards without
 * touching the spinner. getKey() is not read here; callers get the entity back through getItem.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.ChoseSpinnerEntity;
import com.alnolin.spurmountaion.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 办理人下拉列表
 */
public class SpinnerChoseAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	private List<ChoseSpinnerEntity> itemList;

	public SpinnerChoseAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Starting from an empty list means getCount returns 0 until setData is first called.
		this.itemList = new ArrayList<ChoseSpinnerEntity>();
	}

	/**
	 * Copies the given elements into the adapter's own list.
	 */
	public void setData(List<ChoseSpinnerEntity> list) {
		// Clearing first makes setData a full replacement: two calls with three items each leave
		// three rows, not six.
		itemList.clear();
		itemList.addAll(list);
		notifyDataSetChanged();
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
	public View getView(int position, View view, ViewGroup parent) {
		ChoseSpinnerEntity entity = itemList.get(position);
		if (entity == null)
			return null;
		if (view == null) {
			view = inflater.inflate(R.layout.item_spinners, null);
		}
		TextView txtContent = Tools.ViewHolder.get(view, R.id.spinner_titlecontent);
		txtContent.setText(entity.getValues());
		return view;
	}
}
