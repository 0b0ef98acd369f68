/*
 * Edits a collaboration record: onCreate reads an optional SynergyEntity from the intent, binds
 * the views, then asks JobtypeCallBack for the job types. Only when that list arrives and an
 * entity was passed does it fetch the record's details by ID and fill the form. The fields (ID,
 * ClassID, ClassName, Style, Members, TaskID, StuID) are shared by the spinner listener, the radio
 * buttons, the person chooser and the loaded details, and setParameters reads them when saving.
 * Detail loading must start inside the job-type callback, because setSpinnerItemSelectedByValue
 * needs the spinner's adapter to be set already.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.adapter.WorktypeAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.dialog.ChosePersonDialog;
import com.alnolin.spurmountaion.dialog.DateTimePickerDialog;
import com.alnolin.spurmountaion.entity.GemeraTypeEntity;
import com.alnolin.spurmountaion.entity.SynergyEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.net.JobtypeCallBack;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.DateUtil;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协同编辑界面
 */
public class SynergyEditActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView txtTitle = null;
	private ImageButton imageButton = null;

	private EditText sysnergy_titile;
	private TextView sysnergy_fristdate, sysnergy_enddate, sysnergy_peoper,sysnergy_XTpeoper;
	private TextView sysnergy_content;
	private RadioButton sysnergy_rb_1, sysnergy_rb_2, sysnergy_rb_3;
	private Button sysnergy_bt_save;
	private Spinner spinner_jobtype;

	/**
	 * Holds the ids and names picked in ChosePersonDialog; choseperson reads the ids back from it
	 * to derive Members.
	 */
	private ConditionEntity condition = null;
	private String person = "";
	/**
	 * TaskID and StuID start at "0" and keep that value unless loaded details replace them.
	 * ClassID starts at "8" until the spinner or the loaded details change it. Style starts at
	 * "0", the 未完成 button that the form shows checked.
	 */
	private String ID  ,ClassID = "8" ,ClassName , Style = "0" ,Members,MembersName ,
					UserID  ,UserName , TaskID = "0" , StuID = "0" ; 

	/**
	 * Set only when the job-type list is non-empty; JobTypeListener reads items from it.
	 */
	private WorktypeAdapter adapter = null;
	/**
	 * Comes from the intent; when null, no details are fetched and ID stays null.
	 */
	private SynergyEntity entity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.synergyedit);
		condition = new ConditionEntity();
		// The extra key is spelled "enitity", so the sender must use exactly that key.
		entity = (SynergyEntity) getIntent().getSerializableExtra("enitity");
		findViewById();
		loadDepartment();
	}

	/** 获取创建待办的类型 */
	private void loadDepartment() {
		spinner_jobtype = (Spinner) findViewById(R.id.spinner_workstype);
		JobtypeCallBack jobtypeCallBack = new JobtypeCallBack();
		jobtypeCallBack.loadData(new JobtypeCallBack.JobTypeCallBack() {
			@Override
			public void callBackLister(List<GemeraTypeEntity> dataList) {
				// An empty list leaves the spinner without an adapter and also skips loading
				// details, even when an entity was passed.
				if (!Utils.isStringEmpty(dataList)) {
					adapter = new WorktypeAdapter(SynergyEditActivity.this);
					adapter.setData(dataList);
					spinner_jobtype .setPrompt("选择类型");
					spinner_jobtype.setAdapter(adapter);
					spinner_jobtype.setOnItemSelectedListener(new JobTypeListener());
					// Details are fetched here, after setAdapter, so the adapter cast in
					// setSpinnerItemSelectedByValue succeeds. MembersName comes from the passed
					// entity, not from the loaded details, and is later shown as the members text.
					if (entity != null) {
						 ID=entity.getID();
						 MembersName=entity.getMembersName();
						loadData();
					}
				}
			}
		}, this);
	}

	/**
	 * 绑定视图
	 */
	private void findViewById() {
		// The current user's name is shown as creator until loaded details replace it.
		UserInfoEntity user = BaseApplication.getUserInfoEntity();
		txtTitle = (TextView) findViewById(R.id.txtTitle);

		imageButton = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle.setText("协同编辑");
		imageButton.setVisibility(View.VISIBLE);

		sysnergy_titile = (EditText) findViewById(R.id.sysnergy_titile);
	
		ClassID = "8"; 
		sysnergy_peoper = (TextView) findViewById(R.id.sysnergy_peoper);
		sysnergy_XTpeoper = (TextView) findViewById(R.id.sysnergy_XTpeoper);
		sysnergy_fristdate = (TextView) findViewById(R.id.sysnergy_fristdate);
		sysnergy_enddate = (TextView) findViewById(R.id.sysnergy_enddate);
		sysnergy_content = (TextView) findViewById(R.id.sysnergy_content);
		sysnergy_rb_1 = (RadioButton) findViewById(R.id.sysnergy_rb_1);
		sysnergy_rb_2 = (RadioButton) findViewById(R.id.sysnergy_rb_2);
		sysnergy_rb_3 = (RadioButton) findViewById(R.id.sysnergy_rb_3);
		sysnergy_bt_save = (Button) findViewById(R.id.sysnergy_bt_save);

		sysnergy_peoper.setText(user.getUserName());

		sysnergy_fristdate.setOnClickListener(this);
		sysnergy_enddate.setOnClickListener(this);

		sysnergy_rb_1.setOnClickListener(this);
		sysnergy_rb_2.setOnClickListener(this);
		sysnergy_rb_3.setOnClickListener(this);

		sysnergy_XTpeoper.setOnClickListener(this);
		sysnergy_bt_save.setOnClickListener(this);
		imageButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.sysnergy_XTpeoper:
			choseperson();
			break;
		case R.id.sysnergy_fristdate:
			// Each click builds a new dialog; the picked time is written into the text view, and
			// save and setParameters read that text.
			DateTimePickerDialog dialog = new DateTimePickerDialog(this);
			dialog.onDatePickerListener(new DateTimePickerDialog.DatePickerCallBack() {
				@Override
				public void onClickListener(String time) {
					sysnergy_fristdate.setText(time);
				}
			});
			dialog.show();
			break;
		case R.id.sysnergy_enddate:
			DateTimePickerDialog dialog2 = new DateTimePickerDialog(this);
			dialog2.onDatePickerListener(new DateTimePickerDialog.DatePickerCallBack() {
				@Override
				public void onClickListener(String time) {
					sysnergy_enddate.setText(time);

				}
			});
			dialog2.show();
			break;
		// The three buttons are kept exclusive by hand. Style codes are rb_1 "0", rb_2 "1" and
		// rb_3 "2", the same mapping setNewsDetails uses.
		case R.id.sysnergy_rb_1:
			sysnergy_rb_1.setChecked(true);
			sysnergy_rb_2.setChecked(false);
			sysnergy_rb_3.setChecked(false);
			Style = "0";
			break;
		case R.id.sysnergy_rb_3:
			sysnergy_rb_1.setChecked(false);
			sysnergy_rb_2.setChecked(false);
			sysnergy_rb_3.setChecked(true);
			Style = "2";
			break;
		case R.id.sysnergy_rb_2:
			sysnergy_rb_1.setChecked(false);
			sysnergy_rb_2.setChecked(true);
			sysnergy_rb_3.setChecked(false);
			Style = "1";
			break;
		case R.id.sysnergy_bt_save:
			save();
			break;
		default:
			break;
		}
	}

	private void choseperson() {
		ChosePersonDialog dialog = new ChosePersonDialog(this);
		dialog.setOnClickListener(new ChosePersonDialog.ChosePersonCallBack() {
			@Override
			public void setOnChoseListener(String choseName, String choseId) {

				// When both name and id come back empty, only the select id becomes "0"; the
				// members text and Members keep their previous values.
				if (Utils.isStringEmpty(choseName)
						&& Utils.isStringEmpty(choseId)) {
					condition.setSelectId("0");
				} else {
					// The shown names and the stored ids both drop their last character, so an id
					// string "3,7," makes Members "3,7".
					sysnergy_XTpeoper.setText(choseName.substring(0,
							choseName.length() - 1));
					condition.setSelectId(choseId);
					condition.setSelectName(choseName);
					// An id of exactly "0" sets person but leaves Members unchanged.
					if (condition.getSelectId().equals("0")) {
						person = "0";
					} else {
						person = condition.getSelectId().substring(0,
								condition.getSelectId().length() - 1);
						Members=person;
					}
				}
			}
		});
		dialog.show();
	}

	/** 获取协同详情 */
	private void loadData() {
		// Both callbacks dismiss the progress dialog before doing anything else.
		showProgressDialog(null);
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				SynergyEntity dataList = JsonParse.getSynergyDetails(jsonArray);
				setNewsDetails(dataList);
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				// Failures are reported by sending message 2 to the handler.
				handler.sendEmptyMessage(2);
			}
		};
		// Fetches the details with the body built by setloadParam; a successful reply goes through
		// JsonParse into setNewsDetails.
		volley.getJsonArrayDataFromServer(NetUtil.getSynergyEdit(),setloadParam(), callback);

	}

	private JSONObject setloadParam() {
		JSONObject json = new JSONObject();
		try {
			json.put("ID", ID);
			// The detail request always sends type 2 together with the record ID.
			json.put("type", 2 );  
		} catch (JSONException e) {
		}
		return json;
	}

	/** 给控件加载数据 */
	private void setNewsDetails(SynergyEntity entity) {
		// A null parse result leaves the form and all fields as they were.
		if (entity != null) {

			// Selects the spinner item whose ID equals the loaded ClassID; if none matches, the
			// selection stays as it is.
			setSpinnerItemSelectedByValue(spinner_jobtype,
					entity.getClassID());

			// Loaded values overwrite the fields so that a later save sends them back. Members
			// takes the server value, while MembersName keeps the one from the intent.
			ID = entity.getID() ;
			ClassID = entity.getClassID() ;
			ClassName = entity.getClassName() ;
			Style = entity.getStyle() ;
			TaskID = entity.getTaskID() ;
			StuID = entity.getStuID() ;
			Members = entity.getMembers() ;
			UserID = entity.getUserID() ;
			UserName =entity.getUserName();

			sysnergy_titile.setText(entity.getTitle()); // 标题
			sysnergy_peoper.setText(entity.getUserName()); // 创建人
			sysnergy_fristdate.setText(Utils.formatDateTime2(entity
					.getStartTime()));
			sysnergy_enddate.setText(Utils.formatDateTime2(entity.getEndTime()));
			sysnergy_content.setText(entity.getRemark());
			sysnergy_XTpeoper.setText(MembersName);
			// Any Style other than "0", "1" or "2" leaves the radio buttons untouched, though the
			// Style field still holds the loaded value.
			if (entity.getStyle().equals("0")) {
				sysnergy_rb_1.setChecked(true);
				sysnergy_rb_2.setChecked(false);
				sysnergy_rb_3.setChecked(false);
				
				Style = "0"; 
			} else if (entity.getStyle().equals("1")) {
				sysnergy_rb_1.setChecked(false);
				sysnergy_rb_2.setChecked(true);
				sysnergy_rb_3.setChecked(false);
				
				Style = "1"; 
			} else if (entity.getStyle().equals("2")) {
				sysnergy_rb_1.setChecked(false);
				sysnergy_rb_2.setChecked(false);
				sysnergy_rb_3.setChecked(true);
				
				Style = "2"; 
			}
		}
	}

	/**
	 * 根据值设置spinner选择项
	 * 
	 * @param spinner
	 * @param value
	 */
	public static void setSpinnerItemSelectedByValue(Spinner spinner,
			String value) {
		// The adapter must be a WorktypeAdapter. Matching is by text, so a value "8" matches an
		// item whose getID() is 8; the first match wins.
		WorktypeAdapter apsAdapter = (WorktypeAdapter) spinner.getAdapter();
		int k = apsAdapter.getCount();
		for (int i = 0; i < k; i++) {
			if (value.equals(String.valueOf(((GemeraTypeEntity) apsAdapter
					.getItem(i)).getID()))) {
				spinner.setSelection(i, true);// 默认选中项
				break;
			}
		}
	}

	private void save() {
		// Checks run in order (network, title, start time, end time, date order), and the first
		// failure shows a toast and stops the save.
		if (!ContextUtils.isNetWorking(this)) {
			displayToast("请检查网络是否可用");
		} else {
			String date1 = sysnergy_fristdate.getText().toString();
			String date2 = sysnergy_enddate.getText().toString();
			// Spaces are removed only for the emptiness check, so a title of spaces alone is
			// rejected, but the title is submitted unchanged.
			String people = sysnergy_titile.getText().toString()
					.replace(" ", "");

			if (Utils.isStringEmpty(people)) {
				displayToast("标题不能为空");
			} else if (Utils.isStringEmpty(date1)) {
				displayToast("开始时间不能为空");
			} else if (Utils.isStringEmpty(date2)) {
				displayToast("结束时间不能为空");
			} else {
				// Submission goes ahead only when compare_date returns true for the start and end
				// texts; false shows the end-before-start message.
				boolean flag = DateUtil.compare_date(date1, date2);
				if (!flag) {
					displayToast("结束时间不能小于开始时间");
				} else {
					SubmitData();
				}
			}
		}
	}

	/** 提交协同 */
	private void SubmitData() {
		showProgressDialog("正在提交...");
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				// Whether the save succeeded is decided by JsonParse.isSuccessful; on success the
				// activity closes.
				if (JsonParse.isSuccessful(jsonArray)) {
					displayToast("提交成功");
					finish();
				} else {
					displayToast("提交失败");
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getSynergyEditTianjia(),
				setParameters(), callback);
	}

	private JSONObject setParameters() {
		// UserID and UserName in the request come from the logged-in user, not from the UserID and
		// UserName fields loaded with the details.
		UserInfoEntity user = BaseApplication.getUserInfoEntity();
		JSONObject json = new JSONObject();
		try {
		
			// With org.json, a null value removes the key, so ID, ClassName or Members that were
			// never set are left out of the request.
			json.put("ID", ID);
			json.put("ClassID", ClassID);  
			json.put("ClassName", ClassName);  
			json.put("UserID", user.getUserId());
			json.put("UserName", user.getUserName());
			json.put("Title", sysnergy_titile.getText().toString());
			json.put("StartTime", sysnergy_fristdate.getText().toString() );
			json.put("EndTime", sysnergy_enddate.getText().toString() );
			json.put("Style", Style ); 
			json.put("Remark", sysnergy_content.getText().toString() );
			json.put("Members",  Members );
			// TaskID and StuID go out as "0" unless loaded details replaced them.
			json.put("TaskID",  TaskID);
			json.put("StuID", StuID );
		} catch (JSONException e) {
		}
		return json;
	}

	private final class JobTypeListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> mAdapter, View view,
				int position, long id) {
			// Reads the item from the activity's adapter field rather than from the mAdapter
			// argument.
			GemeraTypeEntity entity = (GemeraTypeEntity) adapter
					.getItem(position);
			// ClassID and ClassName follow the spinner. ClassID is the string form of the item's ID.
			ClassID = String.valueOf(entity.getID());
			ClassName = entity.getDataName();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
}
