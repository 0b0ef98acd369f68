/*
 * Shows a grid of management menu entries built from the manage_menu string array, with a settings
 * button in the title bar. Each entry's menu ID is its array index. Tapping an entry highlights it
 * and then either opens the mobile office screen or shows a LoginDialog titled with the entry's
 * name.
 */
package com.alnolin.spurmountaion.activitys;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.adapter.ManageMenuAdapter;
import com.alnolin.spurmountaion.dialog.LoginDialog;
import com.alnolin.spurmountaion.entity.MenuEntity;
import com.alnolin.spurmountaion.utils.IntentClassChange;
import com.alnolin.views.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ManagerPlatformFragment extends Fragment{
	private TextView txtTitle=null;
	private MyGridView myGridView=null;
	private ManageMenuAdapter adapter=null;
	private View view=null;
	private ImageButton imgSetting=null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_managerplatformframent, container, false);
		findViewById(view);
		loadData();
		return view;
	}
	/**
	 * 加载控件
	 */
	private void findViewById(View v){
		txtTitle=(TextView) v.findViewById(R.id.txtTitle);
		txtTitle.setText(getResources().getString(R.string.m_tab_rb_05));
		myGridView=(MyGridView) v.findViewById(R.id.main_gridview);
		imgSetting=(ImageButton) v.findViewById(R.id.imgbtn_search);
		imgSetting.setVisibility(View.VISIBLE);
		imgSetting.setImageDrawable(getResources().getDrawable(R.drawable.email_setting));
		imgSetting.setOnClickListener(new UserSettingListener());
	}
	/**
	 * 加载业务数据
	 */
	private void loadData(){
		adapter=new ManageMenuAdapter(getActivity());
		List<MenuEntity> dataList=new ArrayList<MenuEntity>();
		String [] item=getResources().getStringArray(R.array.manage_menu);
		for(int i=0;i<item.length;i++){
			MenuEntity entity=new MenuEntity();
			entity.setMenuId(i);
			entity.setMenuName(item[i].toString());
			dataList.add(entity);
		}
		adapter.setData(dataList);
		myGridView.setAdapter(adapter);
		adapter.setMenuOnClickListener(new ManageMenuAdapter.ManageMenuCallBack() {
			@Override
			public void onClickListener(MenuEntity entity,int postion) {
				// The tapped position is marked as selected before acting. Only the entry at index
				// 12 goes to IntentClassChange.startMobileOffice, so reordering the array changes
				// which entry does that.
				adapter.setSelectId(postion);
			    if(entity.getMenuId()==12){
			    	IntentClassChange.startMobileOffice(getActivity());
			    }else{
			    	LoginDialog dialog=new LoginDialog(getActivity(), entity.getMenuName(),"");
			    	dialog.show();
			    }
			}
		});
	}
	 /**
	  * 系统设置按钮监听
	  */
	private final class UserSettingListener implements View.OnClickListener{
	    @Override  
        public void onClick(View v){
             Intent intent = new Intent(getActivity(), CancelSystemActivity.class);
             startActivity(intent);
	    }
	}
}
