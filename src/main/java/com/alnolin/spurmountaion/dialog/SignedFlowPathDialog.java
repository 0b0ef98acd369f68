/*
 * Lets the user choose sign-off recipients for a flow step by department, by role or as individual
 * operators, and returns the checked names and ids as comma-joined strings. loadPeopleData fetches
 * three lists for the department given at construction, and the radio group then picks which list
 * drives the spinner and the check boxes. Selecting a department or role in the spinner starts a
 * second request whose reply rebuilds the check boxes in relative_chose. Operator mode builds them
 * straight from the stored user list instead. Saving reads chkList, so only the boxes currently
 * shown are reported.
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
import com.alnolin.spurmountaion.adapter.SignedDepartAdapter;
import com.alnolin.spurmountaion.adapter.SignedRolesAdapter;
import com.alnolin.spurmountaion.entity.ChoseEntity;
import com.alnolin.spurmountaion.entity.DepartEntity;
import com.alnolin.spurmountaion.entity.PublicEntity;
import com.alnolin.spurmountaion.entity.RolesEntity;
import com.alnolin.spurmountaion.net.ChoseSignedFlowCallBack;
import com.alnolin.spurmountaion.net.PublicDepOrRoleCallBack;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SignedFlowPathDialog extends DialogBase{

	
	private RadioGroup rgroup_chose=null;
	private RadioButton chk_chose_department=null;
	private RadioButton chk_chose_role=null;
	private RadioButton chk_chose_operator=null;
	/**
	 * Scratch reference for whichever box is being created; after a rebuild it points at the last
	 * box added, while chkList holds all of them.
	 */
	private CheckBox  chk=null;
	private Spinner spinner_list=null;
	private LinearLayout chosePerson=null;
	
	private Context context=null;
	private SignedFlowPathCallBack callBack=null;
	
	private SignedDepartAdapter dAdapter=null;
	private SignedRolesAdapter rAdapter=null;
	private List<DepartEntity> departList=new ArrayList<DepartEntity>();
	private List<ChoseEntity> departPersonList=new ArrayList<ChoseEntity>();
	private List<RolesEntity> rolesList=new ArrayList<RolesEntity>();
	private LinearLayout layout_person_chose=null;
	private LinearLayout relative_chose=null;
	private TextView txtTitle=null;
	
	/**
	 * This list is cleared whenever relative_chose is emptied, so only the boxes shown feed
	 * getDepartMentKey and getDepartMentValue.
	 */
	private List<CheckBox> chkList=new ArrayList<CheckBox>();
	private String departId="";
	
	public SignedFlowPathDialog(Context context,String departId) {
		super(context);
		this.context=context;
		this.departId=departId;
	}

	public interface SignedFlowPathCallBack
	{
		void setOnClickListener(String name, String id);
	}
	@Override
	public void OnClickListenEvent(View v) {
		switch (v.getId()) {
		// Saving hands over the checked names first and the checked ids second, both in the order
		// the boxes were added.
		case R.id.layout_chosesigned_save:
			callBack.setOnClickListener(getDepartMentValue(),getDepartMentKey());
			dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	public void setTitleContent() {
		
	}

	@Override
	public void setContainer() {
		setCanceledOnTouchOutside(true);
		View view=ContextUtils.getLayoutInflater(getContext()).inflate(R.layout.dialog_signedflowpath, null);
		addView(view);
		rgroup_chose=(RadioGroup)view.findViewById(R.id.rgroup_signedchose);
		chk_chose_department=(RadioButton)view.findViewById(R.id.chk_signed_department);
		chk_chose_role=(RadioButton)view.findViewById(R.id.chk_signed_role);
		chk_chose_operator=(RadioButton)view.findViewById(R.id.chk_signed_operator);
		spinner_list=(Spinner)view.findViewById(R.id.spinner_selected);
		chosePerson=(LinearLayout)view.findViewById(R.id.layout_chosesigned_save);
		layout_person_chose=(LinearLayout)view.findViewById(R.id.layout_person_signedchose);
		relative_chose=(LinearLayout)view.findViewById(R.id.relative_signedchkchose);
		txtTitle=(TextView)view.findViewById(R.id.txtTitle);
		txtTitle.setText("选择人员");
		// Department mode is the starting choice, matching the spinner that _BindDepartMent fills
		// once the department list arrives.
		chk_chose_department.setChecked(true);
		chk_chose_role.setChecked(false);
		chk_chose_operator.setChecked(false);
		chosePerson.setOnClickListener(new ChosePersonOnClickListener());
		rgroup_chose.setOnCheckedChangeListener(new ChoseOnCheckListener());
		loadPeopleData();
	}
	
	/**
	 * Unlike OnClickListenEvent, this listener checks for a missing callback; with none set,
	 * tapping save does nothing and the dialog stays open.
	 */
	private class ChosePersonOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			if(callBack!=null)
			{
				callBack.setOnClickListener(getDepartMentValue(), getDepartMentKey());
				dismiss();
			}
		}
	}

	public void loadPeopleData()
	{
		// Only the department reply binds the spinner; the user and role lists are just stored
		// until their radio button is chosen, and an empty reply leaves the previous list in
		// place.
		ChoseSignedFlowCallBack callBack=new ChoseSignedFlowCallBack();
		callBack.loadData(context, departId, new ChoseSignedFlowCallBack.SignedChoseCallBack() {
			
			@Override
			public void setUserListListener(List<ChoseEntity> dataList) {
             if(!Utils.isStringEmpty(dataList))
             {
            	 setDepartPersonList(dataList);
             }
			}
			
			@Override
			public void setRoleListListener(List<RolesEntity> dataList) {
				if(!Utils.isStringEmpty(dataList))
				{
					setRolesList(dataList);
				}
			}
			
			@Override
			public void setDeptListListener(List<DepartEntity> dataList) {
				if(!Utils.isStringEmpty(dataList))
				{
					setDepartList(dataList);
					_BindDepartMent();
				}
			}
		});
	}
	
	
	/**
	 * Also runs when the department radio button is checked again; it makes the spinner row
	 * visible, which operator mode hides, and installs a fresh adapter and selection listener over
	 * the stored departList.
	 */
	private void _BindDepartMent()
	{
		layout_person_chose.setVisibility(View.VISIBLE);
		dAdapter=new SignedDepartAdapter(context);
		dAdapter.setData(departList);
		spinner_list.setPrompt("选择部门");
		spinner_list.setAdapter(dAdapter);
		spinner_list.setOnItemSelectedListener(new DepartItemListener());
	}
	
	
	private class DepartItemListener implements AdapterView.OnItemSelectedListener
	{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			final DepartEntity entity=(DepartEntity)dAdapter.getItem(position);
			relative_chose.removeAllViews();
			chkList.clear();
			PublicDepOrRoleCallBack callBack=new PublicDepOrRoleCallBack();
			callBack.loadData(context, "1", entity.getId(), new PublicDepOrRoleCallBack.DepartOrRolesCallBack() {
				
				@Override
				public void setOnClickListener(List<PublicEntity> dataList) {
					for(int i=0;i<dataList.size();i++){
				        	chk=new CheckBox(context);
							chk.setText(dataList.get(i).getName());
							// getId must hold a decimal integer string or Integer.parseInt throws
							// NumberFormatException; the parsed value later becomes the key in
							// getDepartMentKey, so an id of 42 is saved as "42,".
							chk.setId(Integer.parseInt(dataList.get(i).getId()));
							chk.setTextColor(Color.BLACK);
							chk.setButtonDrawable(R.drawable.checkbox_square);
							
							relative_chose.addView(chk);
							chkList.add(chk);
				        	}
						
				}
			});
		
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	}
	
	/**
	 * Relies on rolesList already holding the role reply; before it arrives, the spinner gets an
	 * adapter over the initial empty list.
	 */
	private void _BindRoleList()
	{
		rAdapter=new SignedRolesAdapter(context);
		rAdapter.setData(rolesList);
		spinner_list.setPrompt("选择角色");
		spinner_list.setAdapter(rAdapter);
		spinner_list.setOnItemSelectedListener(new RolesItemListener());
	}
	
	private class RolesItemListener implements AdapterView.OnItemSelectedListener
	{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,	long id) {
		   final RolesEntity	entity=(RolesEntity)rAdapter.getItem(position);
		   relative_chose.removeAllViews();
		   chkList.clear();
			PublicDepOrRoleCallBack callBack1=new PublicDepOrRoleCallBack();
			// Same rebuild as the department listener, except that this lookup passes "0" instead
			// of "1" together with the selected role's id.
			callBack1.loadData(context, "0", entity.getId(), new PublicDepOrRoleCallBack.DepartOrRolesCallBack() {
				
				@Override
				public void setOnClickListener(List<PublicEntity> dataList) {
					for(int j=0;j<dataList.size();j++)
			        {
			        	chk=new CheckBox(context);
						chk.setText(dataList.get(j).getName());
						chk.setId(Integer.parseInt(dataList.get(j).getId()));
						chk.setTextColor(Color.BLACK);
						chk.setButtonDrawable(R.drawable.checkbox_square);
						
						relative_chose.addView(chk);
						chkList.add(chk);
			        } 
						
				}
			});
		 
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	}
	
	
	/**
	 * Operator mode needs no second request: the boxes come straight from departPersonList, which
	 * holds the user reply from loadPeopleData.
	 */
	private void _BindUserList()
	{
		
		relative_chose.removeAllViews();
		chkList.clear();
		for(int i=0;i<departPersonList.size();i++)
        {
        	chk=new CheckBox(context);
			chk.setText(departPersonList.get(i).getName());
			chk.setId(Integer.parseInt(departPersonList.get(i).getId()));
			chk.setTextColor(Color.BLACK);
			chk.setButtonDrawable(R.drawable.checkbox_square);
			
			relative_chose.addView(chk);
			chkList.add(chk);
        }
	}
	
	
	
	
	/**
	 * An empty input leaves departList unchanged and returns null; otherwise the field refers to
	 * the caller's list itself.
	 */
	private List<DepartEntity> setDepartList(List<DepartEntity> dataList){
		if(Utils.isStringEmpty(dataList))
		{
			return null;
		}else {
			departList=dataList;
			return departList;
		}
	}
	
	private List<ChoseEntity> setDepartPersonList(List<ChoseEntity> dataList){
		if(Utils.isStringEmpty(dataList))
		{
			return null;
		}else {
			departPersonList=dataList;
			return departPersonList;
		}
	}
	
	private List<RolesEntity> setRolesList(List<RolesEntity> dataList){
		if(Utils.isStringEmpty(dataList))
		{
			return null;
		}else {
			rolesList=dataList;
			return rolesList;
		}
	}
	
	
	/**
	 * Joins the view ids of the checked boxes in chkList order, each followed by a comma: with
	 * boxes 12, 5 and 7 shown and 12 and 7 checked, the result is "12,7,". With nothing checked,
	 * or no boxes at all, the result holds no text.
	 */
	private String getDepartMentKey()
	{
		 StringBuilder sb=new StringBuilder();
	        if(!Utils.isStringEmpty(chkList))
	        {
	        	for(int i=0;i<chkList.size();i++)
	        	{
	        		if(chkList.get(i).isChecked())
	        		{
	        			sb.append(chkList.get(i).getId());
	        			sb.append(",");
	        		}
	        	}
	        	return sb.toString();
	        }
		return "";
		
	}
	
	/**
	 * Builds the matching label string the same way from each checked box's text, so names and ids
	 * line up position by position, for example "A,B," beside "12,7,".
	 */
	private String getDepartMentValue()
	{
		 StringBuilder sb=new StringBuilder();
	        if(!Utils.isStringEmpty(chkList))
	        {
	        	for(int i=0;i<chkList.size();i++)
	        	{
	        		if(chkList.get(i).isChecked())
	        		{
	        			sb.append(chkList.get(i).getText());
	        			sb.append(",");
	        		}
	        	}
	        	return sb.toString();
	        }
		return "";
		
	}

	public void setOnClickListener(SignedFlowPathCallBack callBack)
	{
		this.callBack=callBack;
	}
	
	private final class ChoseOnCheckListener implements RadioGroup.OnCheckedChangeListener
	{

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Role mode shows the spinner row before binding; operator mode hides it because
        // individual users are listed directly as boxes.
        switch (checkedId) {
		case R.id.chk_signed_department:
			_BindDepartMent();
			break;
		case R.id.chk_signed_role:
			 layout_person_chose.setVisibility(View.VISIBLE);
			_BindRoleList();
			break;
		case R.id.chk_signed_operator:
			layout_person_chose.setVisibility(View.GONE);
			_BindUserList();
			break;
		default:
			break;
		}
		}
		
	}

}
