package com.alnolin.views.pulldownview;

/**
 * 下拉刷新头部，可以设置上次更新的时间文字。
 */
public interface ILoadingLayout {

	void setLastUpdatedLabel(CharSequence label);
}
