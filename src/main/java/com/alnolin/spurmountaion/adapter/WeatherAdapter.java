/*
 * Shows weather entries in a ListView, one row per entry with date, condition text, an icon, a
 * low/high temperature pair and wind direction. The adapter owns its list and fills it through
 * setData or addData. A holder kept as the view's tag means each row's views are looked up only
 * once, when the row is inflated.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.WeatherEntity;
import com.alnolin.spurmountaion.utils.ImageTools;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: WeatherAdapter
 * @Description: 天气 适配器
 */
public class WeatherAdapter extends BaseAdapter
{
	private final Context context;
	private final LayoutInflater inflater;
	private List<WeatherEntity> itemList = null;

	public ViewHolder holder = null;

	public WeatherAdapter(Context context)
	{
		this.context = context;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Owned here, so setData's clear-then-copy cannot wipe a list belonging to the caller.
		this.itemList = new ArrayList<WeatherEntity>();
	}

	public void setData(List<WeatherEntity> list) {
		itemList.clear();
		itemList.addAll(list);
		this.notifyDataSetChanged();
	}

	public void addData(List<WeatherEntity> list)
	{
		itemList.addAll(list);
		this.notifyDataSetChanged();
	}

	/**
	 * No refresh here, so the rows stay drawn until something notifies the adapter.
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
		// A null list gives zero rows.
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
		WeatherEntity entity = itemList.get(id);
		if (entity == null)
		{
			return null;
		}
		// Lookups happen only on inflation; a reused view brings its holder back through getTag.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_wearth_listview, null);
			holder.tvweather_date = (TextView) convertView.findViewById(R.id.item_weather_date);
			holder.tvweather_cloud = (TextView) convertView.findViewById(R.id.item_weather_cloud);
			holder.tvweather_img = (ImageView) convertView.findViewById(R.id.item_weather_img);
			holder.tvweather_temp = (TextView) convertView.findViewById(R.id.item_weather_temp);
			holder.tvweather_weather = (TextView) convertView.findViewById(R.id.item_weather_weather);
			convertView.setTag(holder);
			// Set only when the view is first inflated, so a reused view keeps its first position
			// as its id.
			convertView.setId(id);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvweather_date.setText(entity.getDate());
		holder.tvweather_cloud.setText(entity.getType());
		// The type string is shown as text and also handed with this row's ImageView to
		// ImageTools.getWeatherImage on each bind, so a recycled view gets its image from the
		// current entry.
		ImageTools.getWeatherImage(entity.getType(),holder.tvweather_img);
		// Low comes first, then high, joined by a slash: low 12 and high 20 give "12/20".
		holder.tvweather_temp.setText(entity.getLowtemp() + "/" + entity.getHightemp());
		holder.tvweather_weather.setText(entity.getFengxiang());

		return convertView;
	}


	private class ViewHolder
	{
		TextView tvweather_date = null;
		TextView tvweather_cloud = null;
		ImageView tvweather_img = null;
		TextView tvweather_temp = null;
		TextView tvweather_weather = null;
	}
}
