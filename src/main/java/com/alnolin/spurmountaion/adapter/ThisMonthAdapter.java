/*
 * Lists TestEntity items with their title and start time, and lets the user expand one row to
 * reveal a delete button. Tapping a row toggles selectId through setSelectId and refreshes the
 * list. getView shows the handle panel only on the row whose position equals selectId. The delete
 * button reports the entity and its position to the ThisMonthCallBack set by setOnClickListener.
 * Data sits in an adapter-owned ArrayList that setData replaces and addData extends.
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
import com.alnolin.spurmountaion.entity.TestEntity;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ThisMonthAdapter extends BaseAdapter {
	private ThisMonthCallBack callback = null;
	private final LayoutInflater inflater;
	private List<TestEntity> itemList;
	/**
	 * -1 is the no-selection value; a second tap on the selected row sets it back to -1.
	 */
	private int selectId = -1;

	public ViewHolder holder = null;

	public Context context;

	public ThisMonthAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = new ArrayList<TestEntity>();
	}

	public void setData(List<TestEntity> itemList) {
		this.itemList.clear();
		this.itemList.addAll(itemList);
		notifyDataSetChanged();
	}

	public void addData(List<TestEntity> itemList) {
		this.itemList.addAll(itemList);
		notifyDataSetChanged();
	}

	/**
	 * No notify here, so the list view keeps showing the old rows until the next setData or
	 * addData.
	 */
	public void clear() {
		if (!Utils.isStringEmpty(this.itemList)) {
			itemList.clear();
		}
	}

	@Override
	public int getCount() {
		return itemList == null ? 0 : itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	/**
	 *	设置选中项
	 */
	public void setSelectId(int selectId) {
		// Toggle: with selectId 2, setSelectId(2) collapses it to -1, and setSelectId(4) expands
		// row 4 instead.
		if(this.selectId==selectId){
			this.selectId = -1;
			notifyDataSetChanged();
		}else{
			this.selectId = selectId;
			notifyDataSetChanged();
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		View viewLayout = null;
		final TestEntity itemEntity = itemList.get(position);
		if (null != itemEntity) {
			if (view == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.item_listview, null);
				holder.txtItemName = (TextView) view.findViewById(R.id.txt_ItemName);
				holder.txtItemTime = (TextView) view.findViewById(R.id.txt_datetime);

				//编辑操作
				holder.item_handle = (LinearLayout) view.findViewById(R.id.layout_handle);
				holder.btn_itemdelete = (Button) view.findViewById(R.id.btn_Item_delete);

				view.setTag(holder);
				view.setId(position);

			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Re-attached on every bind so the listener's captured position matches the data now
			// shown in a recycled row.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelectId(position);
				}
			});

			holder.btn_itemdelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(callback!=null){
						callback.setThisMonthDeleteListener(itemEntity,position);
					}
				}
			});

			// Setting GONE on the other rows also collapses a recycled view that was expanded for
			// its previous position.
			if(selectId==position){
				holder.item_handle.setVisibility(View.VISIBLE);
				holder.btn_itemdelete.setVisibility(View.VISIBLE);
			}else{
				holder.item_handle.setVisibility(View.GONE);
				holder.btn_itemdelete.setVisibility(View.GONE);
			}

			holder.txtItemName.setText(itemEntity.getTitle());
			// The start time is shown as stored, after a fixed label, with no formatting.
			holder.txtItemTime.setText("时间："+itemEntity.getStarttime());
			viewLayout = view;
		}
		return viewLayout;
	}

	public void setOnClickListener(ThisMonthCallBack callback){
		this.callback = callback;
	}

	public interface  ThisMonthCallBack{
		void setThisMonthDeleteListener(TestEntity itemEntity, int id);
	}

	private class ViewHolder {
		TextView txtItemName = null;
		TextView txtItemTime = null;

		LinearLayout item_handle = null;
		Button btn_itemdelete = null;
	}
}
