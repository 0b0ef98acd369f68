/*
 * Lists attendance records, one row per PersonInquiryEntity, showing date with weekday, the two
 * status texts from getChiDao and getZaoTui, and a bottom line whose visibility depends on whether
 * the row is last. Each row keeps a ViewHolder as its tag, holding the views and the line's
 * visibility from the inflated layout. The adapter owns its list, created empty; setData replaces
 * and addData appends, each triggering a redraw.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.PersonInquiryEntity;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PersonInquiryAdapter extends BaseAdapter {
	
	public Context context;
	private final LayoutInflater inflater;
	private List<PersonInquiryEntity> itemList;
	/**
	 * Reassigned on each getView to the holder of the row being bound, so outside getView it
	 * refers only to the last row bound.
	 */
	public ViewHolder holder=null;
	public PersonInquiryAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemList = new ArrayList<PersonInquiryEntity>();
	}

	public void setData(List<PersonInquiryEntity> dataList) {
		this.itemList.clear();
		this.itemList.addAll(dataList);
		this.notifyDataSetChanged();
	}

	public void addData(List<PersonInquiryEntity> dataList) {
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
		PersonInquiryEntity entity = this.itemList.get(id);
		
		
		if (entity != null) {	
			 if(convertView == null){
				 holder=new ViewHolder();
				 convertView = this.inflater.inflate(R.layout.item_attendance_listview, null);
				 holder.txtItemDate = (TextView) convertView.findViewById(R.id.txtAttendDate);//日期
				 holder.txtItemSignIn = (TextView) convertView.findViewById(R.id.txtAttendSignIn);//迟到
				 holder.txtItemSignOut=(TextView)convertView.findViewById(R.id.txtAttendSignOut);//早退
				 holder.line_attendance=convertView.findViewById(R.id.line_attendance);//底部虚线
				 // Read right after inflation, before any bind changes the line, so it holds the
				 // layout's own visibility; a reused row that was once the last can then be put
				 // back to it instead of staying VISIBLE.
				 holder.lineDefaultVisibility = holder.line_attendance.getVisibility();
				 convertView.setTag(holder); 	
				 // Set only on inflation, so a reused row keeps the position it was first created
				 // for.
				 convertView.setId(id);
			 }else{
					holder=(ViewHolder) convertView.getTag();//通过对象标签
				}
			 
			 // Only the last row is set visible, for example id 4 when there are 5 items. Other
			 // rows get the visibility the layout gives the line.
			 if(itemList.size() == id+1){
		    		holder.line_attendance.setVisibility(View.VISIBLE);
		    	}else{
		    		holder.line_attendance.setVisibility(holder.lineDefaultVisibility);
		    	}
			 
			 // Date and weekday are joined with no separator between them.
			 holder.txtItemDate.setText(new StringBuilder().append(entity.getAttDate()).append(entity.getWeekDay()).toString());
			 holder.txtItemSignIn.setText(entity.getChiDao());
			 holder.txtItemSignOut.setText(entity.getZaoTui());

			 
			 view = convertView;
		}
		
		// Stays null when the list holds a null entry at this position.
		return view;
	}

	private class ViewHolder{
		View line_attendance=null;
		int lineDefaultVisibility;
		TextView  txtItemDate=null;
		TextView  txtItemSignIn=null;
		TextView  txtItemSignOut=null;
	}
}
