/*
 * Lets the user edit the guide text of one schedule and post it back to the server. onCreate reads
 * a ProgrammeEntity from the "Work" intent extra, and findViewById fills the text box from it. The
 * submit button runs SubmitData, which posts the schedule ID and the trimmed text built by
 * getPostData. A reply that JsonParse accepts closes the screen; any other reply leaves it open
 * with a toast.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.entity.ProgrammeEntity;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleEditActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_instruct_submit = null;
	private EditText work_instruction = null;
	private TextView txtTitle = null;
	private ImageButton imgBack = null;
	/**
	 * Schedule being edited, set once in onCreate; its guide text fills the editor and its ID keys
	 * the save request.
	 */
	private ProgrammeEntity entity=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule);
		// Has to run before findViewById, which reads entity to fill the text box.
		entity = (ProgrammeEntity) getIntent().getSerializableExtra("Work");
		findViewById();
	}

	private void findViewById() {
		btn_instruct_submit = (Button) findViewById(R.id.btn_schedule_submit);
		work_instruction = (EditText) findViewById(R.id.depart_schedule);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle.setText("日程编辑");
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(this);
		btn_instruct_submit.setOnClickListener(this);
		if (entity!=null) {
			work_instruction.setText(entity.getGuide());
		}
	}

	private void SubmitData() {
		showProgressDialog("正在提交...");
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				if (JsonParse.isSuccessful(jsonArray)) {
					displayToast("保存成功");
					// The screen closes only after a successful save, so a failed one keeps the
					// typed text for another try.
					finish();
				} else {
					displayToast("保存失败");
				}

			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				// Network failure is passed to the inherited handler as message 2, as the other
				// screens here do.
				handler.sendEmptyMessage(2);
			}
		};
		volley.getJsonArrayDataFromServer(
				NetUtil.getDepartmentScheduleEdit(),
				getPostData(), callback);
	}

	private JSONObject getPostData() {
		JSONObject json = new JSONObject();
		try {
			json.put("ScheduleId", entity.getID());
			// trim removes only leading and trailing whitespace, and there is no empty check, so a
			// blank box is sent as empty Content.
			json.put("Content", work_instruction.getText().toString().trim());
		} catch (JSONException e) {

		}
		return json;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_schedule_submit:
			SubmitData();
			break;
		case R.id.imgbtn_back:
			finish();
			break;

		default:
			break;
		}
	}
}
