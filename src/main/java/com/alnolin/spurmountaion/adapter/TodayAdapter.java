/*
 * Feeds a ListView with the current day's schedule entries, showing each title and, when present,
 * a start-to-end time range. Tapping a row toggles it as the single selected position through
 * setSelectId. getView then reveals the handle layout and details button only on that row. The
 * details button hands the row's entity and position to the TodayCallBack set through
 * setOnClickListener. The constructor keeps the caller's list object, so setData rewrites that
 * same list.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.ScheduleEntity;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.List;

/**
 * @ClassName: TodayAdapter
 * @Description: 今天事项 适配器
 */
public class TodayAdapter extends BaseAdapter
{
	public Context context;
	private final LayoutInflater inflater;
	private List<ScheduleEntity> itemList;
	/**
	 * Null until setOnClickListener is called; while it is null, details button taps are ignored.
	 */
	private TodayCallBack callback = null;
	/**
	 * -1 when no row is expanded.
	 */
	private int selectId = -1;

	public ViewHolder holder = null;

	public TodayAdapter(Context context, List<ScheduleEntity> itemList)
	{
		this.context = context;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
	}

	/**
	 * Clears and then copies, so the argument must not be the held list object, or both end up
	 * empty.
	 */
	public void setData(List<ScheduleEntity> list) {
		itemList.clear();
		itemList.addAll(list);
		this.notifyDataSetChanged();
	}

	/**
	 * Does not notify the view, so rows stay on screen until the next refresh.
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

	/**
	 * A second tap collapses the row: with selectId 2, setSelectId(2) gives -1. Each call
	 * refreshes the whole list.
	 */
	public void setSelectId(int Id)
	{
		if(this.selectId == Id)
		{
			this.selectId  = -1;
			TodayAdapter.this.notifyDataSetChanged();
		}
		else{
			this.selectId = Id;
			TodayAdapter.this.notifyDataSetChanged();
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final ScheduleEntity entity = itemList.get(position);
		if (entity == null)
		{
			return null;
		}
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_listview, null);
			holder.txtItemName = (TextView) convertView.findViewById(R.id.txt_ItemName);
			holder.txtItemTime = (TextView) convertView.findViewById(R.id.txt_datetime);
			holder.item_handle = (LinearLayout) convertView.findViewById(R.id.layout_handle);
			holder.btn_Item_details = (Button) convertView.findViewById(R.id.btn_Item_details);
			convertView.setTag(holder);
			convertView.setId(position);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Rebound on every call because the view may have served another position; the listener
		// captures this call's position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectId(position);
			}
		});

		holder.btn_Item_details.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.setTodayDeleteListener(entity, position);
				}
			}
		});

		// Set in both branches so a recycled expanded view collapses when it is shown at another
		// position.
		if(selectId==position){
			holder.item_handle.setVisibility(View.VISIBLE);
			holder.btn_Item_details.setVisibility(View.VISIBLE);
		}else{
			holder.item_handle.setVisibility(View.GONE);
			holder.btn_Item_details.setVisibility(View.GONE);
		}



		holder.txtItemName.setText(entity.getTitle());
		// The time line is blank only when both start and end are empty. If just one is empty, the
		// range still shows with that side printed as its getter returns it; for example, start
		// "09:00" with an empty end gives "时间：09:00至".
		if (Utils.isStringEmpty(entity.getPlanstarttime()) && Utils.isStringEmpty(entity.getPlanendtitme())) {
			holder.txtItemTime.setText("");
		}
		else{
			holder.txtItemTime.setText("时间：" + entity.getPlanstarttime() + "至" + entity.getPlanendtitme());
		}

		return convertView;
	}

	private class ViewHolder
	{
		TextView txtItemName = null;
		TextView txtItemTime = null;
		LinearLayout item_handle = null;
		Button btn_Item_details = null;
	}

	public void setOnClickListener(TodayCallBack callback) {
		this.callback = callback;
	}

	public interface TodayCallBack {
		void setTodayDeleteListener(ScheduleEntity items, int position);
	}
}
