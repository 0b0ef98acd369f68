/*
 * Inflates one layout and adds it as the page view's only child; it loads no data, registers no
 * listeners, and its save and destroy hooks do nothing.
 */
package com.alnolin.views.pageview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.views.BasePageView;

public class CommuteRegistPageView extends BasePageView {

	private Context context = null;

	public CommuteRegistPageView(Context context) {
		super(context);
		this.context = context;
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.commuteregist, null);
		addView(view);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onDestroy() {
	}

}
