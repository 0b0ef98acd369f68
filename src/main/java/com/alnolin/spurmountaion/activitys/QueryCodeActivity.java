/*
 * Displays two codes passed in the launching intent's SCord and QCord extras. A back button and a
 * confirm button both just close the screen.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class QueryCodeActivity extends BaseActivity {
	private TextView txtTitle = null;
	private ImageButton imgBack = null;
	private Button btnRember = null;
	private TextView txtNumber = null;
	private TextView txtQuery = null;

	private String strSCord = "";
	private String strQCord = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_querycode);
		Intent intent = getIntent();
		// The extras are read before findViewById, which copies them into the text views; a
		// missing extra replaces the empty default with null.
		strSCord = intent.getStringExtra("SCord");
		strQCord = intent.getStringExtra("QCord");

		findViewById();

	}

	/**
	 * findViewById
	 */
	private void findViewById() {
		btnRember = (Button) findViewById(R.id.btn_rember_code);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtNumber = (TextView) findViewById(R.id.txt_letternumber);
		txtQuery = (TextView) findViewById(R.id.txt_querycode);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle.setText("查询码");
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// This button does the same as back: it only finishes the activity.
		btnRember.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		txtNumber.setText(strSCord);
		txtQuery.setText(strQCord);
	}
}
