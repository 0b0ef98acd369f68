/*
 * Shows MailboxEntity items as rows of status name, title and formatted date, reusing convertView
 * when one is given and finding views through Tools.ViewHolder. setData and addData change the
 * shared list in place and refresh the view, while clear empties it without refreshing.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.MailboxEntity;
import com.alnolin.spurmountaion.utils.Tools;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.List;

/**
 * 收件箱Adapter
 */
public class MailboxAdapter extends BaseAdapter {
	public Context context;
	private List<MailboxEntity> itemList;
	private final LayoutInflater inflater;

	public MailboxAdapter(Context context, List<MailboxEntity> list) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		itemList = list;
	}

	public void setData(List<MailboxEntity> list) {
		itemList.clear();
		itemList.addAll(list);
		notifyDataSetChanged();
	}

	public void addData(List<MailboxEntity> list) {
		itemList.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		// The list is cleared only when Utils.isStringEmpty reports it non-empty, and the caller
		// must refresh afterwards.
		if (!Utils.isStringEmpty(itemList)) {
			itemList.clear();
		}
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final MailboxEntity entity = itemList.get(position);
		// A null entry yields a null row view.
		if (entity == null)
			return null;

		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.item_listview_new, null);

		}

		TextView txtItemName = Tools.ViewHolder.get(view, R.id.txt_title_new);
		TextView txtItemContent = Tools.ViewHolder.get(view, R.id.txt_datetime_new);
		TextView txtItemState = Tools.ViewHolder.get(view, R.id.txt_state_new);
		// The view's id is reset to the current position on every bind, including for recycled
		// rows.
		view.setId(position);
		// The state view is made visible on every bind, so it shows whatever visibility the
		// inflated layout gave it.
		txtItemState.setVisibility(View.VISIBLE);
		txtItemState.setText(entity.getSq_status_name());// 状态
		txtItemName.setText(entity.getSq_title2());// 标题
		// The raw sq_dtime value goes through Utils.formatDateTime before it is shown.
		txtItemContent.setText(Utils.formatDateTime(entity.getSq_dtime()));// 日期

		return view;
	}

}
