/*
 * Edits an existing meeting room or creates a new one, depending on the "ID" extra; a missing
 * extra or -1 becomes 0, meaning a new room. For a non-zero id, the room details are loaded with
 * type 1 and copied into the form. The manager picked in the person dialog is kept as an id string
 * in a ConditionEntity. Saving checks that the code and the name are not blank, then posts every
 * field and closes the screen when the server reports success. The reset button clears the form
 * for a new room and reloads the server data for an existing one.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.dialog.ChosePersonDialog;
import com.alnolin.spurmountaion.entity.MeetingRoomEntity;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeettingRoomManageEditActivity extends BaseActivity implements View.OnClickListener {

	private EditText edt_room_count, edt_room_address, edt_room_phones,
			edt_room_reason, edt_room_description, edt_room_order,
			edt_room_name, edt_room_numbers;
	private TextView edt_room_manage;
	private Button bt_room_addperson, bt_room_clearperson, bt_room_save,
			bt_room_reset;
	private TextView txtTitle = null;
	private ImageButton imgBack = null;

	private MeetingRoomEntity detailsEntity = null;
	/**
	 * 0 stands for a new room; any other value is an existing room to load and update.
	 */
	private int ID = 0;
	
	private ConditionEntity condition = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_meettingroommanage);
		condition = new ConditionEntity();
		// Starting at "0" means getPostData sends "0" as ManagePerson if no manager is ever
		// picked.
		condition.setSelectId("0");
		ID = getIntent().getIntExtra("ID", -1);
		if (ID == -1)ID = 0;
		findViewById();
		// A new room skips the load, so its form starts from the layout's contents.
		if(ID!=0)loadData();
	}

	private void findViewById() {
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		edt_room_numbers = (EditText) findViewById(R.id.edt_room_numbers);
		edt_room_name = (EditText) findViewById(R.id.edt_room_name);
		edt_room_count = (EditText) findViewById(R.id.edt_room_count);
		edt_room_address = (EditText) findViewById(R.id.edt_room_address);
		edt_room_manage = (TextView) findViewById(R.id.edt_room_manage);
		edt_room_phones = (EditText) findViewById(R.id.edt_room_phones);
		edt_room_reason = (EditText) findViewById(R.id.edt_room_reason);
		edt_room_description = (EditText) findViewById(R.id.edt_room_description);
		edt_room_order = (EditText) findViewById(R.id.edt_room_order);
		bt_room_addperson = (Button) findViewById(R.id.bt_room_addperson);
		bt_room_clearperson = (Button) findViewById(R.id.bt_room_clearperson);
		bt_room_save = (Button) findViewById(R.id.bt_room_save);
		bt_room_reset = (Button) findViewById(R.id.bt_room_reset);
		
		txtTitle.setText("会议室管理");
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(this);
		
		bt_room_addperson.setOnClickListener(new ChoserManagerCloseListener());
		bt_room_clearperson.setOnClickListener(this);
		// For a new room the reset button is relabelled, because there it clears the form instead
		// of reloading it.
		if(ID==0)bt_room_reset.setText("清空");
		bt_room_save.setOnClickListener(this);
		bt_room_reset.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_room_clearperson:
			edt_room_manage.setText("");
			// "0" means no manager selected
			condition.setSelectId("0");
			break;
		case  R.id.bt_room_save:
			save();
			break;
		case  R.id.bt_room_reset:
			// For an existing room, reset fetches the details again and overwrites any unsaved
			// edits.
			if(ID==0)clear();
			else
				loadData();
			break;
		case  R.id.imgbtn_back:
			finish();
		default:
			break;
		}
	}
	public  void clear(){
		edt_room_numbers.setText("");
		edt_room_name.setText("");
		// Clearing refills the capacity and order fields with fixed values instead of leaving them
		// blank.
		edt_room_count.setText("20");
		edt_room_address.setText("");
		edt_room_manage.setText("");
		condition.setSelectId("0");
		edt_room_phones.setText("");
		edt_room_reason.setText("");
		edt_room_description.setText("");
		edt_room_order.setText("1000");
	}

	
	/*
	 * 加载详情数据
	 */
	private void loadData() {
		// The progress dialog is closed in both callbacks.
		showProgressDialog(null);
		VolleyUtil volley = new VolleyUtil(
				MeettingRoomManageEditActivity.this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}

			@Override
			public void onSuccess(JSONArray array) {
				dismisProgressDialog();
				// The success flag is not checked here; setCompanyDetails does nothing when the
				// parsed entity is null.
				detailsEntity = JsonParse.getMeetingRomeDetails(array);
				setCompanyDetails(detailsEntity);
			}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getMeetingRoomDetails(),
				setParameters(), callback);
	}

	/**
	 * 设置参数
	 */
	public JSONObject setParameters() {
		JSONObject json = new JSONObject();
		try {
			json.put("ID", ID);
			// type 1 is the request parameter for the details endpoint; it is not sent on save.
			json.put("type", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	

	/*
	 * 设置信息
	 */
	private void setCompanyDetails(MeetingRoomEntity entity) {
		if (entity != null) {
			edt_room_numbers.setText(entity.getMRCode());
			edt_room_name.setText(entity.getMRName());
			edt_room_count.setText(entity.getCapaceNum());
			edt_room_address.setText(entity.getPlace());
			edt_room_manage.setText(entity.getManagePerson());
			// The comma gives the stored value the final character that getPostData strips, so the
			// loaded manager is sent back unchanged: "5" is stored as "5," and posted as "5".
			condition.setSelectId(entity.getManagePerson() + ",");
			edt_room_phones.setText(entity.getTel());
			edt_room_reason.setText(entity.getEquipment());
			edt_room_description.setText(entity.getDes());
			edt_room_order.setText(entity.getOrderID());
		}
	}
	/**
	 * 点保存按钮的事件
	 */
	public void save() {
		if (!ContextUtils.isNetWorking(this)) {
			displayToast("请检查网络是否可用");
		} else {
			// Spaces are removed only for the blank checks; the fields' original text is what
			// submit posts.
			String numbers = edt_room_numbers.getText().toString()
					.replace(" ", "");
			String name = edt_room_name.getText().toString()
					.replace(" ", "")
					;
			if (Utils.isStringEmpty(numbers)) {
				displayToast("会议室编号不能为空");
			} else if (Utils.isStringEmpty(name)) {
				displayToast("会议室名称不能为空");
			}else {
				submit();
			}
		}
	}
	
	private void submit() {
		showProgressDialog(null);
		VolleyUtil volley = new VolleyUtil(MeettingRoomManageEditActivity.this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}

			@Override
			public void onSuccess(JSONArray array) {
				dismisProgressDialog();
				if (JsonParse.isSuccessful(array)) {
					// The server's message is shown in both outcomes, but only success closes the
					// screen.
					displayToast(JsonParse.returnMessage(array));
					finish();
				}
				else{
					displayToast(JsonParse.returnMessage(array));
				}
			}
		}; 
		// New and existing rooms post to the same endpoint; the posted ID is 0 for a new room.
		volley.getJsonArrayDataFromServer(NetUtil.getDelMeetingRoomEditt(),
				getPostData(), callback);
	}

	/**
	 * 提交数据
	 * @return
	 */
	private JSONObject getPostData() {
		JSONObject json = new JSONObject();
		String person = "";
		if(condition.getSelectId().equals("0")){
			person = "0";
		}else{
			// "0" passes as it is; otherwise the last character is cut, so "7," becomes "7".
			person = condition.getSelectId().substring(0, condition.getSelectId().length() - 1);
		}
		try {
			json.put("ID", ID);
			json.put("MRCode", edt_room_numbers.getText().toString());
			json.put("MRName", edt_room_name.getText().toString());
			// Capacity and order are posted as the entered text, with no numeric check.
			json.put("CapaceNum", edt_room_count.getText().toString());
			json.put("Equipment", edt_room_reason.getText().toString());
			json.put("Des", edt_room_description.getText().toString());
			json.put("Place", edt_room_address.getText().toString());
			// IsDel is always sent as 0 from this screen.
			json.put("IsDel", 0);
			json.put("OrderID", edt_room_order.getText().toString());
			json.put("ManagePerson", person);
			json.put("Tel", edt_room_phones.getText().toString());
		} catch (JSONException e) {
		}
		return json;
	}
	
	
	/** 选择管理人*/
	private final class ChoserManagerCloseListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			ChosePersonDialog dialog = new ChosePersonDialog(MeettingRoomManageEditActivity.this);
			dialog.setOnClickListener(new ChosePersonDialog.ChosePersonCallBack() {
						@Override
						public void setOnChoseListener(String choseName,String choseId) {
							// If nothing is chosen, the manager id resets to "0" and the shown
							// name is cleared.
							if (Utils.isStringEmpty(choseName) && Utils.isStringEmpty(choseId)) {
								edt_room_manage.setText("");
								condition.setSelectId("0");
	                        } else {
	                        	// The last character of the names string is dropped for display.
	                        	// The id string keeps its last character for getPostData to strip.
	                        	edt_room_manage.setText(choseName.substring(0, choseName.length() - 1));
	        					condition.setSelectId(choseId);
	        					condition.setSelectName(choseName);
							}
						}
					});
			dialog.show();
		}
	}

}
