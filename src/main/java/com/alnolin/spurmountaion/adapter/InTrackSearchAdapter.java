/*
 * Lists received-document search results, one row per InTrackEntity, with four of its fields in
 * four text views. The adapter works on the list passed to its constructor, so setData, addData
 * and clear all change that same list object. Rows reuse a ViewHolder stored as the view tag.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.InTrackEntity;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.List;

public class InTrackSearchAdapter extends BaseAdapter {

	private final Context context; // 上下文
	private final LayoutInflater inflater;
	private List<InTrackEntity> itemList; // listitem数据
	/**
	 * Holds the holder of the row being bound; it is reassigned on every getView call and is only
	 * meaningful during that call.
	 */
	public ViewHolder holder = null;

	private class ViewHolder {
		View item_list_line = null;
		TextView Title = null;
		TextView Members = null;
		TextView ClassName = null;
		TextView UserIDName = null;
	}

	public InTrackSearchAdapter(Context context, List<InTrackEntity> datas) {
		this.context = context;
		this.inflater = ((LayoutInflater) context
				.getSystemService("layout_inflater"));
		// The list is kept by reference, not copied. A null list makes getCount return 0, but
		// setData and addData would throw.
		this.itemList = datas;
	}

	// 设置数据源
	public void setData(List<InTrackEntity> datalist) {
		itemList.clear();
		itemList.addAll(datalist);
		notifyDataSetChanged();// 通知加载数据
	}
	// 添加数据源
	public void addData(List<InTrackEntity> datalist) {
		itemList.addAll(datalist);
		notifyDataSetChanged();
	}
	// 清除数据
	public void clear() {
		if (!Utils.isStringEmpty(itemList)) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View layout = null;
		final InTrackEntity entity = itemList.get(position);
		if (entity != null) {
			if (convertView == null) {
				// A new holder is built only when a view is inflated; recycled views bring their
				// holder back through getTag.
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_listview_work,
						null);
				holder.Title = (TextView) convertView
						.findViewById(R.id.txtItemDepart);
				holder.Members = (TextView) convertView
						.findViewById(R.id.txtItemPlant);

				holder.UserIDName = (TextView) convertView
						.findViewById(R.id.txtItemType);

				holder.ClassName = (TextView) convertView
						.findViewById(R.id.txtItemPersonnel);

				holder.item_list_line = convertView
						.findViewById(R.id.item_list_line);
				convertView.setTag(holder);
				convertView.setId(position);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Only the last row has its divider line set visible here, for example position 9 of
			// 10 entries.
			if (itemList.size() == position + 1) {
				holder.item_list_line.setVisibility(View.VISIBLE);
			}
			// The view names do not match what they show: Title gets WH, Members gets SWNO,
			// UserIDName gets the title and ClassName gets FWLX.
			holder.Title.setText(entity.getWH());
			holder.Members.setText(entity.getSWNO());

			holder.UserIDName.setText(entity.getTitle());
			holder.ClassName.setText(entity.getFWLX());

			layout = convertView;
		}
		return layout;
	}

}
