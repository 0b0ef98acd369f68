/*
 * Supplies the rows of a secrecy-level dropdown, one per SecretLevelEntity, each showing
 * getNames() in the item_dropdown_listview layout. The adapter reads the caller's list directly,
 * so rows added or removed there appear after notifyDataSetChanged. A null list yields an empty
 * dropdown.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.SecretLevelEntity;
import com.alnolin.spurmountaion.utils.Tools;

import java.util.List;

/**
 * 密级下拉列表
 */
public class SecretLevelAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * The caller's list itself is kept: rows the caller adds or clears show after
	 * notifyDataSetChanged.
	 */
	private List<SecretLevelEntity> itemList;

	public SecretLevelAdapter(Context context, List<SecretLevelEntity> itemList) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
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

	/**
	 * Only getView is overridden, so BaseAdapter's default getDropDownView builds the rows of the
	 * open dropdown through this same method and layout.
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SecretLevelEntity entity = itemList.get(position);
		if (entity == null)
			return null;
		if (view == null) {
			// A fresh row is inflated only when no recycled view is given; the name is reset each
			// time.
			view = inflater.inflate(R.layout.item_dropdown_listview, null);
		}
		TextView txtName = Tools.ViewHolder.get(view, R.id.item_dropdownlist);
		txtName.setText(entity.getNames());
		return view;
	}
}
