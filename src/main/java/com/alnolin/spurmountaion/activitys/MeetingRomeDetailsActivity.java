/*
 * Shows one meeting room's details. onCreate reads the room id from the "ID" intent extra, binds
 * the views, then sends the server a request carrying that id and a type of 1. On success the
 * returned array is parsed into a MeetingRoomEntity whose fields are written into the matching
 * text views; on failure the inherited handler gets message 2. The progress dialog opened before
 * the request is dismissed on both paths.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.entity.MeetingRoomEntity;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议室详情
 */
public class MeetingRomeDetailsActivity extends BaseActivity {
	private ImageButton imgbtn_back;
	private TextView meeting_rome_number, meeting_rome_name,
			meeting_rome_persons, meeting_rome_address,
			meeting_rome_administrator, meeting_rome_tel,
			meeting_rome_equipment, meeting_rome_description,
			meeting_rome_serialnumber;
	
	
	
	private TextView txtTitle = null;
	
	/**
	 * Stays null until a successful response has been parsed; it is overwritten on each load.
	 */
	private MeetingRoomEntity detailsEntity = null;
	
	/**
	 * Id of the room to show; -1 when the launching intent had no "ID" extra, and that -1 is still
	 * sent to the server.
	 */
	private int cpyid = 0;//会议室Id
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meettingromedetails);
		cpyid = getIntent().getIntExtra("ID", -1);
		
		// Views must be bound before the request starts, because the success callback writes
		// straight into them.
		findViewById();
		LoadDate();
	}
	/**
	 * A no-argument overload of Activity.findViewById; the calls inside resolve to the framework's
	 * int version, so there is no recursion.
	 */
	private void findViewById() {
		meeting_rome_number = (TextView) findViewById(R.id.meeting_rome_number);
		meeting_rome_name = (TextView) findViewById(R.id.meeting_rome_name);
		meeting_rome_persons = (TextView) findViewById(R.id.meeting_rome_persons);
		meeting_rome_address = (TextView) findViewById(R.id.meeting_rome_address);
		meeting_rome_administrator = (TextView) findViewById(R.id.meeting_rome_administrator);
		meeting_rome_tel = (TextView) findViewById(R.id.meeting_rome_tel);
		meeting_rome_equipment = (TextView) findViewById(R.id.meeting_rome_equipment);
		meeting_rome_description = (TextView) findViewById(R.id.meeting_rome_description);
		meeting_rome_serialnumber = (TextView) findViewById(R.id.meeting_rome_serialnumber);
		
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("会议室详情");
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MeetingRomeDetailsActivity.this.finish();
			}
		});
	}
	
	
	private void LoadDate() {
		showProgressDialog("正在加载...");
		VolleyUtil volley = new VolleyUtil(this,handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback(){
				@Override
				public void onSuccess(JSONArray json) {
					dismisProgressDialog();
						// The whole response array is handed to the parser, which decides which
						// element holds the room.
						detailsEntity = JsonParse.getMeetingRomeDetails(json);
					setCompanyDetails(detailsEntity);
				}

				@Override
				public void onFailed(String result) {
					dismisProgressDialog();
					// The fields keep their layout defaults; what message 2 shows is up to the
					// handler.
					handler.sendEmptyMessage(2);
				}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getMeetingRoomDetails(), setPostData(), callback);
	}
	
	/**
	 * Builds the request body {"ID": cpyid, "type": 1}; e.g. a room with id 7 sends
	 * {"ID":7,"type":1}.
	 */
	private JSONObject setPostData() {
		JSONObject json = new JSONObject();
		try {
			json.put("ID", cpyid);
			json.put("type", 1);
		} catch (JSONException e) {
		}
		return json;
	}
	
	private void setCompanyDetails(MeetingRoomEntity entity) {
		// A null entity, e.g. when parsing found nothing, leaves every field as laid out.
		if(entity != null){
			meeting_rome_number.setText(entity.getMRCode());
			meeting_rome_name.setText(entity.getMRName());
			meeting_rome_persons.setText(entity.getCapaceNum());
			meeting_rome_address.setText(entity.getPlace());
			meeting_rome_administrator.setText(entity.getManagePerson());
			meeting_rome_tel.setText(entity.getTel());
			meeting_rome_equipment.setText(entity.getEquipment());
			meeting_rome_description.setText(entity.getDes());
			meeting_rome_serialnumber.setText(entity.getOrderID());
			
		}
	}
}
