/*
 * Shows a small action menu for one work item, with details and edit rows and an optional delete
 * row, and reports the tapped row to a MainWorkDetails callback. The del flag given to the
 * constructor is read when setContainer builds the view. The callback must be registered through
 * setOnClickListener before any row is tapped, because OnClickListenEvent calls it without a
 * check.
 */
package com.alnolin.spurmountaion.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.alnolin.core.basedialog.DialogBase;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.utils.ContextUtils;

public class MainWorkDialog extends DialogBase{

	private LinearLayout layout_handle_delete=null;
	private LinearLayout layout_handle_detail=null;
	private LinearLayout layout_handle_edit=null;
	private View line_handle_delete=null;
	/**
	 * Only the value 1 shows the delete row; any other value hides that row together with its
	 * separator line.
	 */
	private int del=0;
	private MainWorkDetails callback=null;
	
	public interface MainWorkDetails
	{
		public abstract void setDelListener();
		public abstract void setDetalListener();
		public abstract void setEditListener();
		
	}
	
	public MainWorkDialog(Context context, int del) {
		super(context);
		this.del=del;
	}
	
	@Override
	public void OnClickListenEvent(View v) {
		switch (v.getId()) {
		case R.id.layout_handle_details:
			callback.setDetalListener();
			
			dismiss();
			break;
		case R.id.layout_handle_edit:
			callback.setEditListener();
			dismiss();
			break;
		case R.id.layout_handle_delete:
			callback.setDelListener();
			dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	public void setTitleContent() {
		
	}

	@Override
	public void setContainer() {
		setCanceledOnTouchOutside(true);
		View view= ContextUtils.getLayoutInflater(getContext()).inflate(R.layout.dialog_workdetails, null);
		addView(view);
		
		layout_handle_delete=(LinearLayout)view.findViewById(R.id.layout_handle_delete);
		layout_handle_detail=(LinearLayout)view.findViewById(R.id.layout_handle_details);
		layout_handle_edit=(LinearLayout)findViewById(R.id.layout_handle_edit);
        line_handle_delete=findViewById(R.id.line_handle_delete);
		layout_handle_delete.setOnClickListener(viewOnClickListen);
		layout_handle_detail.setOnClickListener(viewOnClickListen);
		layout_handle_edit.setOnClickListener(viewOnClickListen);
		if(del==1)
		{
			layout_handle_delete.setVisibility(View.VISIBLE);
		}else {
			layout_handle_delete.setVisibility(View.GONE);
			line_handle_delete.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Replaces any earlier callback, since only one listener is held.
	 */
	public void  setOnClickListener(MainWorkDetails callback)
	{
		this.callback=callback;
	}

}
