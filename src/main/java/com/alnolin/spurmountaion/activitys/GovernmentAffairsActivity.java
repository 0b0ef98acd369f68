/*
 * Builds the public-affairs menu: one button opens the notice list and another opens the
 * public-information list, and a grid shows the twelve fixed categories from the Gover table.
 * loadData turns each row into a SpurCatalogEnitity in table order. It hands the list to
 * GovernmentViewAdapter before attaching that adapter to the grid, so each grid position matches a
 * table row.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.spurmountaion.adapter.GovernmentViewAdapter;
import com.alnolin.spurmountaion.entity.SpurCatalogEnitity;
import com.alnolin.views.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class GovernmentAffairsActivity extends BaseActivity {

	private TextView titleText = null;
	private ImageButton imgbtn_back;
	private LinearLayout government_bt_public;// 通知通告按钮
	private LinearLayout government_bt_news;// 公共信息按钮
	private MyGridView governement_gridview;// 政府数据内容列表
	private GovernmentViewAdapter lisadapter;

	/**
	 * Each row is {display name, rowid}, and the rowid string equals the row index; for example,
	 * row 3 gives 政策解读 with rowid "3".
	 */
	private String[][] Gover = { { "机构设置", "0" }, { "重要会议", "1" }, { "行政收费", "2" }, { "政策解读", "3" },
			{ "法规公文", "4" }, { "规划计划", "5" }, { "财政信息", "6" }, { "重点工作", "7" }, { "人事信息", "8" },
			{ "政府采购", "9" }, { "应急管理", "10" }, { "统计信息", "11" } };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById below, or every lookup returns null and the
		// first setText throws.
		setContentView(R.layout.activitygovernmentaffairs);
		findViewById();
		loadData();
	}

	/**
	 * 初始化控件
	 */
	private void findViewById() {
		government_bt_public = (LinearLayout) findViewById(R.id.government_bt_public);
		government_bt_news = (LinearLayout) findViewById(R.id.government_bt_news);
		governement_gridview = (MyGridView) findViewById(R.id.governement_gridview);
		titleText = (TextView) findViewById(R.id.txtTitle);
		titleText.setText("政务公开");
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GovernmentAffairsActivity.this.finish();
			}
		});

		// 通知通告点击事件监听器
		government_bt_public.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(GovernmentAffairsActivity.this,
						NoticeAndAnnouncementListActivity.class);
				startActivity(intent);
			}
		});

		// 公共信息点击事件监听器
		government_bt_news.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(GovernmentAffairsActivity.this,
						PublicInformationListActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		lisadapter = new GovernmentViewAdapter(this);
		List<SpurCatalogEnitity> list = new ArrayList<SpurCatalogEnitity>();
		SpurCatalogEnitity type = null;
		// A fresh entity per row is needed because the list stores references; reusing one object
		// would leave every slot showing the last row.
		for (int i = 0, len = Gover.length; i < len; i++) {
			type = new SpurCatalogEnitity();
			type.setDataName(Gover[i][0]);
			type.setRowid(Gover[i][1]);
			list.add(type);
		}
		// Data goes into the adapter before it is attached, so the grid's first layout already has
		// all twelve items.
		lisadapter.setData(list);
		governement_gridview.setAdapter(lisadapter);
	}

}
