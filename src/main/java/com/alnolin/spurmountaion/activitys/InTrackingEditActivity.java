/*
 * Lets the user edit a received-document record passed in as the "Track" extra, then either save
 * it or submit it into the approval flow. setDetailData fills the form from that record. onClick
 * checks the title and sender unit before calling Save or Submit. Both send the JSON built by
 * setParameter to the same endpoint and are told apart by the EditType stored in condition. Save
 * closes the screen on success, while Submit first opens the signing flow for the returned record
 * and then closes.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.ApprovalFlowEntity;
import com.alnolin.spurmountaion.entity.FinishMattersEntity;
import com.alnolin.spurmountaion.entity.InTrackEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.IntentClassChange;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收文跟踪修改界面
 */
public class InTrackingEditActivity extends BaseActivity implements View.OnClickListener{

	private EditText edt_intrack_title = null;
	private EditText edt_intrack_utils = null;
	
	private EditText edt_formation_year = null;
	private EditText edt_formation_month = null;
	private EditText edt_formation_day = null;
	private EditText edt_issued_word = null;
	private EditText edt_issued_num = null;
	private EditText edt_issued_code = null;
	private EditText edt_issued_count = null;
	
	private EditText edt_intime_year = null;
	private EditText edt_intime_month = null;
	private EditText edt_intime_day = null;
	
	private Button btn_intrack_save = null;
	private Button btn_intrack_submit = null;
	
	private TextView txtTitle = null;
	private ImageButton imgBack = null;
	
