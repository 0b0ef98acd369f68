/*
 * Places generated menu items on a ring inside a square of the smaller side, each sized as a
 * fraction of that side, plus an optional center child. setMenuItemIconsAndTexts replaces the
 * items and requests layout; onMeasure sets the child sizes and diameter, and onLayout then uses
 * them to place the items clockwise. Clicks go to one listener, with the item's index or through
 * the center callback.
 */
package com.alnolin.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 圆形菜单：菜单项均匀排在一个圆上，第一项在正上方；
 * 布局里id为id_circle_menu_item_center的子View放在圆心。
 */
public class CircleMenuLayout extends ViewGroup {

	/** 菜单项边长占直径的比例 */
	private static final float RADIO_DEFAULT_CHILD_DIMENSION = 1 / 4f;
	/** 中心项边长占直径的比例 */
	private static final float RADIO_DEFAULT_CENTERITEM_DIMENSION = 1 / 3f;
	/** 内边距占直径的比例 */
	private static final float RADIO_PADDING_LAYOUT = 1 / 12f;
	/** 第一项的角度（正上方） */
	private static final double START_ANGLE = -90;

	/**
	 * Set in onMeasure as the smaller measured side and read by onLayout, so it holds a usable
	 * value only after a measure pass.
	 */
	private int diameter;
	/**
	 * Holds only the views added by setMenuItemIconsAndTexts; the center child is not in this
	 * list.
	 */
	private List<View> menuItems = new ArrayList<View>();
	private OnMenuItemClickListener onMenuItemClickListener;

	public CircleMenuLayout(Context context) {
		super(context);
	}

	public CircleMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Looked up after inflation, so the center child must come from the layout XML; one added
		// later gets no click handler.
		View center = findViewById(R.id.id_circle_menu_item_center);
		if (center != null) {
			center.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onMenuItemClickListener != null) {
						onMenuItemClickListener.itemCenterClick(v);
					}
				}
			});
		}
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.onMenuItemClickListener = listener;
	}

	/**
	 * 设置菜单项：图标、文字、按下时的图标，三个数组按下标对应
	 */
	public void setMenuItemIconsAndTexts(int[] resIds, String[] texts, int[] pressedResIds) {
		// Only the previous menu items are removed, so the center child stays.
		for (View item : menuItems) {
			removeView(item);
		}
		menuItems.clear();

		// The texts length sets the count; resIds and pressedResIds must be at least as long, or
		// indexing throws.
		int count = texts.length;
		LayoutInflater inflater = LayoutInflater.from(getContext());
		Resources res = getResources();
		for (int i = 0; i < count; i++) {
			final int index = i;
			View item = inflater.inflate(R.layout.circle_menu_item, this, false);
			ImageView iv = (ImageView) item.findViewById(R.id.id_circle_menu_item_image);
			TextView tv = (TextView) item.findViewById(R.id.id_circle_menu_item_text);

			// 按下时显示第二套图标
			StateListDrawable drawable = new StateListDrawable();
			drawable.addState(new int[] { android.R.attr.state_pressed },
					res.getDrawable(pressedResIds[i]));
			drawable.addState(new int[] {}, res.getDrawable(resIds[i]));
			iv.setImageDrawable(drawable);
			// The icon takes its pressed state from the item, so pressing anywhere on the item
			// swaps the icon.
			iv.setDuplicateParentStateEnabled(true);
			tv.setText(texts[i]);

			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onMenuItemClickListener != null) {
						onMenuItemClickListener.itemClick(v, index);
					}
				}
			});
			menuItems.add(item);
			addView(item);
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
			width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(width,
					screenWidth) : screenWidth;
		}
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			// Unless exact, height follows the width, e.g. width 600 under AT_MOST 800 gives
			// height 600.
			height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(
					height, width) : width;
			// 高度随内容时，没有菜单项就不占地方（共用此布局而不设菜单的界面）
			if (menuItems.isEmpty()) {
				height = 0;
			}
		}
		setMeasuredDimension(width, height);
		diameter = Math.min(width, height);

		// For diameter 600, items are 150 px square and the center child is 200 px.
		int childSize = (int) (diameter * RADIO_DEFAULT_CHILD_DIMENSION);
		int centerSize = (int) (diameter * RADIO_DEFAULT_CENTERITEM_DIMENSION);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int size = child.getId() == R.id.id_circle_menu_item_center ? centerSize : childSize;
			int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
			child.measure(spec, spec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cx = (r - l) / 2;
		int cy = (b - t) / 2;
		int childSize = (int) (diameter * RADIO_DEFAULT_CHILD_DIMENSION);
		// Item centers sit diameter/2 - childSize/2 - padding from the middle, e.g. diameter 600
		// gives 300 - 75 - 50 = 175 px, which keeps each item inside the padded circle.
		float padding = diameter * RADIO_PADDING_LAYOUT;
		// 菜单项中心到圆心的距离
		float distance = diameter / 2f - childSize / 2f - padding;

		int count = menuItems.size();
		// Even spacing, e.g. 4 items at 90 degrees apart: top, right, bottom, left.
		double angleDelay = count > 0 ? 360.0 / count : 0;
		double angle = START_ANGLE;
		for (View child : menuItems) {
			// A gone item is skipped without advancing the angle, so later items shift back one
			// slot and a gap opens just before the first item.
			if (child.getVisibility() == GONE) {
				continue;
			}
			double rad = Math.toRadians(angle);
			int left = cx + (int) Math.round(distance * Math.cos(rad)) - childSize / 2;
			int top = cy + (int) Math.round(distance * Math.sin(rad)) - childSize / 2;
			child.layout(left, top, left + childSize, top + childSize);
			angle += angleDelay;
		}

		View center = findViewById(R.id.id_circle_menu_item_center);
		if (center != null && center.getVisibility() != GONE) {
			int w = center.getMeasuredWidth();
			int h = center.getMeasuredHeight();
			center.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
		}
	}

	/**
	 * 菜单项点击回调
	 */
	public interface OnMenuItemClickListener {
		void itemClick(View view, int pos);

		void itemCenterClick(View view);
	}
}
