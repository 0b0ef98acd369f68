/*
 * Shows one notice that arrives through a JPush message. The push extra in the launching intent is
 * JSON whose "Extras" value is a second JSON string, and its title, time and content fill three
 * text views. The back button only finishes the activity.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends BaseActivity{

	private TextView txtTitle = null;
	private ImageButton imgBack = null;
	private TextView tv_noticetitle = null;
	private TextView tv_noticetime = null;
	private TextView tv_noticecontent = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		// This local no-argument overload looks up the views and also parses the intent, so it
		// must run after setContentView; before that, every lookup returns null.
		findViewById();
	}
	
	
	private void findViewById(){
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		tv_noticetitle = (TextView) findViewById(R.id.tv_noticetitle);
		tv_noticetime = (TextView) findViewById(R.id.tv_noticetime);
		tv_noticecontent = (TextView) findViewById(R.id.tv_noticecontent);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		imgBack.setVisibility(View.VISIBLE);
		txtTitle.setText("通知公告");
		
		Intent intent =getIntent();
		if (null != intent) {
	          Bundle bundle = getIntent().getExtras();
	          // The extra is nested JSON text: the outer object's "Extras" value is itself a
	          // string, and it is parsed a second time.
	          String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
	          try {
		          JSONObject jsonObject = new JSONObject(extra);
			      String   Extras 	= jsonObject.getString("Extras");
			      JSONObject	jsonObject1 = new JSONObject(Extras);
			      String title = jsonObject1.getString("title");
			      String time  = jsonObject1.getString("time");
			      String content = jsonObject1.getString("content");
			      tv_noticetitle.setText(title);
			      tv_noticetime.setText("发布时间：" + time);
			      tv_noticecontent.setText(content);
	          } catch (JSONException e) {
				e.printStackTrace();
			 }
	    }
		
		imgBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NoticeActivity.this.finish();
			}
		});
		
	}
	
}
