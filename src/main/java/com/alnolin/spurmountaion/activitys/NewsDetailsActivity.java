/*
 * Shows one news article. initCreate reads the article id from the intent, finds the views, then
 * requests the article as a JSON array through VolleyUtil, with a loading dialog showing
 * meanwhile. On success the array is parsed into a NewsContentinforEntity and its fields fill the
 * text views and the WebView. On failure, message 2 goes to the base handler, which shows the
 * shared failure toast.
 */
package com.alnolin.spurmountaion.activitys;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.entity.NewsContentinforEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻详情：按 "info_id" 取文章，显示标题、时间、编辑、来源、点击数和正文(HTML)
 */
public class NewsDetailsActivity extends BaseActivity {

	private ImageButton imgbtn_back = null;
	private TextView titleText = null;
	private TextView newscontent_title = null;
	private TextView newscontent_addDate = null;
	private TextView newscontent_editor = null;
	private TextView newscontent_source = null;
	private TextView news_details_litterliter = null;
	private TextView news_details_littercontent = null;
	private WebView webView_content = null;
	/** 文章ID，没有传时为-1 */
	private int infoId = 0;

	@Override
	protected void initCreate(boolean isScrollView) {
		// The content area scrolls, because the article body can be long.
		super.initCreate(true);
		View titleView = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.item_title, null);
		win_title.addView(titleView);
		View view = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.newsdetails, null);
		win_content.addView(view);
		// infoId must be set before loadData, which builds the request address from it.
		infoId = getIntent().getIntExtra("info_id", -1);
		findViewById();
		loadData();
	}

	private void findViewById() {
		newscontent_title = (TextView) findViewById(R.id.newscontent_title);
		newscontent_addDate = (TextView) findViewById(R.id.newscontent_addDate);
		newscontent_editor = (TextView) findViewById(R.id.newscontent_editor);
		newscontent_source = (TextView) findViewById(R.id.newscontent_source);
		news_details_litterliter = (TextView) findViewById(R.id.news_details_litterliter);
		news_details_littercontent = (TextView) findViewById(R.id.news_details_littercontent);
		webView_content = (WebView) findViewById(R.id.webView_content);
		WebSettings webset = webView_content.getSettings();
		webset.setJavaScriptEnabled(true);
		// SINGLE_COLUMN lays the article text out to fit the screen width, so the page needs less
		// sideways scrolling.
		webset.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		titleText = (TextView) findViewById(R.id.txtTitle);
		titleText.setText("新闻详情");
		news_details_litterliter.setText("点击数：");
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewsDetailsActivity.this.finish();
			}
		});
	}

	/**
	 * 加载文章
	 */
	private void loadData() {
		// null selects the dialog's default text.
		showProgressDialog(null);
		// The handler is passed in, so VolleyUtil can post the base failure codes (2, 9, 10, 11)
		// that BaseActivity turns into toasts.
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				NewsContentinforEntity entity = JsonParse.getNewsDetails(jsonArray);
				setNewsDetails(entity);
			}

			@Override
			public void onFailed(String result) {
				// Closing the dialog here and again in the handler's case 2 is harmless, because
				// dismisProgressDialog does nothing when no dialog is showing.
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		// The article is addressed by infoId inside the URL built by NetUtil.
		volley.getJsonArrayDataFromServer(NetUtil.getNewsListDetails(infoId),
				setParameters(), callback);
	}

	/** info_id 在地址里，请求体不带内容 */
	private JSONObject setParameters() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	private void setNewsDetails(NewsContentinforEntity entity) {
		// A null entity leaves every view blank, and no error is shown.
		if (entity != null) {
			newscontent_title.setText(entity.getTitle());
			newscontent_addDate.setText(entity.getReleased_dtime());
			newscontent_editor.setText(entity.getEditor());
			newscontent_source.setText(entity.getSource());
			// Concatenating with "" turns the hit count into text before it is set.
			news_details_littercontent.setText(entity.getHits() + "");
			// The base URL is null and the body is given as UTF-8 HTML.
			webView_content.loadDataWithBaseURL(null, entity.getInfo_content(),
					"text/html", "UTF-8", null);
		}
	}
}
