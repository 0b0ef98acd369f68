/*
 * Fills a grid of menu entries, each cell showing the menu name and an icon picked by its
 * position. Tapping a cell reads that position's menu sub ID and passes it with the context to
 * IntentClassChange.startNewsDetails. The adapter owns its list, created empty in the constructor,
 * which setData replaces and addData extends, each refreshing the grid.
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
import com.alnolin.spurmountaion.entity.OpenMenuEntity;
import com.alnolin.spurmountaion.utils.IntentClassChange;
import com.alnolin.spurmountaion.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class OpenMenuAdapter extends BaseAdapter {
	
	private final Context context;
	private final LayoutInflater inflater;
	private List<OpenMenuEntity> itemList;
	
	public OpenMenuAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemList = new ArrayList<OpenMenuEntity>();
	}

	public void setData(List<OpenMenuEntity> dataList) {
		this.itemList.clear();
		this.itemList.addAll(dataList);
		this.notifyDataSetChanged();
	}

	public void addData(List<OpenMenuEntity> dataList) {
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
		OpenMenuEntity entity = this.itemList.get(id);
		if (entity != null) {
			 if(convertView == null){
				 convertView = this.inflater.inflate(R.layout.disparkviewgridview, null);
			 }
			 TextView nameView = Tools.ViewHolder.get(convertView, R.id.grid_name);
			 ImageView iconView = Tools.ViewHolder.get(convertView, R.id.grid_icon);
			 // The cell's id is set to the position on every bind.
			 convertView.setId(id);
			 
			 convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reads the list at tap time by position rather than the entity bound here, so
					// it follows whatever the list holds at that index when tapped.
					int infoid = itemList.get(id).getMenuSubId();
					IntentClassChange.startNewsDetails(context, infoid);
				}
			});
			 
			 nameView.setText(entity.getMenuName());
			 
			 // icon is looked up by name: disparkszs_<position>
			 try {  
				 // The field's value is read statically and parsed back from its string form; a
				 // missing field throws and is ignored, so the cell keeps its previous background,
				 // which on a recycled cell is another position's icon.
				 int resid = Integer.parseInt(R.drawable.class.getDeclaredField("disparkszs_"+id).get(null).toString());
				 iconView.setBackgroundResource(resid);
				 
		        } catch (Exception e) {  
		        	
		        } 
			 
			 view = convertView;
		}
		
		return view;
	}

}
