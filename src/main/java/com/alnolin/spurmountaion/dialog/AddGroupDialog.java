/*
 * Shows a dialog with a group-name field and submit and cancel buttons. Submit trims the entered
 * text and, when Utils.isStringEmpty reports it empty, shows a toast and stays open; otherwise it
 * passes the name and Id to the callback registered through setAddressBookGroupListener and
 * closes. The callback must be set before submit is tapped, since it is called without a check.
 */
package com.alnolin.spurmountaion.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alnolin.core.basedialog.DialogBase;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.Utils;

/***
 * @Description：(添加通讯录分组)
 */
public class AddGroupDialog extends DialogBase {

	private EditText adressbookgroup_name;
	private Button bt_adressbookgroup_submit = null;
	private Button bt_adressbookgroup_concel = null;
	private Context context = null;
	/**
	 * Id is handed to the callback next to the name; no shown code changes it from "0".
	 */
	private String Id = "0";
	private AddressBookGroupCallBack callback = null;

	public AddGroupDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void setTitleContent() {
	}

	@Override
	public void setContainer() {
		setCanceledOnTouchOutside(true);
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.changeaddressbookgroup_dialog, null);
		addView(view);
		
		// This lookup goes through the dialog rather than through view, so it only finds the field
		// after addView has attached the inflated layout above.
		adressbookgroup_name = (EditText) findViewById(R.id.adressbookgroup_name);
		bt_adressbookgroup_submit = (Button) view.findViewById(R.id.bt_adressbookgroup_submit);
		bt_adressbookgroup_concel = (Button) view.findViewById(R.id.bt_adressbookgroup_concel);
		
		bt_adressbookgroup_submit.setOnClickListener(viewOnClickListen);
		bt_adressbookgroup_concel.setOnClickListener(viewOnClickListen);
	}

	@Override
	public void OnClickListenEvent(View v) {
		switch (v.getId()) {
		case R.id.bt_adressbookgroup_submit:

			String gName = adressbookgroup_name.getText().toString().trim();	
			if (Utils.isStringEmpty(gName)) {

				Toast.makeText(context, "请输入组名", Toast.LENGTH_LONG).show();

			} else {
				callback.adressbookgroup(adressbookgroup_name.getText()
						.toString(), Id);
				this.dismiss();
			}

			break;
		case R.id.bt_adressbookgroup_concel:
			this.dismiss();
			break;

		}

	}

	public void setAddressBookGroupListener(AddressBookGroupCallBack callback) {
		this.callback = callback;
	}

	public interface AddressBookGroupCallBack {
		public void adressbookgroup(String name, String Id);
	}

}
