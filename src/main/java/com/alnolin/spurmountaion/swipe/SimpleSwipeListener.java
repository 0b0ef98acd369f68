/*
 * Gives every SwipeLayout listener callback an empty body, so a subclass overrides only the events
 * it needs.
 */
package com.alnolin.spurmountaion.swipe;

/**
 * SwipeListener的空实现，使用时只重写需要的方法。
 */
public class SimpleSwipeListener implements SwipeLayout.SwipeListener {

	@Override
	public void onStartOpen(SwipeLayout layout) {
		// 默认不处理
	}

	@Override
	public void onOpen(SwipeLayout layout) {
		// 默认不处理
	}

	@Override
	public void onStartClose(SwipeLayout layout) {
		// 默认不处理
	}

	@Override
	public void onClose(SwipeLayout layout) {
		// 默认不处理
	}
}
