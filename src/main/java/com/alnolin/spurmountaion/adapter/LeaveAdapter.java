/*
 * Shows leave-management entries as plain rows holding a subject, a formatted add date and a
 * state, read from the list passed to the constructor. Although it extends BaseSwipeAdapter, it
 * overrides getView and fills each row itself, reusing convertView when one is given and finding
 * child views through Tools.ViewHolder. setData replaces the shared list's contents and addData
 * appends, each followed by a refresh; clear empties the list without one.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.LeaveManageEntity;
import com.alnolin.spurmountaion.swipe.adapters.BaseSwipeAdapter;
import com.alnolin.spurmountaion.utils.Tools;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.List;

/**
 * 请假管理列表适配器
 */
public class LeaveAdapter extends BaseSwipeAdapter {
	public Context context;
	private List<LeaveManageEntity> itemList;
	private final LayoutInflater inflater;

	public LeaveAdapter(Context context, List<LeaveManageEntity> list) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		itemList = list;
	}

	public void setData(List<LeaveManageEntity> list) {
		itemList.clear();
		itemList.addAll(list);
		notifyDataSetChanged();
	}

	public void addData(List<LeaveManageEntity> list) {
		itemList.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		// Utils.isStringEmpty is applied to the list itself, and clear does not call
		// notifyDataSetChanged, so the caller has to refresh the view afterwards.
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
		final LeaveManageEntity entity = itemList.get(position);
		// A null entry yields a null row view instead of an inflated one.
		if (entity == null)
			return null;

		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.listview_attendance, null);
		}

		TextView txtItemDate = Tools.ViewHolder.get(view, R.id.txtAttendDate);
		TextView txtItemSignIn = Tools.ViewHolder.get(view, R.id.txtAttendSignIn);
		TextView txtItemSignOut = Tools.ViewHolder.get(view, R.id.txtAttendSignOut);
		View line_attendance = Tools.ViewHolder.get(view, R.id.line_attendance);
		// The view's id is set to the position on every bind, so a recycled view's id changes to
		// match the row it now shows.
		view.setId(position);
		line_attendance.setVisibility(View.VISIBLE);
		if (itemList.size() == position + 1) {
			line_attendance.setVisibility(View.VISIBLE);
		}

		// The views named for the attendance date, sign-in and sign-out hold the leave subject,
		// the formatted add date and the state.
		txtItemDate.setText(entity.getThings());
		txtItemSignIn.setText(Utils.formatDateTime(entity.getAddDate()));
		txtItemSignOut.setText(entity.getState());

		return view;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Rows come from the getView override above, which does not call this method or the two
		// below.
		return 0;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		return null;
	}

	@Override
	public void fillValues(final int position, View convertView) {

	}

}
