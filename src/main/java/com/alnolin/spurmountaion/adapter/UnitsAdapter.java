/*
 * Shows units in a ListView, one title per row, from a list the adapter creates itself and fills
 * through setData or addData. getView inflates each row once, keeps its title view in a holder
 * stored as the view's tag, and rebinds only the text when the view is reused.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.UnitsEntity;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: UnitsAdapter
 * @Description: 单位列表 适配器
 */
public class UnitsAdapter extends BaseAdapter
{
	private static final String TAG = UnitsAdapter.class
			.getName();
	private final Context context;
	private final LayoutInflater inflater;
	private List<UnitsEntity> itemList;

	public ViewHolder holder = null;

	public UnitsAdapter(Context context)
	{
		this.context = context;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Created here, so setData's clear-then-copy never empties a list owned by a caller.
		this.itemList = new ArrayList<UnitsEntity>();

	}

	public void setData(List<UnitsEntity> list) {
		itemList.clear();
		itemList.addAll(list);
		this.notifyDataSetChanged();
	}

	public void addData(List<UnitsEntity> list)
	{
		itemList.addAll(list);
		this.notifyDataSetChanged();
	}

	/**
	 * No notifyDataSetChanged here, so a refresh is needed before the list redraws.
	 */
	public void clear()
	{
		if (!Utils.isStringEmpty(this.itemList))
		{
			this.itemList.clear();
		}
	}

	@Override
	public int getCount() {
		// Reports zero rows if the list is null.
		return this.itemList == null ? 0 : this.itemList.size();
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
	public View getView(int id, View convertView, ViewGroup parent)
	{
		// A null entry returns null as the row view.
		UnitsEntity entity = itemList.get(id);
		if (entity == null)
		{
			return null;
		}
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_units_listview, null);
			holder.txtItemName = (TextView) convertView.findViewById(R.id.txt_item_units);
			convertView.setTag(holder);
			// The id is set only at inflation, so a reused view keeps the position it was first
			// created for as its id.
			convertView.setId(id);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txtItemName.setText(entity.getTitle());

		return convertView;
	}


	private class ViewHolder
	{
		TextView txtItemName = null;
	}
}
