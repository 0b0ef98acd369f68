/*
 * Backs a status picker list. Each row shows the first string of one inner array of a String[][]
 * and is highlighted when its index equals the selected index. setData swaps in a new array and
 * setSelectItem moves the highlight, and each of them refreshes the view.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.utils.Tools;

public class StatusPopupAdapter extends BaseAdapter {
	private Context context;
	private String[][] datas = null;

	/**
	 * Starts at 0, so the first row is highlighted until setSelectItem picks another.
	 */
	private int selectId;// 用于面板 判断选中的位置

	public StatusPopupAdapter(Context context) {
		this.context = context;
	}

	public void setData(String[][] datas) {
		// A null array is ignored and the previous rows stay.
		if(datas!=null){
			this.datas = datas;
			notifyDataSetChanged();
		}
	}

	public void setSelectItem(int selectIndex) {
		this.selectId = selectIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.length;
	}

	@Override
	public Object getItem(int position) {
		return datas[position][0];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int postion, View view, ViewGroup parent) {
		View viewLayout = null;
		if (datas != null) {
			String entity = datas[postion][0];
			if (view==null) {
				view = LayoutInflater.from(context).inflate(R.layout.searchstatus_item, null);
			}
			TextView txtStatus = Tools.ViewHolder.get(view,R.id.txtStatus);
			txtStatus.setText(entity);

			if (selectId == postion) {
				txtStatus.setBackgroundResource(R.color.img_lookstatus);
			} else {
				// Recycled rows get white set back explicitly, so a former highlight does not
				// carry over.
				txtStatus.setBackgroundColor(Color.WHITE);
			}

			viewLayout=view;
		}
		return viewLayout;
	}
}
