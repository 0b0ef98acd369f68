/*
 * Shows a follow-up reminder for one dispatch record and lets the user send it on through a
 * PurseCallBack. setContainer builds the form and calls PursueData, which requests the record by
 * the id from the constructor. On success it fills the read-only addressee field and the editable
 * reason, and keeps the record id and user id in condition. The send button later reads those two
 * values back together with the trimmed reason text, so they always come from the last successful
 * reply.
 */
package com.alnolin.spurmountaion.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alnolin.core.basedialog.DialogBase;
import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.PursueEntity;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PursueDialog extends DialogBase{

	private EditText edtRecive=null;
	private EditText edtReasion=null;
	private Button btnSend=null;
	private Button btnCancel=null;
	private Context context=null;
	private int id=0;
	private PurseCallBack callback=null;
	/**
	 * Filled only by a successful reply; until then it holds whatever ConditionEntity starts with,
	 * and a send would pass those values on.
	 */
	private ConditionEntity condition=new ConditionEntity();
	
	public PursueDialog(Context context,int id) {
		super(context);
		this.context=context;
		this.id=id;
	}

	@Override
	public void OnClickListenEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_pursue_send:
			// The reason is trimmed, so leading and trailing spaces never reach the callback; the
			// callback must already be set through setOnPurseListener.
			callback.setPurseListener(condition.getId(),condition.getUserId(), edtReasion.getText().toString().trim());
			dismiss();
			break;
		case R.id.btn_pursue_close:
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
		View view= ContextUtils.getLayoutInflater(getContext()).inflate(R.layout.dialog_pursue, null);
		addView(view);
		edtRecive=(EditText)view.findViewById(R.id.edt_pursue_addressee);
		edtReasion=(EditText)view.findViewById(R.id.edt_pursue_reason);
		btnSend=(Button)view.findViewById(R.id.btn_pursue_send);
		btnCancel=(Button)view.findViewById(R.id.btn_pursue_close);
		// The addressee comes from the server and is shown but locked: it is disabled and cannot
		// take focus in either touch or non-touch mode.
		edtRecive.setEnabled(false);
		edtRecive.setFocusable(false);
		edtRecive.setFocusableInTouchMode(false);
		btnSend.setOnClickListener(viewOnClickListen);
		btnCancel.setOnClickListener(viewOnClickListen);
		PursueData();
	}
	
	
	public void PursueData()
	{
		VolleyUtil volleyUtil=new VolleyUtil(context,((BaseActivity)context).handler);
		VolleyUtil.VolleyJsonArrayCallback callback=new VolleyUtil.VolleyJsonArrayCallback()
		{
			@Override
			public void onSuccess(JSONArray result) {
				// A reply flagged unsuccessful shows the server's own message as a toast instead
				// of filling the form; the context must be a BaseActivity for this and the failure
				// path.
				if(JsonParse.isSuccessful(result))
				{
					PursueEntity entity=JsonParse.getPursurData(result);
					edtRecive.setText(entity.getUserName());
					edtReasion.setText(entity.getSendContent());
					condition.setId(entity.getId());
					condition.setUserId(entity.getUserId());
				}else {
				((BaseActivity)context).displayToast(JsonParse.returnMessage(result));
				}
			}

			@Override
			public void onFailed(String result) {
				((BaseActivity)context).handler.sendEmptyMessage(2);
			}
			
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getDispatchTrackReminders(),setPursueParameters(), callback);
	}
	
	public JSONObject setPursueParameters()
	{
		JSONObject json=new JSONObject();
		try {
			json.put("Id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	public void setOnPurseListener(PurseCallBack callback)
	{
		this.callback=callback;
	}
	
	public interface PurseCallBack
	{
		void setPurseListener(int nid,String userid,String content);
	}
}
