/*
 * Shows a menu dialog for one contact with details, edit and delete rows, each of which reports to
 * the AddressBookCallBack set through setAddressBookListener and then closes the dialog. The
 * personId given to the constructor is forwarded only with the details action, while the edit and
 * delete callbacks carry no argument. setContainer inflates the layout, makes the rows visible and
 * attaches viewOnClickListen to them, and OnClickListenEvent picks the callback by the clicked
 * view's id.
 */
package com.alnolin.spurmountaion.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.alnolin.core.basedialog.DialogBase;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.utils.ContextUtils;

/***
 * @Description：(通讯录 修改 详情 删除 对话框)
 */
public class AddressBookDialog extends DialogBase {

	private LinearLayout layout_Leave_Xiangqing = null;
	private LinearLayout layout_Leave_Bianji = null;
	private LinearLayout layout_Leave_Shanchu = null;
	private LinearLayout layout_Leave_Xiaojia = null;
	private View line_Leave_Bianji = null;
	private View line_Leave_Shanchu = null;
	private View line_Leave_Xiaojia = null;
	private Context context = null;
	private AddressBookCallBack callback = null;
	/**
	 * Id of the contact this menu acts on, set once by the constructor and passed only to
	 * setLeaveXiangqingListener.
	 */
	private int personId = 0;

	public AddressBookDialog(Context context, int personId) {
		super(context);
		this.context = context;
		this.personId = personId;
		
	}

	@Override
	public void setTitleContent() {
		
	}
	/**
	 * layout_Leave_Xiangqing  详情布局
	 * layout_Leave_Bianji 编辑布局
	 * layout_Leave_Shanchu 删除布局
	 * line_Leave_Bianji 编辑布局底部横线
	 * line_Leave_Shanchu 删除布局底部横线
	 */
	@Override
	public void setContainer() {
		setCanceledOnTouchOutside(true);
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.serviceleavedialog, null);
		addView(view);
		layout_Leave_Xiangqing = (LinearLayout) view
				.findViewById(R.id.layout_Leave_Xiangqing);
		layout_Leave_Bianji = (LinearLayout) view
				.findViewById(R.id.layout_Leave_Bianji);
		layout_Leave_Shanchu = (LinearLayout) view
				.findViewById(R.id.layout_Leave_Shanchu);
		layout_Leave_Xiaojia = (LinearLayout) view
				.findViewById(R.id.layout_Leave_Xiaojia);

		line_Leave_Bianji = view.findViewById(R.id.line_Leave_Bianji);
		line_Leave_Shanchu = view.findViewById(R.id.line_Leave_Shanchu);
		line_Leave_Xiaojia = view.findViewById(R.id.line_Leave_XiaoJia);

		// The details, edit and delete rows and the dividers under edit and delete are made
		// visible here, whatever the layout's own defaults are.
		layout_Leave_Xiangqing.setVisibility(View.VISIBLE);
		layout_Leave_Bianji.setVisibility(View.VISIBLE);
		layout_Leave_Shanchu.setVisibility(View.VISIBLE);

		line_Leave_Bianji.setVisibility(View.VISIBLE);
		line_Leave_Shanchu.setVisibility(View.VISIBLE);

		layout_Leave_Xiangqing.setOnClickListener(viewOnClickListen);
		layout_Leave_Bianji.setOnClickListener(viewOnClickListen);
		layout_Leave_Shanchu.setOnClickListener(viewOnClickListen);
		layout_Leave_Xiaojia.setOnClickListener(viewOnClickListen);

	}

	@Override
	public void OnClickListenEvent(View v) {
		// Each handled row calls back first and dismisses afterwards, so the callback runs while
		// the dialog is still showing; the callback must have been set through
		// setAddressBookListener before any row is tapped.
		switch (v.getId()) {
		case R.id.layout_Leave_Xiangqing:
			callback.setLeaveXiangqingListener(personId);
			this.dismiss();
			break;
		case R.id.layout_Leave_Bianji:
			callback.setLeaveBianjiListener();
			this.dismiss();
			break;
		case R.id.layout_Leave_Shanchu:
			callback.setLeaveShanchuListener();
			this.dismiss();
			break;
		
		}

	}
	public void setAddressBookListener(AddressBookCallBack callback) {
		this.callback = callback;
	}

	public interface AddressBookCallBack {

		void setLeaveXiangqingListener(int person);

		void setLeaveBianjiListener();

		void setLeaveShanchuListener();

	}

}
