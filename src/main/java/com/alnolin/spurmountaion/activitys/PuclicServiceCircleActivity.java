/*
 * Shows a five-item circular menu for government services, with a back button that closes the
 * screen. Taps at positions 0, 3 and 4 start their own activities, positions 1 and 2 only toast
 * their label from mItemTexts, and a center tap does nothing.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.views.CircleMenuLayout;

public class PuclicServiceCircleActivity extends BaseActivity implements
		View.OnClickListener, CircleMenuLayout.OnMenuItemClickListener {
	private CircleMenuLayout mCircleMenuLayout;

	/**
	 * Index i of the labels and of both icon arrays describes the same menu item, so the three
	 * arrays must stay the same length.
	 */
	private String[] mItemTexts = new String[] { "个人办事 ", "用户登录", "网上公示",
			"部门办事", "企业办事" };
	private int[] mItemImgs = new int[] { R.drawable.home_mbank_1_normal,
			R.drawable.home_mbank_2_normal, R.drawable.home_mbank_3_normal,
			R.drawable.home_mbank_4_normal, R.drawable.home_mbank_5_normal };

	private int[] mItemImg = new int[] { R.drawable.home_mbank_1,
			R.drawable.home_mbank_2, R.drawable.home_mbank_3,
			R.drawable.home_mbank_4, R.drawable.home_mbank_5 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_circlemenu);
		findViewById();
	}

	/**
	 * findViewById
	 */
	private void findViewById() {
		((TextView) findViewById(R.id.txtTitle)).setText("政务服务");
		ImageButton btnBack = (ImageButton) findViewById(R.id.imgbtn_back);
		mCircleMenuLayout = (CircleMenuLayout) findViewById(R.id.circle_menulayout);
		mCircleMenuLayout.setMenuItemIconsAndTexts(mItemImgs, mItemTexts,
				mItemImg);
		mCircleMenuLayout.setOnMenuItemClickListener(this);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		}
	}

	@Override
	public void itemClick(View view, int pos) {
		if (pos == 0) {
			Intent intent = new Intent(this, PersonalBusinessActivity.class);
			startActivity(intent);
		} else if (pos == 3) {
			Intent intent = new Intent(this, DepartmentBusinessActivity.class);
			startActivity(intent);
		} else if (pos == 4) {
			Intent intent = new Intent(this, EnterpriseBusinessActivity.class);
			startActivity(intent);
		} else {
			// Reached for any position other than 0, 3 and 4; the label lookup expects pos within
			// 0 to 4, so pos 2, for example, shows the third label.
			displayToast("" + mItemTexts[pos]);
		}
	}

	@Override
	public void itemCenterClick(View view) {
	}
}
