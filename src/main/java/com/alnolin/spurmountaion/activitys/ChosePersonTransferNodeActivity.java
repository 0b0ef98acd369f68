/*
 * Sends a workflow item on to its next step. initCreate reads TYPE, Ids and Flag from the Intent
 * and calls SiginedFlowPath, which posts them with the user id. On reply it fills the node spinner
 * and stores LcID, onSqNode, sqId, OnLCNode and content for the submit. The user picks handlers in
 * ChosePersonDialogOR, which fills condition and the second spinner, and picking an entry there
 * sets the main handler. Save needs a main handler name; SubmitData then posts getPostData and
 * closes the screen whether the request succeeds or fails.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.adapter.ChosePersonNodeAdapter;
import com.alnolin.spurmountaion.adapter.SpinnerChoseAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.dialog.ChosePersonDialogOR;
import com.alnolin.spurmountaion.entity.ChosePersonNodeEntity;
import com.alnolin.spurmountaion.entity.ChoseSpinnerEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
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

public class ChosePersonTransferNodeActivity extends BaseActivity {
	private Button btnsignedflow_chose = null; // 选择办理人
	private Button layoutsignedflow_save = null; // 保存
	private Button btn_signedflow_clear = null; // 清空
	private Spinner spinner_dropdown = null;
	private TextView txtTitle = null;
	private ImageButton imgBack = null; // 返回按钮
	private UserInfoEntity user = null; // 用户信息 
	/**
	 * This field and the next two are set by setNodeListData from the server reply and stay 0
	 * until it runs.
	 */
	private int sqId = 0; // 授权ID
	private int onSqNode = 0; // 授权的源流程节点
	private int LcID = 0; // 流程ID
	private String Ids = ""; // 表ID
	/**
	 * Holds "0" until setNodeListData copies the idea text from the reply, and is sent as "Idea".
	 */
	private String content = "0"; // 文字解释
	/**
	 * Only the value 4 is tested, in setNodeListData, where it makes the sqIDs string lose its
	 * trailing separator before parsing.
	 */
	private int flag = 0; // 表识符

	/**
	 * Points at the handler view of this instance.
	 */
	private TextView edt_dealwithperson = null; // 办理人

	private LinearLayout layout_flowend = null;
	private Spinner spinner = null; // 流程名称
	
	private ChosePersonNodeAdapter adapter = null;
	private TextView tv_nowords = null;
	private LinearLayout layout_nowords = null;
	private LinearLayout layout_nextpoint =null;
	private int OnLCNode;    //开始流程结点
	/**
	 * Carries the node id, selected handler ids and names, and main handler id and name between
	 * the listeners, and getPostData reads it on save.
	 */
	private ConditionEntity condition = null;
	private SpinnerChoseAdapter sAdapter = null;
	/**
	 * Overwritten in initCreate by the "TYPE" extra, which defaults to 0, and sent as "method" in
	 * the flow-path request.
	 */
	private int method = 1; //传递参数
	/**
	 * Backs spinner_dropdown, and _BindSpinnerData rebuilds it on each handler selection.
	 */
	private List<ChoseSpinnerEntity> dataList = new ArrayList<ChoseSpinnerEntity>();

	@Override
	protected void initCreate(boolean hasScrollView) {
		// Always requests the scroll-view layout from the base class, whatever hasScrollView
		// holds, and then fills win_title and win_content.
		super.initCreate(true);
		View view = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.item_title, null);
		win_title.addView(view);
		View inflate = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.chosepersontransfernode, null);
		win_content.addView(inflate);
		
		// condition is created before the listeners are attached, since every one of them writes
		// into it.
		condition = new ConditionEntity();

		/** 获取Intent中传递的信息 **/
		Intent dealwithintent = getIntent();
		method = dealwithintent.getIntExtra("TYPE", 0);
		Ids = dealwithintent.getStringExtra("Ids");
		flag = dealwithintent.getIntExtra("Flag", 0);

		// Views must be bound before SiginedFlowPath, because its reply handler writes into
		// spinner and the layouts found here.
		findViewById(); 
		// 获取流程及步骤名称
		SiginedFlowPath();
	}

	/****
	 * 获取绑定View
	 * 
	 */
	private void findViewById() {
		layout_nowords = (LinearLayout) findViewById(R.id.layout_nowords);
		layout_nextpoint  = (LinearLayout) findViewById(R.id.layout_nextpoint);
		
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("流程办理");
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		imgBack.setVisibility(View.VISIBLE);
		tv_nowords = (TextView) findViewById(R.id.tv_nowords);
		layout_flowend = (LinearLayout) findViewById(R.id.layout_visiableend);
		spinner = (Spinner) findViewById(R.id.spinner_selected);
		edt_dealwithperson = (TextView) findViewById(R.id.edt_dealwithperson);
		btnsignedflow_chose = (Button) findViewById(R.id.btn_signedflow_chose);
		layoutsignedflow_save = (Button) findViewById(R.id.layout_signedflow_save);
		btn_signedflow_clear = (Button) findViewById(R.id.btn_signedflow_clear);
		spinner_dropdown = (Spinner) findViewById(R.id.spinner_dropdown);

		btnsignedflow_chose.setOnClickListener(new SignedFlowCloseListener());
		layoutsignedflow_save.setOnClickListener(new SignedFlowSaveListener());
		spinner_dropdown.setOnItemSelectedListener(new ChiefSelectedListener());
		btn_signedflow_clear.setOnClickListener(new SignedFlowClearListener());
		
		imgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	

	
	/*****
	 * 绑定Spinner 列表
	 */
	private void _BindSpinnerData(String value,String key)
	{
		// key and value are parallel comma-separated lists, and each key must parse as an int.
		// There must be at least as many keys as values. dataList is cleared here, so each
		// selection replaces the entries already there.
		dataList.clear();
		if (!Utils.isStringEmpty(value) && !Utils.isStringEmpty(key)) {
			// Example: choseId "12,15," and choseName "A,B," split into two keys and two values,
			// since String.split drops trailing empty strings, giving entries 12→A and 15→B.
			String[] keys = key.split(",");
			String[] values = value.split(",");
			for(int i=0;i<values.length;i++)
			{
				ChoseSpinnerEntity entity = new ChoseSpinnerEntity();
				entity.setKey(Integer.parseInt(keys[i]));
				entity.setValues(values[i]);
				dataList.add(entity);
			}
		}
		// A new adapter is set each time so the spinner shows the rebuilt list.
		sAdapter = new SpinnerChoseAdapter(ChosePersonTransferNodeActivity.this);
		sAdapter.setData(dataList);
		spinner_dropdown.setAdapter(sAdapter);
	}
	
	/*****
	 * 提交保存数据
	 */
	private void  SubmitData()
	{
		showProgressDialog("正在提交...");
		VolleyUtil volley = new VolleyUtil(this,handler);
		VolleyUtil.VolleyJsonArrayCallback callback  = new VolleyUtil.VolleyJsonArrayCallback() {
			
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				if (JsonParse.isSuccessful(jsonArray)) {
					displayToast("保存成功");
				}else{
					displayToast("保存失败");
				}
				// finish runs after either toast, so the screen closes even when the server
				// reports the save as failed.
				finish();
			}
			
			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
				finish();
			}
		 };
		 volley.getJsonArrayDataFromServer(NetUtil.getLcSubmitFirst(), getPostData(), callback);
	}
	
	/***
	 * 提交数据
	 * @return
	 */

	private JSONObject getPostData()
	{
		user = BaseApplication.getUserInfoEntity();
		String person;
		// A select id of "0" means no handler was chosen. Any other value ends with a separator
		// that is cut, so "12,15," is sent as "12,15".
		if (condition.getSelectId().equals("0")) {
			person = "0";
		}else{
			person = condition.getSelectId().substring(0, condition.getSelectId().length()-1);
		}
		
		JSONObject json = new JSONObject();
		try {
			// The user id and Ids must be numeric, because parseInt throws NumberFormatException,
			// which the JSONException catch does not handle.
			json.put("userId", Integer.parseInt(user.getUserId()));
			json.put("LcID", LcID);
			json.put("Id", Integer.parseInt(Ids));
			json.put("OnSqNode", onSqNode);
			json.put("SqID", sqId);
			json.put("OnLCNode", OnLCNode);
			json.put("flowtype", 1);
			// The node id is set only by the node spinner's selection listener in setNodeListData.
			json.put("selectNodeId", Integer.parseInt(condition.getNodeId()));
			json.put("sendToPerson",person); 
			json.put("Idea", content);
			json.put("zbPerson", condition.getPersonId());
		} catch (JSONException e) {
		} 
		return json;
	}
	
	
	/*****
	 * 获取流程及步骤名称
	 */
	private void SiginedFlowPath() {
		showProgressDialog("正在加载...");
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				ChosePersonNodeEntity chosePersonEntity = JsonParse
						.getChosePersonEntity(jsonArray);
				// This is called even for a null entity, so the "no node" toast still shows before
				// the reply's own message is displayed.
				setNodeListData(chosePersonEntity);
				if (chosePersonEntity == null) {
					try {
						String value = JsonParse.getStringNodeValue(
								jsonArray.getJSONObject(0), "msg");
						layout_nowords.setVisibility(View.VISIBLE);
						tv_nowords.setText(value);
						layout_flowend.setVisibility(View.GONE);
						layout_nextpoint.setVisibility(View.GONE);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getChoseperson(),
				getSiginedFlowPath(), callback);
	}

	private JSONObject getSiginedFlowPath() {

		user = BaseApplication.getUserInfoEntity();
		JSONObject json = new JSONObject();
		try {
			json.put("method", method);
			json.put("Ids", Ids);
			// StaffID goes out as the string user id, while the submit body sends it parsed to an
			// int as userId.
			json.put("StaffID", user.getUserId());
			
		} catch (JSONException e) {
		}
		return json;
	}
	

	/***
	 * 设置数据源显示列表 列表内容
	 */
	private void setNodeListData(ChosePersonNodeEntity entity) {
		if (entity == null) {
			displayToast("没有节点");
		} else {
			LcID = entity.getLcID();
			onSqNode = entity.getOnSqNode();
			// Example: with flag 4, sqIDs "37," loses its last character and parses to 37. Any
			// other flag parses the whole string, so it must then be a plain number.
			if (flag == 4) { // 去掉末尾的分隔符
				String ids = entity.getSqIDs();
				sqId = Integer.parseInt(ids.substring(0, ids.length() - 1));
			} else {
				sqId = Integer.parseInt(entity.getSqIDs());
			}
			// OnLCNode arrives as a string, and a value of 0 hides layout_flowend below.
			OnLCNode = Integer.parseInt(entity.getOnLCNode());
			content = entity.getIdea();
			// This local list shadows the field and holds only the one reply entity, so the node
			// spinner has a single entry.
			List<ChosePersonNodeEntity> dataList = new ArrayList<ChosePersonNodeEntity>();
			dataList.add(entity);
			adapter = new ChosePersonNodeAdapter(ChosePersonTransferNodeActivity.this);
			adapter.setData(dataList);
			spinner.setAdapter(adapter);
			if (Integer.parseInt(dataList.get(0).getOnLCNode()) == 0) {
				layout_flowend.setVisibility(View.GONE);
			} else {
				layout_flowend.setVisibility(View.VISIBLE);
			}
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> mAdapter,
						View view, int position, long id) {
					ChosePersonNodeEntity person = (ChosePersonNodeEntity) adapter
							.getItem(position);
					// The chosen entry's OnLCNode becomes the node id that getPostData parses into
					// selectNodeId.
					condition.setNodeId(String.valueOf(person.getOnLCNode()));
				}

				@Override
				public void onNothingSelected(AdapterView<?> mAdapter) {
				}
			});
		}
	}

	/**
	 * 清空数据
	 * 
	 */
	private final class SignedFlowClearListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			// The display and the selection stored in condition are reset. The field dataList is
			// refilled on the next selection.
			List<ChoseSpinnerEntity> dataList = new ArrayList<ChoseSpinnerEntity>();
			// "0" is the value getPostData reads as no handler, and clearing the person name makes
			// save refuse until a main handler is picked again.
			condition.setSelectId("0");
			condition.setPersonName("");
			edt_dealwithperson.setText("");
			sAdapter = new SpinnerChoseAdapter(ChosePersonTransferNodeActivity.this);
			sAdapter.setData(dataList);
			spinner_dropdown.setAdapter(sAdapter);
		}

	}

	/**
	 * 选择办理人事件监听
	 * 
	 */
	private final class SignedFlowCloseListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			ChosePersonDialogOR dialog = new ChosePersonDialogOR(ChosePersonTransferNodeActivity.this);
			dialog.setOnClickListener(new ChosePersonDialogOR.ChosePersonCallBack() {
				
				@Override
				public void setOnChoseListener(String choseName, String choseId) {
					// Only when both name and id are empty is the selection treated as none;
					// otherwise the else branch uses both strings.
					if (Utils.isStringEmpty(choseName) && Utils.isStringEmpty(choseId)) {
						condition.setSelectId("0");
					}else{
						// The trailing separator is dropped for display, so "A,B," shows as "A,B".
						edt_dealwithperson.setText(choseName.substring(0, choseName.length()-1));
						condition.setSelectId(choseId);
						condition.setSelectName(choseName);
						// The main-handler spinner is rebuilt from the chosen names and ids.
						_BindSpinnerData(choseName,choseId);
					}
				}
			});
			dialog.show();
		}
	}

	/**
	 * 保存事件监听
	 * 
	 */
	private final class SignedFlowSaveListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The person name is set only by ChiefSelectedListener, so an entry must have been
			// selected in spinner_dropdown.
			if (Utils.isStringEmpty(condition.getPersonName())) {
				displayToast("请选择一个主办人");
			}else{
				SubmitData();
				// finish() runs in SubmitData's callbacks, once the request has returned.
			}
			
		}
	}

	/**
	 * 主办人选择事件
	 * 
	 */
	private final class ChiefSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> mAdapter, View view,
				int position, long id) {
			// position indexes sAdapter, whose items are the dataList entries built from the
			// chosen ids and names.
			ChoseSpinnerEntity person = (ChoseSpinnerEntity) sAdapter.getItem(position);
			condition.setPersonName(person.getValues());
			condition.setPersonId(person.getKey());

		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}

	}

}
