/*
 * Shows one notice's title, date and HTML body, fetched by the ID extra its caller supplies. The
 * layout is built in the initCreate hook: the title bar is added to BaseActivity's win_title, the
 * detail layout to win_content, and then the views are looked up and the request sent. The
 * response is parsed into a NoticeEntity and rendered, with the body in a WebView.
 */
package com.alnolin.spurmountaion.activitys;

import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.entity.NoticeEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.spurmountaion.utils.VolleyUtil.VolleyJsonArrayCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeManageDetailsActivity extends BaseActivity {

	private TextView titleText,noticemanage_title,noticemanage_addDate;
	private ImageButton imgbtn_back;
	
	private WebView noticemanage_content = null;
	
	/**
	 * Notice ID read from the intent. It is -1 when the extra is absent, and that value is still
	 * sent to the server.
	 */
	private int	Id =0;
	
	@Override
	protected void initCreate(boolean hasScrollView) {
		// Always passes true to the base initCreate, whatever argument this override receives.
		super.initCreate(true);
		View titleView = ContextUtils.getLayoutInflater(NoticeManageDetailsActivity.this).inflate(R.layout.item_title, null);
		win_title.addView(titleView);
		View view = ContextUtils.getLayoutInflater(NoticeManageDetailsActivity.this).inflate(R.layout.noticemanagedetails, null);
		win_content.addView(view);
		// Must be read before loadData, because getPostCompany builds the request body from it.
		Id = getIntent().getIntExtra("ID", -1);
		 // Runs after both layouts are added to the window containers; otherwise the activity's
		 // lookups return null.
		 findViewById();
		 loadData();
	}

	private void findViewById(){
		noticemanage_title = (TextView) findViewById(R.id.noticemanage_title);
		noticemanage_addDate = (TextView) findViewById(R.id.noticemanage_addDate);
		noticemanage_content = (WebView) findViewById(R.id.noticemanage_content);
		titleText = (TextView) findViewById(R.id.txtTitle);
		titleText.setText("通知公告详情");
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	private void loadData(){
		showProgressDialog("正在加载...");
		VolleyUtil volley =new VolleyUtil(NoticeManageDetailsActivity.this, handler);
	    VolleyJsonArrayCallback callback =new VolleyJsonArrayCallback() {
			@Override
			 public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				NoticeEntity dataList = JsonParse.getNoticeMangaDetails(jsonArray);
				setNewsDetails(dataList);
			}
			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
	
		volley.getJsonArrayDataFromServer(NetUtil.getNoticeDetails(), getPostCompany(),callback);
	}
	
   private JSONObject getPostCompany(){
	   JSONObject json =new JSONObject();
	   try {
		json.put("ID", Id);
		json.put("type", 1);
		} catch (JSONException e) {
		}
		return json;
	}
   private void setNewsDetails(NoticeEntity entity){
	   // A null entity from parsing leaves the views blank, without any message to the user.
	   if (entity != null) {
			noticemanage_title.setText(entity.getTitle());
			noticemanage_addDate.setText(entity.getAddDate());
			// With a null base URL the HTML loads as about:blank, so relative links and image
			// paths in the content do not resolve against any server.
			noticemanage_content.loadDataWithBaseURL(null, entity.getContent(), "text/html", "UTF-8", null);
	   }
   }
	
}
