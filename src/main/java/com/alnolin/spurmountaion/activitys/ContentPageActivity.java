/*
 * Shows an article passed in through the intent. "Title" fills both the title bar and a heading,
 * and "Content" is HTML turned into styled text. The content area scrolls, because the text can be
 * longer than the screen.
 */
package com.alnolin.spurmountaion.activitys;

import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.utils.ContextUtils;

/**
 * 内容页：显示 "Title" 和 "Content"(HTML文本)
 */
public class ContentPageActivity extends BaseActivity {

	private ImageButton imgBack = null;
	private TextView txtTitle = null;
	private TextView tv_widom_title = null;
	private TextView tv_widom_content1 = null;

	@Override
	protected void initCreate(boolean isScrollView) {
		// The overriding argument forces the scroll view on for long articles.
		super.initCreate(true);
		View titleView = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.item_title, null);
		win_title.addView(titleView);
		View view = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.activity_contentpage, null);
		win_content.addView(view);
		findViewById();
	}

	private void findViewById() {
		String title = getIntent().getStringExtra("Title");
		String content = getIntent().getStringExtra("Content");

		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText(title);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ContentPageActivity.this.finish();
			}
		});

		tv_widom_title = (TextView) findViewById(R.id.tv_widom_title);
		tv_widom_content1 = (TextView) findViewById(R.id.tv_widom_content1);
		tv_widom_title.setText(title);
		// Html.fromHtml turns supported tags into styled spans inside a plain TextView. Scripts
		// and layout are not run as they would be in a browser.
		tv_widom_content1.setText(Html.fromHtml(content));
	}
}
