/*
 * Builds grid cells for management menu entries, each with a name, an icon and a background chosen
 * by position from the CagetoryUtils tables. A tap on a cell's layout calls the ManageMenuCallBack
 * set through setMenuOnClickListener, passing the entity and its position. setSelectId marks one
 * position and refreshes, so getView then replaces that cell's background with its entry from
 * MANAGEBACKDIV.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.MenuEntity;
import com.alnolin.spurmountaion.utils.CagetoryUtils;
import com.alnolin.spurmountaion.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业管理列表
 */
public class ManageMenuAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	private List<MenuEntity> itemList;
	private ManageMenuCallBack listener = null;
	/**
	 * Defaults to 0, so the first cell is drawn as selected until setSelectId is called.
	 */
	private int selectId;

	public ManageMenuAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The adapter starts with its own empty list; setData and addData copy entries into it
		// rather than sharing the caller's list.
		itemList = new ArrayList<MenuEntity>();
	}

	public void setData(List<MenuEntity> list) {
		itemList.clear();
		itemList.addAll(list);
		notifyDataSetChanged();
	}

	public void addData(List<MenuEntity> list) {
		itemList.addAll(list);
		notifyDataSetChanged();
	}

	public void setSelectId(int selectId) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MenuEntity entity = itemList.get(position);
		if (entity == null)
			return null;

		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.item_gridview, null);
		}

		TextView nameView = Tools.ViewHolder.get(view, R.id.grid_name);
		ImageView iconView = Tools.ViewHolder.get(view, R.id.grid_icon);
		final LinearLayout layoutback = Tools.ViewHolder.get(view, R.id.layout_menu);
		// The listener is set on every bind so a recycled cell reports its current entity and
		// position; with no callback set, taps do nothing.
		layoutback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onClickListener(entity, position);
			}
		});
		view.setId(position);
		nameView.setText(entity.getMenuName());

		// Takes row i of MANAGEBACK when i equals the position; for example, position 3 uses
		// MANAGEBACK[3][0]. A position past the table's length leaves the background unchanged,
		// which on a recycled view is the previous cell's.
		for (int i = 0; i < CagetoryUtils.MANAGEBACK.length; i++) {
			if (position == i) {
				layoutback.setBackgroundResource(CagetoryUtils.MANAGEBACK[i][0]);
			}
		}

		// Icons are picked the same way, from MANAGEIMAGE by position.
		for (int i = 0; i < CagetoryUtils.MANAGEIMAGE.length; i++) {
			if (position == i) {
				iconView.setBackgroundResource(CagetoryUtils.MANAGEIMAGE[i][0]);
			}
		}
		// This runs after the normal background is set, so the selected cell's MANAGEBACKDIV entry
		// replaces it; for example, selectId 1 draws cell 1 with MANAGEBACKDIV[1][0].
		if (position == selectId) {
			for (int i = 0; i < CagetoryUtils.MANAGEBACKDIV.length; i++) {
				if (selectId == i) {
					layoutback.setBackgroundResource(CagetoryUtils.MANAGEBACKDIV[i][0]);
				}
			}
		}

		return view;
	}

	public void setMenuOnClickListener(ManageMenuCallBack call) {
		listener = call;
	}

	// 监听
	public interface ManageMenuCallBack {
		void onClickListener(MenuEntity entity, int position);
	}

}
