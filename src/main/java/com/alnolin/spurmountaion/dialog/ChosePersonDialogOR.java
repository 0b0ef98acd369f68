/*
 * Shows a dialog for picking people by department, by role or as operators, and returns the names
 * and IDs of the ticked people to a caller-supplied callback. setContainer inflates the layout,
 * wires the radio group and save control, then starts loadPeopleData, which fills the lists
 * through SelectPersonCallBackOR; the arrival of the department list binds the spinner. Each mode
 * switch or spinner selection rebuilds the checkbox area and chkList, and chkList is the state the
 * save handler reads. The callback should be set with setOnClickListener before save is tapped,
 * because the save handler calls it without a check.
 */
package com.alnolin.spurmountaion.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnolin.core.basedialog.DialogBase;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.adapter.ChosePersonAdapter;
import com.alnolin.spurmountaion.adapter.RolesListAdapter;
import com.alnolin.spurmountaion.adapter.StaffListAdapter;
import com.alnolin.spurmountaion.entity.DepartmentEntity;
import com.alnolin.spurmountaion.entity.DepartmentPersonEntity;
import com.alnolin.spurmountaion.entity.RoleEntity;
import com.alnolin.spurmountaion.entity.RolePersonEntity;
import com.alnolin.spurmountaion.entity.StaffPersonEntity;
import com.alnolin.spurmountaion.net.SelectPersonCallBackOR;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 函件电子处理选择人员选择框
 * 
 */
public class ChosePersonDialogOR extends DialogBase {
	/**
	 * 界面控件
	 */
	private RadioGroup rgroup_chose = null;// 人员选择框
	private RadioButton chk_chose_department = null;// 选择部门
	private RadioButton chk_chose_role = null;// 选择角色
	private RadioButton chk_chose_operator = null;// 选择操作员
	/**
	 * Holds only the checkbox most recently built; every rebuild loop reassigns it, while the
	 * boxes themselves live in relative_chose and chkList.
	 */
	private CheckBox chk = null;
	private Spinner spinner_list = null;
	/**
	 * Acts as the save control; its clicks are handled in OnClickListenEvent under the
	 * layout_choseperson_save ID.
	 */
	private LinearLayout chosePerson = null;// 保存按钮
	private Context context = null;// 上下文
	private ChosePersonCallBack callBack = null;// 回调函数
	private ChosePersonAdapter dAdapter = null;
	private RolesListAdapter rAdapter = null;
	private StaffListAdapter sAdapter = null;
	/**
	 * The lists start empty, so a rebuild that runs before data arrives simply adds no checkboxes.
	 */
	private List<DepartmentEntity> departList = new ArrayList<DepartmentEntity>();
	private List<DepartmentPersonEntity> departPersonList = new ArrayList<DepartmentPersonEntity>();
	private List<RoleEntity> rolesList = new ArrayList<RoleEntity>();
	private List<RolePersonEntity> rolesPersonList = new ArrayList<RolePersonEntity>();
	private List<StaffPersonEntity> staffPersonList = new ArrayList<StaffPersonEntity>();
	private LinearLayout layout_person_chose = null;
	private LinearLayout relative_chose = null;
	private TextView txtTitle = null;
	/**
	 * Holds the checkboxes currently shown in the area. The save button reads checked state, IDs and
	 * names from this list.
	 */
	private List<CheckBox> chkList = new ArrayList<CheckBox>();

	public ChosePersonDialogOR(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void setTitleContent() {

	}

	@Override
	public void setContainer() {
		// Tapping outside closes the dialog without calling the callback.
		this.setCanceledOnTouchOutside(true);
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.chosepersonor, null);
		this.addView(view);
		rgroup_chose = (RadioGroup) view.findViewById(R.id.rgroup_chose);
		chk_chose_department = (RadioButton) view
				.findViewById(R.id.chk_chose_department);
		chk_chose_role = (RadioButton) view.findViewById(R.id.chk_chose_role);
		chk_chose_operator = (RadioButton) view
				.findViewById(R.id.chk_chose_operator);

		spinner_list = (Spinner) view.findViewById(R.id.spinner_selected);
		chosePerson = (LinearLayout) view
				.findViewById(R.id.layout_choseperson_save);
		layout_person_chose = (LinearLayout) view
				.findViewById(R.id.layout_person_chose);
		relative_chose = (LinearLayout) view.findViewById(R.id.relative_chkchose);
		txtTitle = (TextView) view.findViewById(R.id.txtTitle);

		txtTitle.setText("选择人员");
		// Department mode is chosen here, before the listener is attached, so this initial check
		// does not trigger a rebind.
		chk_chose_department.setChecked(true);
		chk_chose_role.setChecked(false);
		chk_chose_operator.setChecked(false);
		chosePerson.setOnClickListener(viewOnClickListen);
		rgroup_chose
				.setOnCheckedChangeListener(new ChoseOnCheckListener());
		// Loading starts last because its callbacks bind into spinner_list and the checkbox area,
		// which must already be found.
		loadPeopleData(); // 加载人员数据
	}

