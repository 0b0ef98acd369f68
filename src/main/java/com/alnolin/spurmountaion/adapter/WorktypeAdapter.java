/*
 * Serves lists of GemeraTypeEntity to both spinners and list views, showing getDataName() in a
 * spinner_worktype row. It keeps a private ArrayList that setData empties and refills before
 * redrawing. The caller's elements are therefore copied into it, and later edits to the caller's
 * list do not reach the adapter.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.GemeraTypeEntity;
import com.alnolin.spurmountaion.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 类型列表，既用于Spinner也用于ListView
 */
public class WorktypeAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	private List<GemeraTypeEntity> itemList;

	public WorktypeAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The list is empty until setData runs, so a spinner bound earlier shows no entries.
		this.itemList = new ArrayList<GemeraTypeEntity>();
	}

	/**
	 * Copies the given elements into the adapter's own list.
	 */
	public void setData(List<GemeraTypeEntity> list) {
		// Full replacement: calling setData with two items after an earlier call with five leaves
		// two rows.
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
		GemeraTypeEntity entity = itemList.get(position);
		if (entity == null)
			return null;
		if (view == null) {
			// Inflated only for a fresh row; the shown name is rewritten on every call.
			view = inflater.inflate(R.layout.spinner_worktype, null);
		}
		TextView txtContent = Tools.ViewHolder.get(view, R.id.spinner_titlecontent);
		txtContent.setText(entity.getDataName());
		return view;
	}
}
