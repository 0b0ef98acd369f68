/*
 * ScrollView that takes over touch only for mostly vertical drags and leaves horizontal swipes to
 * its children. It intercepts only when both the base ScrollView and the gesture detector agree.
 * The first onScroll of a gesture decides canScroll; once a drag is judged horizontal it stays
 * false until the next down or up.
 */
package com.alnolin.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ViewPagerScrollView extends ScrollView {
	private GestureDetector mGestureDetector = new GestureDetector(
			new YScrollDetector());
	private boolean canScroll = true;

	public ViewPagerScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ViewPagerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewPagerScrollView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The horizontal decision lasts for the whole gesture and is cleared when the finger
		// lifts or a new gesture starts.
		if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_UP)
			canScroll = true;
		// && short-circuits, so the detector only sees events the base ScrollView would intercept.
		return super.onInterceptTouchEvent(ev)
				&& mGestureDetector.onTouchEvent(ev);
	}

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			if (canScroll) {
				// 纵向滑动不小于横向滑动时才拦截，否则交给子控件处理
				if (Math.abs(distanceY) >= Math.abs(distanceX)) {
					canScroll = true;
				} else {
					canScroll = false;
				}
			}
			return canScroll;
		}
	}
}
