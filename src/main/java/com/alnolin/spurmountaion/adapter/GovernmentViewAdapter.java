/*
 * Feeds a grid of catalog entries: each cell shows the entry's data name and an icon looked up by
 * its position, and tapping a cell opens GoVermentListActivity for that position. setData replaces
 * the adapter's own list and addData appends to it, and both refresh the grid. getView stores each
 * cell's position as the view id. The one shared click listener reads that id back to pick the
 * entry title and a fixed cat_id.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.GoVermentListActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.SpurCatalogEnitity;
import com.alnolin.spurmountaion.utils.Tools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GovernmentViewAdapter extends BaseAdapter {

	private final Context context;  //上下文
	private final LayoutInflater inflater; 
	private List<SpurCatalogEnitity> itemList; // listitem数据 
	/**
	 * One listener instance serves every cell and tells cells apart only by the view id set in
	 * getView.
	 */
	private final OnItemClickListener onItemClickListener=new OnItemClickListener();
	private DisparkViewOnClick onclickLister = null;  //点击事件
	
	/**
	 * 点击回调接口
	 */
	public interface DisparkViewOnClick{
		public void onclickLister();
	}
    
	public GovernmentViewAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = ((LayoutInflater) context
				.getSystemService("layout_inflater"));
		itemList = new ArrayList<SpurCatalogEnitity>();
	}
	
	/**
	 * 设置数据源
	 * @param datalist
	 */
	public void setData(List<SpurCatalogEnitity> datalist) {
		// The entries are copied into the adapter's own list, so the caller's list is not kept; a
		// null datalist makes addAll throw.
		itemList.clear();
		itemList.addAll(datalist);
		notifyDataSetChanged();// 通知加载数据
	}
	/**
	 * 添加数据源
	 * @param datalist
	 */
	public void addData(List<SpurCatalogEnitity> datalist) {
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
		final SpurCatalogEnitity entity = itemList.get(position);
		// A null entry makes getView return null instead of a view.
		if (entity != null) {
			if (convertView == null) {
				// Inflates a new cell without a parent only when no recycled view is offered;
				// otherwise the recycled cell is refilled.
				convertView = inflater.inflate(R.layout.govermentgridview, null);
			}
			TextView name = Tools.ViewHolder.get(convertView, R.id.gover_name);
			ImageView icon = Tools.ViewHolder.get(convertView, R.id.gover_icon);
			// The id is set on every call because a recycled view may carry an id from another
			// position, and onClick uses this id as the list index.
			convertView.setId(position);
			convertView.setOnClickListener(onItemClickListener);
			name.setText(entity.getDataName());
			try {
				// 按位置查找图标资源 government_N
				Field f = R.drawable.class.getDeclaredField("government_"+position);
				int resid = Integer.parseInt(f.get(null).toString());
				icon.setBackgroundResource(resid);
			} catch (Exception ex) {
			}
			layout = convertView;
		}
		return layout;
	}

	/**
	 * 列表点击事件
	 */
	private class OnItemClickListener implements  View.OnClickListener{
		
		@Override
		public void onClick(View view) {
			// The id is the position set in getView, so it indexes itemList directly.
			int id = view.getId();
			Intent intent = new Intent(context, GoVermentListActivity.class);
			intent.putExtra("title",itemList.get(id).getDataName());
			// Positions 0 to 11 each map to one fixed cat_id and start the activity: tapping
			// position 3 sends the title of entry 3 with cat_id 10705. Any other position builds
			// the intent but starts nothing.
			switch (id) {
			case 0:
				intent.putExtra("cat_id", 10697);
				context.startActivity(intent);
				break;
			case 1:
				intent.putExtra("cat_id", 10716);
				context.startActivity(intent);
				break;
			case 2:
				intent.putExtra("cat_id", 10708);
				context.startActivity(intent);
				break;
			case 3:
				intent.putExtra("cat_id", 10705);
				context.startActivity(intent);
				break;
			case 4:
				intent.putExtra("cat_id", 10704);
				context.startActivity(intent);
				break;
			case 5:
				intent.putExtra("cat_id", 10700);
				context.startActivity(intent);
				break;
			case 6:
				intent.putExtra("cat_id", 10703);
				context.startActivity(intent);
				break;
			case 7:
				intent.putExtra("cat_id", 10707);
				context.startActivity(intent);
				break;
			case 8:
				intent.putExtra("cat_id", 10706);
				context.startActivity(intent);
				break;
			case 9:
				intent.putExtra("cat_id", 10709);
				context.startActivity(intent);
				break;
			case 10:
				intent.putExtra("cat_id", 10711);
				context.startActivity(intent);
				break;
			case 11:
				intent.putExtra("cat_id", 10702);
				context.startActivity(intent);
				break;
			default:
				break;
			}
		}
	}
	
}
