/*
 * Lists time-table types by name in a ListView, using a list the adapter creates itself and fills
 * through setData or addData. setSelectItem marks one position: that row gets the focused
 * background colour, and every other row gets white. setSelectItem does not refresh the list, so
 * the caller must trigger a redraw before the highlight moves.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.TimeTableTypeEntity;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: TimeTableTypeAdapter
 * @Description: 时间表类型 适配器
 */
public class TimeTableTypeAdapter extends BaseAdapter
{
	private static final String TAG = TimeTableTypeAdapter.class
			.getName();
	private final Context context;
	private final LayoutInflater inflater;
	private List<TimeTableTypeEntity> itemList;

	public ViewHolder holder = null;

	/**
	 * -1 highlights nothing, since positions start at 0.
	 */
	private int selectItem = -1;

	public TimeTableTypeAdapter(Context context)
	{
		this.context = context;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = new ArrayList<TimeTableTypeEntity>();

	}

	public void setData(List<TimeTableTypeEntity> list) {
		itemList.clear();
		itemList.addAll(list);
		this.notifyDataSetChanged();
	}

	public void addData(List<TimeTableTypeEntity> list)
	{
		itemList.addAll(list);
		this.notifyDataSetChanged();
	}

	/**
	 * Only stores the index; the highlight changes on the next redraw.
	 */
	public void setSelectItem(int index){
		selectItem = index;
	}
	/**
	 * No refresh here, so the view stays stale until notifyDataSetChanged runs.
	 */
	public void clear()
	{
		if (!Utils.isStringEmpty(this.itemList))
		{
			this.itemList.clear();
		}
	}

	@Override
	public int getCount() {
		return this.itemList == null ? 0 : this.itemList.size();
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
	public View getView(int id, View convertView, ViewGroup parent)
	{

		TimeTableTypeEntity entity = itemList.get(id);
		if (entity == null)
		{
			return null;
		}
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_timetable_listview, null);
			holder.txtItemName = (TextView) convertView.findViewById(R.id.txt_item_timetable);
			convertView.setTag(holder);
			convertView.setId(id);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// The background is set on every bind, so a recycled view that was highlighted goes back
		// to white. Example: with selectItem 2, row 2 gets the focused colour and rows 0, 1 and 3
		// get white.
		if(id == selectItem){
			convertView.setBackgroundResource(R.color.state_focused);
		}
		else{
			convertView.setBackgroundResource(R.color.white);
		}

		holder.txtItemName.setText(entity.getTypeName());

		return convertView;
	}


	private class ViewHolder
	{
		TextView txtItemName = null;
	}
}
