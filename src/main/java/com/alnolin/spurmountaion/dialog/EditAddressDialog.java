/*
 * Renames an address-book group. The constructor keeps the group's Id and current Name, and
 * setContainer prefills the text field with that name. Submit passes the Id and the field's
 * current text to the EditBookGroupCallBack, then closes. Cancel or a tap outside closes without a
 * callback.
 */
package com.alnolin.spurmountaion.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alnolin.core.basedialog.DialogBase;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.utils.ContextUtils;

/*
 * 编辑通讯录分组对话框
 */
@SuppressWarnings("unused")
public class EditAddressDialog extends DialogBase {

	private Button bt_adressbookgroup_submit = null;
	private Button bt_adressbookgroup_concel = null;
	private Context context = null;
	private EditText adressbookgroup_name;
	private String Name = "";
	private String Id = "";
	private EditBookGroupCallBack callback = null;

	public EditAddressDialog(Context context, String Id, String Name) {
		super(context);
		this.context = context;
		this.Name = Name;
		this.Id = Id;
	}

	@Override
	public void setTitleContent() {

	}

	@Override
	public void setContainer() {
		setCanceledOnTouchOutside(true);
		View view = ContextUtils
				.getLayoutInflater(getContext()).inflate(
						R.layout.changeaddressbookgroup_dialog, null);
		addView(view);

		adressbookgroup_name = (EditText) findViewById(R.id.adressbookgroup_name);
		bt_adressbookgroup_submit = (Button) view
				.findViewById(R.id.bt_adressbookgroup_submit);
		bt_adressbookgroup_concel = (Button) view
				.findViewById(R.id.bt_adressbookgroup_concel);
		bt_adressbookgroup_submit.setOnClickListener(viewOnClickListen);
		bt_adressbookgroup_concel.setOnClickListener(viewOnClickListen);
		// Prefilling means an unchanged submit sends the original name back.
		adressbookgroup_name.setText(Name);

	}

	@Override
	public void OnClickListenEvent(View v) {

		switch (v.getId()) {
		case R.id.bt_adressbookgroup_submit:
			// The text is passed exactly as typed, without trimming; an empty field sends "".
			callback.setEditbookgroupListener(Id,
					adressbookgroup_name.getText().toString());
			dismiss();
			break;
		case R.id.bt_adressbookgroup_concel:
			dismiss();
			break;

		default:
			break;
		}

	}

	/**
	 * Must be called before submit is tapped, since the submit branch calls the callback directly.
	 */
	public void setEditBookGroupListener(EditBookGroupCallBack callback) {
		this.callback = callback;
	}

	public interface EditBookGroupCallBack {

		public void setEditbookgroupListener(String id, String name);

	}

}
