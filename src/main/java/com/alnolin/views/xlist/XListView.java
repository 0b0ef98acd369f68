/*
 * Extends ListView with a header that is pulled down to refresh and a footer that loads more when
 * pulled up, tapped or scrolled to. While a finger moves, the header's content height or the
 * footer's bottom margin grows by the finger distance divided by OFFSET_RADIO. On release, passing
 * a threshold starts a refresh or a load through IXListViewListener, and a Scroller, stepped in
 * computeScroll, animates the header or footer back; scrollBack says which one. The list listens
 * to its own scrolling and passes each callback on to any listener the caller set. Callers end
 * each phase with stopRefresh or stopLoadMore.
 */
package com.alnolin.views.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 头部是第一个header（所以点击事件里的position要减1），底部在setAdapter时加为footer。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * These states are shared by the header and the footer: normal, ready to release, and loading.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	/** 上拉超过这个距离(px)松手就加载更多 */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/** 手指移动距离与头部/底部伸出距离之比 */
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * Raw Y of the previous touch event; -1 means unknown, and the next event then only records
	 * its own position.
	 */
	private float lastY = -1;
	private Scroller scroller;
	/**
	 * Tells computeScroll whether the running Scroller drives the header height or the footer
	 * margin.
	 */
	private int scrollBack;
	private OnScrollListener scrollListener;
	private IXListViewListener listViewListener;
	/**
	 * Set by a touch scroll or a fling and cleared at idle, so the automatic load-more only
	 * follows a scroll the user made.
	 */
	private boolean userScrolled = false;

	// 头部
	private LinearLayout headerView;
	private View headerContent;
	private ImageView headerArrow;
	private ProgressBar headerProgress;
	private TextView headerHint;
	private TextView headerTime;
	/**
	 * The content height from the layout, read before it is set to 0. Pulling past it arms a
	 * refresh, and a running refresh keeps the header at this height.
	 */
	private int headerViewHeight;
	private int headerState = STATE_NORMAL;
	private Animation rotateUp;
	private Animation rotateDown;
	private boolean enablePullRefresh = true;
	private boolean pullRefreshing = false;

	// 底部
	private LinearLayout footerView;
	private View footerContent;
	private ProgressBar footerProgress;
	private TextView footerHint;
	private boolean enablePullLoad = false;
	private boolean pullLoading = false;
	/**
	 * Stops the footer from being added a second time when setAdapter is called again.
	 */
	private boolean footerReady = false;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Calls super because the overridden setOnScrollListener only stores the caller's
		// listener.
		super.setOnScrollListener(this);
		LayoutInflater inflater = LayoutInflater.from(context);

		headerView = (LinearLayout) inflater.inflate(R.layout.xlistview_header, null);
		headerContent = headerView.findViewById(R.id.xlistview_header_content);
		headerArrow = (ImageView) headerView.findViewById(R.id.xlistview_header_arrow);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.xlistview_header_progressbar);
		headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		headerViewHeight = headerContent.getLayoutParams().height;
		// 头部内容初始高度为0，下拉时逐渐露出(列表把高度0的行当作不限高，所以改内容的高度)
		setHeaderVisibleHeight(0);
		// Added here, before any other header, so the header is list position 0, which
		// onTouchEvent checks with getFirstVisiblePosition() == 0.
		addHeaderView(headerView);

		rotateUp = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(180);
		rotateUp.setFillAfter(true);
		// Both animations keep their end angle, so the arrow stays flipped for as long as the
		// header is in the ready state.
		rotateDown = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(180);
		rotateDown.setFillAfter(true);

		footerView = (LinearLayout) inflater.inflate(R.layout.xlistview_footer, null);
		footerContent = footerView.findViewById(R.id.xlistview_footer_content);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		// 默认不能加载更多，底部隐藏
		footerContent.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// footer只加一次，并且要在super.setAdapter之前加
		if (!footerReady) {
			footerReady = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 是否可以下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		if (enablePullRefresh) {
			headerContent.setVisibility(View.VISIBLE);
		} else {
			headerContent.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 是否可以加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (!enablePullLoad) {
			// The hidden footer also loses its click listener, so a tap cannot start a load.
			footerContent.setVisibility(View.GONE);
			footerView.setOnClickListener(null);
		} else {
			// Enabling again clears the loading flag, so the footer shows its normal state.
			pullLoading = false;
			footerContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
			footerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/**
	 * 结束刷新，收起头部
	 */
	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			// pullRefreshing is already false here, so resetHeaderHeight animates the header to 0
			// instead of stopping it at headerViewHeight.
			resetHeaderHeight();
		}
	}

	/**
	 * 结束加载更多
	 */
	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	/**
	 * 设置头部显示的上次刷新时间
	 */
	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		listViewListener = l;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	private void setHeaderState(int state) {
		// Same-state calls return early, so moving the finger does not restart the arrow animation
		// on every event.
		if (state == headerState) {
			return;
		}
		if (state == STATE_LOADING) {
			headerArrow.clearAnimation();
			headerArrow.setVisibility(View.INVISIBLE);
			headerProgress.setVisibility(View.VISIBLE);
		} else {
			headerArrow.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.INVISIBLE);
		}
		switch (state) {
		case STATE_NORMAL:
			// The arrow turns back only when it leaves the ready state; leaving the loading state
			// just clears the animation.
			if (headerState == STATE_READY) {
				headerArrow.startAnimation(rotateDown);
			} else if (headerState == STATE_LOADING) {
				headerArrow.clearAnimation();
			}
			headerHint.setText("下拉刷新");
			break;
		case STATE_READY:
			headerArrow.clearAnimation();
			headerArrow.startAnimation(rotateUp);
			headerHint.setText("松开刷新数据");
			break;
		case STATE_LOADING:
			headerHint.setText("正在加载...");
			break;
		default:
			break;
		}
		headerState = state;
	}

	private void setFooterState(int state) {
		if (state == STATE_LOADING) {
			footerHint.setVisibility(View.INVISIBLE);
			footerProgress.setVisibility(View.VISIBLE);
		} else {
			footerHint.setVisibility(View.VISIBLE);
			footerProgress.setVisibility(View.INVISIBLE);
			if (state == STATE_READY) {
				footerHint.setText("松开载入更多");
			} else {
				footerHint.setText("查看更多");
			}
		}
	}

	private int getHeaderVisibleHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		// Clamped so that a fast upward move cannot give a negative height.
		if (height < 0) {
			height = 0;
		}
		ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		lp.height = height;
		headerContent.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		// Example: a height of 30 and a delta of 20 give 50, and once that is above
		// headerViewHeight the hint switches to ready. During a refresh the state stays loading.
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (enablePullRefresh && !pullRefreshing) {
			if (getHeaderVisibleHeight() > headerViewHeight) {
				setHeaderState(STATE_READY);
			} else {
				setHeaderState(STATE_NORMAL);
			}
		}
		// Keeps the list scrolled to its top while the header grows.
		setSelection(0);
	}

	/**
	 * 收起头部：刷新中停在头部高度，否则收到0
	 */
	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		if (height == 0) {
			return;
		}
		// During a refresh, a header at or below its full height stays where it is.
		if (pullRefreshing && height <= headerViewHeight) {
			return;
		}
		int finalHeight = 0;
		if (pullRefreshing && height > headerViewHeight) {
			finalHeight = headerViewHeight;
		}
		scrollBack = SCROLL_BACK_HEADER;
		// The Scroller uses the height as its Y value. Example: a height of 150 during a refresh
		// with headerViewHeight 60 scrolls by -90 and stops at 60.
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private int getFooterBottomMargin() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
		return lp.bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		if (margin < 0) {
			margin = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
		lp.bottomMargin = margin;
		footerContent.setLayoutParams(lp);
	}

	private void updateFooterHeight(float delta) {
		// The footer's bottom margin serves as its pulled-out distance; more than
		// PULL_LOAD_MORE_DELTA (50 px) arms load-more.
		int height = getFooterBottomMargin() + (int) delta;
		if (enablePullLoad && !pullLoading) {
			if (height > PULL_LOAD_MORE_DELTA) {
				setFooterState(STATE_READY);
			} else {
				setFooterState(STATE_NORMAL);
			}
		}
		setFooterBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = getFooterBottomMargin();
		if (bottomMargin > 0) {
			scrollBack = SCROLL_BACK_FOOTER;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startRefresh() {
		pullRefreshing = true;
		setHeaderState(STATE_LOADING);
		if (listViewListener != null) {
			listViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Prevents a second start, since the footer tap, the release and scroll idle can each call
		// this.
		if (pullLoading || !enablePullLoad) {
			return;
		}
		pullLoading = true;
		setFooterState(STATE_LOADING);
		if (listViewListener != null) {
			listViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// After lastY is reset, the first event only records its position, so its delta is 0 and
		// the header does not jump.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			lastY = -1;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header branch is checked first. It also runs on upward moves while the header is
			// still showing, so pulling back shrinks it; the footer branch works the same way at
			// the last row.
			if (enablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉，露出头部
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (enablePullLoad && getLastVisiblePosition() == getCount() - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// 在底部上拉
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// UP, CANCEL and any other action end the pull: the thresholds are checked, work is
			// started, and the header and footer are animated back.
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (enablePullRefresh && !pullRefreshing
						&& getHeaderVisibleHeight() > headerViewHeight) {
					// startRefresh sets pullRefreshing first, so the resetHeaderHeight call that
					// follows stops the header at headerViewHeight rather than at 0.
					startRefresh();
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == getCount() - 1) {
				if (enablePullLoad && getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// Every event still goes to ListView, so normal scrolling and item clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Each frame moves the header height or the footer margin one step and posts another
		// redraw until the Scroller finishes.
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLL_BACK_HEADER) {
				setHeaderVisibleHeight(scroller.getCurrY());
			} else {
				setFooterBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
			userScrolled = true;
		} else if (scrollState == SCROLL_STATE_IDLE) {
			// 用户滑到了最后（底部可见）时自动加载更多
			if (userScrolled && getAdapter() != null
					&& getLastVisiblePosition() == getAdapter().getCount() - 1) {
				// getAdapter() here includes the header and footer rows, so the last position is
				// the footer once it has been added.
				startLoadMore();
			}
			userScrolled = false;
		}
		// The caller's listener gets every callback after this view has handled it.
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * 下拉刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		/**
		 * Called from startRefresh; pullRefreshing stays true, and blocks any new refresh, until
		 * stopRefresh is called.
		 */
		void onRefresh();

		/**
		 * Called from startLoadMore; pullLoading stays true, and blocks any further load, until
		 * stopLoadMore is called.
		 */
		void onLoadMore();
	}
}
