/*
 * Edits an existing outgoing-document form passed in the launching intent and sends it back to the
 * server, either saved as a draft or submitted into an approval flow. onCreate binds the views,
 * fills them from the form, and copies its ids into a ConditionEntity. Picker dialogs and radio
 * buttons then update that ConditionEntity alongside the visible labels. Save and submit both
 * build one request from the trimmed view text plus the ConditionEntity ids, and differ only in
 * the IsSubmit flag and in what follows a successful reply. A separate request loads the
 * secret-level list so the form's current level can be shown by name.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.dialog.AnnualTimeDialog;
import com.alnolin.spurmountaion.dialog.ChoseDepartDialog;
import com.alnolin.spurmountaion.dialog.ChosePersonDialog;
import com.alnolin.spurmountaion.dialog.ChoseRolesDialog;
import com.alnolin.spurmountaion.dialog.ChoseWritingDialog;
import com.alnolin.spurmountaion.dialog.DropdownlistDialog;
import com.alnolin.spurmountaion.entity.ApprovalFlowEntity;
import com.alnolin.spurmountaion.entity.FinishMattersEntity;
import com.alnolin.spurmountaion.entity.DocumentTrackEntity;
import com.alnolin.spurmountaion.entity.SecretLevelEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.IntentClassChange;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类描述： 公文发文单详情
 */
public class DocumentListActivity extends BaseActivity implements View.OnClickListener {

	/** 页面标题 */
	private TextView txttitle = null;

	/** 返回按钮 */
	private ImageButton imgBack = null;

	/** 年 */
	private TextView tv_document_year = null;

	/** 不公开单选按钮 */
	private RadioButton rbtPrivate = null;

	/** 公开单选按钮 */
	private RadioButton rbtPublic = null;

	/** 线性布局,指定部门 */
	private LinearLayout layout_open_chose = null;

	/** 拟办时间 */
	private TextView tv_drafttime = null;

	/** 送阅时间 */
	private TextView tv_send_time = null;

	/** 选择文件类型 */
	private TextView tv_chosewritting = null;

	/** 文件字 */
	private TextView edt_document_depart = null;

	/** 布局，密级选择 */
	private LinearLayout layout_dropdownlist = null;

	/** 密级 */
	private TextView sp_dropdownlist = null;

	/** 拟稿处室 */
	private TextView tv_document_department = null;

	/** 拟稿人 */
	private TextView tv_document_person = null;

	/** 公文发文单实体类 */
	private DocumentTrackEntity entity = null;

	/** 公文标题 */
	private EditText edt_document_title = null;

	/** 主题词 */
	private EditText edt_document_keyword = null;

	/** 主送 */
	private EditText edt_document_sendutils = null;

	/** 件数 */
	private EditText edt_document_filecount = null;

	/** 抄送 */
	private EditText edt_document_ccutils = null;

	/** 文件号 */
	private EditText edt_document_number = null;

	/** 接口具体参数实体类 */
	private ConditionEntity condtion = null;

	/** 保存按钮 */
	private Button btn_document_save = null;

	/** 提交按钮 */
	private Button btn_document_submit = null;

	/** 选择人员按钮 */
	private TextView tv_list_choseperson = null;

	/** 选择处室按钮 */
	private TextView tv_list_department = null;

	/** 选择角色按钮 */
	private TextView tv_list_roles = null;

	/** 显示 人员选择结果 */
	private TextView tv_show_choseperson = null;

	/** 显示 处室选择结果 */
	private TextView tv_show_depart = null;

	/** 显示 角色选择结果 */
	private TextView tv_show_roles = null;

