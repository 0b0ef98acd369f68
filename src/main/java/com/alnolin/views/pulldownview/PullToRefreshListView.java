/*
 * Plugs a ListView into the pull-to-refresh base, which gets its inner list from
 * createRefreshableView and asks isReadyForPull whether a pull may start.
 */
package com.alnolin.views.pulldownview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新的ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// Layout attributes go to the inner list, so list settings written in XML apply to it.
		ListView listView = new ListView(context, attrs);
		// 布局里的id留给外层
		listView.setId(View.NO_ID);
		return listView;
	}

	@Override
	protected boolean isReadyForPull() {
		// A pull may only start while the list's first row shows, so dragging in the middle of the
		// list scrolls it instead.
		return isFirstItemVisible(getRefreshableView());
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}
}
