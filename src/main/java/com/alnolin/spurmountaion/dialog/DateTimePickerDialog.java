/*
 * Date-and-time picker dialog built on DialogBase. setTitleContent inflates dialog_datetimepicker
 * and sets the title. setContainer finds the DatePicker, the TimePicker and the two buttons,
 * switches the time picker to 24-hour mode and gives both buttons the inherited viewOnClickListen.
 * On OK, OnClickListenEvent joins the date and the time into one string, passes it to the callback
 * set through onDatePickerListener and closes. The other button or a touch outside only closes.
 */
package com.alnolin.spurmountaion.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alnolin.core.basedialog.DialogBase;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.utils.ContextUtils;

import java.util.Locale;

/**
 * 日期时间选择对话框，确定后回调 yyyy-MM-dd HH:mm 格式的时间
 */
public class DateTimePickerDialog extends DialogBase {

	private TextView msgbox_title = null;
	private DatePicker dpPicker = null;
	private TimePicker tpPicker = null;
	private Button btn_datepicker_ok = null;
	private Button btn_datepicker_no = null;
	private DatePickerCallBack callBack = null;

	public DateTimePickerDialog(Context context) {
		super(context);
	}

	@Override
	public void setTitleContent() {
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.dialog_datetimepicker, null);
		addView(view);
		msgbox_title = (TextView) view.findViewById(R.id.msgbox_title);
		msgbox_title.setText("选择时间");
	}

	@Override
	public void setContainer() {
		setCanceledOnTouchOutside(true);
		dpPicker = (DatePicker) findViewById(R.id.dpPicker);
		tpPicker = (TimePicker) findViewById(R.id.tpPicker);
		btn_datepicker_ok = (Button) findViewById(R.id.btn_datepicker_ok);
		btn_datepicker_no = (Button) findViewById(R.id.btn_datepicker_no);
		// getCurrentHour reports 0 to 23 in either mode, so 24-hour display makes what the user
		// sees match the HH field of the result.
		tpPicker.setIs24HourView(true);
		btn_datepicker_ok.setOnClickListener(viewOnClickListen);
		btn_datepicker_no.setOnClickListener(viewOnClickListen);
	}

	@Override
	public void OnClickListenEvent(View v) {
		switch (v.getId()) {
		// Every field is zero-padded, so hour 9 and minute 5 are written 09:05 after the padded
		// date and a space.
		case R.id.btn_datepicker_ok:
			// DatePicker的月份从0开始
			String time = String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d",
					dpPicker.getYear(), dpPicker.getMonth() + 1,
					dpPicker.getDayOfMonth(), tpPicker.getCurrentHour(),
					tpPicker.getCurrentMinute());
			callBack.onClickListener(time);
			dismiss();
			break;
		case R.id.btn_datepicker_no:
			dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * Set this before the OK button can be pressed, because that branch calls the callback without
	 * a check.
	 */
	public void onDatePickerListener(DatePickerCallBack callBack) {
		this.callBack = callBack;
	}

	public interface DatePickerCallBack {
		public void onClickListener(String time);
	}
}
