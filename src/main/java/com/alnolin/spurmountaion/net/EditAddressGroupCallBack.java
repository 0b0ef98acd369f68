/*
 * Renames an address-book group for the current user and reports, through EditGroupsCallBack,
 * status 1 for success or 0 for failure with a message. loadData posts the body from
 * getGropPostData to the NetUtil edit URL through a JsonLoader, and the application's data
 * strategy runs it and calls back the listener.
 */
package com.alnolin.spurmountaion.net;

import android.content.Context;

import com.alnolin.core.loader.Loader;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditAddressGroupCallBack {
	public void loadData(Context context, String groupID,String groupName, final EditGroupsCallBack callback) {
		JsonLoader jsonLoader = new JsonLoader(context);
		jsonLoader.setUrl(NetUtil.getFriendGroupEdit());
		jsonLoader.setPostData(getGropPostData(groupID,groupName));
		jsonLoader.setLoaderListener(new Loader.LoaderListener() {

			@Override
			public void onProgress(Object loadTag, long haveLoadByteNum,
					long totalByteNum) {

			}

			@Override
			public void onError(Object loadTag, int errorCode,
					String errorMessage) {
				// A network error passes the loader's own error message. The reply failures below
				// pass the server's msg field, or an empty string if it was not read.
				callback.setEditGroupsListener(0, errorMessage);
			}

			@Override
			public void onCompelete(Object loadTag, Object result) {
				JSONArray array = (JSONArray) result;
				String msg = "";
				JSONObject object = null;
				if (array == null) {
					callback.setEditGroupsListener(0,msg);
					return;
				}
				try {
					object = array.getJSONObject(0);
					msg = JsonParse.getStringNodeValue(object, "msg");
					if (!JsonParse.getState(object)){
						callback.setEditGroupsListener(0,msg);
						return;
					}								
				}catch (JSONException e) {
					e.printStackTrace();
					callback.setEditGroupsListener(0,msg);
					return;
				}
				callback.setEditGroupsListener(1,msg);
			}
		});
		BaseApplication.getDataStratey().startLoader(jsonLoader);
	}

	/**
	 * The body has ID and GroupName from the arguments, Logo filled with the current user's id,
	 * and OrderID fixed at 1. For groupId "7" and groupName "Team" it contains ID "7", GroupName
	 * "Team", Logo <user id> and OrderID 1.
	 */
	private String getGropPostData(String groupId,String groupName) {
		UserInfoEntity userInfoEntity = BaseApplication
				.getUserInfoEntity();
		JSONObject jsonObject = new JSONObject();
		try {
		    jsonObject.put("ID", groupId);
			jsonObject.put("GroupName", groupName);
			jsonObject.put("Logo", userInfoEntity.getUserId());
			jsonObject.put("OrderID", 1);
		} catch (JSONException e) {
		}

		return jsonObject.toString();
	}

	public interface EditGroupsCallBack {
		public void setEditGroupsListener(int status, String msg);
	}
}
