/*
 * Loads one leave request from the server and fills a read-only detail view with it. initCreate
 * builds the title and content layout, takes the request id from the "ID" intent extra, binds the
 * views and starts loadData. loadData shows a progress dialog and posts the id with type 1 through
 * VolleyUtil. On success the JSON array is parsed into a LeaveManageEntity and passed to
 * setCompanyDetails; on failure message 2 goes to the shared handler.
 */
package com.alnolin.spurmountaion.activitys;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.LeaveManageEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveDetailsActivity extends BaseActivity {

	
	@Override
	protected void initCreate(boolean hasScrollView) {
		super.initCreate(true);
		View title=ContextUtils.getLayoutInflater(this).inflate(R.layout.item_title, null);
		win_title.addView(title);
		View wallpaper=ContextUtils.getLayoutInflater(this).inflate(R.layout.leavedetails, null);
		win_content.addView(wallpaper);
		// Must be read before loadData, because setPostData sends this value.
		Id=getIntent().getStringExtra("ID");
		findViewById();
		loadData();
	}
	private TextView txtTitle,txt_Leave_LeiBie,txt_Leave_Qingjiaren,
	txt_Leave_YujiStartDate,txt_Leave_YujiEndDate,
	txt_Leave_ShijiStartDate,txt_Leave_ShijiEndDate,txt_Leave_Shiyou,txt_Leave_QingjiaDate;
	private ImageButton imgBack;
	/**
	 * Empty until initCreate replaces it with the intent extra.
	 */
	private String Id="";
	/**
	 * Wraps the actual start and end date rows so both can be hidden together.
	 */
	private LinearLayout layout_leave_Shiji;			//布局实际时间
	
	private void findViewById() {	
		txtTitle=(TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("信息详情");
		imgBack=(ImageButton) findViewById(R.id.imgbtn_back);
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		txt_Leave_LeiBie=(TextView) findViewById(R.id.txt_Leave_LeiBie);		//类别
		txt_Leave_Qingjiaren=(TextView) findViewById(R.id.txt_Leave_Qingjiaren);	//请假人
		txt_Leave_YujiStartDate=(TextView) findViewById(R.id.txt_Leave_YujiStartDate);	//预计开始时间
		txt_Leave_YujiEndDate=(TextView) findViewById(R.id.txt_Leave_YujiEndDate);		//预计结束时间
		txt_Leave_ShijiStartDate=(TextView) findViewById(R.id.txt_Leave_ShijiStartDate);		//实际开始时间
		txt_Leave_ShijiEndDate=(TextView) findViewById(R.id.txt_Leave_ShijiEndDate);		//实际结束时间
		txt_Leave_Shiyou=(TextView) findViewById(R.id.txt_Leave_Shiyou);			//事由
		txt_Leave_QingjiaDate=(TextView) findViewById(R.id.txt_Leave_QingjiaDate);		//请假日期
		layout_leave_Shiji=(LinearLayout) findViewById(R.id.layout_leave_Shiji);
	}
	
	private void loadData() {
		showProgressDialog("正在加载...");
		VolleyUtil volley=new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback=new VolleyUtil.VolleyJsonArrayCallback() {
			
			@Override
			public void onSuccess(JSONArray arr) {
				// The dialog is dismissed first on both paths, so it closes whether or not parsing
				// gives an entity.
				dismisProgressDialog();	
				LeaveManageEntity entity=JsonParse.getLeaveManageDetails(arr);
				setCompanyDetails(entity);
			}
			
			@Override
			public void onFailed(String s) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getLeaveManageDetails(), setPostData(), callback);
	}
	
	/**
	 * Builds the body {"ID": Id, "type": 1}; if a put throws, the keys added before it are still
	 * returned.
	 */
	private JSONObject setPostData() {
		JSONObject object=new JSONObject();
		try {
			object.put("ID", Id);
			object.put("type", 1);
		} catch (JSONException e) {
		}
		return object;		
	}
	
	private void setCompanyDetails(LeaveManageEntity entity) {
		// The requester name comes from the logged-in user held by BaseApplication, not from the
		// leave record.
		UserInfoEntity userInfoEntity = BaseApplication.getUserInfoEntity();
		// A null entity leaves every field as the layout set it.
		if (entity!=null) {
			txt_Leave_LeiBie.setText(entity.getHolidayTypeName());
			txt_Leave_Qingjiaren.setText(userInfoEntity.getUserName());
			txt_Leave_YujiStartDate.setText(entity.getPlanBeginDate());
			txt_Leave_YujiEndDate.setText(entity.getPlanEndDate());
			// An empty actual start date hides the whole actual-dates block; otherwise both actual
			// dates are shown, with the end date taken as given.
			if(entity.getFactBeginDate().equals("")){
				layout_leave_Shiji.setVisibility(View.GONE); 
			}else {
				txt_Leave_ShijiStartDate.setText(entity.getFactBeginDate());   
				txt_Leave_ShijiEndDate.setText(entity.getFactEndDate());	
			}
			txt_Leave_Shiyou.setText(entity.getThings());
			txt_Leave_QingjiaDate.setText(entity.getAddDate());
		}
	}
	
}
