/*
 * Shows one version's change details, taken from the VersionEntity passed in the launching Intent
 * under "Version": the log rendered as HTML, the update time and the version number, under a fixed
 * title, with a back button that closes the screen.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.entity.VersionEntity;

public class ChangeLogActivity extends  BaseActivity {
	
    private TextView tv_changelog = null;
    private TextView tv_title = null;
    private ImageButton imgBack = null;
    
    private TextView tv_changtime = null;
    private TextView tv_changversion = null;
    
    
    private VersionEntity entity = null;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changelog);
		// Callers must put a VersionEntity under "Version", because findViewById reads its fields
		// directly.
		entity =  (VersionEntity) getIntent().getSerializableExtra("Version");
		findViewById();
	}

	/**
	 * This is a private no-argument overload, so the calls inside it still go to
	 * Activity.findViewById(int).
	 */
	private void findViewById() { 
		
		tv_changtime = (TextView) findViewById(R.id.tv_changetime);
		tv_changversion = (TextView) findViewById(R.id.tv_changeversion);
		
		tv_title = (TextView) findViewById(R.id.txtTitle) ;
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back) ;
		tv_changelog = (TextView) findViewById(R.id.tv_changelogs);
		// The log is parsed as HTML, so tags in it format the text instead of showing literally.
		tv_changelog.setText(Html.fromHtml(entity.getLog()));
		imgBack.setVisibility(View.VISIBLE); 
		tv_title.setText("更新记录");
		tv_changtime.setText("更新时间:"+entity.getUpdateTime());
		tv_changversion.setText("版本号:"+entity.getVersion());
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
