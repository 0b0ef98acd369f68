/*
 * Shows work plan entries as rows of title, state, class name and user ID name, with a divider
 * only under the last row. The constructor's list is held and mutated in place by setData, addData
 * and clear, so every change is shared with the caller. getView inflates a row once and keeps its
 * views in a ViewHolder set as the view's tag. It rebinds that holder whenever the row is
 * recycled.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.WorkPlanEntity;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.List;

public class WorkArrangeMentAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<WorkPlanEntity> itemList;
	/**
	 * Holds the holder of the row bound most recently.
	 */
	public ViewHolder holder = null;

	public WorkArrangeMentAdapter(Context context,
			List<WorkPlanEntity> itemList) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
	}

	/**
	 * Clears and refills the same list object, then notifies so the list redraws.
	 */
	public void setData(List<WorkPlanEntity> list) {
		itemList.clear();
		itemList.addAll(list);
		notifyDataSetChanged();
	}

	public void addData(List<WorkPlanEntity> list) {
		itemList.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {

		// Unlike setData and addData, this path does not call notifyDataSetChanged, so callers
		// must trigger the redraw themselves.
		if (!Utils.isStringEmpty(itemList)) {
			itemList.clear();
		}
	}

	@Override
	public int getCount() {
		return (itemList == null) ? 0 : itemList.size();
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
		WorkPlanEntity entity = itemList.get(position);
		if (entity != null) {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_listview_work,
						null);
				holder.Title = (TextView) convertView
						.findViewById(R.id.txtItemDepart);
				holder.Members = (TextView) convertView
						.findViewById(R.id.txtItemPersonnel);
				holder.ClassName = (TextView) convertView
						.findViewById(R.id.txtItemPlant);
				holder.UserIDName = (TextView) convertView
						.findViewById(R.id.txtItemType);
				holder.item_list_line = convertView
						.findViewById(R.id.item_list_line);
				convertView.setTag(holder);
				convertView.setId(position);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// With 3 entries, only position 2 gives 3 == 2 + 1 and shows the divider; hiding it
			// otherwise stops a recycled last row from carrying its line elsewhere.
			if ((itemList.size() == (position + 1))) {
				holder.item_list_line.setVisibility(View.VISIBLE);
			} else {
				holder.item_list_line.setVisibility(View.GONE);
			}
			holder.Title.setText(entity.getTitle());
			holder.Members.setText(entity.getState());
			holder.ClassName.setText(entity.getClassName());
			// The fourth field takes getUserIDName here, where WorkArrangeAllMentAdapter uses the
			// releasing user.
			holder.UserIDName.setText(entity.getUserIDName());
		}else{
			convertView = null;
		}
		return convertView;
	}

	private class ViewHolder {
		View item_list_line = null;
		TextView Title = null;
		TextView Members = null;
		TextView ClassName = null;
		TextView UserIDName = null;

	}

}
