/*
 * Asks the server to delete address-book groups for the current user and reports, through
 * DeleteGroupsCallBack, status 1 for success or 0 for failure with a message. It follows the same
 * flow as the other group requests: a JsonLoader with a NetUtil URL and a JSON body, a listener
 * that checks the first reply object, and a start through the application's data strategy.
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

public class DeleteAddressGroupCallBack {
	public void loadData(Context context, String groupId,final DeleteGroupsCallBack callback) {
		JsonLoader jsonLoader = new JsonLoader(context);
		jsonLoader.setUrl(NetUtil.getFriendGroupHandler());
		jsonLoader.setPostData(getGropPostData(groupId));
		jsonLoader.setLoaderListener(new Loader.LoaderListener() {

			@Override
			public void onProgress(Object loadTag, long haveLoadByteNum,
					long totalByteNum) {

			}

			@Override
			public void onError(Object loadTag, int errorCode,
					String errorMessage) {
				callback.setDeleteGroupsListener(0, errorMessage);
			}

			@Override
			public void onCompelete(Object loadTag, Object result) {
				// A null result, a JSONException such as one from an empty array, or a rejected
				// state each give status 0. The msg field is passed on whenever it was read, and
				// the empty string otherwise.
				JSONArray array = (JSONArray) result;
				String msg = "";
				JSONObject object = null;
				if (array == null) {
					callback.setDeleteGroupsListener(0,msg);
					return;
				}
				try {
					object = array.getJSONObject(0);
					msg = JsonParse.getStringNodeValue(object, "msg");
					if (!JsonParse.getState(object)){
						callback.setDeleteGroupsListener(0,msg);
						return;
					}								
				}catch (JSONException e) {
					e.printStackTrace();
					callback.setDeleteGroupsListener(0,msg);
					return;
				}
				callback.setDeleteGroupsListener(1,msg);
			}
		});
		BaseApplication.getDataStratey().startLoader(jsonLoader);
	}

	/**
	 * The body carries Ids set to groupId as given, method fixed at 1, and StaffID from the
	 * logged-in user. For groupId "3" it contains Ids "3", method 1 and StaffID <user id>.
	 */
	private String getGropPostData(String groupId) {
		UserInfoEntity userInfoEntity = BaseApplication
				.getUserInfoEntity();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Ids", groupId);
			jsonObject.put("method", 1);
			jsonObject.put("StaffID", userInfoEntity.getUserId());

		} catch (JSONException e) {
		}

		return jsonObject.toString();
	}

	public interface DeleteGroupsCallBack {
		public void setDeleteGroupsListener(int status, String msg);
	}
}
