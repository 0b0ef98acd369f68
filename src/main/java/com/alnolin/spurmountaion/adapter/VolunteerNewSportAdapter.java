/*
 * Lists activities in a ListView. Each row shows the title plus labelled recruit count, organising
 * unit, person in charge and contact. The row layout also holds a divider line that getView shows
 * only under the last item. The list passed to the constructor is kept and changed in place by
 * setData, addData and clear.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.NewSportEntity;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.List;

/**
 * @ClassName: VolunteerNewSportAdapter
 * @Description: 热点活动  适配器
 */
public class VolunteerNewSportAdapter extends BaseAdapter
{
	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * Same object as the constructor argument, so changes made here are visible to the caller.
	 * With a null argument getCount reports zero, but setData and addData throw a
	 * NullPointerException.
	 */
	private List<NewSportEntity> itemList;


	public VolunteerNewSportAdapter(Context context, List<NewSportEntity> itemList)
	{
		this.context = context;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
	}

	/**
	 * Clears before copying, so passing the held list itself leaves it empty.
	 */
	public void setData(List<NewSportEntity> list) {
		itemList.clear();
		itemList.addAll(list);
		this.notifyDataSetChanged();
	}

	public void addData(List<NewSportEntity> list)
	{
		itemList.addAll(list);
		this.notifyDataSetChanged();
	}

	/**
	 * Does not notify the view, so the rows stay drawn until the next refresh.
	 */
	public void clear()
	{
		if (!Utils.isStringEmpty(this.itemList))
		{
			this.itemList.clear();
		}
	}

	/**
	 * Overwritten on each bind, so it holds only the holder of the row bound most recently.
	 */
	public ViewHolder holder = null;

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
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final NewSportEntity entity = itemList.get(position);
		if (entity == null)
		{
			return null;
		}
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_newsport, null);
			holder.txt_sporttitle = (TextView) convertView.findViewById(R.id.txt_sporttitle);
			holder.txt_sportnumber = (TextView) convertView.findViewById(R.id.txt_sportnumber);
			holder.txt_sportunit = (TextView) convertView.findViewById(R.id.txt_sportunit);
			holder.txt_sportperson = (TextView) convertView.findViewById(R.id.txt_sportperson);
			holder.txt_sportphone = (TextView) convertView.findViewById(R.id.txt_sportphone);
			holder.line_newsport = convertView.findViewById(R.id.line_newsport);
			convertView.setTag(holder);
			convertView.setId(position);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Compares the size with position + 1, so with 4 items only position 3 gets the line. Both
		// branches run because recycled views carry the old visibility.
		if(itemList.size() == position+1)
		{
			holder.line_newsport.setVisibility(View.VISIBLE);
		} else
		{
			holder.line_newsport.setVisibility(View.GONE);
		}

		holder.txt_sporttitle.setText(entity.getTitle());
		// Each label is joined to the raw getter value; Java string concatenation prints a null
		// value as "null".
		holder.txt_sportnumber.setText("招募人数：" + entity.getZhaomu_num());
		holder.txt_sportunit.setText("组织单位：" + entity.getFaqi_org() );
		holder.txt_sportperson.setText("负责人：" + entity.getFuzeren() );
		holder.txt_sportphone.setText("联系方式：" + entity.getPhone() );

		return convertView;
	}

	private class ViewHolder
	{
		TextView txt_sporttitle = null;
		TextView txt_sportnumber = null;
		TextView txt_sportunit = null;
		TextView txt_sportperson = null;
		TextView txt_sportphone = null;
		View line_newsport = null;
	}
}
