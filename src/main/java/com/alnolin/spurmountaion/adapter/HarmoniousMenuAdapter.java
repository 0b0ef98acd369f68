/*
 * Feeds a grid of menu entries in which each cell shows the menu name and an icon named after its
 * position. A tap opens the news details for that entry's sub id through IntentClassChange.
 * setData replaces the adapter's own list and addData appends to it, and each is followed by a
 * refresh.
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
import com.alnolin.spurmountaion.entity.HarmoniousMenuEntity;
import com.alnolin.spurmountaion.utils.IntentClassChange;
import com.alnolin.spurmountaion.utils.Tools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HarmoniousMenuAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * Created empty in the constructor and only cleared or extended afterwards, so the null check
	 * in getCount never fires here.
	 */
	private List<HarmoniousMenuEntity> itemList; // listitem数据

	public HarmoniousMenuAdapter(Context context) {
		this.context = context;
		this.inflater = ((LayoutInflater) context
				.getSystemService("layout_inflater"));
		itemList = new ArrayList<HarmoniousMenuEntity>();
	}
	/**
	 * 设置数据源
	 * @param datalist
	 */
	public void setData(List<HarmoniousMenuEntity> datalist) {
		itemList.clear();
		itemList.addAll(datalist);
		notifyDataSetChanged();// 通知加载数据
	}
	/**
	 * 添加数据源
	 * @param datalist
	 */
	public void addData(List<HarmoniousMenuEntity> datalist) {
		itemList.addAll(datalist);
		notifyDataSetChanged();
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
		HarmoniousMenuEntity entity = itemList.get(position);
		// A null entry makes getView return null.
		if (entity != null) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.disparkviewgridview,
						null);
			}
			TextView name = Tools.ViewHolder.get(convertView,R.id.grid_name);
			ImageView icon = Tools.ViewHolder.get(convertView,R.id.grid_icon);
			convertView.setId(position);
			// A new listener is attached on each call and captures this call's position, so a
			// recycled cell opens the entry it now shows; the entry is read again from itemList
			// when the click happens.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int infoid = itemList.get(position).getMenuSubId();
					IntentClassChange.startNewsDetails(context, infoid);
				}
			});
			name.setText(entity.getMenuName());
			try {
				// 按位置查找图标资源 accord_N
				Field f = R.drawable.class.getDeclaredField("accord_"+position);
				int resid = Integer.parseInt(f.get(null).toString());
				icon.setBackgroundResource(resid);
			} catch (Exception ex) {
			}
			layout = convertView;
		}
		return layout;
	}

}
