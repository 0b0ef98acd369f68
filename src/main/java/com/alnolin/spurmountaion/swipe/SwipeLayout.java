/*
 * Lets a row slide its top child to the left to uncover the first child, which onLayout pins to
 * the right edge. The offset lives in surfaceOffset, kept between zero and minus the first child's
 * measured width. Drags set it directly through setSurfaceOffset, while open and close either jump
 * there or animate through the Scroller, which computeScroll replays frame by frame. Each offset
 * maps to Close, Middle or Open, and updateStatus turns status changes into listener callbacks.
 * With fewer than two children, touches go to FrameLayout unchanged, and open and close only
 * change the status.
 */
package com.alnolin.spurmountaion.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以左滑露出底部按钮的列表行。
 * 第一个子View是底部（按钮），最后一个子View是表层（内容）；表层向左滑动时露出靠右放置的底部。
 */
public class SwipeLayout extends FrameLayout {

	private enum Status {
		Open, Middle, Close
	}

	/**
	 * Animation length in milliseconds, passed to Scroller.startScroll for open and close.
	 */
	private static final int ANIM_DURATION = 250;

	private List<SwipeListener> swipeListeners = new ArrayList<SwipeListener>();
	private Status status = Status.Close;
	/**
	 * Scaled slop from ViewConfiguration; a horizontal move must exceed it before a drag starts.
	 */
	private int touchSlop;
	private Scroller scroller;

