/*
 * Shows a work plan's guide text and can submit an edited version. The plan arrives as a
 * WorkPlanEntity in the "Work" serializable extra. The entity is read before the views are set up
 * because its approval value decides whether the field is editable and the submit button visible.
 * Submitting posts the plan id and the trimmed text to the plan-approval-edit endpoint. It reads
 * "state" from the first element of the returned array: 1 toasts success and closes the screen,
 * and any other value toasts failure.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.entity.WorkPlanEntity;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkInstructionActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_instruct_submit = null;
	
	private EditText work_instruction = null;
	private TextView txtTitle = null;
	private ImageButton imgBack = null;
	private WorkPlanEntity entity = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workinstruction);
		// Null when the extra is absent. In that case the setup below skips the entity branch,
		// leaving the field and button as the layout defines them.
		entity = (WorkPlanEntity)getIntent().getSerializableExtra("Work");
		findViewById();
	}
	private void findViewById() {
		btn_instruct_submit = (Button) findViewById(R.id.btn_instruct_submit);
		work_instruction = (EditText) findViewById(R.id.work_instruction);
		this.txtTitle = (TextView) this.findViewById(R.id.txtTitle);
		this.imgBack = (ImageButton) this.findViewById(R.id.imgbtn_back);
		this.txtTitle.setText("计划详细信息");
		this.imgBack.setVisibility(View.VISIBLE);
		this.imgBack.setOnClickListener(this);
		this.btn_instruct_submit.setOnClickListener(this);
		if (entity != null) {
			// The approval must be an integer string, because parseInt throws on anything else,
			// including null. 0 (has the right) opens the field and shows the submit button; any
			// other value shows the guide read-only, without it.
			if (Integer.parseInt(entity.getApproval()) == 0) {
				this.btn_instruct_submit.setVisibility(View.VISIBLE);
				this.work_instruction.setFocusable(true);
				this.work_instruction.setEnabled(true);
				this.work_instruction.setText(entity.getGuide());
			} else {
				this.btn_instruct_submit.setVisibility(View.GONE);
				this.work_instruction.setText(entity.getGuide());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 退出
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.btn_instruct_submit:
			submit();
			break;
		default:
			break;
		}
	}
	//发送数据到服务器
	private void submit()
	{
		showProgressDialog(null);
		// The shared handler is passed so the request helper and the failure path below can post
		// messages to it.
		VolleyUtil jsonPost = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback jsonCallback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray result) {
				dismisProgressDialog();
				try {
					// Only the first array element is read. An empty array throws JSONException,
					// which shows the failure toast and keeps the screen open.
					JSONObject json = result.getJSONObject(0);
					int state = JsonParse.getIntNodeValue(json, "state");
					// Only state 1 counts as success; any other value, including a missing key
					// resolved by getIntNodeValue, keeps the screen open.
					if (state == 1) {
						displayToast("操作成功");
						finish();
					}else
					{
						displayToast("操作失败");
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					displayToast("操作失败");
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				// A request failure shows no toast here; it hands message 2 to the handler
				// instead.
				handler.sendEmptyMessage(2);
			}
		};
		jsonPost.getJsonArrayDataFromServer(NetUtil.getDepPlanApprovalEdit(), setParameters(), jsonCallback);
	}
	private JSONObject setParameters()
	{
		JSONObject json = new JSONObject();
		try {
			// The id comes from the entity passed in, so this needs a non-null entity.
			json.put("PlanId", entity.getID());
			// Trimmed before sending, so text that is only whitespace goes out as an empty
			// Content.
			json.put("Content", work_instruction.getText().toString().trim());
		} catch (JSONException e) {
			
		}
		return json;
	}
}
