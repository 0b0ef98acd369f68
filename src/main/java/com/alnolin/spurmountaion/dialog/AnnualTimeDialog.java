/*
 * Date picker dialog built on DialogBase. setTitleContent inflates the annualtime layout, adds it
 * and sets the title. setContainer looks up the DatePicker and both buttons and gives each button
 * the inherited viewOnClickListen, and OnClickListenEvent routes clicks by view id. Confirm
 * formats the picked date and passes it to the callback set through onDatePickerListener before
 * closing; cancel or a touch outside closes with no callback.
 */
package com.alnolin.spurmountaion.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.alnolin.core.basedialog.DialogBase;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.utils.ContextUtils;

import java.util.Locale;

/**
 * 日期选择对话框，确定后回调 yyyy-MM-dd 格式的日期
 */
public class AnnualTimeDialog extends DialogBase {

	private TextView msgbox_title = null;
	private DatePicker dialog_annual_time = null;
	private Button btn_annualsubmit = null;
	private Button btn_annualcancel = null;
	private DatePickerCallBack callBack = null;

	public AnnualTimeDialog(Context context) {
		super(context);
	}

	@Override
	public void setTitleContent() {
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.annualtime, null);
		addView(view);
		msgbox_title = (TextView) view.findViewById(R.id.msgbox_title);
		msgbox_title.setText("选择日期");
	}

	@Override
	public void setContainer() {
		setCanceledOnTouchOutside(true);
		dialog_annual_time = (DatePicker) findViewById(R.id.dialog_annual_time);
		btn_annualsubmit = (Button) findViewById(R.id.btn_annualsubmit);
		btn_annualcancel = (Button) findViewById(R.id.btn_annualcancel);
		btn_annualsubmit.setOnClickListener(viewOnClickListen);
		btn_annualcancel.setOnClickListener(viewOnClickListen);
	}

	@Override
	public void OnClickListenEvent(View v) {
		switch (v.getId()) {
		// %04d and %02d pad with zeros, so a month index of 8 becomes 9 and is written 09; the
		// fixed Locale.CHINA keeps the output independent of the device locale.
		case R.id.btn_annualsubmit:
			// DatePicker的月份从0开始
			String date = String.format(Locale.CHINA, "%04d-%02d-%02d",
					dialog_annual_time.getYear(),
					dialog_annual_time.getMonth() + 1,
					dialog_annual_time.getDayOfMonth());
			callBack.onClickListener(date);
			dismiss();
			break;
		case R.id.btn_annualcancel:
			dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * Register before the user can confirm, because the confirm branch calls the stored callback
	 * directly.
	 */
	public void onDatePickerListener(DatePickerCallBack callBack) {
		this.callBack = callBack;
	}

	public interface DatePickerCallBack {
		public void onClickListener(String date);
	}
}
