/*
 * Lets the user pick one staff member by department. setContainer inflates the layout, hides the
 * mode radio group and calls loadPeopleData, whose callbacks store the department list and the
 * department-person list. When departments arrive, _BindDepartMent fills the spinner. Each spinner
 * selection rebuilds a radio group holding the people from departPersonList whose department id
 * matches. Tapping the save layout passes the checked button's text and id, as comma-terminated
 * strings, plus the last matched department name to the ChosePersonCallBack registered through
 * setOnClickListener, then closes the dialog.
 */
package com.alnolin.spurmountaion.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnolin.core.basedialog.DialogBase;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.adapter.ChosePersonAdapter;
import com.alnolin.spurmountaion.entity.DepartmentEntity;
import com.alnolin.spurmountaion.entity.DepartmentPersonEntity;
import com.alnolin.spurmountaion.entity.RoleEntity;
import com.alnolin.spurmountaion.net.SelectPersonCallBack;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChoseonePersonDialog extends DialogBase {

	private RadioGroup rgroup_chose = null;
	/**
	 * The three mode buttons are preset with the department button checked, but their group is
	 * hidden in setContainer, so only department-based choice is offered.
	 */
	private RadioButton chk_chose_department = null, chk_chose_role = null,
			chk_chose_operator = null;
	private RadioGroup rg_chk = null;
	private RadioButton rb_chk = null;
	private Spinner spinner_list = null;
	private LinearLayout chosePerson = null;
	private Context context = null;
	private ChosePersonCallBack callBack = null;
	private ChosePersonAdapter dAdapter = null;
	/**
	 * Backs the spinner; the loaded list replaces this reference rather than being copied into it.
	 */
	private List<DepartmentEntity> departList = new ArrayList<DepartmentEntity>();
	/**
	 * Holds everyone across all departments; it is filtered again by department id on every
	 * spinner selection.
	 */
	private List<DepartmentPersonEntity> departPersonList = new ArrayList<DepartmentPersonEntity>();
	private LinearLayout layout_person_chose = null;
	private LinearLayout relative_chose = null;
	private TextView txtTitle = null;
	/**
	 * Mirrors the radio buttons currently shown, so the key and value getters can find the checked
	 * one without walking the view tree.
	 */
	private List<RadioButton> chkList = new ArrayList<RadioButton>();
	/**
	 * Set only when a selected department yields at least one person; otherwise it keeps the value
	 * from an earlier selection.
	 */
	private String department = "";

	public ChoseonePersonDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void setTitleContent() {

	}

	@Override
	public void setContainer() {
		setCanceledOnTouchOutside(true);
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.choseperson, null);
		addView(view);
		rgroup_chose = (RadioGroup) view.findViewById(R.id.rgroup_chose);
		chk_chose_department = (RadioButton) view
				.findViewById(R.id.chk_chose_department);
		rgroup_chose.setVisibility(View.GONE);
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
		chk_chose_department.setChecked(true);
		chk_chose_role.setChecked(false);
		chk_chose_operator.setChecked(false);
		chosePerson.setOnClickListener(viewOnClickListen);

		// Loading starts after every view above is looked up, so the callbacks can use those
		// fields.
		loadPeopleData();
	}

	public void loadPeopleData() {

		SelectPersonCallBack callBack = new SelectPersonCallBack();
		callBack.loadData(context, new SelectPersonCallBack.PeopleCallBack() {

			@Override
			public void setRolesListener(List<RoleEntity> dataList) {

				// Role results are only checked for emptiness; nothing is picked by role here.
				if (Utils.isStringEmpty(dataList)) {
					return;
				}

			}

			@Override
			public void setDepartListener(List<DepartmentEntity> dataList) {
				if (Utils.isStringEmpty(dataList)) {
					return;
				}

				// The list is stored before binding because _BindDepartMent hands departList to
				// the new adapter.
				setDepartList(dataList);
				_BindDepartMent();
			}

			@Override
			public void setDeparPersonListener(
					List<DepartmentPersonEntity> dataList) {
				if (Utils.isStringEmpty(dataList)) {
					return;
				}

				// People are only stored here; they appear in the dialog only when a department is
				// next selected, because filtering happens in DepartItemListener.
				setDepartPersonList(dataList);
			}
		});
	}

	/**
	 * A fresh adapter is built each time departments arrive, and the selection listener is
	 * attached so that picking a department fills the person group.
	 */
	private void _BindDepartMent() {
		layout_person_chose.setVisibility(View.VISIBLE);
		dAdapter = new ChosePersonAdapter(context);
		dAdapter.setData(departList);
		spinner_list.setPrompt("选择部门");
		spinner_list.setAdapter(dAdapter);
		spinner_list.setOnItemSelectedListener(new DepartItemListener());

	}

	/**
	 * Empty input leaves departList untouched and returns null; otherwise the given list itself
	 * becomes departList.
	 */
	private List<DepartmentEntity> setDepartList(List<DepartmentEntity> dataList) {
		if (Utils.isStringEmpty(dataList)) {
			return null;
		}

		departList = dataList;
		return departList;
	}

	private List<DepartmentPersonEntity> setDepartPersonList(
			List<DepartmentPersonEntity> dataList) {
		if (Utils.isStringEmpty(dataList)) {
			return null;
		}
		departPersonList = dataList;
		return departPersonList;
	}

	/**
	 * Joins the ids of checked buttons, each followed by a comma; with one checked button whose id
	 * is 42 the result is "42,". Returns "" when no buttons exist or none is checked.
	 */
	private String getDepartMentKey() {
		StringBuilder key = new StringBuilder();
		if (!Utils.isStringEmpty(chkList)) {
			for (int i = 0; i < chkList.size(); i++) {
				if (chkList.get(i).isChecked()) {
					key.append(chkList.get(i).getId() + ",");
				}
			}
			return key.toString();
		}
		return "";
	}

	/**
	 * Same walk as getDepartMentKey but collects button texts, the user names, so value and key
	 * line up in the same order.
	 */
	private String getDepartMentValue() {
		StringBuilder value = new StringBuilder();
		if (!Utils.isStringEmpty(chkList)) {
			for (int i = 0; i < chkList.size(); i++) {
				if (chkList.get(i).isChecked()) {
					value.append(chkList.get(i).getText() + ",");
				}
			}
			return value.toString();
		}
		return "";
	}

	/**
	 * Receives the names string, the staff-id string and the department name.
	 */
	public interface ChosePersonCallBack {

		public void setOnChoseListener(String value, String key,
				String department);

	}

	// 选中部门
	private class DepartItemListener implements Spinner.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			DepartmentEntity entity = (DepartmentEntity) dAdapter
					.getItem(position);

			// Old buttons and chkList are cleared first so the key and value reflect only the
			// department just selected.
			relative_chose.removeAllViews();
			chkList.clear();
			rg_chk = new RadioGroup(context);
			for (int j = 0; j < departPersonList.size(); j++) {
				// A department with id 1 never lists anyone; for other ids a person is shown when
				// their department id equals the selected one.
				if (entity.getDeptID() != 1
						&& entity.getDeptID() == departPersonList.get(j)
								.getDeptID()) {
					rb_chk = new RadioButton(context);
					rb_chk.setText(departPersonList.get(j).getUserName());
					// The staff id doubles as the view id, which is what getDepartMentKey reports
					// back.
					rb_chk.setId(departPersonList.get(j).getStaffID());
					rb_chk.setTextColor(Color.BLACK);
					department = entity.getDeptName();
					rb_chk.setButtonDrawable(R.drawable.checkbox_square);
					rg_chk.addView(rb_chk);
					chkList.add(rb_chk);
				}

			}
			// Putting all buttons in one RadioGroup limits the choice to a single person.
			relative_chose.addView(rg_chk);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

	@Override
	public void OnClickListenEvent(View v) {

		switch (v.getId()) {
		case R.id.layout_choseperson_save:
			// The argument order is names, then ids, then department; callBack must be registered
			// before save is tapped.
			callBack.setOnChoseListener(getDepartMentValue(),
					getDepartMentKey(),department);
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Despite its name, this stores the ChosePersonCallBack that receives the chosen person.
	 */
	public void setOnClickListener(ChosePersonCallBack callBack) {
		this.callBack = callBack;
	}
}