	/** 表层当前的左偏移，0为关闭，-底部宽度为打开 */
	private int surfaceOffset = 0;
	private float downX;
	private float downY;
	/**
	 * Offset at touch-down; the drag position is this plus the finger's x travel, so dragging an
	 * open row continues from its open position.
	 */
	private int dragStartOffset;
	private boolean dragging = false;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new Scroller(context);
	}

	public void addSwipeListener(SwipeListener l) {
		swipeListeners.add(l);
	}

	private View getSurfaceView() {
		// The surface is the last child and the bottom is the first; with a single child there is
		// no bottom, so that child never moves.
		if (getChildCount() == 0) {
			return null;
		}
		return getChildAt(getChildCount() - 1);
	}

	private View getBottomView() {
		if (getChildCount() < 2) {
			return null;
		}
		return getChildAt(0);
	}

	private int getDragDistance() {
		View bottom = getBottomView();
		// Without a bottom view the distance is 0, so the only reachable offset is 0.
		return bottom == null ? 0 : bottom.getMeasuredWidth();
	}

	public void open() {
		open(true);
	}

	public void open(boolean smooth) {
		if (getBottomView() == null) {
			// 没有底部时只改变状态
			updateStatus(Status.Open);
			return;
		}
		moveSurfaceTo(-getDragDistance(), smooth);
	}

	public void close() {
		close(true);
	}

	public void close(boolean smooth) {
		if (getBottomView() == null) {
			updateStatus(Status.Close);
			return;
		}
		moveSurfaceTo(0, smooth);
	}

	private void moveSurfaceTo(int target, boolean smooth) {
		// Stopping any running animation first keeps an old scroll from overwriting the new target
		// in computeScroll.
		scroller.abortAnimation();
		// Example: going from -40 to -120 animates by a dx of -80; if the offset is already at the
		// target, it jumps instead, which still recomputes the status.
		if (smooth && target != surfaceOffset) {
			scroller.startScroll(surfaceOffset, 0, target - surfaceOffset, 0, ANIM_DURATION);
			postInvalidate();
		} else {
			setSurfaceOffset(target);
		}
	}

	private void setSurfaceOffset(int offset) {
		int distance = getDragDistance();
		// Clamp to the range from minus the distance to 0: with a 120-pixel bottom, -150 becomes
		// -120 and 30 becomes 0.
		if (offset > 0) {
			offset = 0;
		}
		if (offset < -distance) {
			offset = -distance;
		}
		View surface = getSurfaceView();
		if (surface != null && getBottomView() != null) {
			// Moves the surface by the difference from the old offset, so surfaceOffset must
			// always match the view's real shift; onLayout reapplies it after a relayout.
			surface.offsetLeftAndRight(offset - surfaceOffset);
			invalidate();
		}
		surfaceOffset = offset;
		Status newStatus;
		// With a drag distance of 0, the offset is always 0, so the status can only be Close.
		if (offset == 0) {
			newStatus = Status.Close;
		} else if (offset == -distance) {
			newStatus = Status.Open;
		} else {
			newStatus = Status.Middle;
		}
		updateStatus(newStatus);
	}

	private void updateStatus(Status newStatus) {
		Status old = status;
		if (old == newStatus) {
			return;
		}
		status = newStatus;
		// Iterating over a copy lets a listener add listeners during a callback without breaking
		// the loop.
		for (SwipeListener l : new ArrayList<SwipeListener>(swipeListeners)) {
			// A jump straight from Close to Open, with no Middle step as with open(false), still
			// fires onStartOpen before onOpen; a jump from Open to Close likewise fires
			// onStartClose first.
			if (newStatus == Status.Middle) {
				if (old == Status.Close) {
					l.onStartOpen(this);
				} else {
					l.onStartClose(this);
				}
			} else if (newStatus == Status.Open) {
				if (old == Status.Close) {
					l.onStartOpen(this);
				}
				l.onOpen(this);
			} else {
				if (old == Status.Open) {
					l.onStartClose(this);
				}
				l.onClose(this);
			}
		}
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset stays true while the animation runs; each frame moves the surface to
		// the current x and requests another redraw.
		if (scroller.computeScrollOffset()) {
			setSurfaceOffset(scroller.getCurrX());
			postInvalidate();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		View bottomView = getBottomView();
		View surface = getSurfaceView();
		if (bottomView == null || surface == null) {
			super.onLayout(changed, left, top, right, bottom);
			return;
		}
		int width = right - left;
		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		// 底部靠右放在表层下面
		int bw = bottomView.getMeasuredWidth();
		// Placing the bottom view's right edge at the inner right edge means that sliding the
		// surface left by the bottom's width uncovers exactly that view.
		bottomView.layout(width - getPaddingRight() - bw, paddingTop,
				width - getPaddingRight(), paddingTop + bottomView.getMeasuredHeight());
		// Any children between the first and the last sit at the top-left padding corner with no
		// offset.
		for (int i = 1; i < getChildCount() - 1; i++) {
			View child = getChildAt(i);
			child.layout(paddingLeft, paddingTop, paddingLeft + child.getMeasuredWidth(),
					paddingTop + child.getMeasuredHeight());
		}
		// Adding surfaceOffset keeps an open row open across a relayout.
		int sl = paddingLeft + surfaceOffset;
		surface.layout(sl, paddingTop, sl + surface.getMeasuredWidth(),
				paddingTop + surface.getMeasuredHeight());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (getBottomView() == null) {
			return super.onInterceptTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// The down point is recorded here too, because when a child consumes ACTION_DOWN this
			// layout's onTouchEvent never sees it.
			dragStartOffset = surfaceOffset;
			dragging = false;
			scroller.abortAnimation();
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true takes the gesture from the child once a horizontal drag is
			// recognised; later events come to onTouchEvent.
			if (checkStartDrag(ev)) {
				return true;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * 水平移动超过touchSlop并且比竖直方向多时开始拖动
	 */
	private boolean checkStartDrag(MotionEvent ev) {
		if (dragging) {
			return true;
		}
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		// Example: with a slop of 16, dx 20 and dy 10 start a drag, but dx 20 and dy 25 do not,
		// which leaves vertical scrolling to the parent.
		if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
			dragging = true;
			ViewParent parent = getParent();
			if (parent != null) {
				// Keeps the parent list from taking over the gesture for its own scrolling while
				// the row is being dragged.
				parent.requestDisallowInterceptTouchEvent(true);
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getBottomView() == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragStartOffset = surfaceOffset;
			dragging = false;
			scroller.abortAnimation();
			super.onTouchEvent(ev);
			// Returning true on down keeps the later move and up events coming here.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && checkStartDrag(ev)) {
				// 开始拖动后取消按下状态，不再当作点击
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (dragging) {
				// Example: starting closed at 0 and moving the finger 50 pixels left gives -50,
				// which setSurfaceOffset then clamps.
				setSurfaceOffset(dragStartOffset + (int) (ev.getX() - downX));
				return true;
			}
			return super.onTouchEvent(ev);
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				// 松手时超过一半就打开，否则关闭
				if (surfaceOffset < -getDragDistance() / 2) {
					// With a 120-pixel bottom, -61 opens and -60 closes, since -120 / 2 is -60.
					open();
				} else {
					close();
				}
				return true;
			}
			if (status == Status.Open && ev.getAction() == MotionEvent.ACTION_UP
					&& !isClickable()) {
				// 打开状态下点一下就关闭
				close();
				return true;
			}
			return super.onTouchEvent(ev);
		default:
			return super.onTouchEvent(ev);
		}
	}

	/**
	 * 滑动状态的回调
	 */
	public interface SwipeListener {
		void onStartOpen(SwipeLayout layout);

		void onOpen(SwipeLayout layout);

		void onStartClose(SwipeLayout layout);

		void onClose(SwipeLayout layout);
	}
}
