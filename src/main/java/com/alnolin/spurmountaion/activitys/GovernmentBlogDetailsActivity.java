/*
 * Displays one microblog post in a WebView: onCreate reads the "content_url" extra and binds the
 * title bar, then setView configures the WebView and loads the URL. Both the first load and every
 * link followed inside the page go through isWebUrl, so only http and https addresses reach
 * loadUrl.
 */
package com.alnolin.spurmountaion.activitys;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

public class GovernmentBlogDetailsActivity extends BaseActivity {

	private WebView webview = null;
	private TextView txtTitle = null;
	private ImageButton imgBack = null;
	private String url = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.governmentblogdetails);
		url = getIntent().getStringExtra("content_url");
		findViewById();
		setView();
	}

	private void findViewById() {
		webview = (WebView) findViewById(R.id.bolg_webview);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("官方微博");
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GovernmentBlogDetailsActivity.this.finish();
			}
		});
	}

	private void setView() {
		WebSettings set = webview.getSettings();
		set.setJavaScriptEnabled(true); // true启动Javascript否则false不启动Javascript
		set.setAllowFileAccess(false);
		// 1 is WebSettings.LOAD_CACHE_ELSE_NETWORK, so a cached copy is used when present, even if
		// it has expired.
		webview.getSettings().setCacheMode(1);
		System.out.println(url);
		if (isWebUrl(url)) {
			webview.loadUrl(url);
		}
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isWebUrl(url)) {
					view.loadUrl(url);
				}
				// Returning true for every URL means the WebView never navigates on its own. Web
				// links are reloaded here through loadUrl, and links with other schemes are
				// dropped.
				return true;
			}
		});
	}

	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

}
