/*
 * Update prompt for the VersionEntity given at construction. setTitleContent inflates
 * dialog_version and sets the title, and setContainer fills in the version, the update time and
 * the HTML change log, then wires both buttons. Outside touches do not close it. "Update" closes
 * it and hands the entity's url to updateAppByUrl, and "cancel" only closes it.
 */
package com.alnolin.spurmountaion.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alnolin.core.basedialog.DialogBase;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.VersionEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.Utils;

/**
 * 发现新版本：显示版本号、更新时间和更新内容，"立即更新"用浏览器打开下载地址
 */
public class VersionDialog extends DialogBase {

	private TextView update_title = null;
	private TextView update_version = null;
	private TextView update_time = null;
	private TextView update_content = null;
	private Button update_sure = null;
	private Button update_cancel = null;
	private VersionEntity entity = null;

	public VersionDialog(Context context, VersionEntity entity) {
		super(context);
		this.entity = entity;
	}

	@Override
	public void setTitleContent() {
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.dialog_version, null);
		addView(view);
		update_title = (TextView) view.findViewById(R.id.update_title);
		update_title.setText("发现新版本");
	}

	@Override
	public void setContainer() {
		setCanceledOnTouchOutside(false);
		update_version = (TextView) findViewById(R.id.update_version);
		update_time = (TextView) findViewById(R.id.update_time);
		update_content = (TextView) findViewById(R.id.update_content);
		update_sure = (Button) findViewById(R.id.update_sure);
		update_cancel = (Button) findViewById(R.id.update_cancel);

		// The entity is read here, when the container is set up, so later changes to it after this
		// point are not shown.
		update_version.setText("版本号:" + entity.getVersion());
		update_time.setText("更新时间:" + entity.getUpdateTime());
		// 更新记录是HTML
		update_content.setText(Html.fromHtml(entity.getLog()));

		update_sure.setOnClickListener(viewOnClickListen);
		update_cancel.setOnClickListener(viewOnClickListen);
	}

	@Override
	public void OnClickListenEvent(View v) {
		switch (v.getId()) {
		case R.id.update_sure:
			dismiss();
			updateAppByUrl(entity.getUrl());
			break;
		case R.id.update_cancel:
			dismiss();
			break;

		default:
			break;
		}
	}

	/** 通过下载地址更新应用 */
	private void updateAppByUrl(String url) {
		// An empty url shows a short toast and opens nothing; any other string is parsed as a Uri
		// and sent as an ACTION_VIEW intent, leaving the system to choose an app that can open it.
		if (Utils.isStringEmpty(url)) {
			Toast.makeText(getContext(), "下载的地址链接无效", Toast.LENGTH_SHORT)
					.show();
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			getContext().startActivity(intent);
		}
	}
}
