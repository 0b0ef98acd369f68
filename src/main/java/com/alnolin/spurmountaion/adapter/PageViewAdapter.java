/*
 * Pages a ViewPager through a list of PageView objects. When the pager asks for a position, that
 * page is cast to View and added to the container, and it is removed again when the pager destroys
 * it.
 */
package com.alnolin.spurmountaion.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.alnolin.views.PageView;

import java.util.List;

/**
 * ViewPager的适配器，每一页是一个PageView（BasePageView）。
 */
public class PageViewAdapter extends PagerAdapter {

	private List<PageView> pageViews;

	public PageViewAdapter(List<PageView> pageViews) {
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity check is enough
		// to match a view to its page.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = (View) pageViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
