/*
 * Asks whether to go to a login screen. A non-empty point replaces the heading and also becomes
 * the question, followed by a question suffix. Confirming calls
 * IntentClassChange.startLoginGovernment with title and closes; declining only closes.
 */
package com.alnolin.spurmountaion.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alnolin.core.basedialog.DialogBase;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.IntentClassChange;
import com.alnolin.spurmountaion.utils.Utils;

/*
 * 登陆对话框
 */
public class LoginDialog extends DialogBase {
	private Button login_ok = null;
	private Button login_no = null;
	private TextView txtlogin_title = null;
	private TextView txtlogin_going = null;
	private Context context = null;
	/**
	 * title is never displayed here; it is only forwarded when the user confirms.
	 */
	private String title = "";
	private String point = "";

	public LoginDialog(Context context, String title, String point) {
		super(context);
		this.context = context;
		this.title = title;
		this.point = point;
	}

	@Override
	public void setTitleContent() {

	}

	@Override
	public void setContainer() {
		setCanceledOnTouchOutside(true);
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.login_dialog, null);
		addView(view);
		login_ok = (Button) view.findViewById(R.id.btn_login_ok);
		login_no = (Button) view.findViewById(R.id.btn_login_no);
		txtlogin_title = (TextView) view.findViewById(R.id.txt_login_system);
		txtlogin_going = (TextView) view.findViewById(R.id.txt_cancel_going);
		login_ok.setOnClickListener(viewOnClickListen);
		login_no.setOnClickListener(viewOnClickListen);
		// When point is empty, both text views keep the texts from the layout.
		if (!Utils.isStringEmpty(point)) {
			txtlogin_title.setText(point);
			txtlogin_going.setText(point + "吗？");
		}
	}

	@Override
	public void OnClickListenEvent(View v) {

		switch (v.getId()) {
		case R.id.btn_login_ok:
			// The dialog's own context is used to start the login screen, and the dialog is
			// dismissed afterwards.
			IntentClassChange.startLoginGovernment(context, title);
			dismiss();
			break;
		case R.id.btn_login_no:
			dismiss();
			break;
		default:
			break;
		}

	}

}
