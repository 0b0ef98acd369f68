/*
 * Shows one news item: initCreate fills the base layout's title and content containers, binds the
 * views, then requests the item whose id came in the launching intent's "info_id" extra.
 * JsonParse.getNewsDetails turns the JSON array reply into one entity. setNewsDetails copies that
 * entity into the text views and renders its body as HTML in the WebView. A failed request posts
 * message 2 to the handler inherited from BaseActivity. The views must be bound before loadData
 * runs, because the success callback writes into them.
 */
package com.alnolin.spurmountaion.activitys;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.spurmountaion.entity.NewsContentinforEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoVernmentDetailsActivity extends BaseActivity {

	private ImageButton imgbtn_back;
	private TextView titleText;
	private LinearLayout news_details_editer;
	private LinearLayout news_details_source;
	private TextView news_details_litterliter;
	private TextView news_details_littercontent;
	private TextView newscontent_title;
	private TextView newscontent_addDate;
	private TextView newscontent_editor;
	private TextView newscontent_source;
	private WebView webView_content = null;
	private int info_id = 0;
	
	@Override
	protected void initCreate(boolean hasScrollView) {
		// The hasScrollView argument is not used; true is passed to the base class whatever the
		// caller gives.
		super.initCreate(true);
		
		View titleView = ContextUtils.getLayoutInflater(this).inflate(R.layout.item_title, null);
		win_title.addView(titleView);
		View view = ContextUtils.getLayoutInflater(this).inflate(R.layout.newsdetails, null);
		win_content.addView(view);

		// -1 is used when the extra is absent, and that value is still passed on to
		// NetUtil.getNewsListDetails in loadData.
		info_id = getIntent().getIntExtra("info_id", -1);
		findViewById();
		loadData();
	}
	
	private void findViewById() {
		news_details_editer = (LinearLayout)findViewById(R.id.news_details_editer);
		news_details_source = (LinearLayout)findViewById(R.id.news_details_source);
		news_details_litterliter = (TextView)findViewById(R.id.news_details_litterliter);
		news_details_littercontent = (TextView)findViewById(R.id.news_details_littercontent);
		newscontent_title = (TextView)findViewById(R.id.newscontent_title);
		newscontent_addDate = (TextView)findViewById(R.id.newscontent_addDate);
		newscontent_editor = (TextView)findViewById(R.id.newscontent_editor);
		newscontent_source = (TextView)findViewById(R.id.newscontent_source);
		webView_content = (WebView)findViewById(R.id.webView_content);
		// These settings apply to every later load, so they are set here, before setNewsDetails
		// loads the body into this WebView.
		WebSettings webset = webView_content.getSettings(); // 取得设置
		webset.setJavaScriptEnabled(true); // true启动Javascript否则false不启动Javascript
		webset.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		titleText = (TextView) findViewById(R.id.txtTitle);
		titleText.setText("详情");
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GoVernmentDetailsActivity.this.finish();
			}
		});
	}
	
	
	private void setNewsDetails(NewsContentinforEntity entity) {
		// A null entity from the parser leaves every view as inflated, with no message; the
		// progress dialog has already been dismissed by then.
		if (entity != null) {
			// 该栏目不显示编辑和来源，改为显示发布部门
			if(entity.getCat_id() == 10697){
				// For cat_id 10697 the editor and source rows are hidden, but their text views
				// below are still filled; the label/content pair shows the input department
				// instead.
				news_details_editer.setVisibility(View.GONE);
				news_details_source.setVisibility(View.GONE);
				news_details_litterliter.setText("来源：");
				news_details_littercontent.setText(entity.getGk_input_dept());
			}
			newscontent_title.setText(entity.getTitle());
			newscontent_addDate.setText(entity.getReleased_dtime());
			newscontent_editor.setText(entity.getEditor());
			newscontent_source.setText(entity.getSource());
			// The body is the raw gk_content HTML, decoded as UTF-8, with no base URL given.
			webView_content.loadDataWithBaseURL(null, entity.getGk_content(), "text/html", "UTF-8",null);
			
		}
	}

	/**
	 * 加载数据
	 */
	private void loadData() {

		showProgressDialog(null);
		final VolleyUtil volley = new VolleyUtil(this, handler);
		final VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				// The dialog is closed first on both paths, so it cannot stay up after a reply of
				// either kind.
				dismisProgressDialog();
				NewsContentinforEntity dataList = JsonParse.getNewsDetails(jsonArray);
				setNewsDetails(dataList);
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getNewsListDetails(info_id),
				setParameters(), callback);
	}
	
	/**
	 * Builds the JSON body sent with the request; put declares the checked JSONException, hence
	 * the try.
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
}
