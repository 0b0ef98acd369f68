/*
 * Backs a pop-up list of types for filtering, with at most one highlighted row. setData copies the
 * given elements into the adapter's list, setSelectId records which position to highlight, and
 * both redraw. getView then shows each entity's DataName and colours the row by matching its
 * position against that record.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.GemeraTypeEntity;
import com.alnolin.spurmountaion.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 类型筛选弹出列表
 */
public class GemeraTypeAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	private List<GemeraTypeEntity> itemList;
	/**
	 * 选中的位置，-1表示没有选中
	 */
	private int selectId = -1;

	public GemeraTypeAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = new ArrayList<GemeraTypeEntity>();
	}

	/**
	 * Copies the given elements into the adapter's own list.
	 */
	public void setData(List<GemeraTypeEntity> list) {
		// The selected position is kept across a refill, so it marks whatever row now sits at that
		// index.
		itemList.clear();
		itemList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Redraws at once, so the highlight moves even while the list is not reloaded.
	 */
	public void setSelectId(int selectId) {
		// For example, setSelectId(2) with five rows highlights the third; -1 or any index past
		// the end highlights none.
		this.selectId = selectId;
		notifyDataSetChanged();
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
	public View getView(int position, View view, ViewGroup parent) {
		GemeraTypeEntity entity = itemList.get(position);
		if (entity == null)
			return null;
		if (view == null) {
			// Uses the same searchtype_item layout and ids as the department filter list.
			view = inflater.inflate(R.layout.searchtype_item, null);
		}
		LinearLayout layoutBg = Tools.ViewHolder.get(view, R.id.layout_item_bg);
		TextView txtTypeName = Tools.ViewHolder.get(view, R.id.txtTypeName);

		txtTypeName.setText(entity.getDataName());
		// Both branches are needed, since a recycled row may still carry the highlight.
		if (position == selectId) {
			layoutBg.setBackgroundResource(R.color.state_focused);
		} else {
			layoutBg.setBackgroundResource(R.color.white);
		}
		return view;
	}
}
