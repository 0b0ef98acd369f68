/*
 * Shows LogedEntity items as rows of title, remark and user name, reusing convertView when one is
 * given and finding child views through Tools.ViewHolder. The list passed to the constructor is
 * shared: setData clears and refills it, addData appends to it, and both refresh the view. clear
 * empties the list without a refresh.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.LogedEntity;
import com.alnolin.spurmountaion.utils.Tools;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.List;

public class LoggedAdapter extends BaseAdapter {
	public Context context;
	private List<LogedEntity> itemList;
	private final LayoutInflater inflater;

	public LoggedAdapter(Context context, List<LogedEntity> list) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		itemList = list;
	}

	public void setData(List<LogedEntity> list) {
		itemList.clear();
		itemList.addAll(list);
		notifyDataSetChanged();
	}

	public void addData(List<LogedEntity> list) {
		itemList.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		// The list is cleared only when Utils.isStringEmpty reports it non-empty; no
		// notifyDataSetChanged follows, so the caller refreshes.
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
		final LogedEntity entity = itemList.get(position);
		// A null entry yields a null row view.
		if (entity == null)
			return null;

		View view = convertView;
		if (view == null) {
			// A new row is inflated only when no recycled view is given; otherwise the old row is
			// rebound with this entity's text.
			view = inflater.inflate(R.layout.item_loged_listview, null);
		}

		TextView txtItemDate = Tools.ViewHolder.get(view, R.id.tv_loged_title);
		TextView txtItemSignIn = Tools.ViewHolder.get(view, R.id.tv_loged_name);
		TextView txtItemSignOut = Tools.ViewHolder.get(view, R.id.tv_loged_status);
		View line_attendance = Tools.ViewHolder.get(view, R.id.line_loged_work);
		line_attendance.setVisibility(View.VISIBLE);
		if (itemList.size() == position + 1) {
			line_attendance.setVisibility(View.VISIBLE);
		}

		// Despite their names, the date, sign-in and sign-out variables receive the title, the
		// remark and the user name.
		txtItemDate.setText(entity.getTitle());
		txtItemSignIn.setText(entity.getRemark());
		txtItemSignOut.setText(entity.getUserName());

		return view;
	}

}