	/**
	 * 加载人员数据
	 */
	public void loadPeopleData() {
		// Each listener receives one list type, and a list that Utils.isStringEmpty flags leaves
		// the stored field unchanged. Only the department listener also binds the UI.
		// departPersonList is read only when a spinner item is selected or operator mode is
		// chosen, so people that arrive after that appear at the next selection.
		new SelectPersonCallBackOR().loadData(context,
				new SelectPersonCallBackOR.PeopleCallBack() {
					@Override
					public void setStaffPersonListener(
							List<StaffPersonEntity> dataList) {
						if (Utils.isStringEmpty(dataList)) {
						} else {
							setStaffPersonList(dataList);
						}
					}

					@Override
					public void setRolesPersonListener(
							List<RolePersonEntity> dataList) {
						if (Utils.isStringEmpty(dataList)) {
						} else {
							setRolesPersonList(dataList);
						}
					}

					@Override
					public void setRolesListener(List<RoleEntity> dataList) {
						if (Utils.isStringEmpty(dataList)) {
						} else {
							setRolesList(dataList);
						}
					}

					@Override
					public void setDepartListener(
							List<DepartmentEntity> dataList) {
						if (Utils.isStringEmpty(dataList)) {
						} else {
							setDepartList(dataList);
							_BindDepartMent();
						}
					}

					@Override
					public void setDeparPersonListener(
							List<DepartmentPersonEntity> dataList) {
						if (Utils.isStringEmpty(dataList)) {
						} else {
							setDepartPersonList(dataList);
						}
					}

					@Override
					public void callBackLister(List<StaffPersonEntity> dataList) {
						if (Utils.isStringEmpty(dataList)) {
						}
					}
				});
	}

	/**
	 * 绑定部门数据
	 */
	private void _BindDepartMent() {
		// Department mode shows the spinner row again, because operator mode hides it.
		layout_person_chose.setVisibility(View.VISIBLE);
		dAdapter = new ChosePersonAdapter(context);
		dAdapter.setData(departList);
		spinner_list.setPrompt("选择部门");
		spinner_list.setAdapter(dAdapter);
		// The listener filters the checkboxes whenever the spinner reports a selection, including
		// the first item it selects after the adapter is set.
		spinner_list.setOnItemSelectedListener(new DepartItemListener());
	}

	/**
	 * 绑定角色数据
	 */
	private void _BindRoleList() {
		// Visibility is not changed here; the role branch of ChoseOnCheckListener makes the row
		// visible before calling this.
		rAdapter = new RolesListAdapter(context);
		rAdapter.setData(rolesList);
		spinner_list.setPrompt("选择角色");
		spinner_list.setAdapter(rAdapter);
		spinner_list.setOnItemSelectedListener(new RolesItemListener());
	}

	/**
	 * 绑定人员选择
	 */
	private void _BindStaffPersonList() {
		// Operator mode lists the people whose DeptID is 0. Old boxes and chkList are cleared
		// first, so save never reads boxes that are no longer shown.
		relative_chose.removeAllViews();
		chkList.clear();
		for (int j = 0; j < departPersonList.size(); j++) {
			if (departPersonList.get(j).getDeptID() == 0) {
				chk = new CheckBox(context);
				chk.setText(departPersonList.get(j).getUserName()); // 名称
				// The view ID carries the user ID, and getDepartMentKey reads it back; user 57
				// becomes ID 57 and contributes "57," to the key.
				chk.setId(departPersonList.get(j).getUserID()); // Id
				chk.setTextColor(Color.BLACK);
				chk.setButtonDrawable(R.drawable.checkbox_square);
				relative_chose.addView(chk);
				chkList.add(chk);
			}
		}
	}

