/*
 * Shows a paged image banner with one indicator dot per image, a title line and automatic
 * advancing. setView stores the image sources, builds pages and dots through initUI, then starts a
 * single-thread scheduler. On each tick, SlideShowTask advances the shared currentItem and posts a
 * message, and the handler moves the ViewPager on the thread that built the view.
 * MyPageChangeListener writes manual page changes back into currentItem, recolours the dots and
 * shows the matching title, so timed and manual paging share one position. Attaching to the window
 * restarts the timer and detaching stops it.
 */
package com.alnolin.views.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnolin.spurmountaion.activitys.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MySlideBanner extends FrameLayout {

	/**
	 * Written by the scheduler thread in SlideShowTask and by the UI thread in onPageSelected, so
	 * it is volatile and updated under a lock on viewPager.
	 */
	private volatile int currentItem = 0; // 当前图片的索引号
	private ViewPager viewPager;
	private List<ImageView> imageViewsList;
	private List<View> dotViewsList;
	private LinearLayout dotLayout;
	private ScheduledExecutorService scheduledExecutorService;
	private TextView txtContent;
	private String[] titles;
	private Object[] imageUrls; // 资源 URL
	private static final boolean isAutoPlay = true;
	private Context context;
	/**
	 * Per-page values given to ImageCallBack on a tap; the entry for a tapped page must be text
	 * that Integer.parseInt accepts.
	 */
	private Object[] index;
	private ImageCallBack callBack = null;

	/**
	 * Each empty message from SlideShowTask lands here and applies the latest currentItem; with no
	 * looper argument it runs on the thread that constructed the view.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			viewPager.setCurrentItem(currentItem);
		}
	};

	public MySlideBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Attached to this frame, so the ViewPager, dot row and title view that initUI looks up
		// are children of it.
		LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);
		imageViewsList = new ArrayList<ImageView>();
		dotViewsList = new ArrayList<View>();
	}

	public MySlideBanner(Context context) {
		this(context, null);
	}

	public MySlideBanner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * @param imageUrls
	 *            网络图片 url
	 */
	public void setView(Object[] imageUrls) {
		// initUI runs before startPlay so imageViewsList already holds one page per source when
		// the timer reads its size.
		this.imageUrls = imageUrls;
		/**
		 * 初始化UI
		 */
		initUI(context);
		/**
		 * 开启轮播
		 */
		if (isAutoPlay) {
			startPlay();
		}
	}

	/**
	 * onPageSelected reads titles by page number, so this needs at least as many titles as images
	 * before a page is selected.
	 */
	public void setTitles(String[] titles,Object[] index) {
		this.titles = titles;
		this.index=index;
	}

	/**
	 * 开始轮播图切换
	 */
	private void startPlay() {
		// 重复设置时先停止上一次的轮播
		if (scheduledExecutorService != null) {
			// Ends the earlier scheduler so a second setView or a re-attach does not leave two
			// timers advancing the banner.
			scheduledExecutorService.shutdown();
		}
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// First advance after 1 second, then every 4 seconds; on one thread the ticks run one at a
		// time.
		scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 1, 4, TimeUnit.SECONDS);
	}

	/**
	 * 停止轮播图切换
	 */
	private void stopPlay() {
		scheduledExecutorService.shutdown();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A scheduler exists only after setView, so only a banner that already has pages resumes
		// playing when re-attached.
		if (isAutoPlay && scheduledExecutorService != null) {
			startPlay();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (scheduledExecutorService != null) {
			stopPlay();
		}
		// Drops queued advance messages so none moves the pager after the view leaves the window.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	/**
	 * 初始化UI
	 */
	private void initUI(Context context) {
		// A null or empty array rebuilds nothing; earlier pages and dots stay.
		if (imageUrls == null || imageUrls.length == 0) {
			return;
		}
		if (dotLayout != null) {
			dotLayout.removeAllViews();
		} else {
			dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
			txtContent = (TextView) findViewById(R.id.txtContent);
		}

		dotLayout.removeAllViews();
		// 热点个数与图片特殊相等
		// 清空
		dotViewsList.clear();
		imageViewsList.clear();

		// One page and one dot per source, so for three URLs both lists hold indexes 0 to 2,
		// matching getCount.
		for (int i = 0; i < imageUrls.length; ++i) {
			ImageView view = new ImageView(context);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViewsList.add(view);

			View vi = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are in pixels: 4 on each side puts 8 pixels between neighbouring dots.
			params.leftMargin = 4;
			params.rightMargin = 4;
			dotLayout.addView(vi, params);
			dotViewsList.add(vi);
		}

		viewPager = (ViewPager) findViewById(R.id.viewPager);

		viewPager.setFocusable(true);
		viewPager.setAdapter(new PhotoAdapter(imageUrls,index));
		viewPager.setOnPageChangeListener(new MyPageChangeListener());

	}

	/**
	 * 填充ViewPager的数据适配器
	 * 
	 */
	private class PhotoAdapter extends PagerAdapter {
		private Object[] images;
		private Object[] indexArray;

		PhotoAdapter(Object[] images,Object[] index) {
			this.images = images;
			this.indexArray=index;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public int getCount() {
			return imageViewsList.size();
		}

		@Override
		public Object instantiateItem(View arg0, final int position) {
				// A position past the page list or the source array returns null and adds nothing.
				if (position <= imageViewsList.size() - 1 && images.length >= position + 1) {
					ImageView imageView = imageViewsList.get(position);
					imageView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (callBack != null) {
								// Passes the tapped page's index entry, parsed as an int, rather
								// than its position.
								callBack.setImageItemListener(Integer.parseInt(indexArray[position].toString()));
								}
						}
					});
					// 将图片Url装成imageView。
					if (!TextUtils.isEmpty(images[position].toString())) {
						System.out.println("******:"+images[position].toString()+"+++"+images[position]);
						// Empty source text skips loading, leaving that page without an image.
						loadImageByVolley(imageView, images[position].toString());
					}
					((ViewPager) arg0).addView(imageViewsList.get(position));
					return imageViewsList.get(position);
				}
				return null;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	/**
	 * ViewPager的监听器 当ViewPager中页面的状态发生改变时调用
	 * 
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * True when the last scroll state was settling, not dragging.
		 */
		boolean settling = false;

		@Override
		public void onPageScrollStateChanged(int arg0) {
			switch (arg0) {
			case 1:// 手势滑动中
				settling = false;
				break;
			case 2:// 界面切换中
				settling = true;
				break;
			case 0:// 滑动结束，即切换完毕或者加载完毕
				// 当前为最后一张，此时从右向左滑，则切换到第一张
				if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !settling) {
					viewPager.setCurrentItem(0);
				}
				// 当前为第一张，此时从左向右滑，则切换到最后一张
				else if (viewPager.getCurrentItem() == 0 && !settling) {
					viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
				}
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int pos) {
			synchronized (viewPager) {
				// Keeps the timer in step with swipes: after a swipe to page 1, the next tick goes
				// to page 2.
				currentItem = pos;
			}
			for (int i = 0; i < dotViewsList.size(); i++) {
				if (i == pos) {
					dotViewsList.get(pos).setBackgroundResource(R.drawable.feature_point_cur);
					txtContent.setText(titles[i]);
				} else {
							dotViewsList.get(i).setBackgroundResource(R.drawable.feature_point);
				}
			}
		}
	}

	/**
	 * 执行轮播图切换任务
	 * 
	 */
	private class SlideShowTask implements Runnable {

		@Override
		public void run() {
			synchronized (viewPager) {
				// Wraps at the page count, so with 3 pages index 2 becomes 0; the page change is
				// posted because this runs on the scheduler thread.
				currentItem = (currentItem + 1) % imageViewsList.size();
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	/**
	 * 加载网络图片
	 */

	private void loadImageByVolley(final ImageView imageView, String imageUrl) {
		Glide.with(context).load(imageUrl).into(imageView);
	}

	/**
	 * An overload of View.setOnClickListener with a different parameter type; it registers the
	 * page-tap receiver, and a null value turns the tap callback off.
	 */
	public void setOnClickListener(ImageCallBack callBack) {
		this.callBack = callBack;
	}

	public interface ImageCallBack {
		void setImageItemListener(int position);

	}
}
