/*
 * Backs a list of work plans in which tapping a row toggles an action bar with details, edit and
 * delete buttons. getView binds each WorkPlanEntity to a row, and row taps go to setSelectId,
 * whose single selectId decides which row, if any, shows its handle layout on the next redraw.
 * Button taps are forwarded to the PlanCallBack set through setOnClickListener and do nothing when
 * none is set. The list given to the constructor is kept as is, so setData and addData change the
 * caller's list in place.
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
import com.alnolin.spurmountaion.entity.WorkPlanEntity;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.List;

public class MyPlanAdapter extends BaseAdapter {
	
	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * The caller's list, held by reference; getCount treats null as empty, but setData, addData
	 * and getView call it directly.
	 */
	private List<WorkPlanEntity> itemList;
	
	private PlanCallBack callback = null;
	
	/**
	 * Position of the row whose handle bar is open, or -1 for none; it is keyed by position, not
	 * plan ID, and setData does not reset it, so the same position stays open after new data.
	 */
	private int selectId = -1;
	
	public MyPlanAdapter(Context context, List<WorkPlanEntity> itemList) {
		this.context = context;
		this.inflater = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
	}

	/**
	 * Clears before copying, so dataList must be a different list from the one held, or the
	 * adapter ends up empty.
	 */
	public void setData(List<WorkPlanEntity> dataList) {
		this.itemList.clear();
		this.itemList.addAll(dataList);
		this.notifyDataSetChanged();
	}

	public void addData(List<WorkPlanEntity> dataList) {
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
	
	/**
	 * Toggles: with selectId -1, tapping row 2 sets 2, tapping row 2 again sets -1, and tapping
	 * row 3 moves the bar to row 3, so at most one row is open.
	 */
	public void setSelectId(int id) {
		if(selectId == id) {
			selectId = -1;
			notifyDataSetChanged();
		}else {
			selectId = id;
			notifyDataSetChanged();
		}
    }

	@Override
	public View getView(final int id, View convertView, ViewGroup parent) {
		View view = null;
		final WorkPlanEntity entity = this.itemList.get(id);
		if (entity != null) {
			 if(convertView == null){
				 convertView = this.inflater.inflate(R.layout.item_listview_work, null);
			 }
			 
			 TextView Title = (TextView) convertView.findViewById(R.id.txtItemDepart);
			 TextView Members = (TextView) convertView.findViewById(R.id.txtItemPersonnel);
			 TextView ClassName = (TextView) convertView.findViewById(R.id.txtItemPlant);
			 TextView UserIDName = (TextView) convertView.findViewById(R.id.txtItemType);
			 
			 Button btnDetails = (Button) convertView.findViewById(R.id.btn_plan_details);
			 Button btnEdit = (Button) convertView.findViewById(R.id.btn_plan_edit);
			 Button btnDelete = (Button) convertView.findViewById(R.id.btn_plan_delete);
			 
			 LinearLayout layoutHandler = (LinearLayout) convertView.findViewById(R.id.layout_handle_plan);
			 
			 // Listeners are attached on every bind, not only on inflation, because a recycled
			 // convertView would otherwise keep closures over another position's entity and id.
			 convertView.setId(id);
			 
			 convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setSelectId(id);
				}
			});
			
			btnDetails.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(callback != null) {
						callback.setDetailListener(entity);
					}
				}
			});
			
			 btnEdit.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(callback != null) {
								// Edit and delete pass only the plan ID, while details passes the
								// whole entity.
								callback.setEditListener(entity.getID());
							}
						}
					});
			 
			 btnDelete.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(callback != null) {
							callback.setDeleteListener(entity.getID());
						}
					}
				});
			 
			 // Set in both branches so a recycled row that was open for another position is hidden
			 // again.
			 if(selectId == id) {
				 layoutHandler.setVisibility(View.VISIBLE);
			 }else {
				 layoutHandler.setVisibility(View.GONE);
			 }
			 
			 
			 Title.setText(entity.getTitle());
			 Members.setText(entity.getState());
			 ClassName.setText(entity.getClassName());
			 UserIDName.setText(entity.getUserIDName());
			 
			 view = convertView;
		}
		
		// Stays null when the list holds a null entry at this position.
		return view;
	}

	public void setOnClickListener(PlanCallBack callback) {
		this.callback = callback;
	}
	
	public interface PlanCallBack{
		public void setDetailListener(WorkPlanEntity entity);
		public void setDeleteListener(int infoId);
		public void setEditListener(int infoId);
	}
}
