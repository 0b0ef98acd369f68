/*
 * Lists attachment file names, one row per OptionsEntity, read from the caller's own list so later
 * changes show after notifyDataSetChanged. Each row comes from item_options, inflated only when no
 * recycled view is offered, and its single text view receives getFilesName().
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.OptionsEntity;
import com.alnolin.spurmountaion.utils.Tools;

import java.util.List;

/**
 * 公文附件列表
 */
public class OptionAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * The caller's list itself is kept: rows the caller adds or clears show after
	 * notifyDataSetChanged.
	 */
	private List<OptionsEntity> itemList;

	public OptionAdapter(Context context, List<OptionsEntity> itemList) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
	}

	@Override
	public int getCount() {
		// No list means zero rows rather than a failure on size().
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
		OptionsEntity entity = itemList.get(position);
		if (entity == null)
			return null;
		// Recycled rows keep their layout and only the text is reset, so a reused row never shows
		// the previous file's name.
		if (view == null) {
			view = inflater.inflate(R.layout.item_options, null);
		}
		TextView txtFile = Tools.ViewHolder.get(view, R.id.txt_option_fj);
		txtFile.setText(entity.getFilesName());
		return view;
	}
}
