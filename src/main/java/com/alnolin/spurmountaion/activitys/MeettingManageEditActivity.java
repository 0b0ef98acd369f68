/*
 * A form for publishing a new meeting or editing an existing one. With a nonzero "ID" extra it
 * first fetches that meeting and fills the form, keeping the registrant, registration time, place,
 * status and participant ids aside so that they are sent back unchanged. Picker dialogs fill the
 * chair, clerk, internal participants and the start and end times. save checks the required fields
 * and then submits the whole form as one JSON object; the server's message is shown either way,
 * and the screen closes only on success.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.dialog.ChosePersonDialog;
import com.alnolin.spurmountaion.dialog.DateTimePickerDialog;
import com.alnolin.spurmountaion.entity.MeetingEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.DateUtil;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议管理 发布页面
 */
public class MeettingManageEditActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText edt_meeting_name;
	private EditText edt_meeting_title;
	private TextView edt_meeting_preside;
	private TextView edt_meeting_secretary;
	private EditText edt_meeting_outner,edt_meeting_explain;
	private TextView tvStartTime, tvEndedTime;
	private TextView edt_meeting_inner;
	private Button bt_meeting_save;

	private TextView txtTitle = null;
	private ImageButton imgBack = null;

	/**
	 * The pickers fill these, but only innerID goes into the request; chair and clerk are sent as
	 * the text shown in their fields.
	 */
	private String presideID = "", presideName = "", secretaryID = "", secretaryName = "", innerID = "",innerName = "";
	private ConditionEntity condition = null;
	/**
	 * 0 means a new meeting; any other value is the id of the meeting being edited and is sent
	 * back with the save.
	 */
	private int ID = 0;
	private MeetingEntity detailsEntity = null;
	/**
	 * For an edit these come from the loaded record, so the original registrant and time survive
	 * the save; for a new meeting getPostData fills them.
	 */
	private String Registrant = "",  RegistTime = "";//登记人,登记日期
	/**
	 * Only a loaded record sets these; a new meeting sends them empty.
	 */
	private String Place = "", Status = "";//会议地点  会议状态
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_meettingmanage);
		ID = getIntent().getIntExtra("ID", 0);
		condition = new ConditionEntity();
		findViewById();
		// Only an existing meeting has anything to load; a new one starts with an empty form.
		if(ID !=0){
			LoadDate();
		}
	}

	private void findViewById() {
		edt_meeting_name = (EditText) findViewById(R.id.edt_meeting_name);
		edt_meeting_title = (EditText) findViewById(R.id.edt_meeting_title);
		edt_meeting_preside = (TextView) findViewById(R.id.edt_meeting_preside);
		edt_meeting_secretary = (TextView) findViewById(R.id.edt_meeting_secretary);
		tvStartTime = (TextView) findViewById(R.id.meetting_fristdate);
		tvEndedTime = (TextView) findViewById(R.id.meetting_enddate);
		edt_meeting_inner = (TextView) findViewById(R.id.edt_meeting_inner);
		edt_meeting_outner = (EditText) findViewById(R.id.edt_meeting_outner);
		edt_meeting_explain = (EditText) findViewById(R.id.edt_meeting_explain);
		
		bt_meeting_save = (Button) findViewById(R.id.bt_meeting_save);

		txtTitle = (TextView) findViewById(R.id.txtTitle);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle.setText("会议管理");
		imgBack.setVisibility(View.VISIBLE);

		imgBack.setOnClickListener(this);
		edt_meeting_preside.setOnClickListener(this);
		edt_meeting_secretary.setOnClickListener(this);
		edt_meeting_inner.setOnClickListener(this);
		tvStartTime.setOnClickListener(this);
		tvEndedTime.setOnClickListener(this);
		bt_meeting_save.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edt_meeting_preside:/* 主持人 */
			ChosePersonDialog dialog_p = new ChosePersonDialog(this);
			dialog_p.setOnClickListener(new ChosePersonDialog.ChosePersonCallBack() {
				@Override
				public void setOnChoseListener(String name, String id) {
					// An empty choice sets the id to "0" and leaves the shown text as it was.
					// Otherwise the last character is dropped from the shown name and from the id,
					// except that an id of exactly "0" is kept whole; presideName keeps the
					// untrimmed name.
					if (Utils.isStringEmpty(name) && Utils.isStringEmpty(id)) {
						presideID = "0";
					} else {
						edt_meeting_preside.setText(name.substring(0, name.length() - 1));
						presideID = id;
						presideName = name;
						if (id.equals("0")) {
							presideID = "0";
						} else {
							presideID = id.substring(0, id.length() - 1);
						}
					}
				}
			});
			dialog_p.show();
			break;
		case R.id.edt_meeting_secretary:/* 秘书 */
			ChosePersonDialog dialog_s = new ChosePersonDialog(this);
			dialog_s.setOnClickListener(new ChosePersonDialog.ChosePersonCallBack() {
				@Override
				public void setOnChoseListener(String name, String id) {
					// Same rules as the chair picker, applied to the clerk.
					if (Utils.isStringEmpty(name) && Utils.isStringEmpty(id)) {
						secretaryID = "0";
					} else {
						edt_meeting_secretary.setText(name.substring(0, name.length() - 1));
						secretaryID = id;
						secretaryName = name;
						if (id.equals("0")) {
							secretaryID = "0";
						} else {
							secretaryID = id.substring(0, id.length() - 1);
						}
					}
				}
			});
			dialog_s.show();
			break;
		case R.id.meetting_fristdate:/* 开始时间 */
			DateTimePickerDialog dialog1 = new DateTimePickerDialog(this);
			dialog1.onDatePickerListener(new DateTimePickerDialog.DatePickerCallBack() {
				@Override
				public void onClickListener(String year) {
					// The dialog's string goes into the field as given and is sent later unchanged
					// as StarTime.
					tvStartTime.setText(year);
				}
			});
			dialog1.show();
			break;
		case R.id.meetting_enddate:/* 结束时间 */
			DateTimePickerDialog dialog_end = new DateTimePickerDialog(this);
			dialog_end.onDatePickerListener(new DateTimePickerDialog.DatePickerCallBack() {
				@Override
				public void onClickListener(String year) {
					// Stored as given and sent as EndTime; no check compares it with the start
					// time.
					tvEndedTime.setText(year);
				}
			});
			dialog_end.show();
			break;
		case R.id.edt_meeting_inner:/* 内部参与人 */
			ChosePersonDialog dialog_i = new ChosePersonDialog(this);
			dialog_i.setOnClickListener(new ChosePersonDialog.ChosePersonCallBack() {
				@Override
				public void setOnChoseListener(String name, String id) {
					// As the chair picker, but an empty choice also clears the names, as this is the ID
					// sent as Participant.
					if (Utils.isStringEmpty(name) && Utils.isStringEmpty(id)) {
						innerID = "0";
						edt_meeting_inner.setText("");
					} else {
						edt_meeting_inner.setText(name.substring(0, name.length() - 1));
						innerID = id;
						innerName = name;
						if (id.equals("0")) {
							innerID = "0";
						} else {
							innerID = id.substring(0, id.length() - 1);
						}
					}
				}
			});
			dialog_i.show();
			break;
		case R.id.bt_meeting_save:
			save();
			break;
		case R.id.imgbtn_back:
			finish();
			break;
		}
	}
	
	/**
	 * Spaces are removed before each check, so a field holding only spaces counts as empty. The
	 * checks run in the order name, title, start time, and only the first failure is reported; end
	 * time and the other fields are not required.
	 */
	private void save() {
		String numbers = edt_meeting_name.getText().toString();
		String name = edt_meeting_title.getText().toString();
		String time = tvStartTime.getText().toString();
		
		String numbers_try = numbers.replace(" ", "");
		String name_try = name.replace(" ", "");
		String time_try = time.replace(" ", "");
		
		if (Utils.isStringEmpty(numbers_try)) {
			displayToast("会议名称不能为空");
		} else if (Utils.isStringEmpty(name_try)) {
			displayToast("会议主题不能为空");
		} else if (Utils.isStringEmpty(time_try)){
			displayToast("开始时间不能为空");
		} else {
			SubmitData();
		}
	}
	
	private void SubmitData() {
		showProgressDialog("正在提交...");
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray json) {
				dismisProgressDialog();
				// The server's message is shown on both outcomes, but only success closes the
				// screen, so a rejected form stays open for correction.
				if (JsonParse.isSuccessful(json)) {
					displayToast(JsonParse.returnMessage(json));
					finish();
				} else {
					displayToast(JsonParse.returnMessage(json));
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getDelMeetingInfoEditt(),getPostData(), callback);
	}
	private JSONObject getPostData() {
		// Used only for a new meeting, to set the registrant.
		UserInfoEntity entity = BaseApplication.getUserInfoEntity();
		JSONObject json = new JSONObject();
		// New meeting: registrant is the logged-in user and registration time is now. Edit: the
		// values loaded in setMettingDetails are sent back.
		if(ID == 0){
			Registrant = entity.getUserId();//登记人     ==当前登陆人
			RegistTime = DateUtil.getCurrentDateTime();//Resgit time  当前时间
		} 
		try {
			json.put("ID", ID);
			json.put("MIName", edt_meeting_name.getText().toString());//会议名称
			json.put("Title", edt_meeting_title.getText().toString());//会议主题
			json.put("Chairing", edt_meeting_preside.getText().toString());//主持人name
			json.put("Clerk", edt_meeting_secretary.getText().toString());//	秘书name                              
			json.put("Registrant", Registrant);//登记人     ==当前登陆人
			json.put("RegistTime", RegistTime);//Resgit time  当前时间
			json.put("StarTime", tvStartTime.getText().toString());//开始时间
			json.put("EndTime", tvEndedTime.getText().toString());//结束
			json.put("Des", edt_meeting_explain.getText().toString());//描述
			// Holds ids, not names: "0" after an empty pick, the loaded ids on an edit, and an
			// empty string if a new meeting never used the picker.
			json.put("Participant", innerID);//内部参与人id
			json.put("ExterParticipant", edt_meeting_outner.getText().toString());//外部参与人name
			// MRID, BAppID and LcID are always sent as "0", and Reason is always empty.
			json.put("MRID", "0");//会议室id
			json.put("Place", Place);//会议地点name
			json.put("Status", Status);//会议状态name
			json.put("Reason", "");//未通过原因
			json.put("BAppID", "0");//补录申请的id
			json.put("LcID", "0");//流程树id
		} catch (JSONException e) {
		}
		return json;
	}
	
	
	private void LoadDate() {
		showProgressDialog("正在加载...");
		VolleyUtil volley = new VolleyUtil(this,handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback(){
				@Override
				public void onSuccess(JSONArray json) {
					dismisProgressDialog();
					// The parser picks the meeting record out of the response array; the form is
					// filled only when it returns one.
					detailsEntity = JsonParse.getMeetingDetailsEditInfo(json);
					setMettingDetails(detailsEntity);
				}

				@Override
				public void onFailed(String result) {
					dismisProgressDialog();
					handler.sendEmptyMessage(2);
				}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getMeetingEditInfo(), setPostData(), callback);
	}
	
	/**
	 * Body for the load request: only the meeting id, e.g. {"ID":12}.
	 */
	private JSONObject setPostData() {
		JSONObject json = new JSONObject();
		try {
			json.put("ID", ID);
		} catch (JSONException e) {
		}
		return json;
	}
	
	
	private void setMettingDetails(MeetingEntity entity) {
		// A null entity leaves the form empty and keeps the stored fields at their defaults.
		if(entity != null){
			edt_meeting_name.setText(entity.getMIName());
			edt_meeting_title.setText(entity.getTitle());
			
			edt_meeting_preside.setText(entity.getChairing());
			edt_meeting_secretary.setText(entity.getClerk());
			
			Registrant = entity.getRegistrant();
			RegistTime = entity.getRegistTime();
			
			// Dates pass through Utils.formatDateTime2 before display, and a later save sends the
			// text in that shown form.
			tvStartTime.setText(Utils.formatDateTime2(entity.getStarTime()));
			tvEndedTime.setText(Utils.formatDateTime2(entity.getEndTime()));
			
			// The field shows participant names while innerID holds their ids, so saving without
			// re-picking sends the loaded ids unchanged.
			edt_meeting_inner.setText(entity.getParticipantName());
			edt_meeting_outner.setText(entity.getExterParticipant());
			
			Place = entity.getPlace();
			Status = entity.getStatus();
			
			innerID = entity.getParticipant();
			edt_meeting_explain.setText(entity.getDes());
		}
	}

}
