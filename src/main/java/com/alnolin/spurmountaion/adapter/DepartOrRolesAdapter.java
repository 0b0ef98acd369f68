/*
 * Shows DepartSearchEntity names in a checkable list and records each row's checked state by
 * position in a SparseBooleanArray, which callers read through getCheckMap. setData replaces the
 * adapter-owned list and notifies observers. configCheckMap sets every current position to one
 * value without notifying. Check state lives in the map rather than in the recycled CheckBox
 * views, and getView copies it onto each row it draws.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.DepartSearchEntity;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DepartOrRolesAdapter extends BaseAdapter {
    private List<DepartSearchEntity> itemList;
    public final Context context;
    private final LayoutInflater inflater;

    /**
     * Absent keys read as false, so a position never touched counts as unchecked.
     */
    private SparseBooleanArray isCheckMap = new SparseBooleanArray();
    private ViewHolder holder = null;

    public DepartOrRolesAdapter(Context context) {
	super();
	this.context = context;
	inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	itemList = new ArrayList<DepartSearchEntity>();
    }

    public void setData(List<DepartSearchEntity> itemList) {
	this.itemList.clear();
	this.itemList.addAll(itemList);
	notifyDataSetChanged();
    }

    /**
     * Covers positions 0 to size-1 of the current list. Entries for higher positions left from an
     * earlier, larger list are kept.
     */
    public void configCheckMap(boolean bool) {
	for (int i = 0; i < itemList.size(); i++) {
	    isCheckMap.put(i, bool);
	}
    }

    public void clear() {
	if (!Utils.isStringEmpty(itemList)) {
	    this.itemList.clear();
	}
    }

    public int getCount() {
	return itemList == null ? 0 : itemList.size();
    }

    public Object getItem(int position) {
	return itemList.get(position);
    }

    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
	View item = null;
	DepartSearchEntity itemList = this.itemList.get(position);
	if (itemList != null) {
	    if (view == null) {
		holder = new ViewHolder();
		view = inflater.inflate(R.layout.item_departorroles_listview,
			null);
		holder.txtItemContent = (TextView) view
			.findViewById(R.id.tv_chosename);

		view.setTag(holder);
		view.setId(position);
	    } else {
		holder = (ViewHolder) view.getTag();
	    }
	    // The listener is replaced before setChecked runs. This way the check set below writes
	    // back only to this row's position, not to the position the recycled view showed before.
	    CheckBox cbCheck = (CheckBox) view.findViewById(R.id.chk_ischosen);
	    // 监听选择时间
	    cbCheck
		    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			    isCheckMap.put(position, isChecked);
			}
		    });
	    // Ensures the map has an explicit entry for this position. A stored true is left as it is.
	    if (!isCheckMap.get(position)) {
		isCheckMap.put(position, false);
	    }
	    // 设置是否选择
	    cbCheck.setChecked(isCheckMap.get(position));
	    holder.chkbox = cbCheck;

	    holder.txtItemContent.setText(itemList.getDepartName());

	    item = view;
	}
	return item;
    }

    public static class ViewHolder {
	public CheckBox chkbox = null;
	public TextView txtItemContent = null;
    };

    /**
     * Returns the live map, so later taps keep changing what the caller holds.
     */
    public SparseBooleanArray getCheckMap() {
	return isCheckMap;
    }
}
