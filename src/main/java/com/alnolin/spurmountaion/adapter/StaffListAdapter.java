/*
 * Shows each RoleEntity's role name in a row of the item_content layout, with the date field
 * hidden. The adapter keeps its own ArrayList: setData replaces the contents and addData appends,
 * each calling notifyDataSetChanged so the ListView rebinds, while clear empties it without
 * notifying. Rows are inflated only when no recycled view is passed in, and the two TextViews are
 * fetched through Tools.ViewHolder.get on every bind.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.RoleEntity;
import com.alnolin.spurmountaion.utils.Tools;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class StaffListAdapter extends BaseAdapter {
	private static final String TAG = StaffListAdapter.class.getName();
	private final Context context;
	private final LayoutInflater inflater;

	private List<RoleEntity> itemList;
	
	public StaffListAdapter(Context context) {
		this.context = context;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemList = new ArrayList<RoleEntity>();
    }
	
	public void setData(List<RoleEntity> itemList) {
		this.itemList.clear();
		this.itemList.addAll(itemList);
		notifyDataSetChanged();
	}


	public void addData(List<RoleEntity> itemList) {
		this.itemList.addAll(itemList);
		notifyDataSetChanged();
	}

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
		RoleEntity itemEntity = itemList.get(id);
		if (null != itemEntity) {
			if (view == null) {
                    view = inflater.inflate(R.layout.item_content, null);	
			}

			TextView txtItemName = Tools.ViewHolder.get(view, R.id.txt_item_titlecontent);
			TextView txtDateTime = Tools.ViewHolder.get(view, R.id.txt_item_titledatetime);

			// The row's view id is set to its current position on each bind, new or recycled.
			view.setId(id);
			txtItemName.setText(itemEntity.getRoleName());
			// Hiding the date on every bind keeps a recycled row from showing it.
			txtDateTime.setVisibility(View.GONE);
			viewLayout=view;
		}
		return viewLayout;
	}
}
