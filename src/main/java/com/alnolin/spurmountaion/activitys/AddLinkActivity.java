/*
 * Screen for adding a link, with a back button and a fixed title. BaseActivity.onCreate first
 * builds its title and content containers, then the setContentView call here replaces that layout,
 * so win_title and win_content are unused here.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * 添加链接，从链接管理的"添加"进入；和链接管理一样只有标题栏，返回键关闭
 */
public class AddLinkActivity extends BaseActivity implements View.OnClickListener {

	private TextView txtTitle = null;
	private ImageButton imgBack = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addlink);

		initView();
	}

	private void initView() {
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);

		txtTitle.setText("添加链接");
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is wired to this listener, so any other id is ignored.
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		}
	}
}
