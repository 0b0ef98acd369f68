/*
 * Base adapter for list rows that hold a SwipeLayout. getView creates a row through generateView
 * when nothing is recycled, or otherwise closes the recycled row's SwipeLayout without animation,
 * and then always calls fillValues.
 */
package com.alnolin.spurmountaion.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnolin.spurmountaion.swipe.SwipeLayout;

/**
 * 行里带SwipeLayout的适配器。子类用generateView创建行，用fillValues填数据；
 * 复用的行在填数据前先关上，以免别的行显示成打开状态。
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

	/**
	 * 行里SwipeLayout的id
	 */
	public abstract int getSwipeLayoutResourceId(int position);

	/**
	 * 创建新的一行，不填数据
	 */
	public abstract View generateView(int position, ViewGroup parent);

	/**
	 * 给一行填数据
	 */
	public abstract void fillValues(int position, View convertView);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = generateView(position, parent);
		} else {
			View swipe = v.findViewById(getSwipeLayoutResourceId(position));
			// If the id lookup finds no SwipeLayout, the recycled row is filled without being
			// closed.
			if (swipe instanceof SwipeLayout) {
				((SwipeLayout) swipe).close(false);
			}
		}
		fillValues(position, v);
		return v;
	}
}
