/*
 * Shows the link-management title bar with a back button and an "add" action that opens
 * AddLinkActivity; the screen loads no data itself.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LinkListActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView txtTitle = null;
	private TextView txtWord = null;
	private LinearLayout layoutWord = null;
	private ImageButton imgBack = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_linklist);
		
		initView();
	}


	private void initView() {
		txtTitle =(TextView) findViewById(R.id.txtTitle);
		txtWord = (TextView) findViewById(R.id.txt_word);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		layoutWord = (LinearLayout) findViewById(R.id.layout_handle_title);
		
		txtTitle.setText("链接管理");
		txtWord.setText("添加");
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(this);
		layoutWord.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		// The whole title-bar action layout, not just its text, takes the tap that opens the add
		// screen.
		case R.id.layout_handle_title:
			openActivity(AddLinkActivity.class);
			break;
		}
	}

}
