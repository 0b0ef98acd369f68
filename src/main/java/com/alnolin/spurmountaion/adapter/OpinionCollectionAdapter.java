/*
 * Feeds a list view with one row per OpinionCollectionEntity, showing its title and a "日期:" label
 * followed by its add time as formatted by Utils.formatDateTime. The adapter reads straight from
 * the list passed to the constructor, so getCount, getItem and getView all see the caller's later
 * changes once notifyDataSetChanged runs. A row is inflated from item_content only when the list
 * view offers no recycled view, and its two text views are then fetched through Tools.ViewHolder.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.OpinionCollectionEntity;
import com.alnolin.spurmountaion.utils.Tools;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.List;

/**
 * 意见征集列表
 */
public class OpinionCollectionAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * The caller's list itself is kept: rows the caller adds or clears show after
	 * notifyDataSetChanged.
	 */
	private List<OpinionCollectionEntity> itemList;

	public OpinionCollectionAdapter(Context context, List<OpinionCollectionEntity> itemList) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the view shows nothing instead of failing on size().
		return itemList == null ? 0 : itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id only stays tied to the same entity while the
		// list order is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		OpinionCollectionEntity entity = itemList.get(position);
		if (entity == null)
			return null;
		// A recycled row already holds item_content, so only a fresh row is inflated; both texts
		// are overwritten every time, so a reused row never keeps an old title or date.
		if (view == null) {
			view = inflater.inflate(R.layout.item_content, null);
		}
		TextView txtTitle = Tools.ViewHolder.get(view, R.id.txt_item_titlecontent);
		TextView txtDateTime = Tools.ViewHolder.get(view, R.id.txt_item_titledatetime);
		txtTitle.setText(entity.getTitle());
		txtDateTime.setText("日期:" + Utils.formatDateTime(entity.getAdd_time()));
		return view;
	}
}
