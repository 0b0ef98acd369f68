/*
 * Fetches the current user's address-book groups through VolleyUtil and hands the parsed list to
 * AddressBookCallBack. The context must be a BaseActivity, because it is cast to one for its
 * handler and progress dialog.
 */
package com.alnolin.spurmountaion.net;

import android.content.Context;

import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.AddressBookEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupAddressBookCallBack {
	public void loadDepartment(final Context context,final AddressBookCallBack bookcallback) {
		VolleyUtil volley = new VolleyUtil(context, ((BaseActivity) context).handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback()  {
			// On failure this dismisses the progress dialog and sends message 2 to the activity's
			// handler. The AddressBookCallBack is not called, so the caller gets no list.
			@Override
			public void onFailed(String result) {
				((BaseActivity) context).dismisProgressDialog();
				((BaseActivity) context).handler.sendEmptyMessage(2);
			}
			@Override
			public void onSuccess(JSONArray jsonArray) {
				 // On success the list from JsonParse.getAddressGroupList is passed on as it is,
				 // with no check of a success flag and no dialog dismissal here.
				 List<AddressBookEntity> dataList = JsonParse.getAddressGroupList(jsonArray);
				 if (bookcallback != null) {
					 bookcallback.setOnAddressListener(dataList);
					}
			}

		};
		volley.getJsonArrayDataFromServer(NetUtil.getFriendGroupList(),setParameters(),callback);
	}
	/**
	 * The request body has userID from the stored user and type fixed at 1.
	 */
	private JSONObject setParameters(){
		UserInfoEntity user = BaseApplication.getUserInfoEntity();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userID", user.getUserId());
			jsonObject.put("type", 1);
		} catch (JSONException e) {
		}
		return jsonObject;
	}
	

	public interface AddressBookCallBack {
		public void setOnAddressListener(List<AddressBookEntity> gData);
	}
}
