/*
 * Shows one fixed piece of server content as HTML-styled text under the title "便民电话". Instead of
 * onCreate, it overrides the base class initCreate and inflates a title layout into win_title and
 * a content layout into win_content. It then binds the views and requests the content as a JSON
 * array, which is parsed into one entity and rendered.
 */
package com.alnolin.spurmountaion.activitys;

import android.text.Html;
import android.view.View;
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

public class ConvenientPhoneActivity extends BaseActivity{
	private TextView txt_publicservice = null;
	private TextView txtTitle = null;
	private ImageButton imgBack = null;
	@Override
	protected void initCreate(boolean isScrollView) {
		// Always passes true to the base class, whatever value it was given.
		super.initCreate(true);
		View titleView = ContextUtils.getLayoutInflater(this).inflate(R.layout.item_title, null);
		win_title.addView(titleView);
		
		View contentView = ContextUtils.getLayoutInflater(this).inflate(R.layout.item_publicservice, null);
		win_content.addView(contentView);
		
		// Must follow both addView calls, because the ids it looks up exist only in the inflated
		// layouts once they are attached.
		setWebView();
		loadData();
	}
	
	/**
	 * Binds the title, the content text view and the back button, shows the back button and makes
	 * it close the screen.
	 */
	private void setWebView(){
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txt_publicservice = (TextView) findViewById(R.id.txt_publicservice);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		imgBack.setVisibility(View.VISIBLE);
		txtTitle.setText("便民电话");
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	private void loadData(){
		showProgressDialog("正在加载...");
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				NewsContentinforEntity dataList = JsonParse.getNewsDetails(jsonArray);
				setData(dataList);
			}
			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		// Requests the details record with the fixed id 149013. The response array is turned into
		// a single entity by JsonParse.getNewsDetails.
		volley.getJsonArrayDataFromServer(NetUtil.getNewsListDetails(149013), setParameters(), callback);
	}
	
	private JSONObject setParameters(){
		JSONObject obj = new JSONObject();
		try {
			obj.put("","");
		} catch (JSONException e) {
		}
		return obj;
	}
	
	/**
	 * A null entity leaves the text view blank. Otherwise the info content goes through
	 * Html.fromHtml, so its markup shows as styled text.
	 */
	public void setData(NewsContentinforEntity dataList){
		if(dataList != null){
			txt_publicservice.setText(Html.fromHtml(dataList.getInfo_content()));
		}
	}
}
