/*
 * Gives a LinearLayout page lifecycle flags that a host drives: onCreate marks it created, visible
 * and disVisible set the visible flag and run onResume or onPause, and onDestroy clears both
 * flags.
 */
package com.alnolin.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 一个ViewPager页面的基类。页面在构造方法里加入自己的布局，宿主Activity在页面第一次
 * 停留时调用onCreate，然后在切换时调用visible / disVisible。
 */
public class BasePageView extends LinearLayout implements PageView {

	private boolean created = false;
	private boolean visible = false;

	public BasePageView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
	}

	public BasePageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * 子类用addView(view)加入的布局铺满整个页面。
	 */
	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	/**
	 * 页面切到前台：显示并调用onResume。
	 */
	@Override
	public void visible() {
		visible = true;
		// disVisible does not hide the view again, so this is the only method here that changes
		// visibility.
		setVisibility(VISIBLE);
		onResume();
	}

	/**
	 * 页面切到后台：调用onPause。
	 */
	@Override
	public void disVisible() {
		visible = false;
		onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		created = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Writes the two flags under the keys created and visible; nothing in this class reads
		// them back.
		outState.putBoolean("created", created);
		outState.putBoolean("visible", visible);
	}

	@Override
	public void onResume() {
		// Subclasses that override onResume or onPause should call super to keep the redraw and
		// the focus clearing.
		invalidate();
	}

	@Override
	public void onPause() {
		clearFocus();
	}

	@Override
	public void onDestroy() {
		created = false;
		visible = false;
	}

	@Override
	public boolean isCreated() {
		return created;
	}
}
