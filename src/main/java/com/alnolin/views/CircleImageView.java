/*
 * Draws the image on an offscreen layer and then erases everything outside a circle inscribed in
 * the padded content area. onSizeChanged rebuilds the mask path for each new size, and onDraw
 * applies it.
 */
package com.alnolin.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按centerCrop缩放后裁成圆形。
 */
public class CircleImageView extends ImageView {

	private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path maskPath = new Path();

	public CircleImageView(Context context) {
		super(context);
		init();
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setScaleType(ScaleType.CENTER_CROP);
		// 圆外的部分清成透明
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		maskPath.reset();
		int contentWidth = w - getPaddingLeft() - getPaddingRight();
		int contentHeight = h - getPaddingTop() - getPaddingBottom();
		// The circle fits the shorter side, e.g. a 120x80 view with padding 10 gives content
		// 100x60 and radius 30.
		float radius = Math.min(contentWidth, contentHeight) / 2f;
		maskPath.addCircle(getPaddingLeft() + contentWidth / 2f,
				getPaddingTop() + contentHeight / 2f, radius, Path.Direction.CW);
		// Inverse fill makes the path cover everything outside the circle, which the CLEAR paint
		// then wipes.
		maskPath.setFillType(Path.FillType.INVERSE_WINDING);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getDrawable() == null) {
			return;
		}
		// 先把图片画到单独的图层上，再把圆外的部分清掉
		int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
				Canvas.ALL_SAVE_FLAG);
		super.onDraw(canvas);
		// CLEAR wipes only the offscreen layer, so pixels behind the view are untouched when
		// restoreToCount composites the layer back.
		canvas.drawPath(maskPath, maskPaint);
		canvas.restoreToCount(saveCount);
	}
}
