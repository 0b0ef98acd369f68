/*
 * Lists readers' messages under a topic, each row showing nickname, message text and add time.
 * There is no setter for the list, so rows come only from the one given to the constructor.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.MayorDetailsEntity;
import com.alnolin.spurmountaion.utils.Tools;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.List;

/**
 * 市长问计详情下的网友留言
 */
public class MayorMeterDetailsAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * The caller's list itself is kept: rows the caller adds or clears show after
	 * notifyDataSetChanged.
	 */
	private List<MayorDetailsEntity> itemList;

	public MayorMeterDetailsAdapter(Context context, List<MayorDetailsEntity> itemList) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null list is accepted and shows as empty, since getCount checks for it.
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

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MayorDetailsEntity entity = itemList.get(position);
		if (entity == null)
			return null;
		if (view == null) {
			// Only inflated when no view is supplied for reuse; otherwise the three texts of the
			// reused view are overwritten below.
			view = inflater.inflate(R.layout.item_mayormeter, null);
		}
		TextView txtNickname = Tools.ViewHolder.get(view, R.id.item_mayor_nickname);
		TextView txtContent = Tools.ViewHolder.get(view, R.id.item_mayor_content);
		TextView txtDateTime = Tools.ViewHolder.get(view, R.id.item_mayor_datetime);
		txtNickname.setText(entity.getNickname());
		txtContent.setText(entity.getContent());
		// Uses the same formatter as the meeting notice list, while the topic list uses
		// formatDateTime.
		txtDateTime.setText(Utils.formatDateTime2(entity.getAdd_time()));
		return view;
	}
}
