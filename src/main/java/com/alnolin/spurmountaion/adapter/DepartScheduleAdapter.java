/*
 * Renders ProgrammeEntity items as work-list rows showing department name, style, class name and
 * title, using a ViewHolder kept in each row's tag. The adapter holds the list passed to its
 * constructor by reference, so setData, addData and clear modify that caller-owned list. setData
 * and addData notify observers; clear does not.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.ProgrammeEntity;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.List;

public class DepartScheduleAdapter extends BaseAdapter {
    private List<ProgrammeEntity> itemList;

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Shared across getView calls: each call points it at the holder of the row being drawn before
     * using it.
     */
    public ViewHolder holder = null;

    private class ViewHolder {
	View item_list_line = null;
	TextView Title = null;
	TextView Members = null;
	TextView ClassName = null;
	TextView UserIDName = null;
    }

    public DepartScheduleAdapter(Context context,
	    List<ProgrammeEntity> itemList) {
	// itemList may be null as far as getCount goes, which then reports zero, but the other list
	// methods and getView need it non-null.
	super();
	this.context = context;
	inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	this.itemList = itemList;
    }

    public void setData(List<ProgrammeEntity> itemList) {
	this.itemList.clear();
	this.itemList.addAll(itemList);
	notifyDataSetChanged();
    }

    public void addData(List<ProgrammeEntity> itemList) {
	this.itemList.addAll(itemList);
	notifyDataSetChanged();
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
    public View getView(int position, View view, ViewGroup parent) {
	View item = null;
	ProgrammeEntity itemList = this.itemList.get(position);

	if (itemList != null) {
	    if (view == null) {
		holder = new ViewHolder();
		view = inflater.inflate(R.layout.item_listview_work, null);
		holder.Title = (TextView) view.findViewById(R.id.txtItemDepart);
		holder.Members = (TextView) view
			.findViewById(R.id.txtItemPersonnel);
		holder.ClassName = (TextView) view
			.findViewById(R.id.txtItemPlant);
		holder.UserIDName = (TextView) view
			.findViewById(R.id.txtItemType);
		holder.item_list_line = view
			.findViewById(R.id.item_list_line);

		view.setTag(holder);
		view.setId(position);
	    } else {
		holder = (ViewHolder) view.getTag();
	    }
	    // The divider under a row shows only on the last row. With 3 items, position 2 gives 3 ==
	    // 2 + 1 and shows it, while positions 0 and 1 hide it. Both branches set visibility
	    // because recycled rows keep their previous setting.
	    if (this.itemList.size() == position + 1) {
		holder.item_list_line.setVisibility(View.VISIBLE);
	    } else {
		holder.item_list_line.setVisibility(View.GONE);
	    }

	    holder.Title.setText(itemList.getDepName());
	    // The Members view (txtItemPersonnel) receives getStyle and the UserIDName view
	    // (txtItemType) receives getTitle.
	    holder.Members.setText(itemList.getStyle());
	    holder.ClassName.setText(itemList.getClassName());
	    holder.UserIDName.setText(itemList.getTitle());
	    item = view;
	}
	return item;
    }
}
