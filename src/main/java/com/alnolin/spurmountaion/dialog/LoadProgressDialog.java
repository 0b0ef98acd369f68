/*
 * Loading dialog with no title bar that shows the given message, or "正在加载..." when none is given;
 * touches outside it do not close it.
 */
package com.alnolin.spurmountaion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;

/**
 * 加载中对话框
 */
public class LoadProgressDialog extends Dialog {

	/** 没有传提示文字时显示的默认文字 */
	private static final String DEFAULT_MESSAGE = "正在加载...";

	private TextView tipTextView = null;

	/**
	 * @param message
	 *            提示文字，null时显示"正在加载..."
	 */
	public LoadProgressDialog(Context context, String message) {
		super(context);
		// This must come before setContentView, since Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_loadprogress);
		setCanceledOnTouchOutside(false);
		tipTextView = (TextView) findViewById(R.id.tipTextView);
		if (message == null) {
			tipTextView.setText(DEFAULT_MESSAGE);
		} else {
			tipTextView.setText(message);
		}
	}
}
