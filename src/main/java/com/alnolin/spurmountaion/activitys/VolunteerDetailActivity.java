/*
 * Shows one item in detail. initCreate puts two inflated layouts into the inherited title and
 * content containers, reads the item id from the launching intent, binds the views and then starts
 * the request. loadData fetches a JSON array through VolleyUtil, and JsonParse turns it into one
 * NewsContentinforEntity. setNewsDetails then copies that entity into the text views and the
 * WebView. The progress dialog opened before the request is closed in both callbacks.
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

public class VolunteerDetailActivity extends BaseActivity {

	private TextView newscontent_title;
	private TextView newscontent_addDate;
	private TextView newscontent_editor;
	private TextView newscontent_source;
	private WebView webView_content = null;
	private ImageButton imgbtn_back;
	private TextView titleText;
	/**
	 * Overwritten in initCreate by the "info_id" intent extra, which falls back to -1 when the
	 * extra is absent.
	 */
	private int infoId = 0;

	private TextView news_details_litterliter = null;
	private TextView news_details_littercontent = null;

	
	@Override
	protected void initCreate(boolean isScrollView) {// 滚动视图
		// Passes true to the base whatever value the caller supplied.
		super.initCreate(true);// 继承固定头和滚动视图
		View view1 = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.item_title, null);
		win_title.addView(view1);

		View view = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.newsdetails, null);
		win_content.addView(view);
		infoId = this.getIntent().getIntExtra("info_id", -1);
		// Views must be bound before loadData, because its success callback writes straight into
		// these fields.
		findViewById();
		loadData();
	}

	private void findViewById() {
		newscontent_title = (TextView) findViewById(R.id.newscontent_title);
		newscontent_addDate = (TextView) findViewById(R.id.newscontent_addDate);
		newscontent_editor = (TextView) findViewById(R.id.newscontent_editor);
		newscontent_source = (TextView) findViewById(R.id.newscontent_source);

		webView_content = (WebView) findViewById(R.id.webView_content);
		news_details_litterliter = (TextView) findViewById(R.id.news_details_litterliter);
		news_details_littercontent = (TextView) findViewById(R.id.news_details_littercontent);
		
		WebSettings webset = webView_content.getSettings(); // WebSettings类
		webset.setJavaScriptEnabled(true); // 与js交互
		// SINGLE_COLUMN lays the HTML loaded later into one column the width of the view.
		webset.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		titleText = (TextView) findViewById(R.id.txtTitle);
		titleText.setText("新闻详情");
		// Only the label is set here; the count itself arrives with the response in
		// setNewsDetails.
		news_details_litterliter.setText("点击数：");
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				VolunteerDetailActivity.this.finish();
			}
		});
	}

	private void loadData() {
		showProgressDialog(null);
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback volleyJsonArrayCallback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				NewsContentinforEntity dataList = JsonParse
						.getNewsDetails(jsonArray);
				setNewsDetails(dataList);
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		// The URL is built from infoId, so with no intent extra the request asks for id -1.
		volley.getJsonArrayDataFromServer(NetUtil.getSzszyzDetails(infoId),
				setParameters(), volleyJsonArrayCallback);
	}

	/**
	 * If put throws, the stack trace is printed and the object is still returned.
	 */
	public JSONObject setParameters() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	private void setNewsDetails(NewsContentinforEntity entity) {
		// A null entity from the parser leaves every view unchanged and shows no message.
		if (entity != null) {
			newscontent_title.setText(entity.getTitle());
			newscontent_addDate.setText(entity.getReleased_dtime());
			newscontent_editor.setText(entity.getEditor());
			newscontent_source.setText(entity.getSource());
			news_details_littercontent.setText(entity.getHits() + "");
			// A null base URL gives relative links in the HTML nothing to resolve against.
			webView_content.loadDataWithBaseURL(null,
                    entity.getInfo_content(), "text/html", "UTF-8", null);
		}
	}
}
