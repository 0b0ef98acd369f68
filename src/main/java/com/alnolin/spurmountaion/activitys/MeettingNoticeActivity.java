/*
 * Lets a user publish a notice for the meeting whose id arrives in the "ID" intent extra. On
 * creation it binds the views and asks the server for that meeting's details with OperationType 1,
 * then shows the meeting's name, theme and title. The person dialog writes the chosen names to the
 * screen and the chosen ids into the shared ConditionEntity. The two notice-type check boxes are
 * read through the chkbox list. Publishing checks the title, the recipients and the notice type,
 * then posts to the same endpoint with OperationType 2 and closes the screen when the server
 * reports success.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.dialog.ChosePersonDialog;
import com.alnolin.spurmountaion.entity.MeetingNoticeEntity;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容：发布会议通知
 */
public class MeettingNoticeActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView meeting_notict_name, meeting_notict_theme,meeting_notict_persons;
	private EditText meeting_notict_title;
	private EditText meeting_notict_content;
	private Button meeting_notict_add,meeting_notict_clear,bt_meeting_notict_public,bt_meeting_notict_reset;
	private CheckBox meeting_notict_cb1, meeting_notict_cb2;
	private TextView txtTitle = null;
	private ImageButton imgbtn_back;
	/**
	 * Meeting id read from the intent, or -1 when no extra was passed; it is sent as MIID in both
	 * the load and the submit request.
	 */
	private int cpyid = 0;
	private MeetingNoticeEntity detailsEntity = null;
	/**
	 * Carries the chosen recipient ids from the picker callback to getPostData. The id string is
	 * either "0" for nothing chosen or has a final character that getPostData cuts off.
	 */
	private ConditionEntity condition = null;
	/**
	 * Keeps the two boxes in a fixed order, so setNoticeType lists their ids as 1 then 2.
	 */
	private List<CheckBox> chkbox = new ArrayList<CheckBox>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meettingnoticeactivity);
		// Must be created before any click can arrive, because the clear action, the reset action
		// and the picker callback all write to it.
		condition = new ConditionEntity();
		cpyid = this.getIntent().getIntExtra("ID", -1);
		findViewById();
		LoadDate();
	}

	private void findViewById() {
		meeting_notict_name = (TextView) findViewById(R.id.meeting_notict_name);
		meeting_notict_theme = (TextView) findViewById(R.id.meeting_notict_theme);
		meeting_notict_title = (EditText) findViewById(R.id.meeting_notict_title);
		meeting_notict_persons = (TextView) findViewById(R.id.meeting_notict_persons);
		meeting_notict_content = (EditText) findViewById(R.id.meeting_notict_content);
		meeting_notict_add = (Button) findViewById(R.id.meeting_notict_add);
		meeting_notict_clear = (Button) findViewById(R.id.meeting_notict_clear);
		bt_meeting_notict_public = (Button) findViewById(R.id.bt_meeting_notict_public);
		bt_meeting_notict_reset = (Button) findViewById(R.id.bt_meeting_notict_reset);
		meeting_notict_cb1 = (CheckBox) findViewById(R.id.meeting_notict_cb1);
		meeting_notict_cb2 = (CheckBox) findViewById(R.id.meeting_notict_cb2);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("发布会议通知");
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		meeting_notict_add.setOnClickListener(new ChoserManagerCloseListener());
		meeting_notict_clear.setOnClickListener(this);
		bt_meeting_notict_public.setOnClickListener(this);
		bt_meeting_notict_reset.setOnClickListener(this);
		meeting_notict_cb1.setOnCheckedChangeListener(new CheckChangeListener());
		meeting_notict_cb2.setOnCheckedChangeListener(new CheckChangeListener());
		// These ids replace the layout ids, so getId() yields the notice-type codes 1 and 2 that
		// setNoticeType sends.
		meeting_notict_cb1.setId(1);
		meeting_notict_cb2.setId(2);
		chkbox.add(meeting_notict_cb1);
		chkbox.add(meeting_notict_cb2);
	}

	@Override
	public void onClick(View v) {
		// The add and back buttons have their own listeners, so only the clear, publish and reset
		// buttons are routed here.
		switch (v.getId()) {
		case R.id.meeting_notict_clear:
			meeting_notict_persons.setText("");
			condition.setSelectId("");
			break;
		case R.id.bt_meeting_notict_public:
			publick();
			break;
		case R.id.bt_meeting_notict_reset:
			clear();
			break;
		default:
			break;
		}
	}

	/**
	 * Empties the content and the recipients and re-checks both notice types. The title, which
	 * came from the server, stays as it is.
	 */
	public void clear() {
		meeting_notict_content.setText("");
		meeting_notict_persons.setText("");
		condition.setSelectId("");
		meeting_notict_cb1.setChecked(true);
		meeting_notict_cb2.setChecked(true);
	}

	/**
	 * 加载数据
	 */
	private void LoadDate() {
		// The progress dialog is closed in both the success callback and the failure callback.
		showProgressDialog("正在加载...");
		VolleyUtil volley = new VolleyUtil(MeettingNoticeActivity.this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				// Only a successful response fills the fields; otherwise they keep their layout
				// text.
				if (JsonParse.isSuccessful(jsonArray)) {
					detailsEntity = JsonParse.getMeetingNoticeDetails(jsonArray);
					setMettingDetails(detailsEntity);
				}
			}
			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				// Message 2 hands the failure to the activity's handler.
				handler.sendEmptyMessage(2);
			}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getMeetingNoticEdit(),
				setPostData(), callback);
	}

	/*
	 * 设置POST数据
	 */
	private JSONObject setPostData() {
		JSONObject json = new JSONObject();
		try {
			// OperationType 1 reads the existing details; SubmitData sends OperationType 2 to the
			// same URL.
			json.put("MIID", cpyid);
			json.put("OperationType", 1);
		} catch (JSONException e) {
		}
		return json;
	}

	/*
	 * 设置对象属性
	 */
	private void setMettingDetails(MeetingNoticeEntity entity) {
		if (entity != null) {
			meeting_notict_name.setText(entity.getMIName());
			meeting_notict_theme.setText(entity.getTitle());
			meeting_notict_title.setText(entity.getMITitle());
		}
	}

	/**
	 * 点发布按钮的事件
	 */
	public void publick() {
		if (!ContextUtils.isNetWorking(this)) {
			displayToast("请检查网络是否可用");
		} else {
			String title = meeting_notict_title.getText().toString();
			String persons = meeting_notict_persons.getText().toString();
			// All spaces are removed only for the emptiness checks, so a title made only of spaces
			// is rejected; the unmodified text is what gets posted.
			String title_try = title.replace(" ", "");
			String persons_try = persons.replace(" ", "");
			if (Utils.isStringEmpty(title_try)) {
				displayToast("通知标题不能为空");
			} else if (Utils.isStringEmpty(persons_try)) {
				displayToast("通知范围不能为空");
			}else if(Utils.isStringEmpty(setNoticeType())){
				displayToast("请选择通知方式");
			}else{
				SubmitData();
			}
		}
	}

	/*
	 * 提交数据
	 */
	private void SubmitData() {
		showProgressDialog("正在提交...");
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				if (JsonParse.isSuccessful(jsonArray)) {
					displayToast("保存成功");
					// The screen closes only on success; after a failed save the form stays filled
					// for another attempt.
					finish();
				}else{
					displayToast("保存失败");
				}
			}
			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getMeetingNoticEdit(),
				getPostData(), callback);
	}
	
	/**
	 * 设置通知类别
	 * @return
	 */
    private String setNoticeType(){
    	// With both boxes checked the builder holds "1,2,", and the last comma is cut to give
    	// "1,2". With only the second box checked the result is "2".
    	StringBuilder _str = new StringBuilder();
    	for(CheckBox chk : chkbox){
    		if(chk.isChecked()){
    			_str.append(chk.getId()+","); 
    		}
    	}
    	if(Utils.isStringEmpty(_str.toString())){
    		return "";
    	}else{
    		return _str.substring(0, _str.length() - 1);
    	}
    }

	/**
	 * 更新接口
	 * 
	 * @return
	 */
	private JSONObject getPostData() {
		JSONObject json = new JSONObject();
		String person = "";
		// "0" is sent as it is; any other id string loses its last character, so "12,15," becomes
		// "12,15".
		if(condition.getSelectId().equals("0")){
			person = "0";
		}else{
			person = condition.getSelectId().substring(0, condition.getSelectId().length() - 1);
		}
		try {
			json.put("MIID", cpyid);
			json.put("OperationType", 2);
			json.put("Title", meeting_notict_title.getText().toString());
			json.put("Content", meeting_notict_content.getText().toString());
			json.put("NoticeRange", person);
			// The id of the logged-in user, taken from the application.
			json.put("AddPerson", BaseApplication.getUserInfoEntity().getUserId());
			json.put("NoticeType", setNoticeType());
		} catch (JSONException e) {
		}
		return json;
	}

	private final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			CheckBox view = (CheckBox) buttonView;
			// Only logs the new state; the check state that matters is read later by
			// setNoticeType.
			System.out.println("***************" + view.isChecked());
		}
	}

	/** 选择通知人员 */
	private final class ChoserManagerCloseListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			ChosePersonDialog dialog = new ChosePersonDialog(
					MeettingNoticeActivity.this);
			dialog.setOnClickListener(new ChosePersonDialog.ChosePersonCallBack() {
				@Override
				public void setOnChoseListener(String choseName, String choseId) {
					// If nothing is chosen, the range becomes "0" and the displayed names are
					// cleared.
					if (Utils.isStringEmpty(choseName)
							&& Utils.isStringEmpty(choseId)) {
						condition.setSelectId("0");
						meeting_notict_persons.setText("");
					} else {
						// The last character of the names string is dropped for display. The id
						// string keeps its last character until getPostData removes it.
						meeting_notict_persons.setText(choseName
								.substring(0, choseName.length() - 1));
						condition.setSelectId(choseId);
						condition.setSelectName(choseName);
					}

				}
			});
			dialog.show();
		}
	}
}
