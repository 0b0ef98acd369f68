/*
 * Displays one mail passed in as a serialized EmailEntity under the key "enitity". The title bar
 * and content layouts are inflated into the base class's win_title and win_content containers. The
 * fields are then bound to the views, and the mail body is rendered as HTML.
 */
package com.alnolin.spurmountaion.activitys;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.entity.EmailEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.Utils;

public class InboxDetailsActivity extends BaseActivity{
	private ImageButton imgbtn_back = null;
	private WebView noticemanage_content = null;
    private TextView titleText = null;
    private TextView noticemanage_title;//标题
	private TextView noticemanage_addDate;//时间
	private TextView noticemanage_area;//姓名
	private EmailEntity entity;
	@Override
	protected void initCreate(boolean hasScrollView) {
		super.initCreate(true);
		View titleView = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.item_title, null);
		win_title.addView(titleView);
		View view = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.inboxdetails, null);
		win_content.addView(view);
		entity = (EmailEntity) getIntent().getSerializableExtra("enitity");
		findViewById();
		setData();
	}

	private void findViewById() {
		noticemanage_title = (TextView) findViewById(R.id.noticemanage_title);
		noticemanage_addDate = (TextView) findViewById(R.id.noticemanage_addDate);
		noticemanage_area = (TextView) findViewById(R.id.noticemanage_area);
		noticemanage_content = (WebView) findViewById(R.id.noticemanage_content);
		
		titleText = (TextView) findViewById(R.id.txtTitle);
		titleText.setText("信件信息");
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
					finish();
			}
		});
	}
	private void setData(){
		// A missing extra leaves every view empty instead of failing.
		if(entity != null){
			noticemanage_title.setText(entity.getMailTitle());
			noticemanage_addDate.setText(Utils.formatDateTime2(entity.getMailTime()));
			noticemanage_area.setText(entity.getMailUser());
			// A null base URL makes the WebView load the body as UTF-8 HTML text with no page
			// origin.
			noticemanage_content.loadDataWithBaseURL(null,entity.getMailBody(), "text/html", "UTF-8", null);	
		}
	}
	

}
