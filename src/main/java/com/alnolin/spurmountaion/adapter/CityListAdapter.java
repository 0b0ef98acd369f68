/*
 * Shows a list of cities, each row holding the city name and, where a new section begins, a header
 * with that row's upper-cased PinYin. getView and getPositionForSection both get the section from
 * getSection, so the caller's list must already be ordered by it for each group to show one
 * header.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.CityListEntity;
import com.alnolin.spurmountaion.utils.Tools;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.List;

/**
 * 城市列表，按拼音首字母分组，每组第一行显示字母
 */
public class CityListAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * Must already be sorted by PinYin; the letter header is shown where the letter changes.
	 */
	private List<CityListEntity> itemList;

	/**
	 * Keeps the caller's list itself, not a copy; a null list gives a count of zero.
	 */
	public CityListAdapter(Context context, List<CityListEntity> itemList) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.itemList = itemList;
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
		CityListEntity entity = itemList.get(position);
		if (entity == null)
			return null;
		if (view == null) {
			view = inflater.inflate(R.layout.item_city_listview, null);
		}
		TextView tvIndex = Tools.ViewHolder.get(view, R.id.tvIndex);
		TextView tvCityName = Tools.ViewHolder.get(view, R.id.tvCityName);

		String section = getSection(position);
		// 首字母与上一行不同时显示字母标题
		if (position == 0 || !section.equals(getSection(position - 1))) {
			tvIndex.setVisibility(View.VISIBLE);
			tvIndex.setText(section);
		} else {
			tvIndex.setVisibility(View.GONE);
		}
		tvCityName.setText(entity.getCityName());
		return view;
	}

	/**
	 * 某个首字母第一次出现的位置，没有该字母时返回-1
	 */
	public int getPositionForSection(char section) {
		// Linear scan from the top, so the first match wins: with sections "ANSHAN", "BEIJING",
		// "BAODING", asking for 'B' returns 1. The match is against upper-cased text, so 'b' finds
		// nothing and gives -1.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = getSection(i);
			if (sortStr.length() > 0 && sortStr.charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	private String getSection(int position) {
		String pinYin = itemList.get(position).getPinYin();
		// An empty PinYin gives "", which the length check in getPositionForSection never matches.
		return Utils.isStringEmpty(pinYin) ? "" : pinYin.toUpperCase();
	}
}
