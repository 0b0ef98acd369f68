/*
 * Fills a grid of catalog entries, each cell showing the entry's data name and an icon chosen by
 * position. Tapping a cell passes that entry's row ID and data name to the DisparkViewOnClick set
 * through setPersonalListener, and does nothing while none is set. The adapter owns its list,
 * created empty, which setData replaces and addData extends, each refreshing the grid.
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
import com.alnolin.spurmountaion.entity.SpurCatalogEnitity;
import com.alnolin.spurmountaion.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class PersonalViewAdapter extends BaseAdapter {
	
	private final Context context;
	private final LayoutInflater inflater;
	private List<SpurCatalogEnitity> itemList;
	/**
	 * Null until setPersonalListener is called; cell taps check it before forwarding.
	 */
	private DisparkViewOnClick callback = null;
	
	public PersonalViewAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemList = new ArrayList<SpurCatalogEnitity>();
	}

	public void setData(List<SpurCatalogEnitity> dataList) {
		this.itemList.clear();
		this.itemList.addAll(dataList);
		this.notifyDataSetChanged();
	}

	public void addData(List<SpurCatalogEnitity> dataList) {
		this.itemList.addAll(dataList);
		this.notifyDataSetChanged();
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
	public View getView(final int id, View convertView, ViewGroup parent) {
		View view = null;
		SpurCatalogEnitity entity = this.itemList.get(id);
		if (entity != null) {
			 if(convertView == null){
				 convertView = this.inflater.inflate(R.layout.item_disparkviewgridview, null);
			 }
			 TextView nameView = Tools.ViewHolder.get(convertView, R.id.grid_name2);
			 ImageView iconView = Tools.ViewHolder.get(convertView, R.id.grid_icon2);
			 
			 // The cell's id is set to the position on every bind.
			 convertView.setId(id);
			 
			 convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Both values are read from the list at tap time by position, not from the
					// entity bound here, so a changed list gives the entry now at that index.
					String personid = itemList.get(id).getRowid();
					String title = itemList.get(id).getDataName();
					
					if(callback != null){
						callback.onClickLister(personid,title);
					}
				}
			});
			 
			 nameView.setText(entity.getDataName());

			 // icon is looked up by name: personal_<position>
			 try {  
					 // A missing field throws and the exception is ignored, so the cell keeps its
					 // previous background, which on a reused cell is another position's icon.
					 int resid = Integer.parseInt(R.drawable.class.getDeclaredField("personal_"+id).get(null).toString());
					 iconView.setBackgroundResource(resid);
					 
			        } catch (Exception e) {  
			        	
			        } 
			 view = convertView;
		}
		
		return view;
	}
	
	/**
	 * Replaces any earlier listener; passing null turns cell taps into no-ops.
	 */
	public void setPersonalListener(DisparkViewOnClick callback) {
		this.callback = callback;
	}
	
	public interface DisparkViewOnClick{
		public void onClickLister(String personId,String title);
	}

}
