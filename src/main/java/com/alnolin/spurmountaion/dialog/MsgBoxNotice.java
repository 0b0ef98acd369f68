/*
 * Message box with a title, a body text and one OK button; both texts and the listener are fixed
 * at construction. setTitleContent inflates msgbox_message and sets the title, and setContainer
 * fills the body and wires the button to the inherited viewOnClickListen. The back key and outside
 * touches cannot close it, so the OK branch in OnClickListenEvent is the user's only way out, and
 * that branch calls the listener.
 */
package com.alnolin.spurmountaion.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alnolin.core.basedialog.DialogBase;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.utils.ContextUtils;

/**
 * 消息提示框：标题、内容和一个确定按钮，点确定关闭并回调
 */
public class MsgBoxNotice extends DialogBase {

	private TextView msgbox_title = null;
	private TextView msgbox_txt1 = null;
	private Button btn_ok = null;

	private String title = "";
	private String message = "";
	private MsgBoxOnClickListener listener = null;

	public MsgBoxNotice(Context context, String title, String message,
			MsgBoxOnClickListener listener) {
		super(context);
		this.title = title;
		this.message = message;
		this.listener = listener;
	}

	@Override
	public void setTitleContent() {
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.msgbox_message, null);
		addView(view);
		msgbox_title = (TextView) view.findViewById(R.id.msgbox_title);
		msgbox_title.setText(title);
	}

	@Override
	public void setContainer() {
		// 只能点确定关闭，保证回调一定执行
		setCancelable(false);
		msgbox_txt1 = (TextView) findViewById(R.id.msgbox_txt1);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		msgbox_txt1.setText(message);
		btn_ok.setOnClickListener(viewOnClickListen);
	}

	@Override
	public void OnClickListenEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// The box is dismissed before the listener runs, so the listener sees it already
			// closing.
			dismiss();
			listener.onClickListener();
			break;

		default:
			break;
		}
	}

	/** 点确定的回调 */
	public interface MsgBoxOnClickListener {
		public void onClickListener();
	}
}
