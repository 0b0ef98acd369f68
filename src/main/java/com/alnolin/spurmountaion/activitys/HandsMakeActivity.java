/*
 * Shows a web page inside the app, with a back button and a loading indicator. The title and
 * address come from the "Title" and "Url" extras.
 */
package com.alnolin.spurmountaion.activitys;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnolin.spurmountaion.utils.ContextUtils;

/**
 * 网上办事等网页：标题来自 "Title"，网页地址来自 "Url"
 */
public class HandsMakeActivity extends BaseActivity {

	private ImageButton imgBack = null;
	private TextView txtTitle = null;
	private ProgressBar loading_handsmake = null;
	private WebView webview_handsmake = null;
	private String title = "";
	private String url = "";

	@Override
	protected void initCreate(boolean isScrollView) {
		// 网页自己滚动，内容区不用ScrollView
		super.initCreate(false);
		View titleView = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.item_title, null);
		win_title.addView(titleView);
		View view = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.activity_handsmake, null);
		win_content.addView(view);
		// Both extras are read before findViewById and setWebView, which use them.
		title = getIntent().getStringExtra("Title");
		url = getIntent().getStringExtra("Url");
		findViewById();
		// This runs after findViewById, because the client callbacks use the progress bar and the
		// WebView that it looks up.
		setWebView();
	}

	private void findViewById() {
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText(title);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HandsMakeActivity.this.finish();
			}
		});
		loading_handsmake = (ProgressBar) findViewById(R.id.loading_handsmake);
		webview_handsmake = (WebView) findViewById(R.id.webview_handsmake);
	}

	private void setWebView() {
		WebSettings set = webview_handsmake.getSettings();
		set.setJavaScriptEnabled(true);
		webview_handsmake.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 链接在本页内打开
				view.loadUrl(url);
				// Returning true after loading the page here keeps followed links in this WebView
				// instead of handing them to another app.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The indicator is shown at the start of each page load, including pages reached
				// through links, and hidden again when that page finishes.
				loading_handsmake.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				loading_handsmake.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
		});
		webview_handsmake.loadUrl(url);
	}
}
