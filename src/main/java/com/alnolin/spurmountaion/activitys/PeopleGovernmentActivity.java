/*
 * Screen with two entries, the mayor mailbox and the secretary mailbox, each opening its own
 * activity, plus a back button that finishes the screen. Its layout is inflated in initCreate and
 * added to the win_content container from BaseActivity before the views are looked up and wired to
 * onClick.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.spurmountaion.utils.ContextUtils;

/**
 * 人民议政
 */
public class PeopleGovernmentActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout home_peoplecouncil_mayoremail,
			home_peoplecouncil_secretaryemail;
	private ImageButton imgBack = null;// 返回按钮

	private TextView txtTitle;

	@Override
	protected void initCreate(boolean hasScrollView) {
		// Passes true no matter what the hasScrollView argument is.
		super.initCreate(true);
		View view = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.activity_peoplegovernment, null);
		win_content.addView(view);
		// Must run after addView, because findViewById finds these views only once the inflated
		// layout is part of the window content.
		findViewById();
	}

	private void findViewById() {
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("人民议政");
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		imgBack.setVisibility(View.VISIBLE);
		home_peoplecouncil_mayoremail = (LinearLayout) findViewById(R.id.home_peoplecouncil_mayoremail);
		home_peoplecouncil_secretaryemail = (LinearLayout) findViewById(R.id.home_peoplecouncil_secretaryemail);

		home_peoplecouncil_mayoremail.setOnClickListener(this);
		home_peoplecouncil_secretaryemail.setOnClickListener(this);
		imgBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_peoplecouncil_mayoremail:// 市长信箱
			Intent mintent = new Intent(PeopleGovernmentActivity.this,
					MayorMailboxActivity.class);
			startActivity(mintent);
			break;
		case R.id.home_peoplecouncil_secretaryemail:// 市书记信箱
			Intent sintent = new Intent(PeopleGovernmentActivity.this,
					SecretaryMailboxActivity.class);
			startActivity(sintent);
			break;
		case R.id.imgbtn_back:
			finish();
			break;
		default:
			break;
		}
	}
}
