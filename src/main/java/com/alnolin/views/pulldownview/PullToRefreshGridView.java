package com.alnolin.views.pulldownview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 可下拉刷新的GridView，滑到最后一项时回调OnLastItemVisibleListener（用来加载更多）。
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> implements
		AbsListView.OnScrollListener {

	private OnLastItemVisibleListener onLastItemVisibleListener;
	private boolean lastItemVisible = false;

	public PullToRefreshGridView(Context context) {
		super(context);
		getRefreshableView().setOnScrollListener(this);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getRefreshableView().setOnScrollListener(this);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView gridView = new GridView(context, attrs);
		// 布局里的id留给外层
		gridView.setId(View.NO_ID);
		return gridView;
	}

	@Override
	protected boolean isReadyForPull() {
		return isFirstItemVisible(getRefreshableView());
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		onLastItemVisibleListener = listener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		lastItemVisible = totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑动停在最后一项时回调
		if (scrollState == SCROLL_STATE_IDLE && lastItemVisible
				&& onLastItemVisibleListener != null) {
			onLastItemVisibleListener.onLastItemVisible();
		}
	}
}
