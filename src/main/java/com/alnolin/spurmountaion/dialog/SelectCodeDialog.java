/*
 * Displays a code and a number, both given at construction, in two text views of a dialog that
 * closes when touched outside; it has no title and reacts to no clicks.
 */
package com.alnolin.spurmountaion.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alnolin.core.basedialog.DialogBase;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.utils.ContextUtils;

public class SelectCodeDialog extends DialogBase{

	private TextView tv_selectcode=null;
	private TextView tv_selectnumber=null;
	private String code="";
	private String number="";
	/**
	 * Both values are only stored here and are copied into the views when setContainer builds the
	 * layout.
	 */
	public SelectCodeDialog(Context context,String code,String number) {
		super(context);
		this.code=code;
		this.number=number;
	}

	@Override
	public void OnClickListenEvent(View v) {

	}

	@Override
	public void setTitleContent() {
		
	}

	@Override
	public void setContainer() {
		setCanceledOnTouchOutside(true);
		View view=ContextUtils.getLayoutInflater(getContext()).inflate(R.layout.dialog_selectcode, null);
		addView(view);
		tv_selectcode=(TextView)view.findViewById(R.id.tv_selectcode);
		tv_selectnumber=(TextView)view.findViewById(R.id.tv_selectnumber);
		tv_selectcode.setText(code);
		tv_selectnumber.setText(number);
	}

}
