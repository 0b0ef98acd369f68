/*
 * Feeds attendance-style rows to a ListView. Each SignedListEntity fills one inflated
 * listview_attendance row with its name, its getQdTime value and its address. The adapter keeps
 * the caller's list by reference, so setData, addData and clear all change that same list. setData
 * and addData then call notifyDataSetChanged, so the view asks getCount and getView again.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.SignedListEntity;
import com.alnolin.spurmountaion.utils.Tools;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.List;

public class SignedListAdapter extends BaseAdapter {
	private final Context context;
    private final LayoutInflater inflater;
	private List<SignedListEntity> itemList;
	
	public SignedListAdapter(Context context,List<SignedListEntity> itemList) {
		this.context = context;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemList = itemList;
    }
	
	/**
	 * Replaces the contents in place rather than swapping the reference, so whoever passed the
	 * list to the constructor sees the new rows as well.
	 */
	public void setData(List<SignedListEntity> itemList) {
		this.itemList.clear();
		this.itemList.addAll(itemList);
		notifyDataSetChanged();
	}


	public void addData(List<SignedListEntity> itemList) {
		this.itemList.addAll(itemList);
		notifyDataSetChanged();
	}

	/**
	 * Does not notify observers, so rows already on screen stay until a later setData or addData
	 * refreshes the view.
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

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int id, View view, ViewGroup parent) {
		View viewLayout = null;
		SignedListEntity itemEntity = itemList.get(id);
		if (null != itemEntity) {
			if (view == null) {
				view= inflater.inflate(R.layout.listview_attendance, null);
			}

			TextView txtItemDate = Tools.ViewHolder.get(view, R.id.txtAttendDate);
			TextView txtItemSignIn = Tools.ViewHolder.get(view, R.id.txtAttendSignIn);
			TextView txtItemSignOut = Tools.ViewHolder.get(view, R.id.txtAttendSignOut);

			view.setId(id);
			txtItemDate.setText(itemEntity.getName());
			txtItemSignIn.setText(itemEntity.getQdTime());
			txtItemSignOut.setText(itemEntity.getAddress());

			viewLayout=view;
		}
		return viewLayout;
	}
}
