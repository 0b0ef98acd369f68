/*
 * Runs a three-page swipe intro with a row of dot indicators under it. onCreate inflates the
 * pages, builds one dot per page and wires the pager to the adapter and the page-change listener.
 * The listener repaints the dots whenever a page is selected. The adapter adds and removes the
 * same cached page views, and on the last page it wires the enter button. That button stores the
 * first-run flag in SharedPreferences, opens MainTabActivity and closes this screen. The back key
 * exits only on a second press within 2 seconds.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 启动引导页
 * 
 */
public class GuidePageActivity extends BaseActivity {
	/** 包含的页面 */
	private ArrayList<View> _pagerlist;
	/** 底部小点图片 */
	private ImageView[] _imageViews;
	/** 布局总视图 */
	private ViewGroup _group;
	/** 布局总视图中的小点容器 */
	private ViewGroup _viewPonits;
	/** 布局总视图中的ViewPager */
	private ViewPager _viewpager;
	private ImageView image;
	private static final String SHAREDPREFERENCES_NAME = "first_pref";//标记是否是第一次进入该引导页
	/**
	 * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
	 * toast.
	 */
	private long exitTime = 0;//退出时间
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		LayoutInflater _layoutInflater = getLayoutInflater();
		_pagerlist = new ArrayList<View>();
		_pagerlist.add(_layoutInflater.inflate(R.layout.view_startpageone, null));
		_pagerlist.add(_layoutInflater.inflate(R.layout.view_startpagetwo, null));
		_pagerlist.add(_layoutInflater.inflate(R.layout.view_startpagethree, null));
		// Sized from the page list, so each page gets exactly one dot.
		_imageViews = new ImageView[_pagerlist.size()];
		_group = (ViewGroup) _layoutInflater.inflate(R.layout.activity_start, null);
		_viewPonits = (ViewGroup) _group.findViewById(R.id.icon_circle);
		_viewpager = (ViewPager) _group.findViewById(R.id.guidePages);
		
		//小圆点的添加
		for (int i = 0; i < _imageViews.length; i++) {
			image = new ImageView(this);
			// The int constructor takes pixels, so each dot is a 20x20 px square.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(20, 20);
			param.setMargins(20, 0, 20, 0);
			image.setLayoutParams(param);
			_imageViews[i] = image;
			// The pager opens on page 0, so the first dot starts highlighted.
			if (i == 0) {
				_imageViews[i].setBackgroundResource(R.drawable.feature_point_cur);//选中红点
			} else {
				_imageViews[i].setBackgroundResource(R.drawable.feature_point);//默认白点
			}
			_viewPonits.addView(_imageViews[i]);
		}
		setContentView(_group);
		_viewpager.setAdapter(new GuidePageAdapter());
		_viewpager.setOnPageChangeListener(new GuidePageChangeListener());
	}
	/**
	 * 设置已经手机启动1次
	 */
	public void setGuided() {
		// Writes isFirstIn=false into the private "first_pref" store. commit() writes it
		// synchronously before the next screen starts.
		SharedPreferences settings = getSharedPreferences(SHAREDPREFERENCES_NAME,
				MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isFirstIn", false);
		editor.commit();
	}
	/**
	 * 监听返回键按两次退出
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: presses 1500 ms apart exit. Presses 2500 ms apart show the toast again and
			// restart the 2-second window.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				displayToast("再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				destory();
				finish();

				System.exit(0);
			}
			// Returning true consumes the back press, so the default handling does not also finish
			// the activity.
			flag = true;
		} else {

			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}
	
	/**
	 * 监听ViewPager内容变化事件
	 * 
	 */
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int arg0) {
		}
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		/**
		 * arg0 is the newly selected index. The loop paints that dot as current and every other
		 * dot as default.
		 */
		public void onPageSelected(int arg0) {
			for (int i = 0; i < _imageViews.length; i++) {

				_imageViews[arg0].setBackgroundResource(R.drawable.feature_point_cur);//选中红点

				if (arg0 != i) {
					_imageViews[i].setBackgroundResource(R.drawable.feature_point);//默认白点
				}
			}

		}

	}
	/**
	 * 启动加载页面适配器
	 * 
	 */
	class GuidePageAdapter extends PagerAdapter {

		public int getCount() {
			return _pagerlist.size();
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as its key, so identity comparison is
			// enough.
			return arg0 == arg1;
		}

		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Only detaches the view. Pages stay cached in _pagerlist and are re-added, not rebuilt.
		 */
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(_pagerlist.get(position));
		}

		/**
		 * Each call attaches the cached view for position and returns it as the page key.
		 */
		public Object instantiateItem(View container, final int position) {
			((ViewPager) container).addView(_pagerlist.get(position));
			// 最后一页显示进入主页按钮
			if (position == 2) {
				// The lookup runs on the pager, so it finds the button inside the page that was
				// just attached.
				final ImageView bt = (ImageView) container.findViewById(R.id.img_intohomepage);
				bt.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						//记录手机已经启动过
						GuidePageActivity.this.setGuided();
						Intent intent = new Intent();
						intent.setClass(GuidePageActivity.this, MainTabActivity.class);
						startActivity(intent);
						// Finishing removes the intro from the back stack, so back from the main
						// screen does not return here.
						GuidePageActivity.this.finish();
					}
				});
			}

			return _pagerlist.get(position);
		}

		public void restoreState(Parcelable arg0, ClassLoader arg1) {
			super.restoreState(arg0, arg1);
		}

		public Parcelable saveState() {
			return super.saveState();
		}

		public void startUpdate(View container) {

		}

		public void finishUpdate(View container) {

		}
	}


}
