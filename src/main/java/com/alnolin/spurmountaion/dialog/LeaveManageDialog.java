/*
 * Action menu for one leave record whose entries depend on the record's state string. setContainer
 * always shows Xiangqing and shows the other entries according to state. Each tapped entry calls
 * the matching LeaveContCallBack method and closes the dialog. The dialog does no work on the
 * record itself; the callback owner acts on it.
 */
package com.alnolin.spurmountaion.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.core.basedialog.DialogBase;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.utils.ContextUtils;

/*
 * 管理请假对话框
 */
public class LeaveManageDialog extends DialogBase {

	// 管理部分
	// 详情
	private LinearLayout layout_Leave_Xiangqing = null;
	// 编辑
	private LinearLayout layout_Leave_Bianji = null;
	// 删除
	private LinearLayout layout_Leave_Shanchu = null;
	// 销假
	private LinearLayout layout_Leave_Xiaojia = null;
	// 提交
	private LinearLayout layout_Leave_Submit = null;
	// 编辑分割线
	private View line_Leave_Bianji = null;
	// 删除分割线
	private View line_Leave_Shanchu = null;
	// 销假分割线
	private View line_Leave_Xiaojia = null;
	// 提交分割线
	private View line_Leave_Submit = null;
	private Context context = null;
	private String perIds = "";
	private LeaveContCallBack callback = null;
	/**
	 * Must be non-null because setContainer calls equals on it; any value other than the three
	 * recognised strings shows only Xiangqing.
	 */
	private String state = null;
	private TextView Leave_Xiaojia_text;

	public LeaveManageDialog(Context context, String state, String perIds) {
		super(context);
		this.context = context;
		this.state = state;
		this.perIds = perIds;
	}

	@Override
	public void setTitleContent() {

	}

	@Override
	public void setContainer() {
		setCanceledOnTouchOutside(true);
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.serviceleavedialog, null);
		addView(view);
		layout_Leave_Xiangqing = (LinearLayout) findViewById(R.id.layout_Leave_Xiangqing);
		layout_Leave_Bianji = (LinearLayout) findViewById(R.id.layout_Leave_Bianji);
		layout_Leave_Shanchu = (LinearLayout) findViewById(R.id.layout_Leave_Shanchu);
		layout_Leave_Xiaojia = (LinearLayout) findViewById(R.id.layout_Leave_Xiaojia);
		layout_Leave_Submit = (LinearLayout) findViewById(R.id.layout_Leave_Submit);
		Leave_Xiaojia_text = (TextView) findViewById(R.id.Leave_Xiaojia_text);
		line_Leave_Bianji = findViewById(R.id.line_Leave_Bianji);
		line_Leave_Shanchu = findViewById(R.id.line_Leave_Shanchu);
		line_Leave_Xiaojia = findViewById(R.id.line_Leave_XiaoJia);
		line_Leave_Submit = findViewById(R.id.line_Leave_Submit);

		layout_Leave_Xiangqing.setOnClickListener(viewOnClickListen);
		layout_Leave_Bianji.setOnClickListener(viewOnClickListen);
		layout_Leave_Shanchu.setOnClickListener(viewOnClickListen);
		layout_Leave_Xiaojia.setOnClickListener(viewOnClickListen);
		layout_Leave_Submit.setOnClickListener(viewOnClickListen);

		// Xiangqing is shown in every state; entries not made visible below keep the visibility
		// the layout gives them.
		layout_Leave_Xiangqing.setVisibility(View.VISIBLE);
		// The comparison is exact; "请假未提交" shows Bianji, Shanchu and Submit, each with its
		// separator line.
		if (state.equals("请假未提交")) {
			layout_Leave_Bianji.setVisibility(View.VISIBLE);
			line_Leave_Bianji.setVisibility(View.VISIBLE);
			layout_Leave_Shanchu.setVisibility(View.VISIBLE);
			line_Leave_Shanchu.setVisibility(View.VISIBLE);

			line_Leave_Submit.setVisibility(View.VISIBLE);
			layout_Leave_Submit.setVisibility(View.VISIBLE);
		} else if (state.equals("销假未提交") || state.equals("请假成功")) {
			if (state.equals("销假未提交")) {
				Leave_Xiaojia_text.setText("销假编辑");
			}
			layout_Leave_Xiaojia.setVisibility(View.VISIBLE);
			line_Leave_Xiaojia.setVisibility(View.VISIBLE);

			line_Leave_Submit.setVisibility(View.VISIBLE);
			layout_Leave_Submit.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void OnClickListenEvent(View v) {
		switch (v.getId()) {
		case R.id.layout_Leave_Xiangqing:
			// callback must be registered before any entry is tapped, because every branch calls
			// it directly.
			callback.setLeaveXiangqingListener();
			dismiss();
			break;
		case R.id.layout_Leave_Bianji:
			callback.setLeaveBianjiListener();
			dismiss();
			break;
		case R.id.layout_Leave_Shanchu:
			callback.setLeaveShanchuListener();
			dismiss();
			break;
		case R.id.layout_Leave_Xiaojia:
			callback.setLeaveXiaojiaListener();
			dismiss();
			break;
		case R.id.layout_Leave_Submit:
			callback.setLeaveSubmitListener();
			dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * Registers the receiver for all five menu actions.
	 */
	public void setOnLeaveContListener(LeaveContCallBack callback) {
		this.callback = callback;
	}

	public interface LeaveContCallBack {

		public void setLeaveXiangqingListener();

		public void setLeaveBianjiListener();

		public void setLeaveShanchuListener();

		public void setLeaveXiaojiaListener();

		/**
		 * Each method corresponds to one menu entry and is called just before the dialog closes.
		 */
		public void setLeaveSubmitListener();
	}
}
