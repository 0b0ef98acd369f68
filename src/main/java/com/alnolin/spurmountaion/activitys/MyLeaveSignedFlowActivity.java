/*
 * Shows the next flow steps for one application and submits the chosen step, handlers and sponsor.
 * The application id and current node come from the intent, and loadData fills the node spinner
 * from the server. Picking a node stores its id in contion and shows or hides the handler and
 * sponsor areas. The choose button opens a dialog scoped to that node, and its result fills the
 * handler text and the sponsor spinner. Save checks flagNode and the chosen node, then posts
 * everything collected in contion through setSaveParameter.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.adapter.DepartmentAdapter;
import com.alnolin.spurmountaion.adapter.SignedDepartAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.dialog.SignedFlowPathDialog;
import com.alnolin.spurmountaion.entity.DepartEntity;
import com.alnolin.spurmountaion.entity.DepartmentEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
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
 * 流程办理
 */
public class MyLeaveSignedFlowActivity extends BaseActivity implements View.OnClickListener{
	private TextView txtTitle = null;
	private ImageButton imgBack = null;
	private Button btn_signedflow_save = null,btn_signedflow_cancel = null,
					btn_signedflow_chose = null,btn_signedflow_clear = null;
	private Spinner  sp_handle = null, sp_select = null;
	private DepartmentAdapter adapter = null;
	/**
	 * Collects the on-screen choices: node id, comma-joined handler ids and sponsor id. The save
	 * check in onClick and setSaveParameter read it.
	 */
	private ConditionEntity contion = null;
	private TextView edt_dealwithperson = null;
	private SignedDepartAdapter sAdapter = null;
	/**
	 * Both values come from the intent extras "SqId" and "OnLCNode" and are sent in the load
	 * request and in the submit request.
	 */
	private String strSqId = "", strOnLCNode = "";
	private LinearLayout layoutVisiable = null, layoutDesignatedsponsor = null,
						        layoutNoWords = null,layoutNextpoint = null;
	private TextView txtWords = null;
	/**
	 * Set to true when the server reports success but returns no next nodes; save then submits
	 * without asking for a handler.
	 */
	private boolean flagNode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_signedflowpath);	
		// The extras are read before loadData runs, because setParameter sends them in the first
		// request.
		Intent intent = getIntent();
		contion = new ConditionEntity();
		strSqId = intent.getStringExtra("SqId");
		strOnLCNode = intent.getStringExtra("OnLCNode");
		findViewById();
		loadData();
		
	}
	
	/**
	 * 初始化控件
	 */
	private void findViewById(){
		txtTitle = (TextView)findViewById(R.id.txtTitle);
		imgBack = (ImageButton)findViewById(R.id.imgbtn_back);
		edt_dealwithperson = (TextView)findViewById(R.id.edt_dealwithperson);
		btn_signedflow_chose = (Button)findViewById(R.id.btn_signedflow_chose);
		btn_signedflow_save = (Button)findViewById(R.id.btn_signedflow_save);
		btn_signedflow_clear = (Button)findViewById(R.id.btn_signedflow_clear);
		btn_signedflow_cancel = (Button)findViewById(R.id.btn_signedflow_cancel);
		layoutVisiable = (LinearLayout)findViewById(R.id.layout_visiableend);
		layoutDesignatedsponsor = (LinearLayout)findViewById(R.id.layout_designatedsponsor);
		layoutNextpoint = (LinearLayout)findViewById(R.id.layout_nextpoint);
		sp_handle = (Spinner)findViewById(R.id.spinner_address);
		sp_select = (Spinner)findViewById(R.id.spinner_workstype);
		layoutNoWords = (LinearLayout)findViewById(R.id.layout_nowords);
		txtWords = (TextView)findViewById(R.id.tv_nowords);
		btn_signedflow_save.setOnClickListener(this);
		btn_signedflow_cancel.setOnClickListener(this);
		btn_signedflow_chose.setOnClickListener(this);
		btn_signedflow_clear.setOnClickListener(this);
		imgBack.setOnClickListener(this);
		txtTitle.setText("流程办理");
		imgBack.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 加载数据
	 */
	private void loadData(){
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonCallback callback = new VolleyUtil.VolleyJsonCallback(){
			public void onSuccess(JSONObject jsonObject){
				dismisProgressDialog();
				// A successful reply with an empty node list swaps the node and handler areas for
				// the server's message. A non-empty list binds the node spinner. A failed state
				// only shows the message as a toast.
				if(JsonParse.getState(jsonObject)){
					List<DepartmentEntity> dataList = JsonParse.getSignedFlowPath(jsonObject);
					if(Utils.isStringEmpty(dataList)){
						flagNode  = true;
						layoutNoWords.setVisibility(View.VISIBLE);
						layoutNextpoint.setVisibility(View.GONE);
						layoutVisiable.setVisibility(View.GONE);
						txtWords.setText(JsonParse.getMessage(jsonObject));
					}else{
						flagNode  = false;
						_BindHandlePerson(dataList);
					}
				}else{
					displayToast(JsonParse.getMessage(jsonObject));
				}
			}

			public void onFailed(String result) {
				dismisProgressDialog();
				// Network failures are passed to the handler inherited from BaseActivity as
				// message what=2.
				handler.sendEmptyMessage(2);

			}
		};
		volleyUtil.getJsonDataFromServer(NetUtil.getSubmitNodeList(), setParameter(), callback);	
	}
	
	/**
	 * Builds the body for the node-list request: application id, current node, the logged-in
	 * user's id, and fixed "OnSqNode" and "LcID" values.
	 */
	private JSONObject setParameter(){
		UserInfoEntity userEntity = BaseApplication.getUserInfoEntity();
		JSONObject json = new JSONObject();
		try{
			json.put("SqID", strSqId);
			json.put("OnLCNode", strOnLCNode);
			json.put("userId", userEntity.getUserId());
			json.put("OnSqNode", "0");
			json.put("LcID", "7");
		}catch(JSONException e){
			
		}
		return json;
	}
	
	/**
	 * Fills the node spinner. Its selection listener is where contion gets its node id.
	 */
	private void _BindHandlePerson(List<DepartmentEntity> dataList){
		adapter = new DepartmentAdapter(this);
		adapter.setData(dataList);
		sp_handle.setPrompt("选择流转节点");
		sp_handle.setAdapter(adapter);
		sp_handle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> mAdapter, View view,
					int position, long id) {
				// Setting the adapter makes the Spinner select position 0 and call this once, so
				// contion holds the first node's id even if the user never touches the spinner.
				DepartmentEntity entity = (DepartmentEntity)adapter.getItem(position);
				contion.setDepartId(entity.getParentDeptID());
				// Node id "0" hides the handler area; setSaveParameter then sends no users and
				// sponsor "0" for it.
				if(entity.getParentDeptID().equals("0")){
					layoutVisiable.setVisibility(View.GONE);
				}else{
					layoutVisiable.setVisibility(View.VISIBLE);
				}
				// The sponsor area is hidden when doWay is above 2 and shown otherwise: for
				// example "3" hides it and "2" shows it. An empty doWay leaves the area as it was.
				if(!Utils.isStringEmpty(entity.getDoWay())){
					if(Integer.parseInt(entity.getDoWay())>2){
						layoutDesignatedsponsor.setVisibility(View.GONE);
					}else{
						layoutDesignatedsponsor.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.btn_signedflow_chose:	
			// The dialog is opened with the currently selected node id, so an unchanged first node
			// still passes that node's id.
			SignedFlowPathDialog dialog=new SignedFlowPathDialog(MyLeaveSignedFlowActivity.this, contion.getDepartId());
			dialog.setOnClickListener(new SignedFlowPathDialog.SignedFlowPathCallBack(){
				public void setOnClickListener(String choseName,String choseId){
					if( !Utils.isStringEmpty(choseName) && !Utils.isStringEmpty(choseId)){
						// The last character of each string is dropped for display and storage.
						// For example, a name string "A,B," is shown as "A,B".
						String value = choseName.substring(0, choseName.length()-1);
						String key = choseId.substring(0, choseId.length()-1);
						contion.setChoseDepart(key);
						edt_dealwithperson.setText(value);
						// The untrimmed strings go to the spinner builder; split handles the
						// trailing separator there.
						_BindSpinnerData(choseName, choseId);
					}
				}
			});
			dialog.show();
			break;
		case R.id.btn_signedflow_save:
			// With no next nodes there is nothing to route, so save submits at once. Otherwise a
			// handler is required unless the node is "0".
			if(flagNode){
				submit();
			}else{
				if(!contion.getDepartId().equals("0")&&Utils.isStringEmpty(edt_dealwithperson.getText().toString())){
					displayToast("请选择办理人");
				}else{
					submit();
				}
			}
			break;
		case R.id.btn_signedflow_clear:
			// Clears the handler text and gives the sponsor spinner an empty adapter.
			List<DepartEntity> dataList = new ArrayList<DepartEntity>();
			edt_dealwithperson.setText("");
			sAdapter = new SignedDepartAdapter(this);
			sAdapter.setData(dataList);
			sp_select.setAdapter(sAdapter);
			break;
		case R.id.btn_signedflow_cancel:
			finish();
			break;
		}
	}
	
	/**
	 * Pairs ids and names by position into sponsor entries. String.split drops trailing empty
	 * strings, so "A,B," with "1,2," gives two entries: (1, A) and (2, B).
	 */
	private void _BindSpinnerData(String value, String key){
		List<DepartEntity> dataList = new ArrayList<DepartEntity>();
		if( !Utils.isStringEmpty(value) && !Utils.isStringEmpty(key) ){
			String keys[] = key.split(",");
			String values[] = value.split(",");
			for(int i=0; i<values.length; i++){
				DepartEntity entity = new DepartEntity();
				entity.setId(keys[i]);
				entity.setName(values[i]);
				dataList.add(entity);
			}
		}
		
		sAdapter = new SignedDepartAdapter(this);
		sAdapter.setData(dataList);
		sp_select.setPrompt("选择指定主办人");
		sp_select.setAdapter(sAdapter);
		// The new adapter selects position 0, so the first sponsor is stored in contion right
		// away.
		sp_select.setOnItemSelectedListener(new ChosePersonListener());
	
	}
	
	private class ChosePersonListener implements AdapterView.OnItemSelectedListener
	{

		@Override
		public void onItemSelected(AdapterView<?> mAdapter, View view,
				int position, long id) {
			// Stores the selected entry's id as the sponsor that setSaveParameter sends as
			// "ZhuBR".
			DepartEntity entity = (DepartEntity)sAdapter.getItem(position);
			contion.setChosePerson(entity.getId());
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
		
	}
	
	
	/**
	 * Posts the collected choices and expects a JSON array reply. On success it shows the server's
	 * message and closes the screen; otherwise it shows the message and stays open.
	 */
	private void submit(){
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback(){
			public void onSuccess(JSONArray jsonArray){
				dismisProgressDialog();
				if(JsonParse.isSuccessful(jsonArray)){
					displayToast(JsonParse.returnMessage(jsonArray));
					MyLeaveSignedFlowActivity.this.finish();
				}else{
					displayToast(JsonParse.returnMessage(jsonArray));
				}
			}
			public void onFailed(String result) {
				dismisProgressDialog();
				// Failures go to the BaseActivity handler as message what=2, the same way as in
				// loadData.
				handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getDispatchTracSubmit(), setSaveParameter(), callback);
	}
	/**
	 * Builds the submit body. Empty choices fall back to fixed values: no users gives "", no
	 * sponsor gives "0", no node gives "". Node "0" hides the handler area, so it sends neither.
	 */
	private JSONObject setSaveParameter(){
		UserInfoEntity userEntity = BaseApplication.getUserInfoEntity();
		JSONObject json = new JSONObject();
		try{
			json.put("Flowtype", "1");
			json.put("LcID", "7");
			if(Utils.isStringEmpty( contion.getChoseDepart()) || "0".equals(contion.getDepartId())){
				json.put("SendToUserIds", "");
			}else{
				json.put("SendToUserIds", contion.getChoseDepart());
			}
			if(Utils.isStringEmpty(contion.getChosePerson()) || "0".equals(contion.getDepartId())){
				json.put("ZhuBR", "0");
			}else{
				json.put("ZhuBR", contion.getChosePerson());
			}
			json.put("SqlId", strSqId);
			json.put("SqlIds", "");
			if(Utils.isStringEmpty(contion.getDepartId())){
				json.put("NodeId", "");
			}else{
				json.put("NodeId", contion.getDepartId());
			}
			json.put("Idea", "1");
			json.put("OnLCNode", strOnLCNode);
			json.put("UserID", userEntity.getUserId());
			json.put("OnSqNode", "0");
		}catch(JSONException e){
			
		}
		return json;
	}
}
