/*
 * Shows one plan log entry, passed in as a Serializable LogedEntity under the "Log" intent extra,
 * with its title, formatted post time and remark text.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.entity.LogedEntity;
import com.alnolin.spurmountaion.utils.Utils;

/***
 * 单条计划日志详细内容
 * 
 * 
 */
public class PlaningLogDetailsActivity extends BaseActivity {
	private TextView txtTitle = null;
	private ImageButton imgBack = null;
	private TextView txtLogTitle;
	private TextView txtLogTime;
	private TextView txtLogContent;
	private LogedEntity entity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_planlogdetails);
		//获取已经传递的值，利用Serializable对象
		entity = (LogedEntity) getIntent().getSerializableExtra("Log");
		findViewById();
	}

	private void findViewById() {
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtLogTitle = (TextView) findViewById(R.id.tv_log_title);
		txtLogTime = (TextView) findViewById(R.id.tv_log_time);
		txtLogContent = (TextView) findViewById(R.id.tv_log_content);
		imgBack.setVisibility(View.VISIBLE);
		txtTitle.setText("计划日志详细信息");
		// Without the extra the entity is null, and the three log fields keep whatever the layout
		// gives them.
		if (null != entity) {
			txtLogTitle.setText(entity.getTitle());
			// The post time goes through Utils.formatDateTime rather than being shown as stored.
			txtLogTime.setText(Utils.formatDateTime(entity.getPostTime()));
			txtLogContent.setText(entity.getRemark());
		}

		// The back button only closes this screen.
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
