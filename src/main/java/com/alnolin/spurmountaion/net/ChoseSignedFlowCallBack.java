/*
 * Fetches the candidate departments, users and roles for a signing-flow node and passes each list
 * to a SignedChoseCallBack. loadData shows the activity's progress dialog, posts the node id with
 * the current user's role and department ids through VolleyUtil, and dismisses the dialog
 * whichever way the request ends. The context must be a BaseActivity, because it is cast to one
 * for the dialog, the handler and the toast.
 */
package com.alnolin.spurmountaion.net;

import android.content.Context;
import android.util.Log;

import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.ChoseEntity;
import com.alnolin.spurmountaion.entity.DepartEntity;
import com.alnolin.spurmountaion.entity.RolesEntity;
import com.alnolin.spurmountaion.entity.SignedFlowPathEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoseSignedFlowCallBack {
	public  void loadData(final Context context, String nodeId,final SignedChoseCallBack listener) {
		((BaseActivity) context).showProgressDialog(null);
		// VolleyUtil is given the activity's handler, and on failure the callback also sends
		// message 2 to that same handler.
		VolleyUtil volleyUtil = new VolleyUtil(context, ((BaseActivity) context).handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onFailed(String result) {
				((BaseActivity) context).dismisProgressDialog();
				((BaseActivity) context).handler.sendEmptyMessage(2);
			}

			@Override
			public void onSuccess(JSONArray jsonArray) {
				((BaseActivity) context).dismisProgressDialog();
				// On a successful reply the three setters run in a fixed order: departments, then
				// users, then roles. Each one gets null instead of its list whenever
				// Utils.isStringEmpty reports that list as empty, so listeners must handle null.
				// On an unsuccessful reply no setter runs and the server's message is shown as a
				// toast instead.
				if (JsonParse.isSuccessful(jsonArray)) {
					SignedFlowPathEntity signedFlowPathEntity =JsonParse.getSignedFlowPathList(jsonArray);
				 	if (Utils.isStringEmpty(signedFlowPathEntity.getDepartList())) {
						listener.setDeptListListener(null);
					}else {
						listener.setDeptListListener(signedFlowPathEntity.getDepartList());
					}
				 	if (Utils.isStringEmpty(signedFlowPathEntity.getChoseList())) {
						listener.setUserListListener(null);
					}else {
						listener.setUserListListener(signedFlowPathEntity.getChoseList());
					}
				 	
				 	if (Utils.isStringEmpty(signedFlowPathEntity.getRolesList())) {
						listener.setRoleListListener(null);
					}else {
						listener.setRoleListListener(signedFlowPathEntity.getRolesList());
					}
					
				} else {
					((BaseActivity) context).dismisProgressDialog();
					((BaseActivity) context).displayToast(JsonParse.returnMessage(jsonArray));
				}
			}

		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getDispatchTrackSelPon(),setParameter(nodeId),callback);
	}

	/**
	 * Builds the request body with NodeId, RoleID and DeptID, taking the last two from the user
	 * stored in BaseApplication, and logs the node id.
	 */
	private JSONObject setParameter(String nodeId) {
		UserInfoEntity userInfo = BaseApplication.getUserInfoEntity();
		JSONObject body = new JSONObject();
		try {
			body.put("NodeId", nodeId);
			body.put("RoleID",userInfo.getRoleID());
			body.put("DeptID",userInfo.getDeptID());
			Log.i("ChoseSignedFlowCallBack++++++++", "nodeId:"+nodeId);
		} catch (JSONException e) {
		}
		return body;

	}

	
	  public interface SignedChoseCallBack { 
		  public void setDeptListListener(List<DepartEntity> departList); 
		  public void setUserListListener(List<ChoseEntity> choseList);
		  public void setRoleListListener(List<RolesEntity> rroleList);
	 }

}
