/*
 * Fills the base activity's window with the public-service layout and wires a back button that
 * closes the screen.
 */
package com.alnolin.spurmountaion.activitys;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.utils.ContextUtils;

/**
 * 公众服务
 */
public class PublicServiceActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView txtTitle;
	private ImageButton imgBack = null;

	@Override
	protected void initCreate(boolean hasScrollView) {
		// The base class is always initialised with true, whatever the caller passes, before the
		// layout is inflated and added to win_content.
		super.initCreate(true);
		View view = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.activity_publicservice, null);
		win_content.addView(view);
		findViewById();

	}

	private void findViewById() {
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("公众服务");
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;

		}
	}
}
