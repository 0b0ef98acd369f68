/*
 * Lets the user send a signed item on to its next flow node. On create it posts the item's ids to
 * the node-list endpoint and binds the nodes to a spinner, or shows the server message when there
 * are none. Choosing a node stores its ParentDeptID in the shared ConditionEntity and toggles the
 * handler and sponsor areas. The choose button opens SignedFlowPathDialog for that node, and its
 * comma-ended name and id strings fill the handler text and the sponsor spinner. Save checks that
 * a handler is picked when one is needed, posts the choices and closes the screen on a successful
 * reply.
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

import com.alnolin.spurmountaion.adapter.DepartmentAdapter;
import com.alnolin.spurmountaion.adapter.SignedDepartAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.dialog.SignedFlowPathDialog;
import com.alnolin.spurmountaion.entity.DepartEntity;
import com.alnolin.spurmountaion.entity.DepartmentEntity;
import com.alnolin.spurmountaion.entity.FinishMattersEntity;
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
 * 
 * (签办流程页面)
 *
 */
public class SignedFlowPathActivity extends BaseActivity implements View.OnClickListener{
	private TextView txtTitle = null;
	private ImageButton imgBack = null;
	private Button btn_signedflow_save = null;
	private Button btn_signedflow_cancel = null;
	private Button btn_signedflow_chose = null;
	private Button btn_signedflow_clear = null;
	private Spinner sp_handle = null;// 选择流转节点
	private Spinner sp_select = null;// 选择主办人
	private DepartmentAdapter adapter = null;
	/**
	 * Collects the user's choices for setSaveParameter: node id in DepartId, comma-joined handler
	 * ids in ChoseDepart, sponsor id in ChosePerson.
	 */
	private ConditionEntity contion = null;
	private TextView edt_dealwithperson = null;
	private SignedDepartAdapter sAdapter = null;
	private FinishMattersEntity entity = null;
	// 展示区域
	private LinearLayout layoutVisiable = null; 
	// 指定主办人
	private LinearLayout layoutDesignatedsponsor = null;
	// 无流程提示
	private LinearLayout layoutNoWords = null;
	private LinearLayout layoutNextpoint = null;
	private TextView txtWords = null;
	/**
	 * True when the server returned no next nodes; save then submits without asking for a handler.
	 */
	private boolean flagNode = false;
	/**
	 * The "Flag" extra sent by the feedback screen; "0" means its submit reply held no next nodes.
	 */
	private String flag = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_signedflowpath);
		Intent intent=getIntent(); 
		this.contion = new ConditionEntity();
		entity = (FinishMattersEntity) intent.getSerializableExtra("Signed");
		// Must be read before findViewById, which compares it with "0"; getStringExtra gives null
		// when the extra is absent, and the equals call would then throw.
		flag = intent.getStringExtra("Flag");
		findViewById();
		loadData();
	}
	
	private void findViewById(){
		this.txtTitle = (TextView) this.findViewById(R.id.txtTitle);
		this.imgBack = (ImageButton) this.findViewById(R.id.imgbtn_back);
		
		this.edt_dealwithperson = (TextView) this.findViewById(R.id.edt_dealwithperson);// 办理人
		
		this.btn_signedflow_chose = (Button) this.findViewById(R.id.btn_signedflow_chose);// 选择
		
		this.btn_signedflow_save = (Button) this.findViewById(R.id.btn_signedflow_save);// 保存
		
		this.btn_signedflow_clear = (Button) this.findViewById(R.id.btn_signedflow_clear);// 清空
		
		this.btn_signedflow_cancel = (Button) this.findViewById(R.id.btn_signedflow_cancel);// 取消
		
		this.layoutVisiable = (LinearLayout)this.findViewById(R.id.layout_visiableend);
		
		this.layoutDesignatedsponsor = (LinearLayout)this.findViewById(R.id.layout_designatedsponsor);
		
		this.layoutNextpoint = (LinearLayout)this.findViewById(R.id.layout_nextpoint);
		
		this.sp_handle = (Spinner) this.findViewById(R.id.spinner_address);// 流转节点
		
		this.sp_select = (Spinner) this.findViewById(R.id.spinner_workstype);//主办人
		
		this.layoutNoWords = (LinearLayout)this.findViewById(R.id.layout_nowords);
		
		this.txtWords = (TextView) this.findViewById(R.id.tv_nowords);
		
		this.btn_signedflow_save.setOnClickListener(this);
		this.btn_signedflow_cancel.setOnClickListener(this);
		this.btn_signedflow_chose.setOnClickListener(this);
		this.btn_signedflow_clear.setOnClickListener(this);
		this.imgBack.setOnClickListener(this);
		this.txtTitle.setText("流程办理");
		this.imgBack.setVisibility(View.VISIBLE);	
		// Hides the node and handler areas straight away; loadData still runs and may fill the
		// hint text.
		if(flag.equals("0")){
			this.layoutNoWords.setVisibility(View.VISIBLE);
			this.layoutNextpoint.setVisibility(View.GONE);
			this.layoutVisiable.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Asks for the nodes the item can move to next. The reply either shows the no-node hint or
	 * fills the node spinner.
	 */
	private void loadData() {
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonCallback callback = new VolleyUtil.VolleyJsonCallback() {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				dismisProgressDialog();						
				if(JsonParse.getState(jsonObject)){
					List<DepartmentEntity> list = JsonParse.getSignedFlowPath(jsonObject);
					// No nodes: show the server's message in the hint area instead of the
					// selection controls.
					if(Utils.isStringEmpty(list)){
						flagNode = true;
						layoutNoWords.setVisibility(View.VISIBLE);
						layoutNextpoint.setVisibility(View.GONE);
						layoutVisiable.setVisibility(View.GONE);
						txtWords.setText(JsonParse.getMessage(jsonObject));
					}else{
						flagNode = false;
						_BindHandlePerson(list);
					}					
				}else{
					// A failed state only shows the message; the screen stays open with nothing
					// bound.
					displayToast(JsonParse.getMessage(jsonObject));
					
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}

		};
		volleyUtil.getJsonDataFromServer(NetUtil.getSubmitNodeList(),
				setParameter(), callback);

	}
	private JSONObject setParameter() {	
		UserInfoEntity userEntity = BaseApplication.getUserInfoEntity();
		JSONObject json = new JSONObject();
		try {
			json.put("SqID", entity.getSqId());
			json.put("OnLCNode", entity.getOnLCNode());
			json.put("userId", userEntity.getUserId());
			json.put("OnSqNode", entity.getOnSqNode());
			json.put("LcID", entity.getLcID());
		} catch (JSONException e) {

		}
		return json;
	}
	/**
	 * 选择流转节点的数据绑定
	 * @param dataList
	 */
	private void _BindHandlePerson(List<DepartmentEntity> dataList) {
		adapter = new DepartmentAdapter(this);
		adapter.setData(dataList);	
		sp_handle.setPrompt("选择流转节点");
		sp_handle.setAdapter(adapter);
		sp_handle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> mAdapter, View view,
					int position, long id) {
				DepartmentEntity entity =  (DepartmentEntity) adapter.getItem(position);
				contion.setDepartId(entity.getParentDeptID());
				// Node "0" needs no handler, so the handler area is hidden and save skips the
				// handler check.
				if(entity.getParentDeptID().equals("0")){
					layoutVisiable.setVisibility(View.GONE);
				}
				else{
					layoutVisiable.setVisibility(View.VISIBLE);
				}
				// DoWay above 2 hides the sponsor row, e.g. "3" hides it and "2" shows it; an
				// empty DoWay leaves the row as it was, and a non-numeric one throws
				// NumberFormatException.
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
		switch (v.getId()) {
		case R.id.btn_signedflow_chose:
			// The dialog is opened for the current target node, so the handler list depends on the
			// node picked in sp_handle.
			SignedFlowPathDialog dialog = new SignedFlowPathDialog(SignedFlowPathActivity.this,contion.getDepartId());
			dialog.setOnClickListener(new SignedFlowPathDialog.SignedFlowPathCallBack(){

				@Override
				public void setOnClickListener(String choseName,String choseId) {
					if(!Utils.isStringEmpty(choseName) && !Utils.isStringEmpty(choseId)){
						// Both strings end with a separator: "A,B," and "7,9," become "A,B" shown
						// as text and "7,9" stored as handler ids. The untrimmed strings go to
						// _BindSpinnerData, where split drops the trailing empty part.
						String valueName = choseName.substring(0, choseName.length()-1);
						String valueId = choseId.substring(0, choseId.length()-1);
						contion.setChoseDepart(valueId);
						edt_dealwithperson.setText(valueName);
						_BindSpinnerData(choseName,choseId);
					}	
				}			
			});
			dialog.show();
			break;
		case R.id.btn_signedflow_clear:
			// Clearing empties the handler text and gives the sponsor spinner an empty list, so
			// for a nonzero node save asks for a handler again.
			List<DepartEntity> dataList = new ArrayList<DepartEntity>();
			edt_dealwithperson.setText("");
			sAdapter = new SignedDepartAdapter(this);
			sAdapter.setData(dataList);
			sp_select.setAdapter(sAdapter);
			break;
		case R.id.btn_signedflow_save :
			// With no nodes, or with node "0", save submits at once; any other node needs
			// non-empty handler text first.
			if(flagNode){
				submit();
			}else{
				if(!contion.getDepartId().equals("0")){
					if(Utils.isStringEmpty(edt_dealwithperson.getText().toString()))
						displayToast("请选择办理人");							
					else
						submit();
				}
				else{
					submit();
				}
			}
			break;
		case R.id.btn_signedflow_cancel:
			this.finish();
			break;
		case R.id.imgbtn_back:
			this.finish();
			break;
		default:
			break;
		}

	}
	/**
	 * Records the sponsor picked in sp_select as ChosePerson in the shared condition.
	 */
	private class ChosePersonListener implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> mAdapter, View view,
				int position, long id) {
			DepartEntity entity = (DepartEntity)sAdapter.getItem(position);
			contion.setChosePerson(entity.getId());
			
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}	
	}
	/**
	 * Pairs names and ids by position to build the sponsor choices. "A,B," with "7,9," gives two
	 * entries, A→7 and B→9. The loop runs over the names, so the id string must have at least as
	 * many parts.
	 */
	private void _BindSpinnerData(String departname,String departid){
		List<DepartEntity> dataList = new ArrayList<DepartEntity>();
		if (!Utils.isStringEmpty(departname) && !Utils.isStringEmpty(departid)) {
			String[] id = departid.split(",");
			String[] name = departname.split(",");
			for (int i = 0; i < name.length; i++) {
				DepartEntity entity = new DepartEntity();
				entity.setId(id[i]);
				entity.setName(name[i]);
				dataList.add(entity);
			}
		}	
		sAdapter = new SignedDepartAdapter(this);
		sAdapter.setData(dataList);
		sp_select.setPrompt("选择指定主办人");
		sp_select.setAdapter(sAdapter);
		sp_select.setOnItemSelectedListener(new ChosePersonListener());
	}
	/**
	 * Posts the routing choices; this endpoint answers with a JSON array. Success shows its
	 * message and closes the screen, a refusal shows the message and stays, and a network failure
	 * sends message 2 to the handler.
	 */
	private void submit() {
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				if(JsonParse.isSuccessful(jsonArray)){
					displayToast(JsonParse.returnMessage(jsonArray));
					finish();
				}					
				else{
					displayToast(JsonParse.returnMessage(jsonArray));
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}

		};
		volleyUtil.getJsonArrayDataFromServer(
				NetUtil.getDispatchTracSubmit(), setSaveParameter(),
				callback);
	}

	private JSONObject setSaveParameter() {	
		UserInfoEntity userEntity = BaseApplication.getUserInfoEntity();
		JSONObject json = new JSONObject();
		try {
			// Flowtype and Idea are always "1" and SqlIds is always empty; only the choice fields
			// below vary.
			json.put("Flowtype", "1");
			json.put("LcID", entity.getLcID());
			// Unset choices fall back to defaults: no handlers gives "", no sponsor gives "0", no
			// node gives "". Node "0" hides the handler area, so it sends neither.
			if(Utils.isStringEmpty(contion.getChoseDepart()) || "0".equals(contion.getDepartId())){
				json.put("SendToUserIds", "");
			}
			else{
				json.put("SendToUserIds", contion.getChoseDepart());
			}
			if(Utils.isStringEmpty(contion.getChosePerson()) || "0".equals(contion.getDepartId())){
				json.put("ZhuBR", "0");
			}
			else{
				json.put("ZhuBR", contion.getChosePerson());
			}
			json.put("SqlId", entity.getSqId());
			json.put("SqlIds", "");
			if(Utils.isStringEmpty(contion.getDepartId())){
				json.put("NodeId", "");
			}else{
				json.put("NodeId", contion.getDepartId());
			}
			json.put("Idea", "1");
			json.put("OnLCNode", entity.getOnLCNode());
			json.put("UserID", userEntity.getUserId());
			json.put("OnSqNode", entity.getOnSqNode());
			
		} catch (JSONException e) {

		}
		return json;
	}
}
