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
import com.alnolin.spurmountaion.utils.Tools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 移动办公菜单
 */
public class MobileOfficeAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	private List<MenuEntity> itemList;
	private MobileMenuCallBack listener = null;
	/**
	 * The tapped tile, highlighted; -1 until one is tapped.
	 */
	private int selectId = -1;

	/**
	 * Starts with its own empty list; setData copies elements in.
	 */
	public MobileOfficeAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemList = new ArrayList<MenuEntity>();
	}

	public void setData(List<MenuEntity> list) {
		itemList.clear();
		itemList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Notifies, so the highlight changes at once.
	 */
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
	public View getView(final int position, View view, ViewGroup parent) {
		final MenuEntity entity = itemList.get(position);
		if (entity == null)
			return null;
		if (view == null) {
			view = inflater.inflate(R.layout.item_mobilegridview, null);
		}
		TextView nameView = Tools.ViewHolder.get(view, R.id.grid_mobilename);
		ImageView iconView = Tools.ViewHolder.get(view, R.id.grid_mobilepic);
		LinearLayout layoutMobile = Tools.ViewHolder.get(view, R.id.layout_mobile);

		// Set on every bind, so the click reports the entity and position now shown.
		layoutMobile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onClickListener(entity, position);
			}
		});
		nameView.setText(entity.getMenuName());

		// icon drawable is looked up by name: mobile_<position>. A missing field or drawable is
		// swallowed and the cell keeps its current icon.
		try {
			Field field_icon = R.drawable.class.getDeclaredField("mobile_" + position);
			int icon = Integer.parseInt(field_icon.get(null).toString());
			iconView.setBackgroundResource(icon);
		} catch (Exception e) {

		}

		// Both branches set a background, so a recycled tile never keeps a stale highlight.
		if (position == selectId) {
			layoutMobile.setBackgroundResource(R.color.state_focused);
		} else {
			layoutMobile.setBackgroundResource(R.color.white);
		}
		return view;
	}

	public void setMenuOnClickListener(MobileMenuCallBack call) {
		listener = call;
	}

	// 监听
	public interface MobileMenuCallBack {
		void onClickListener(MenuEntity entity, int position);
	}
}