	// --------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_documentlist);
		// The form being edited arrives under the "Track" key; setDetails leaves the views
		// untouched when it is absent.
		entity = (DocumentTrackEntity) getIntent().getSerializableExtra("Track");
		// condtion must exist before setDetails, which seeds it with the form's ids. Later the
		// pickers overwrite these ids and setSaveParameter reads them.
		condtion = new ConditionEntity();
		// Views have to be bound first because setDetails writes into them and the secret-level
		// callback writes into sp_dropdownlist.
		findViewById();
		setDetails();
		loadSecrtData();
	}

	private void findViewById() {
		tv_list_choseperson = (TextView) findViewById(R.id.tv_list_choseperson); // 选择人员按钮
		tv_list_department = (TextView) findViewById(R.id.tv_list_department); // 选择处室按钮
		tv_list_roles = (TextView) findViewById(R.id.tv_list_roles); // 选择角色按钮

		tv_show_choseperson = (TextView) findViewById(R.id.tv_show_choseperson); // 显示人员选择结果
		tv_show_depart = (TextView) findViewById(R.id.tv_show_depart); // 显示处室选择结果
		tv_show_roles = (TextView) findViewById(R.id.tv_show_roles); // 显示角色选择结果

		edt_document_number = (EditText) findViewById(R.id.edt_document_number); // 文件号
		edt_document_ccutils = (EditText) findViewById(R.id.edt_document_ccutils); // 抄送
		edt_document_title = (EditText) findViewById(R.id.edt_document_title); // 公文标题
		edt_document_keyword = (EditText) findViewById(R.id.edt_document_keyword); // 主题词
		edt_document_sendutils = (EditText) findViewById(R.id.edt_document_sendutils); // 主送
		edt_document_filecount = (EditText) findViewById(R.id.edt_document_filecount); // 件数
		tv_document_department = (TextView) findViewById(R.id.tv_document_department); // 拟稿处室
		tv_document_person = (TextView) findViewById(R.id.tv_document_person); // 拟稿人
		sp_dropdownlist = (TextView) findViewById(R.id.sp_dropdownlist); // 密级
		edt_document_depart = (TextView) findViewById(R.id.edt_document_depart); // 文件字
		tv_chosewritting = (TextView) findViewById(R.id.tv_chosewritting); // 选择文件类型
		rbtPrivate = (RadioButton) findViewById(R.id.rbt_document_private); // 不公开单选按钮
		rbtPublic = (RadioButton) findViewById(R.id.rbt_document_public); // 公开单选按钮
		tv_drafttime = (TextView) findViewById(R.id.tv_drafttime); // 拟办时间
		tv_send_time = (TextView) findViewById(R.id.tv_send_time); // 送阅时间
		btn_document_save = (Button) findViewById(R.id.btn_document_save); // 保存按钮
		btn_document_submit = (Button) findViewById(R.id.btn_document_submit); // 提交按钮
		layout_open_chose = (LinearLayout) findViewById(R.id.layout_open_chose); // 布局，指定处室
		layout_dropdownlist = (LinearLayout) findViewById(R.id.layout_dropdownlist); // 布局，密级
		tv_document_year = (TextView) findViewById(R.id.tv_document_year); // 年

		txttitle = (TextView) findViewById(R.id.txtTitle);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txttitle.setText("公文发文单");
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(this);

		tv_chosewritting.setOnClickListener(this);
		tv_send_time.setOnClickListener(this);
		tv_drafttime.setOnClickListener(this);
		btn_document_submit.setOnClickListener(this);
		btn_document_save.setOnClickListener(this);
		layout_dropdownlist.setOnClickListener(this);
		tv_list_choseperson.setOnClickListener(this);
		tv_list_department.setOnClickListener(this);
		tv_list_roles.setOnClickListener(this);
		// These listeners are attached before setDetails runs, so its setChecked calls fire them
		// too. That is how layout_open_chose gets its initial visibility.
		rbtPrivate.setOnCheckedChangeListener(new PrivateCheckedListener());
		rbtPublic.setOnCheckedChangeListener(new PublicCheckedListener());
	}

	private void setDetails() {
		if (entity != null) {
			tv_document_department.setText(entity.getNGCS());
			tv_document_person.setText(entity.getNGR());
			edt_document_title.setText(entity.getTitle());
			edt_document_keyword.setText(entity.getZhuTiCi());
			edt_document_sendutils.setText(entity.getZhuSong());
			edt_document_filecount.setText(entity.getWenJianNo());
			tv_drafttime.setText(entity.getNiBanDate());
			tv_send_time.setText(entity.getSongYinDate());
			edt_document_ccutils.setText(entity.getChaoSong());
			tv_document_year.setText(entity.getWHYear());
			edt_document_number.setText(entity.getWHID());
			// The file-word field takes the text before the first 【 in WH, e.g. "AB【x" shows "AB".
			// If WH is empty or has no 【, the field keeps its layout text.
			if (!Utils.isStringEmpty(entity.getWH()) && entity.getWH().indexOf("【") >= 0) {
				String result = entity.getWH().substring(0, entity.getWH().indexOf("【"));
				edt_document_depart.setText(result);
			}

			// Each id is copied from the form only when condtion has no value for it yet, so a
			// value already set is not overwritten.
			if (Utils.isStringEmpty(condtion.getClassification())) {
				condtion.setClassification(entity.getJJCDID());
			}

			if (Utils.isStringEmpty(condtion.getWID())) {
				condtion.setWID(entity.getWID());
			}

			if (Utils.isStringEmpty(condtion.getChoseDepart())) {
				condtion.setChoseDepart(entity.getGKDepID());
			}

			if (Utils.isStringEmpty(condtion.getChosePerson())) {
				condtion.setChosePerson(entity.getGKUserID());
			}

			if (Utils.isStringEmpty(condtion.getChoseRoles())) {
				condtion.setChoseRoles(entity.getGKRoleID());
			}

			// In this code GongKai "0" means public (condtion open "0") and any other value means
			// private ("1"). Checking a button also triggers its listener, which shows or hides
			// the selection layout and sets the same open value again.
			if (entity.getGongKai().equals("0")) {
				rbtPrivate.setChecked(false);
				rbtPublic.setChecked(true);
				condtion.setOpen("0");
			} else {
				rbtPrivate.setChecked(true);
				rbtPublic.setChecked(false);
				condtion.setOpen("1");
			}

			// Only the display names are shown here; the matching ids were stored in condtion
			// above.
			tv_show_choseperson.setText(entity.getGKUserName());
			tv_show_depart.setText(entity.getGKDepName());
			tv_show_roles.setText(entity.getGKRoleName());

		}
	}

	// ------------点击事件--------------

	@Override
	public void onClick(View v) {
		// Each picker case opens a dialog whose callback writes the chosen id into condtion and
		// the chosen text into a view. Nothing is sent to the server until save or submit.
		switch (v.getId()) {
		case R.id.imgbtn_back: // 返回
			finish();
			break;
		case R.id.tv_chosewritting: // 选择文件类型
			ChoseWritingDialog chosewrit = new ChoseWritingDialog(DocumentListActivity.this);
			chosewrit.setOnCheckListener(new ChoseWritingDialog.ChoseWriteCheckCallBack() {
				@Override
				public void setClickListener(int id, String value) {
					// The chosen type's text replaces the file-word label, and its numeric id
					// becomes the WID sent with the request.
					edt_document_depart.setText(value);
					condtion.setWID(String.valueOf(id));
				}
			});
			chosewrit.show();
			break;
		case R.id.tv_drafttime: // 拟办时间
			AnnualTimeDialog drafttime = new AnnualTimeDialog(DocumentListActivity.this);
			drafttime.onDatePickerListener(new AnnualTimeDialog.DatePickerCallBack() {

				@Override
				public void onClickListener(String time) {
					// The dialog's time string is shown as given and later sent unchanged as
					// NiBanDate.
					tv_drafttime.setText(time);
				}
			});
			drafttime.show();
			break;
		case R.id.tv_send_time: // 送阅时间
			AnnualTimeDialog sendtime = new AnnualTimeDialog(DocumentListActivity.this);
			sendtime.onDatePickerListener(new AnnualTimeDialog.DatePickerCallBack() {

				@Override
				public void onClickListener(String time) {
					// This text is read back and sent as SongYinDate.
					tv_send_time.setText(time);
				}
			});
			sendtime.show();
			break;
		case R.id.tv_list_choseperson: // 人员选择
			ChosePersonDialog dialog = new ChosePersonDialog(DocumentListActivity.this);
			dialog.setOnClickListener(new ChosePersonDialog.ChosePersonCallBack() {
				@Override
				public void setOnChoseListener(String choseName, String choseId) {
					// The callback returns early only when both strings are empty; if just one is
					// empty, the substring below runs on it anyway.
					if (Utils.isStringEmpty(choseName) && Utils.isStringEmpty(choseId)) {
						return;
					}
					// The last character of each string is dropped, e.g. a trailing separator:
					// "12,15," becomes "12,15".
					String name = choseName.substring(0, choseName.length() - 1);
					String id = choseId.substring(0, choseId.length() - 1);

					condtion.setChosePerson(id);
					tv_show_choseperson.setText(name);

				}
			});
			dialog.show();
			break;

		case R.id.tv_list_department: // 处室选择
			ChoseDepartDialog depart = new ChoseDepartDialog(DocumentListActivity.this);
			depart.setOnDepartListener(new ChoseDepartDialog.ChoseDepartCallBack() {

				@Override
				public void setListener(String departId, String departName) {
					// The department id is stored as returned, and only the display name is
					// trimmed.
					condtion.setChoseDepart(departId);
					tv_show_depart.setText(departName.trim());
				}
			});
			depart.show();
			break;

		case R.id.tv_list_roles: // 角色选择
			ChoseRolesDialog roles = new ChoseRolesDialog(DocumentListActivity.this);
			roles.setOnRolesListener(new ChoseRolesDialog.ChoseRolesCallBack() {

				@Override
				public void setListener(String rolesId, String rolesName) {
					// Role id and name are handled the same way as the department choice.
					condtion.setChoseRoles(rolesId);
					tv_show_roles.setText(rolesName.trim());
				}
			});
			roles.show();
			break;

		case R.id.btn_document_save: // 保存按钮
			// IsSubmit must be set before the request is built, because setSaveParameter reads it
			// from condtion.
			condtion.setIsSubmit("0");
			Save();
			break;
		case R.id.btn_document_submit: // 提交按钮
			// Submit sends the same edit request as save, but with IsSubmit "1". Its reply then
			// opens the approval flow.
			condtion.setIsSubmit("1");
			getLCNode();
			break;
		case R.id.layout_dropdownlist: // 密级选择
			DropdownlistDialog dropdown = new DropdownlistDialog(DocumentListActivity.this);
			dropdown.setOnDropDownListener(new DropdownlistDialog.DropDownCallBack() {

				@Override
				public void setOnClickListener(int id, String value) {
					// The label shows the level's name and condtion keeps its id as a string, sent
					// later as JJCDID.
					sp_dropdownlist.setText(value);
					condtion.setClassification(String.valueOf(id));
				}
			});
			dropdown.show();
			break;
		default:
			break;
		}
	}

	// ------------网络请求相关----------------

	/** 获取流程节点 */
	private void getLCNode() {
		showProgressDialog(null);
		// Both the progress dialog and the handler belong to the activity, and each callback
		// dismisses the dialog before doing anything else.
		VolleyUtil netUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				if (JsonParse.isSuccessful(jsonArray)) {
					// On success the reply is parsed as an approval flow. SqID and OnLCNode must
					// be numeric strings, because Integer.parseInt throws on anything else.
					ApprovalFlowEntity entity = JsonParse.getApprovalFlow(jsonArray);
					FinishMattersEntity signed = new FinishMattersEntity();
					signed.setSqId(Integer.parseInt(entity.getSqID()));
					signed.setOnLCNode(Integer.parseInt(entity.getOnLCNode()));
					signed.setLcID(16);
					// The signed-flow screen gets the flow ids, and this form closes so Back does
					// not return to it.
					IntentClassChange.startSignedFlowPath(DocumentListActivity.this, signed, "1");
					finish();
				} else {
					displayToast(JsonParse.returnMessage(jsonArray));
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				// Network failures are passed to the activity's handler as message 2 instead of
				// being shown here.
				handler.sendEmptyMessage(2);
			}
		};
		netUtil.getJsonArrayDataFromServer(NetUtil.getDispatchTrackEdit(), setSaveParameter(), callback);
	}

	/** 保存数据 */
	private void Save() {
		showProgressDialog(null);
		VolleyUtil netUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				if (JsonParse.isSuccessful(jsonArray)) {
					// The server's message is shown whatever the outcome, but the form closes only
					// after a successful save.
					displayToast(JsonParse.returnMessage(jsonArray));
					finish();
				} else {
					displayToast(JsonParse.returnMessage(jsonArray));
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		// Save and submit post to the same dispatch-edit address with the same parameter builder.
		netUtil.getJsonArrayDataFromServer(NetUtil.getDispatchTrackEdit(), setSaveParameter(), callback);

	}

	/** 向服务器传递保存相关参数 */
	private JSONObject setSaveParameter() {
		// Every text value is trimmed, so input made only of spaces is sent as an empty string.
		UserInfoEntity user = BaseApplication.getUserInfoEntity();
		String zhusong = edt_document_sendutils.getText().toString().trim();
		String title = edt_document_title.getText().toString().trim();
		String chaosong = edt_document_ccutils.getText().toString().trim();
		String year = tv_document_year.getText().toString().trim();
		String number = edt_document_number.getText().toString().trim();
		String keyword = edt_document_keyword.getText().toString().trim();
		String drafttime = tv_drafttime.getText().toString().trim();
		String sendtime = tv_send_time.getText().toString().trim();
		String fileNum = edt_document_filecount.getText().toString().trim();

		JSONObject json = new JSONObject();
		try {
			// The Id comes from the intent's form and StaffId from the signed-in user. Everything
			// else comes from the views or from condtion.
			json.put("Id", entity.getId());
			json.put("JJCDID", condtion.getClassification());
			json.put("Title", title);
			json.put("ZhuSong", zhusong);
			json.put("ChaoSong", chaosong);
			json.put("WHYear", year);
			json.put("WHID", number);
			json.put("WID", condtion.getWID());
			json.put("ZhuTiCi", keyword);
			json.put("NiBanDate", drafttime);
			json.put("SongYinDate", sendtime);
			// GongKai mirrors the radio buttons: "0" for public and "1" for private, as set by the
			// listeners and by setDetails.
			json.put("GongKai", condtion.getOpen());
			json.put("GKUserID", condtion.getChosePerson());
			json.put("GKDepID", condtion.getChoseDepart());
			json.put("GKRoleID", condtion.getChoseRoles());
			json.put("WenJianNo", fileNum);
			json.put("IsSubmit", condtion.getIsSubmit());
			json.put("StaffId", user.getUserId());
		} catch (JSONException e) {

		}
		return json;
	}

	/** 加载密级信息 */
	private void loadSecrtData() {
		// The form is already filled from the intent before this call, so the list only supplies
		// the secret level's display name.
		showProgressDialog("正在加载 ...");
		VolleyUtil netUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				if (JsonParse.isSuccessful(jsonArray)) {
					List<SecretLevelEntity> list = JsonParse.getSecretLevelList(jsonArray);
					// Each item's id is compared with the form's JJCDID, and the last match sets
					// the label. If JJCDID is empty or nothing matches, the label stays unchanged.
					for (int i = 0; i < list.size(); i++) {
						if (!Utils.isStringEmpty(entity.getJJCDID())
								&& Integer.parseInt(entity.getJJCDID()) == list.get(i).getId()) {
							sp_dropdownlist.setText(list.get(i).getNames());
						}
					}
				} else {
					dismisProgressDialog();
					displayToast(JsonParse.returnMessage(jsonArray));
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		// This request is sent only once, from onCreate; the picker dialog is opened separately
		// and does not reuse the list.
		netUtil.getJsonArrayDataFromServer(NetUtil.getSecretLevel(), setSecretParameter(), callback);
	}

	/** 向服务器传递参数 */
	private JSONObject setSecretParameter() {
		// The secret-level request carries no value from the form, only a single fixed entry.
		JSONObject json = new JSONObject();
		try {
			json.put("", "");
		} catch (JSONException e) {

		}
		return json;
	}

	// -----------单选按钮监听--------------

	// 布局选择的监听器
	private class PrivateCheckedListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Only the check event does anything, so the setChecked(false) this causes on the
			// other button returns without effect. The visibility and open changes therefore run
			// once per switch.
			if (isChecked) {
				rbtPrivate.setChecked(true);
				rbtPublic.setChecked(false);
				// Private hides the layout holding the person, department and role pickers and
				// marks the form with open "1". Ids already chosen stay in condtion and are still
				// sent.
				layout_open_chose.setVisibility(View.GONE);
				condtion.setOpen("1");
			}
		}
	}

	// 布局选择的监听器
	private class PublicCheckedListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				rbtPrivate.setChecked(false);
				rbtPublic.setChecked(true);
				// Public shows the picker layout and sets open "0", the value setDetails reads
				// from GongKai as public.
				layout_open_chose.setVisibility(View.VISIBLE);
				condtion.setOpen("0");
			}
		}
	}

}
