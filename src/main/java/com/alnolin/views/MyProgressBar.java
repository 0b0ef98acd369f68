/*
 * Compound view around an inflated progress layout with a loading state and an error state. In the
 * loading state the spinner container shows, with optional percent and info text. In the error
 * state the container hides and a refresh button and message show. Tapping refresh returns to the
 * loading state and then passes the tap to the listener given to setOnClickListener, with this
 * view as source.
 */
package com.alnolin.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.utils.ContextUtils;

public class MyProgressBar extends RelativeLayout {
	private ProgressBar pgBar;
	private TextView loadingPercentTv;
	private TextView loadingInfoTv;
	private View loadingContainer;
	private ImageView freshBtn;
	private OnClickListener clickListner;
	
	public MyProgressBar(Context context) {
		super(context);
		init();
	}
	
	/**
	 * Stores the listener for the refresh button instead of making the whole view clickable.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		this.clickListner = listener;
	}

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	private void init() {
		// Inflated without a parent and then added with addView, so the layout params declared on
		// the layout's root are not used.
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(R.layout.progress_bar, null);
		loadingContainer = view.findViewById(R.id.loading_bar);
		loadingPercentTv = (TextView)view.findViewById(R.id.text_loading);
		loadingInfoTv = (TextView)view.findViewById(R.id.progress_info);
		pgBar = (ProgressBar)view.findViewById(R.id.pgbar);
		
		loadingPercentTv.setTextColor(Color.WHITE);
		freshBtn = (ImageView)view.findViewById(R.id.fresh_button);
		freshBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The reset runs before the listener, so the listener sees the view already back
				// in its loading state.
				reset();
				if(clickListner != null){
					clickListner.onClick(MyProgressBar.this);
				}
			}
		});

		addView(view);
	}
	public void reset() {
		freshBtn.setVisibility(View.GONE);
		loadingInfoTv.setVisibility(View.GONE);
		loadingContainer.setVisibility(View.VISIBLE);
	}
	public void setPercentTextColor(int color) {
		loadingPercentTv.setTextColor(color);
	}
	public void setPercent(int percent) {
		loadingPercentTv.setVisibility(View.VISIBLE);
		// No range check: 45 shows "45%" and any other int is shown as given.
		loadingPercentTv.setText(percent + "%");
	}
	/**
	 * Also leaves the error state by hiding refresh and showing the loading container.
	 */
	public void setProgressInfo(String info) {
		freshBtn.setVisibility(View.GONE);
		loadingContainer.setVisibility(View.VISIBLE);
		loadingInfoTv.setVisibility(View.VISIBLE);
		loadingInfoTv.setText(info);
	}
	public void setPercentInvisible() {
		loadingPercentTv.setVisibility(View.GONE);
	}

	public void setProgressInfoInvisible() {
		loadingInfoTv.setVisibility(View.GONE);
	}
	public void setProgressLoadError(String errorMessage) {
		loadingContainer.setVisibility(View.GONE);
		freshBtn.setVisibility(View.VISIBLE);
		loadingInfoTv.setVisibility(View.VISIBLE);
		// A null message keeps whatever text the info view already had.
		if(errorMessage!=null) {
			loadingInfoTv.setText(errorMessage);
		}
	}
}
