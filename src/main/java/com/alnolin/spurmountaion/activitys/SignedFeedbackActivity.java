/*
 * Shows the signing feedback screen for one FinishMattersEntity passed in the "Finish" extra. On
 * every resume it posts the user id and item ids to the list endpoint, fills the list, keeps the
 * returned Title as the content link and prefills the opinion box once from FeedBack. Submit and
 * not-pass both need a non-blank opinion and post it with flag "1" or "2". A successful "1" opens
 * the flow-path screen with "0" when the response holds no next nodes and "1" otherwise. Any
 * success response closes this screen, while a failure only sends message 2 to the handler.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnolin.spurmountaion.adapter.SignedFeedbackAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.DepartmentEntity;
import com.alnolin.spurmountaion.entity.FinishMattersEntity;
import com.alnolin.spurmountaion.entity.SignedFeedbackEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.IntentClassChange;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * (签办反馈页面)
 *
 */
public class SignedFeedbackActivity extends BaseActivity {
	// 审批意见
	private EditText edt_approval_opinion = null;
	// 提交
	private LinearLayout layout_submit = null;
	// 不通过
	private LinearLayout layout_nopass = null;
	private TextView txt_noregister = null;
	private TextView txt_registsumbit = null;
	// 展现数据
	private SignedFeedbackAdapter adapter = null;
	// 列表
	private ListView signed_listview = null;
	/**
	 * Shared by the callbacks: loadData stores the content URL here for LookContentListener, and
	 * SubmitData stores the "0"/"1" next-node flag.
	 */
	private ConditionEntity condition = null;
	private TextView txtTitle = null;
	private ImageButton imgBack = null;
	private FinishMattersEntity entity = null;
	// 正文内容
	private LinearLayout layoutContent = null;
	// 审批意见是否已预填
	private boolean opinionFilled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signedfeedback);
		// Read before findViewById because the switch at its end reads LcNodeID; without this
		// extra that switch would throw.
		entity = (FinishMattersEntity) getIntent().getSerializableExtra("Finish");	
		condition = new ConditionEntity();
		// findViewById wires the listeners, then setListView attaches an empty adapter to the list
		// that onResume's loadData fills later.
		findViewById();
		setListView();
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so coming back from the content screen reloads the list. The
		// opinion field is prefilled with the server's FeedBack text only on the first load.
		this.loadData();
		super.onResume();
	}

	private void findViewById() {
		this.txt_registsumbit = (TextView) this
				.findViewById(R.id.txt_registsumbit);

		this.txt_noregister = (TextView) this.findViewById(R.id.txt_noregister);

		this.txtTitle = (TextView) this.findViewById(R.id.txtTitle);
		this.txtTitle.setText("签办反馈");
		this.imgBack = (ImageButton) this.findViewById(R.id.imgbtn_back);
		this.imgBack.setVisibility(View.VISIBLE);
		this.edt_approval_opinion = (EditText) this
				.findViewById(R.id.edt_approval_opinion);
		// 查看正文
		this.layoutContent = (LinearLayout) this
				.findViewById(R.id.layout_content_fj);
		// 提交
		this.layout_submit = (LinearLayout) this
				.findViewById(R.id.layout_signed_submit);
		// 不通过
		this.layout_nopass = (LinearLayout) this
				.findViewById(R.id.layout_signed_nopass);

		this.signed_listview = (ListView) this
				.findViewById(R.id.signed_listview);
		
		this.layoutContent.setOnClickListener(new LookContentListener());

		this.layout_submit.setOnClickListener(new SubmitOnClickListener());

		this.layout_nopass.setOnClickListener(new NoPassOnClickListener());
		
		this.imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Node 32 hides the not-pass button so only submit remains; node 33 only relabels the two
		// texts, and the buttons still send flag "1" and "2".
		switch (entity.getLcNodeID()) {
		case 32:
			this.layout_nopass.setVisibility(View.GONE);
			break;
		case 33:
			this.txt_registsumbit.setText("审批不通过");
			this.txt_noregister.setText("结案");
			break;
		default:break;
		}
	}
	
	private final class SubmitOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Spaces are removed only for this emptiness check, so "   " counts as empty;
			// getPostData posts the text as typed.
			String ideas = edt_approval_opinion.getText().toString().replace(" ", "");
			// 审批意见为空
			if (Utils.isStringEmpty(ideas)) {
				displayToast("请输入内容");
			} else {
				SubmitData("1");
			}
		}

	}

	private final class NoPassOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			String ideas = edt_approval_opinion.getText().toString().replace(" ", "");
			// 审批意见为空
			if (Utils.isStringEmpty(ideas)) {
				displayToast("请输入内容");
			} else {
				SubmitData("2");
			}
		}

	}
	
	/**
	 * Posts the opinion with the given flag to the submit endpoint and routes by the reply; the
	 * progress dialog is dismissed on both success and failure.
	 */
	private void SubmitData(final String flag){
		showProgressDialog("正在提交...");
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonCallback callback = new VolleyUtil.VolleyJsonCallback() {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				dismisProgressDialog();
				List<DepartmentEntity> list = JsonParse
						.getSignedFlowPath(jsonObject);
				// The reply's node list decides the flag handed to the flow-path screen: "0" when
				// it is empty, which makes that screen hide its node and handler areas, and "1"
				// otherwise.
				if (Utils.isStringEmpty(list)) {
					condition.setNodeId("0");
				}else{
					condition.setNodeId("1");
				}				
				if(JsonParse.getState(jsonObject)){
					displayToast(JsonParse.getMessage(jsonObject));
					// Only a passing submit ("1") moves on to choose the next flow node; flag "2"
					// just closes the screen.
					if(flag.equals("1")){
						IntentClassChange.startSignedFlowPath(SignedFeedbackActivity.this, entity, condition.getNodeId());
						finish();
					}else{
						finish();
					}
				}
				else{
					displayToast(JsonParse.getMessage(jsonObject));
					finish();				
				}				
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}

		};
		volleyUtil.getJsonDataFromServer(NetUtil.getQBFKSubmit(),
				getPostData(flag), callback);
	}

	/**
	 * Fetches the feedback history and content info for this item; called from onResume, so it
	 * runs again after each return from another screen.
	 */
	private void loadData() {
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonCallback callback = new VolleyUtil.VolleyJsonCallback() {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				dismisProgressDialog();
				if (JsonParse.getState(jsonObject)) {
					List<SignedFeedbackEntity> dataList = JsonParse.getSignedFeedList(jsonObject);
					display(dataList);
					String Content = JsonParse.getStringNodeValue(JsonParse.getResultObj(jsonObject),"FeedBack");
					String look = JsonParse.getStringNodeValue(JsonParse.getResultObj(jsonObject),"Title");
					// Without a Title the "view content" row is hidden and the condition URL keeps
					// whatever it held before.
					if(Utils.isStringEmpty(look)){
						layoutContent.setVisibility(View.GONE);
					}else{
						condition.setUrl(look);
					}					
					// Prefilled only on the first successful load, so text the user has typed
					// survives later reloads.
					if (!opinionFilled) {
						edt_approval_opinion.setText(Content);
						opinionFilled = true;
					}
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}

		};
		volleyUtil.getJsonDataFromServer(NetUtil.getSpQBFKList(),
				getPostParameter(), callback);
	}

	/**
	 * The local entity is the logged-in user, which shadows the field, so the item is reached as
	 * this.entity.
	 */
	private JSONObject getPostParameter() {
		UserInfoEntity entity = BaseApplication.getUserInfoEntity();
		JSONObject json = new JSONObject();
		try {
			json.put("userId", entity.getUserId());
			json.put("SqID", this.entity.getSqId());
			json.put("OnSqNode", this.entity.getOnSqNode());
		} catch (JSONException e) {

		}
		return json;
	}
	
	private JSONObject getPostData(String flag) {
		UserInfoEntity userEtity = BaseApplication.getUserInfoEntity();
		JSONObject json = new JSONObject();
		try {
			json.put("userId", userEtity.getUserId());
			json.put("SqID", entity.getSqId());
			json.put("OnSqNode", entity.getOnSqNode());
			json.put("LcID", entity.getLcID());
			json.put("Id", entity.getId());
			// Sent untrimmed, unlike the space-stripped copy the listeners check.
			json.put("QbIdea", edt_approval_opinion.getText().toString());
			json.put("OnLCNode", entity.getOnLCNode());
			json.put("flag", flag);
		} catch (JSONException e) {

		}
		return json;
	}

	/**
	 * 初始化listview
	 */
	private void setListView() {
		this.signed_listview = (ListView) this
				.findViewById(R.id.signed_listview);
		this.adapter = new SignedFeedbackAdapter(this);
		this.signed_listview.setAdapter(adapter);
	}

	/**
	 * 展现数据
	 * 
	 * @param dataList
	 */
	private void display(List<SignedFeedbackEntity> dataList) {
		// An empty list only shows a toast and leaves any rows from an earlier load on screen.
		if (Utils.isStringEmpty(dataList)) {
			displayToast("数据列表为空");
		} else {
			adapter.setData(dataList);
			signed_listview.setAdapter(adapter);
		}
	}
	
	private class LookContentListener implements View.OnClickListener{

		@Override
		public void onClick(View arg0) {
			IntentClassChange.startHandsMake(SignedFeedbackActivity.this, "查看正文", condition.getUrl());
		}
		
	}
}
