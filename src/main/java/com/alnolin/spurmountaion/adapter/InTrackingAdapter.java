/*
 * Shows received-document tracking entries and lets one row at a time expand an action panel.
 * selectId holds the expanded position, or -1 when no row is expanded. Tapping a row toggles it
 * through setSelectId, which refreshes the list so getView redraws every row. In the expanded row,
 * the entry's CZState decides which buttons show. Each button passes the entry's data to the
 * SwipeInTrackCallBack and then collapses the panel. The adapter reads and changes the list passed
 * to its constructor directly.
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
import com.alnolin.spurmountaion.entity.InTrackEntity;

import java.util.List;

public class InTrackingAdapter extends BaseAdapter {

	public Context context = null; // 上下文环境
	public List<InTrackEntity> itemList = null; // listitem数据
	private LayoutInflater inflater;
	private SwipeInTrackCallBack callback = null;
	/**
	 * Position of the expanded row, or -1 when none is expanded; it is a list position and stays
	 * as it is when setData replaces the entries.
	 */
	private int selectId = -1;
	/**
	 * Shared across getView calls and reassigned each time, so it refers to the row being bound
	 * only within one call.
	 */
	private ViewHolder holder = null;

	/**
	 *  收文操作回调接口 
	 *
	 */
	public interface SwipeInTrackCallBack {
		/**
		 * Details receives the entry id, SqID and DocLJ, edit receives the whole entity, and
		 * delete and revoke receive the id only.
		 */
		public void setInTrackDetailsListener(int id,String sqid,String attid);
		public void setInTrackEditListener(InTrackEntity entity);
		public void setInTrackDeleteListener(int id);
		public void setInTrackRevokeListener(int id);
	}

	/**
	 * @param context
	 * @param dataList
	 */
	public InTrackingAdapter(Context context, List<InTrackEntity> dataList) {
		this.context = context;
		this.itemList = dataList;
		this.inflater = LayoutInflater.from(context);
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
	
	/**
	 * 设置点击选中状态
	 * 
	 * @param id
	 */
	public void setSelectId(int id) {
		// Toggles the selection. With selectId 3, setSelectId(3) collapses to -1 and
		// setSelectId(5) moves the panel to row 5; both paths refresh. setSelectId(-1) ends with
		// no row expanded from any state.
		if (selectId == id) {
			selectId = -1;
			// 刷新
			notifyDataSetChanged();
		} else {
			selectId = id;
			// 刷新
			notifyDataSetChanged();
		}
	}

	/**
	 * 设置数据源
	 * 
	 * @param datalist
	 */
	public void setData(List<InTrackEntity> datalist) {
		// Clears and refills the same list object that was given to the constructor; passing that
		// same list as datalist would leave it empty.
		itemList.clear();
		itemList.addAll(datalist);
		notifyDataSetChanged();// 加载数据
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View layout = null;
		// Copied to a final local so the row's click listener can capture it.
		final int i = position;
		final InTrackEntity entity = itemList.get(position);
		if (entity != null) {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_intrack_listview, null);
				
				holder.title = (TextView) convertView.findViewById(R.id.item_itrack_title);
				holder.issuednum = (TextView) convertView.findViewById(R.id.item_itrack_issuednum);
				holder.type = (TextView) convertView.findViewById(R.id.item_itrack_type);
				holder.sendno = (TextView) convertView.findViewById(R.id.item_itrack_sendno);
				holder.registrant = (TextView) convertView.findViewById(R.id.item_itrack_registrant);
				holder.state = (TextView) convertView.findViewById(R.id.item_itrack_state);
				
				holder.layout_track_handle = (LinearLayout) convertView.findViewById(R.id.layout_intrack_handle);
				holder.btnRevoke = (Button) convertView.findViewById(R.id.btn_intrack_revoke);
				holder.btnDelete = (Button) convertView.findViewById(R.id.btn_intrack_delete);
				holder.btnDetails = (Button) convertView.findViewById(R.id.btn_intrack_details);
				holder.btnEdit = (Button) convertView.findViewById(R.id.btn_intrack_edit);
				convertView.setTag(holder);
				// Set only when a view is inflated; the expand logic uses position and selectId,
				// not this id.
				convertView.setId(position);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Listeners are set again on every call, not only on inflation, so a recycled row acts
			// on the position and entity it now shows.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					setSelectId(i);
				}
			});
			holder.btnDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Without a callback, a button press changes nothing and the panel stays open.
					if (callback != null) {
						callback.setInTrackDeleteListener(entity.getId());
						// Collapses the panel after the callback runs.
						setSelectId(-1);
					}
				}
			});
			holder.btnRevoke.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (callback != null) {
						callback.setInTrackRevokeListener(entity.getId());
						setSelectId(-1);
					}
				}
			});
			holder.btnEdit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (callback != null) {
						callback.setInTrackEditListener(entity);
						setSelectId(-1);
					}
				}
			});
			holder.btnDetails.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (callback != null) {
						callback.setInTrackDetailsListener(entity.getId(),entity.getSqID(),entity.getDocLJ());
						setSelectId(-1);
					}
				}
			});
			
			// Only the row whose position equals selectId shows the panel; every other row hides
			// the panel and all four buttons.
			if (selectId == position) {
				holder.layout_track_handle.setVisibility(View.VISIBLE);
				// CZState 1 shows details, edit and delete. State 2 shows only details and hides
				// the others. State 3 shows details and revoke, and states 4 and 5 show details
				// and delete. Any other value shows the panel without changing any button.
				if(entity.getCZState() == 1){
					holder.btnDetails.setVisibility(View.VISIBLE);
					holder.btnEdit.setVisibility(View.VISIBLE);
					holder.btnDelete.setVisibility(View.VISIBLE);
				}else if(entity.getCZState() == 2){
					holder.btnDetails.setVisibility(View.VISIBLE);
					holder.btnDelete.setVisibility(View.GONE);
					holder.btnRevoke.setVisibility(View.GONE);
					holder.btnEdit.setVisibility(View.GONE);
				}else if(entity.getCZState() == 3){
					holder.btnDetails.setVisibility(View.VISIBLE);
					holder.btnRevoke.setVisibility(View.VISIBLE);
				}else if(entity.getCZState() == 4){
					holder.btnDetails.setVisibility(View.VISIBLE);
					holder.btnDelete.setVisibility(View.VISIBLE);
				}else if(entity.getCZState() == 5){
					holder.btnDetails.setVisibility(View.VISIBLE);
					holder.btnDelete.setVisibility(View.VISIBLE);
				}
			} else {
				holder.layout_track_handle.setVisibility(View.GONE);
				holder.btnDetails.setVisibility(View.GONE);
				holder.btnDelete.setVisibility(View.GONE);
				holder.btnRevoke.setVisibility(View.GONE);
				holder.btnEdit.setVisibility(View.GONE);
			}
			// Text is rebuilt from the entity on every call with a label in front, so WH "12"
			// shows as 收文字号:12号.
			holder.title.setText("收文标题:"+entity.getTitle());
			holder.issuednum.setText("收文字号:"+entity.getWH()+"号");
			holder.type.setText("所属类别:"+entity.getFWLX());
			holder.sendno.setText("收文NO:"+entity.getSWNO());
			holder.registrant.setText("登记人:"+entity.getLRRName());
			// SHZT is shown as it is, with no label.
			holder.state.setText(entity.getSHZT());
			
			layout = convertView;
		}
		return layout;
	}

	/**
	 * 为收文列表设置监听
	 * 
	 * @param listener
	 */
	public void setOnInTrackSwipeListener(SwipeInTrackCallBack listener) {
		// The callback is read when a button is pressed, so setting it after the list is shown
		// still takes effect.
		this.callback = listener;
	}

	public class ViewHolder {
		private LinearLayout layout_track_handle = null;
		
		private Button btnRevoke = null;
		private Button btnDelete = null;
		private Button btnDetails = null;
		private Button btnEdit = null;
		
		private TextView title = null;
		private TextView issuednum = null;
		private TextView type = null;
		private TextView sendno = null;
		private TextView registrant = null;
		private TextView state = null;
	}
}
