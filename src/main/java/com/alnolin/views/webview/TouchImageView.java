/*
 * Shows a drawable fitted and centered, then lets the user pinch to zoom and drag with one finger,
 * all by editing one Matrix that is used as the image matrix. fitImage rebuilds that matrix
 * whenever the drawable or the view size changes. Touch events go to the ScaleGestureDetector for
 * pinches and become translations for drags. Both paths end in fixTranslation, which keeps the
 * image centered or keeps its edges from coming inside the view.
 */
package com.alnolin.views.webview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可以双指缩放、单指拖动的ImageView。图片先按比例缩放居中显示，最多放大到4倍。
 */
public class TouchImageView extends ImageView {

	private static final float MAX_SCALE = 4f;

	private Matrix matrix;
	/** 相对于居中适配时的缩放倍数 */
	private float currentScale = 1f;
	private ScaleGestureDetector scaleDetector;
	/**
	 * Finger position from the previous event in view coordinates, used to turn each move into a
	 * delta.
	 */
	private PointF last = new PointF();
	/**
	 * Dragging only happens when this is 1; UP, CANCEL and other unhandled actions reset it to 0.
	 */
	private int activePointerCount = 0;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		matrix = new Matrix();
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		setScaleType(ScaleType.MATRIX);
		// Width and height are still 0 during construction, so this returns early; onSizeChanged
		// does the first real fit.
		fitImage();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// 父类构造方法里也会调到这里，那时matrix还没有创建
		if (matrix != null) {
			fitImage();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/**
	 * 按比例缩放到整张图都能看见并居中
	 */
	private void fitImage() {
		Drawable d = getDrawable();
		int w = getWidth();
		int h = getHeight();
		if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0
				|| d.getIntrinsicHeight() <= 0) {
			return;
		}
		float dw = d.getIntrinsicWidth();
		float dh = d.getIntrinsicHeight();
		// Example: a 200x100 image in a 400x400 view gives min(2, 4) = 2, so the image fills the
		// width and is moved down by (400 - 200) / 2 = 100.
		float scale = Math.min(w / dw, h / dh);
		matrix.setScale(scale, scale);
		matrix.postTranslate((w - dw * scale) / 2f, (h - dh * scale) / 2f);
		currentScale = 1f;
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			last.set(event.getX(), event.getY());
			activePointerCount = 1;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			activePointerCount = event.getPointerCount();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// 两指变一指时从剩下的手指重新开始拖动
			activePointerCount = event.getPointerCount() - 1;
			// Index 1 is taken when index 0 lifted, otherwise index 0, so the drag continues from
			// a finger that is still down.
			int remaining = event.getActionIndex() == 0 ? 1 : 0;
			last.set(event.getX(remaining), event.getY(remaining));
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves are ignored during a pinch, so a two-finger gesture does not also pan the
			// image.
			if (!scaleDetector.isInProgress() && activePointerCount == 1) {
				float dx = event.getX() - last.x;
				float dy = event.getY() - last.y;
				matrix.postTranslate(dx, dy);
				fixTranslation();
				setImageMatrix(matrix);
				last.set(event.getX(), event.getY());
			}
			break;
		default:
			activePointerCount = 0;
			break;
		}
		// Consuming every event keeps the following moves coming to this view.
		return true;
	}

	/**
	 * 图片比控件小时居中，比控件大时不让边缘拖进控件里面
	 */
	private void fixTranslation() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(rect);
		int w = getWidth();
		int h = getHeight();
		float dx = 0;
		float dy = 0;
		// Each axis is handled alone: an image that fits is centered, and a larger one has any gap
		// at its near or far edge closed. Example: a mapped width of 800 in a 400-wide view with
		// left at 50 gives dx = -50.
		if (rect.width() <= w) {
			dx = (w - rect.width()) / 2f - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < w) {
			dx = w - rect.right;
		}
		if (rect.height() <= h) {
			dy = (h - rect.height()) / 2f - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < h) {
			dy = h - rect.bottom;
		}
		matrix.postTranslate(dx, dy);
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float newScale = currentScale * detector.getScaleFactor();
			// Example: at 3.5 a factor of 1.5 gives 5.25, which is clamped to 4, so the matrix is
			// scaled by 4 / 3.5 ≈ 1.14 around the pinch focus.
			newScale = Math.max(1f, Math.min(newScale, MAX_SCALE));
			float factor = newScale / currentScale;
			currentScale = newScale;
			matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
			fixTranslation();
			setImageMatrix(matrix);
			return true;
		}
	}
}
