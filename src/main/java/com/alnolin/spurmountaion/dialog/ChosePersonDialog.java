/*
 * Lets the user pick people by department or by role and hands back the checked names and ids as
 * comma-joined strings. setContainer inflates the layout, checks the department radio button and
 * calls loadPeopleData, whose SelectPersonCallBack delivers departments, roles and people
 * separately; only the department delivery binds the spinner. The radio group switches the spinner
 * between a department adapter and a role adapter, and each spinner selection rebuilds the
 * checkboxes in relative_chose from departPersonList. Tapping the save layout reads chkList and
 * passes names and ids to the ChosePersonCallBack set through setOnClickListener, then closes.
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
import com.alnolin.spurmountaion.entity.DepartmentEntity;
import com.alnolin.spurmountaion.entity.DepartmentPersonEntity;
import com.alnolin.spurmountaion.entity.RoleEntity;
import com.alnolin.spurmountaion.net.SelectPersonCallBack;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.ArrayList;
import java.util.List;

	/**
	 * @Description 选人组件
	 */
	public class ChosePersonDialog extends DialogBase {

		private RadioGroup rgroup_chose = null;
		private RadioButton chk_chose_department = null;
		private RadioButton chk_chose_role = null;
		private RadioButton chk_chose_operator = null;
		/**
		 * Scratch reference to the checkbox being built; after a selection it holds only the last
		 * one, while all of them live in chkList and relative_chose.
		 */
		private CheckBox chk = null;
		private Spinner spinner_list = null;
		private LinearLayout chosePerson = null;
		private Context context = null;
		private ChosePersonCallBack callBack = null;
		private ChosePersonAdapter dAdapter = null;
		private RolesListAdapter rAdapter = null;
		/**
		 * These three lists start empty and are replaced wholesale by the setters when
		 * loadPeopleData delivers non-empty data.
		 */
		private List<DepartmentEntity> departList = new ArrayList<DepartmentEntity>();
		private List<DepartmentPersonEntity> departPersonList = new ArrayList<DepartmentPersonEntity>();
		private List<RoleEntity> rolesList = new ArrayList<RoleEntity>();
		private LinearLayout layout_person_chose = null;
		private LinearLayout relative_chose = null;
		private TextView txtTitle = null;
		/**
		 * Every checkbox built by a spinner selection is added here. The list is cleared together
		 * with relative_chose on each selection, so getDepartMentKey and getDepartMentValue read
		 * only the checkboxes on screen.
		 */
		private List<CheckBox> chkList = new ArrayList<CheckBox>();
		
		public ChosePersonDialog(Context context) {
			super(context);
			this.context = context;
		}

		@Override
		public void setTitleContent() {
			
		}

		/**
		 * 初始化控件
		 */
		@Override
		public void setContainer() {
			setCanceledOnTouchOutside(true);
			final View view = ContextUtils.getLayoutInflater(getContext()).inflate(
					R.layout.choseperson, null);
			addView(view);
			rgroup_chose = (RadioGroup)view.findViewById(R.id.rgroup_chose);
			chk_chose_department = (RadioButton)view.findViewById(R.id.chk_chose_department);
			chk_chose_role = (RadioButton)view.findViewById(R.id.chk_chose_role);
			chk_chose_operator = (RadioButton)view.findViewById(R.id.chk_chose_operator);
			spinner_list = (Spinner) view.findViewById(R.id.spinner_selected);
			chosePerson  = (LinearLayout) view.findViewById(R.id.layout_choseperson_save);
			layout_person_chose = (LinearLayout)view.findViewById(R.id.layout_person_chose);
			relative_chose = (LinearLayout) view.findViewById(R.id.relative_chkchose);
			txtTitle = (TextView)view.findViewById(R.id.txtTitle);
			txtTitle.setText("选择人员");
			// The department button is checked before the change listener is attached below, so
			// this does not trigger a bind; the spinner is first bound when departments arrive.
			chk_chose_department.setChecked(true);
			chk_chose_role.setChecked(false);
			chk_chose_operator.setChecked(false);
			chosePerson.setOnClickListener(viewOnClickListen);
			rgroup_chose.setOnCheckedChangeListener(new ChoseOnCheckListener());
			
			loadPeopleData();
		}
		
		/**
		 * 加载部门、角色和人员
		 */
		public void loadPeopleData() {
			// Each of the three lists arrives through its own callback method; empty deliveries
			// are ignored, leaving the previous list in place.
			SelectPersonCallBack people = new SelectPersonCallBack();
			SelectPersonCallBack.PeopleCallBack callback = new SelectPersonCallBack.PeopleCallBack() {
				
				@Override
				public void setRolesListener(List<RoleEntity> dataList) {
					if(!Utils.isStringEmpty(dataList)){
						// Roles are only stored here; the role spinner is built from them when the
						// role radio button is checked.
						setRolesList(dataList);
					}
					
				}
				
				@Override
				public void setDepartListener(List<DepartmentEntity> dataList) {
					if(!Utils.isStringEmpty(dataList)){
						setDepartList(dataList);
						_BindDepartMent();
					}
					
				}
				
				@Override
				public void setDeparPersonListener(List<DepartmentPersonEntity> dataList) {
					if(!Utils.isStringEmpty(dataList)){
						// People are only stored; checkboxes are built from whatever
						// departPersonList holds when the spinner next reports a selection.
						setDepartPersonList(dataList);
					}
				}
			};
			people.loadData(context, callback);
		}
		
		/**
		 * @Description 绑定部门数据
		 */
		private void _BindDepartMent(){
			layout_person_chose.setVisibility(View.VISIBLE);
			// A new adapter and a new DepartItemListener are set on every bind, so the department
			// listener, not the role one, handles the spinner's next selection and rebuilds the
			// checkboxes.
			dAdapter = new ChosePersonAdapter(context);
			dAdapter.setData(departList);
			spinner_list.setPrompt("选择部门");
			spinner_list.setAdapter(dAdapter);	  
			spinner_list.setOnItemSelectedListener(new DepartItemListener());
		}
		
		/**
		 * @Description 绑定角色数据
		 */
		private void _BindRoleList(){
			rAdapter = new RolesListAdapter(context);
			rAdapter.setData(rolesList);
			spinner_list.setPrompt("选择角色");
			spinner_list.setAdapter(rAdapter);	  
			spinner_list.setOnItemSelectedListener(new RolesItemListener());
		}	
		
		/**
		 * @Description 设置部门
		 */
		private List<DepartmentEntity> setDepartList(List<DepartmentEntity> dataList){
			
			// An empty list leaves departList as it was and returns null; otherwise the field
			// takes the caller's list itself rather than a copy.
			if (Utils.isStringEmpty(dataList)) {
				return null;
			} else {
				this.departList = dataList;
				return departList;
			}
		}
		
		/**
		 * @Description 设置部门人员
		 */
		private List<DepartmentPersonEntity> setDepartPersonList(List<DepartmentPersonEntity> dataList){
			
			if (Utils.isStringEmpty(dataList)) {
				return null;
			} else {
				this.departPersonList = dataList;
				return departPersonList;
			}
		}
		
		/**
		 * @Description 设置角色
		 */
		private List<RoleEntity> setRolesList(List<RoleEntity> dataList){
			
			if (Utils.isStringEmpty(dataList)) {
				return null;
			} else {
				this.rolesList = dataList;
				return rolesList;
			}
		}
		
		/**
		 * @Description 拿到被选中人员key
		 */
		private String getDepartMentKey(){
			// Joins the ids of the checked boxes, which are user ids in role mode and staff ids in
			// department mode, each followed by a comma, e.g. ids 12 and 15 give "12,15," with the
			// trailing comma kept.
			StringBuilder key = new StringBuilder();
			if(!Utils.isStringEmpty(chkList)){
				for (int i = 0; i < chkList.size(); i++) {
					if(chkList.get(i).isChecked()){
						key.append(chkList.get(i).getId());
						key.append(",");
					}
				}
				return key.toString();
			}else{
				return "";
			}
					
		}
		
		/**
		 * @Description 拿到被选中人员value
		 */
		private String getDepartMentValue(){
			// Same walk as getDepartMentKey over the box labels, e.g. checked labels "A" and "B"
			// give "A,B,", so the n-th name matches the n-th id.
			StringBuilder value = new StringBuilder();
			if(!Utils.isStringEmpty(chkList)){
				for (int i = 0; i < chkList.size(); i++) {
					if(chkList.get(i).isChecked()){
						value.append(chkList.get(i).getText());
						value.append(",");
					}
				}
				return value.toString();
			}else{
				return "";
			}
					
		}

		
		/* (non-Javadoc)
		 * @see com.alnolin.core.basedialog.DialogBase#OnClickListenEvent(android.view.View)
		 */
		@Override
		public void OnClickListenEvent(View v) {
			
			switch (v.getId()) {
			case R.id.layout_choseperson_save:
				// Names go in the first parameter and ids in the second; callBack must have been
				// set through setOnClickListener before save is tapped.
				callBack.setOnChoseListener(getDepartMentValue(), getDepartMentKey());
				this.dismiss();
				break;
			}
			
		}
		
		public void setOnClickListener(ChosePersonCallBack clickListen) {
			this.callBack = clickListen;
		}
		
		/**
		 * 部门/角色选择切换
		 *
		 */
		private final class ChoseOnCheckListener implements RadioGroup.OnCheckedChangeListener{

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Choosing operator changes nothing, so the spinner and checkboxes from the
				// previous mode stay on screen.
				switch(checkedId){
				case R.id.chk_chose_department:
					_BindDepartMent();
					break;
				case R.id.chk_chose_role:
					// The department case leaves visibility to _BindDepartMent, which sets it
					// itself; _BindRoleList does not, so it is done here.
					layout_person_chose.setVisibility(View.VISIBLE);
					_BindRoleList();
					break;
				case R.id.chk_chose_operator:
					break;
				}
				
			}
			
		}
		
		private class RolesItemListener implements AdapterView.OnItemSelectedListener{

			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView,
					int position, long id) {
				
				// Matches people by role id and gives each checkbox the person's user id, which is
				// what getDepartMentKey later returns; boxes are added in departPersonList order.
				RoleEntity entity = (RoleEntity) rAdapter.getItem(position);
				relative_chose.removeAllViews();
				chkList.clear();
				for (int j = 0; j < departPersonList.size(); j++) {
					if(entity.getRoleID() == departPersonList.get(j).getRoleID()){
						chk = new CheckBox(context);
						chk.setText(departPersonList.get(j).getUserName());
						chk.setId(departPersonList.get(j).getUserID());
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
		 * spinner事件接口
		 *
		 */
		private class DepartItemListener implements AdapterView.OnItemSelectedListener{

			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView,
					int position, long id) {
				
				// The selected department's id decides which people get a checkbox, and each box's
				// id is the person's staff id.
				DepartmentEntity entity = (DepartmentEntity) dAdapter.getItem(position);
				relative_chose.removeAllViews();
				chkList.clear();
				// For department id 1, everyone with a non-zero department id is listed; the loop
				// below adds nothing more for id 1.
				if(entity.getDeptID() == 1){
					for(int i=0;i<departPersonList.size();i++){
						// People whose department id is 0 are left out even from the department-1
						// list.
						if(departPersonList.get(i).getDeptID()!=0){
							chk = new CheckBox(context);
							chk.setText(departPersonList.get(i).getUserName());
							chk.setId(departPersonList.get(i).getStaffID());
							chk.setTextColor(Color.BLACK);
							chk.setButtonDrawable(R.drawable.checkbox_square);
							relative_chose.addView(chk);
							chkList.add(chk);
						}
						
					}
				}
				for (int j = 0; j < departPersonList.size(); j++) {
					// For any other department only exact matches are listed, e.g. selecting
					// department 3 shows the people whose department id is 3, in list order.
					if(entity.getDeptID() != 1 && entity.getDeptID() == departPersonList.get(j).getDeptID()){
						chk = new CheckBox(context);
						chk.setText(departPersonList.get(j).getUserName());
						chk.setId(departPersonList.get(j).getStaffID());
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
		 * @Description 选人对外接口
		 */
		public interface ChosePersonCallBack {
			
			/**
			 * departValue receives the comma-joined names and departKey the comma-joined ids, both
			 * ending in a comma when anything is checked.
			 */
			void setOnChoseListener(String departValue,String departKey);
			
		}
	}
