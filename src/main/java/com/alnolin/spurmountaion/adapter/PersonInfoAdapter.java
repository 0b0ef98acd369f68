/*
 * Lists LeardWordEntity titles, one row each, keeping a ViewHolder as each row's tag so reused
 * rows skip the findViewById calls. The adapter owns its list, created empty, which setData
 * replaces and addData extends, each followed by a redraw.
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
import com.alnolin.spurmountaion.entity.LeardWordEntity;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoAdapter extends BaseAdapter {
	private static final String TAG = PersonInfoAdapter.class.getName();

	private final Context context;
	private final LayoutInflater inflater;
	private List<LeardWordEntity> itemList;
	
	/**
	 * Reassigned on each getView to the holder of the row being bound, so outside getView it
	 * refers only to the last row bound.
	 */
	public ViewHolder holder=null;
	
	public PersonInfoAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemList = new ArrayList<LeardWordEntity>();
	}

	public void setData(List<LeardWordEntity> dataList) {
		this.itemList.clear();
		this.itemList.addAll(dataList);
		this.notifyDataSetChanged();
	}

	public void addData(List<LeardWordEntity> dataList) {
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
	public View getView(int id, View convertView, ViewGroup parent) {
		View view = null;
		final LeardWordEntity entity = this.itemList.get(id);
		if (entity != null) {
			 if(convertView == null){
				 holder=new ViewHolder();
				 convertView = this.inflater.inflate(R.layout.item_units_listview, null);
				 holder.txtItemName = (TextView) convertView.findViewById(R.id.txt_item_units);
				 holder.img_solid=(ImageView)convertView.findViewById(R.id.img_solid);
				 convertView.setTag(holder); 	
				 // setId runs only when a row is inflated, so a reused row keeps the position it
				 // was first created for.
				 convertView.setId(id);
			 }else{
					holder=(ViewHolder) convertView.getTag();//通过对象标签
				}
			 
			 // Set visible on every bind, so any visibility the layout gives the image never
			 // shows.
			 holder.img_solid.setVisibility(View.VISIBLE);
			 
			
			 holder.txtItemName.setText(entity.getTitle());
			 view = convertView;
		}
		
		// Stays null when the list holds a null entry at this position.
		return view;
	}

	private class ViewHolder{
		TextView  txtItemName=null;
		ImageView img_solid=null;
	}
}