	// 选择方式切换（部门/角色/操作员）
	private final class ChoseOnCheckListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.chk_chose_department:// 部门
				_BindDepartMent();
				break;
			case R.id.chk_chose_role:// 角色
				layout_person_chose.setVisibility(View.VISIBLE);
				_BindRoleList();
				break;
			case R.id.chk_chose_operator:// 操作员
				layout_person_chose.setVisibility(View.GONE);
				_BindStaffPersonList();
				break;
			}
		}
	}

	/**
	 * 部门列表选择框
	 */
	private class DepartItemListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Clearing before rebuilding drops ticks made under another department. People match
			// on DeptID equality: selecting department 3 shows every entry whose DeptID is 3.
			DepartmentEntity entity = (DepartmentEntity) dAdapter
					.getItem(position);
			relative_chose.removeAllViews();
			chkList.clear();
			for (int j = 0; j < departPersonList.size(); j++) {
				if (entity.getDeptID() == departPersonList.get(j).getDeptID()) {
					chk = new CheckBox(context);
					chk.setText(departPersonList.get(j).getUserName()); // 名称
					chk.setId(departPersonList.get(j).getUserID()); // Id
					chk.setTextColor(Color.BLACK);
					chk.setButtonDrawable(R.drawable.checkbox_square);
					relative_chose.addView(chk);
					chkList.add(chk);
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/**
	 * 角色列表选择框
	 */
	private class RolesItemListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Role mode also filters departPersonList, matching each entry's RoleID against the
			// selected role's ID.
			RoleEntity entity = (RoleEntity) rAdapter.getItem(position);
			relative_chose.removeAllViews();
			chkList.clear();
			for (int j = 0; j < departPersonList.size(); j++) {
				if (entity.getRoleID() == departPersonList.get(j).getRoleID()) {
					chk = new CheckBox(context);
					chk.setText(departPersonList.get(j).getUserName()); // 名称
					chk.setId(departPersonList.get(j).getUserID()); // Id
					chk.setTextColor(Color.BLACK);
					chk.setButtonDrawable(R.drawable.checkbox_square);
					relative_chose.addView(chk);
					chkList.add(chk);
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	// 设置数据
	private List<DepartmentEntity> setDepartList(List<DepartmentEntity> dataList) {
		// Each setter works the same way: if Utils.isStringEmpty flags the input, it keeps the old
		// list and returns null; otherwise it stores the given list object in the field and
		// returns it.
		if (Utils.isStringEmpty(dataList)) {
			return null;
		} else {
			this.departList = dataList;
			return departList;
		}
	}

	private List<DepartmentPersonEntity> setDepartPersonList(
			List<DepartmentPersonEntity> dataList) {
		if (Utils.isStringEmpty(dataList)) {
			return null;
		} else {
			this.departPersonList = dataList;
			return departPersonList;
		}
	}

	private List<RoleEntity> setRolesList(List<RoleEntity> dataList) {
		if (Utils.isStringEmpty(dataList)) {
			return null;
		} else {
			this.rolesList = dataList;
			return rolesList;
		}
	}

	private List<RolePersonEntity> setRolesPersonList(
			List<RolePersonEntity> dataList) {
		if (Utils.isStringEmpty(dataList)) {
			return null;
		} else {
			this.rolesPersonList = dataList;
			return rolesPersonList;
		}
	}

	private List<StaffPersonEntity> setStaffPersonList(
			List<StaffPersonEntity> dataList) {
		if (Utils.isStringEmpty(dataList)) {
			return null;
		} else {
			this.staffPersonList = dataList;

			return staffPersonList;
		}
	}

	/**
	 * 获取已选人员的Id
	 * @return
	 */
	private String getDepartMentKey() {
		// Joins the IDs of the ticked boxes in display order, keeping a trailing comma: ticked IDs
		// 12 and 40 give "12,40,". Nothing ticked gives "", as does a chkList that
		// Utils.isStringEmpty flags.
		StringBuilder key = new StringBuilder();
		if (!Utils.isStringEmpty(chkList)) {
			for (int i = 0; i < chkList.size(); i++) {
				if (chkList.get(i).isChecked()) {
					key.append(chkList.get(i).getId());
					key.append(",");
				}
			}
			return key.toString();
		}
		return "";
	}

	/**
	 * 获取已选人员的名称
	 * @return
	 */
	private String getDepartMentValue() {
		// Uses the same order as getDepartMentKey, so the nth name pairs with the nth ID; for
		// example "Li,Wang,".
		StringBuilder value = new StringBuilder();
		if (!Utils.isStringEmpty(chkList)) {
			for (int i = 0; i < chkList.size(); i++) {
				if (chkList.get(i).isChecked()) {
					value.append(chkList.get(i).getText());
					value.append(",");
				}
			}
			return value.toString();
		}
		return "";
	}

	@Override
	public void OnClickListenEvent(View v) {
		switch (v.getId()) {
		case R.id.layout_choseperson_save:
			// Passes the names first and the IDs second, then closes the dialog.
			callBack.setOnChoseListener(getDepartMentValue(),
					getDepartMentKey());
			dismiss();
			break;
		}
	}

	/**
	 * 设置选择框监听事件
	 * @param callBack 回调函数
	 */
	public void setOnClickListener(ChosePersonCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * 定义接口
	 */
	public interface ChosePersonCallBack {
		/**
		 * value is the comma-terminated name list and key is the matching comma-terminated ID
		 * list.
		 */
		void setOnChoseListener(String value, String key);
	}
}
