/*
 * Caches each list row's child views in a SparseArray kept as the row view's tag and keyed by view
 * id, so a row looks each id up once.
 */
package com.alnolin.spurmountaion.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 描述:通用工具
 */
public class Tools {

	/**
	 * 列表项的ViewHolder:子控件缓存在convertView的tag里，同一个item不重复findViewById
	 */
	public static class ViewHolder {

		@SuppressWarnings("unchecked")
		public static <T extends View> T get(View view, int id) {
			// The tag must be unset or a SparseArray placed here; any other tag object makes this
			// cast throw ClassCastException.
			SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
			if (viewHolder == null) {
				viewHolder = new SparseArray<View>();
				view.setTag(viewHolder);
			}
			View childView = viewHolder.get(id);
			if (childView == null) {
				childView = view.findViewById(id);
				viewHolder.put(id, childView);
			}
			return (T) childView;
		}
	}
}
