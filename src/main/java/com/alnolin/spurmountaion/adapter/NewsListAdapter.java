/*
 * Shows a list of news items, each row with the title and a release date formatted by
 * Utils.formatDateTime behind a fixed label. The list passed to the constructor is held by
 * reference; setData replaces its contents and addData appends, both changing the caller's list
 * and refreshing the view. Rows have no click handling here.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.NewsListEntity;
import com.alnolin.spurmountaion.utils.Tools;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {
	
	private final Context context;
	private final LayoutInflater inflater;
	private List<NewsListEntity> itemList;
	

	public NewsListAdapter(Context context, List<NewsListEntity> itemList) {
		this.context = context;
		this.inflater = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
	}

	/**
	 * Clears before copying, so dataList must not be the list the adapter already holds.
	 */
	public void setData(List<NewsListEntity> dataList) {
		this.itemList.clear();
		this.itemList.addAll(dataList);
		this.notifyDataSetChanged();
	}

	public void addData(List<NewsListEntity> dataList) {
		this.itemList.addAll(dataList);
		this.notifyDataSetChanged();
	}

	public void clear() {
		if(!Utils.isStringEmpty(itemList))
			this.itemList.clear();
	}

	@Override
	public int getCount() {
		return this.itemList == null? 0 : this.itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		NewsListEntity entity = this.itemList.get(position);
		// A null entry yields a null view for that position.
		if (entity != null) {
			 if(convertView == null){
				 convertView = this.inflater.inflate(R.layout.item_listview, null);
			 }
			 TextView txtItemName = Tools.ViewHolder.get(convertView, R.id.txt_ItemName);
			 TextView txtItemTime = Tools.ViewHolder.get(convertView, R.id.txt_datetime);
			 
			 // The row's id is set to its current position on every bind, recycled rows included.
			 convertView.setId(position);
			 
			 txtItemName.setText(entity.getTitle());
			 txtItemTime.setText("日期:"+Utils.formatDateTime(entity.getReleased_dtime()));
			 
			 view = convertView;
		}
		
		return view;
	}

}
