/*
 * Confirms deleting a group. The Id and Name given to the constructor are kept unchanged. The
 * submit button passes them to the DeleteGroupCallBack registered with setDeleteGroupListener and
 * then closes the dialog. Tapping outside closes it without any callback.
 */
package com.alnolin.spurmountaion.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.alnolin.core.basedialog.DialogBase;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.utils.ContextUtils;

/*
 * 删除分组对话框
 */
public class DeleteGroupDialog extends DialogBase {

	private Button bt_deletegroup_submit = null;
	private DeleteGroupCallBack callback = null;
	private String Id = "";
	private String Name = "";

	public DeleteGroupDialog(Context context, String Id, String Name) {
		super(context);
		this.Id = Id;
		this.Name = Name;
	}

	@Override
	public void setTitleContent() {

	}

	@Override
	public void setContainer() {
		setCanceledOnTouchOutside(true);
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.dialog_deletegroup, null);
		addView(view);
		bt_deletegroup_submit = (Button) view
				.findViewById(R.id.bt_deletegroup_submit);
		bt_deletegroup_submit.setOnClickListener(viewOnClickListen);
	}

	@Override
	public void OnClickListenEvent(View v) {
		switch (v.getId()) {
		case R.id.bt_deletegroup_submit:
			// The callback must be registered before submit is pressed; it gets exactly the
			// constructor's values.
			callback.deleteGroupListener(Id, Name);
			dismiss();
			break;

		default:
			break;
		}
	}

	public void setDeleteGroupListener(DeleteGroupCallBack callback) {
		this.callback = callback;
	}

	public interface DeleteGroupCallBack {

		public void deleteGroupListener(String Id, String Name);

	}
}
