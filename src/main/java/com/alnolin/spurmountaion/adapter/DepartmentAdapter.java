/*
 * Feeds a drop-down whose rows each show one DepartmentEntity's Text. setData swaps in the given
 * elements and triggers a redraw, and getView then binds rows from that internal list.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.DepartmentEntity;
import com.alnolin.spurmountaion.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门 / 流转节点下拉列表
 */
public class DepartmentAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	private List<DepartmentEntity> itemList;

	public DepartmentAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The internal list is created once and only refilled, so a caller can change the list it
		// passed without affecting the drop-down.
		this.itemList = new ArrayList<DepartmentEntity>();
	}

	/**
	 * Copies the given elements into the adapter's own list.
	 */
	public void setData(List<DepartmentEntity> list) {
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
		// Ids equal positions, so a selected id from the drop-down is the index into the list last
		// given to setData.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		DepartmentEntity entity = itemList.get(position);
		if (entity == null)
			return null;
		if (view == null) {
			view = inflater.inflate(R.layout.spinner_department, null);
		}
		TextView txtContent = Tools.ViewHolder.get(view, R.id.spinner_titlecontent);
		// Both the department list and the flow-node list keep the shown name in Text.
		txtContent.setText(entity.getText());
		return view;
	}
}
