/*
 * Draws 26 letters in equal-height rows and maps the touch Y to a row index. Down and move set
 * choose, notify the listener and show the letter in the optional TextView only when the row
 * changes; up or cancel clear the highlight and hide the TextView. choose is shared by the drawing
 * and the touch handling.
 */
package com.alnolin.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧A-Z字母索引条，按住滑动时回调当前字母，并在setTextView给的TextView里放大显示。
 */
public class MyLetterListView extends View {

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
			"Z" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * Index of the highlighted letter, or -1 when none is highlighted.
	 */
	private int choose = -1;
	private Paint paint = new Paint();
	private boolean showBkg = false;
	private TextView textView;

	public MyLetterListView(Context context) {
		super(context);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 触摸时显示当前字母的TextView
	 */
	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.onTouchingLetterChangedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showBkg) {
			canvas.drawColor(Color.parseColor("#40000000"));
		}
		int height = getHeight();
		int width = getWidth();
		// Rows split the height evenly, e.g. 520 px gives 20 px per letter.
		float singleHeight = (float) height / LETTERS.length;
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics());
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setAntiAlias(true);
			// Text is 12sp but shrinks to the row height on short views.
			paint.setTextSize(Math.min(textSize, singleHeight));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setColor(i == choose ? Color.parseColor("#3399FF") : Color.parseColor("#666666"));
			float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
			// The baseline sits at the bottom of row i.
			float y = singleHeight * i + singleHeight;
			canvas.drawText(LETTERS[i], x, y, paint);
			// Reset clears every setting, so the next letter starts from a blank paint.
			paint.reset();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();
		int oldChoose = choose;
		// Truncates, e.g. y 45 in a 520 px bar gives 2, letter C; y just above the top still
		// truncates to 0, while y past the bottom gives 26 or more, which the range check ignores.
		int c = (int) (y / getHeight() * LETTERS.length);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			showBkg = true;
			if (oldChoose != c && c >= 0 && c < LETTERS.length) {
				choose = c;
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
				}
				if (textView != null) {
					textView.setText(LETTERS[c]);
					textView.setVisibility(View.VISIBLE);
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			showBkg = false;
			choose = -1;
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
			invalidate();
			break;
		default:
			break;
		}
		// Consuming every event keeps the move and up events coming to this view.
		return true;
	}

	/**
	 * 触摸的字母改变时回调
	 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