	/**
	 * Carries only the edit type from onClick to setParameter: "1" for save, "2" for submit.
	 */
	private ConditionEntity condition = null;
	/**
	 * Record to edit, read from the "Track" extra, which is null when the extra is absent.
	 * setParameter reads its id, so sending needs this extra.
	 */
	private InTrackEntity entity = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intrackingedit);
		condition = new ConditionEntity();
		entity = (InTrackEntity)getIntent().getSerializableExtra("Track");
		findViewById();
		setDetailData();
	}
	
	private void findViewById(){
		txtTitle = (TextView)findViewById(R.id.txtTitle);
		imgBack = (ImageButton)findViewById(R.id.imgbtn_back);
		
		edt_intrack_title = (EditText)findViewById(R.id.edt_intrack_title);
		edt_intrack_utils = (EditText)findViewById(R.id.edt_intrack_utils);
		
		edt_formation_year = (EditText)findViewById(R.id.edt_formation_year);
		edt_formation_month = (EditText)findViewById(R.id.edt_formation_month);
		edt_formation_day = (EditText)findViewById(R.id.edt_formation_day);
		edt_issued_word = (EditText)findViewById(R.id.edt_issued_word);
		edt_issued_num = (EditText)findViewById(R.id.edt_issued_num);
		edt_issued_code = (EditText)findViewById(R.id.edt_issued_code);
		edt_issued_count = (EditText)findViewById(R.id.edt_issued_count);
		
		edt_intime_year = (EditText)findViewById(R.id.edt_intime_year);
		edt_intime_month = (EditText)findViewById(R.id.edt_intime_month);
		edt_intime_day = (EditText)findViewById(R.id.edt_intime_day);
		btn_intrack_save = (Button)findViewById(R.id.btn_intrack_save);
		btn_intrack_submit = (Button)findViewById(R.id.btn_intrack_submit);
		
		btn_intrack_save.setOnClickListener(this);
		btn_intrack_submit.setOnClickListener(this);
		
		txtTitle.setText("收文表单处理");
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(this);
	}
	
	private void setDetailData(){
		// A null record leaves every field blank.
		if (entity != null) {
			edt_intrack_title.setText(entity.getTitle());
			edt_intrack_utils.setText(entity.getLWDW());
			// Dates are held as dash-separated year-month-day text and split into three fields, so
			// the value must have at least three parts.
			if (!Utils.isStringEmpty(entity.getXCData())) {
				String[] strXC = entity.getXCData().split("-");
				edt_formation_year.setText(strXC[0]);
				edt_formation_month.setText(strXC[1]);
				edt_formation_day.setText(strXC[2]);
			}
			edt_issued_word.setText(entity.getSWZ());
			edt_issued_num.setText(entity.getSWYear());
			edt_issued_code.setText(entity.getSWH());
			edt_issued_count.setText(entity.getFS());
			if (!Utils.isStringEmpty(entity.getSWDate())) {
				String[] strSW = entity.getSWDate().split("-");
				edt_intime_year.setText(strSW[0]);
				edt_intime_month.setText(strSW[1]);
				edt_intime_day.setText(strSW[2]);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The type is set before the checks. If a check fails nothing is sent, and the next click
		// sets the type again.
		case R.id.btn_intrack_save:
			condition.setType("1");
			String title1 = edt_intrack_title.getText().toString().trim();
			String utils1 = edt_intrack_utils.getText().toString().trim();
			// Both buttons require a title and a sender unit that are not blank after trimming.
			// The remaining fields are sent without any check.
			if (Utils.isStringEmpty(title1)) {
				displayToast("标题不能为空");
				return;
			}
			if (Utils.isStringEmpty(utils1)) {
				displayToast("来文单位不能为空");
				return;
			}
			Save();
			break;

		case R.id.btn_intrack_submit:
			condition.setType("2");
			String title = edt_intrack_title.getText().toString().trim();
			String utils = edt_intrack_utils.getText().toString().trim();
			if (Utils.isStringEmpty(title)) {
				displayToast("标题不能为空");
				return;
			}
			if (Utils.isStringEmpty(utils)) {
				displayToast("来文单位不能为空");
				return;
			}
			Submit();
			break;
			
		case R.id.imgbtn_back:
			this.finish();
			break;
		default:
			break;
		}
	}
	
	private void Save(){
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			
			@Override
			public void onSuccess(JSONArray result) {
				dismisProgressDialog();
				if (JsonParse.isSuccessful(result)) {
					// On success the server message is shown and the screen closes. On a rejected
					// reply the screen stays open so the user can correct the form and retry.
					displayToast(JsonParse.returnMessage(result));
					InTrackingEditActivity.this.finish();
				}else {
					displayToast(JsonParse.returnMessage(result));
				}
			}
			
			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getIncomingDispatchDdit(), setParameter(), callback);
	}
	
	private void Submit(){
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			
			@Override
			public void onSuccess(JSONArray result) {
				dismisProgressDialog();
				if (JsonParse.isSuccessful(result)) {
					// SqID and OnLCNode come back as text and are parsed to int, so a non-numeric
					// value makes parseInt throw.
					ApprovalFlowEntity entity = JsonParse.getApprovalFlow(result);
					FinishMattersEntity signed = new FinishMattersEntity();
					signed.setSqId(Integer.parseInt(entity.getSqID()));
					signed.setOnLCNode(Integer.parseInt(entity.getOnLCNode()));
					// The flow id is fixed at 17 here and passed, with the argument "1", to the
					// signing-flow screen opened next.
					signed.setLcID(17);
					IntentClassChange.startSignedFlowPath(InTrackingEditActivity.this, signed, "1");
					InTrackingEditActivity.this.finish();
				}else{
					displayToast(JsonParse.returnMessage(result));
				}
			}
			
			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		// Posts to the same endpoint as Save. Only EditType and the optional StaffId differ in the
		// body.
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getIncomingDispatchDdit(), setParameter(), callback);
	}
	
	/**
	 * Builds the body shared by Save and Submit. Dates are rebuilt by joining the three untrimmed
	 * fields with "-", so a date left fully blank is sent as "--". The text fields are trimmed. A
	 * JSONException is swallowed and the partial object is returned.
	 */
	private JSONObject setParameter(){
		UserInfoEntity user = BaseApplication.getUserInfoEntity();
		String xcData = edt_formation_year.getText().toString()
				+"-"+edt_formation_month.getText().toString()
				+"-"+edt_formation_day.getText().toString();
		String swData = edt_intime_year.getText().toString()
				+"-"+edt_intime_month.getText().toString()
				+"-"+edt_intime_day.getText().toString();
		
		JSONObject json = new JSONObject();
		try {
			json.put("EditType", condition.getType());
			json.put("Id", entity.getId());
			json.put("Title", edt_intrack_title.getText().toString().trim());
			json.put("SWH", edt_issued_code.getText().toString().trim());
			json.put("SWZ", edt_issued_word.getText().toString().trim());
			json.put("FS", edt_issued_count.getText().toString().trim());
			json.put("LWDW", edt_intrack_utils.getText().toString().trim());
			json.put("SWDate", swData);
			json.put("XCDate", xcData);
			json.put("SWYear", edt_issued_num.getText().toString().trim());
			// StaffId is included only for submit (type "2"), not for save.
			if (condition.getType().equals("2")) {
				json.put("StaffId", user.getUserId());
			}
		} catch (JSONException e) {
			
		}
		return json;
	}

}
