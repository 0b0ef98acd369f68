/*
 * Logs a user in by passing username and password to NetUtil.getDoLogin, which builds the request
 * URL, with no POST body. It reports SUCCESS or FAILURE with a message through LoginCallBack.
 */
package com.alnolin.spurmountaion.net;

import android.content.Context;

import com.alnolin.core.loader.Loader;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginInstitutionCallBack {

	/**
	 * The status codes handed to LoginCallBack are 1 after a result field of "success", and 0 for
	 * a load error or any other result.
	 */
	public static final int SUCCESS = 1;
	public static final int FAILURE = 0;

	public  void _Login(Context context, String username, String password,final LoginCallBack listener) {
		JsonLoader jsonLoader = new JsonLoader(context);
		jsonLoader.setUrl(NetUtil.getDoLogin(username, password));

		jsonLoader.setLoaderListener(new Loader.LoaderListener() {

			@Override
			public void onProgress(Object loadTag, long haveLoadByteNum,
					long totalByteNum) {

			}

			@Override
			public void onError(Object loadTag, int errorCode, String errorMessage) {
				listener.callBackLister(FAILURE, errorMessage);
			}

			@Override
			public void onCompelete(Object loadTag, Object result) {
				JSONArray array = (JSONArray) result;
				String returnStatus = "";
				String returnMsg = "";					
				try {
					JSONObject object = array.getJSONObject(0);
					// On failure the message is the error field of the reply, and a load error
					// passes the loader's own message. A JSONException, such as one from an empty
					// array, calls nothing.
					returnStatus  = JsonParse.getStringNodeValue(object, "result");
					returnMsg = JsonParse.getStringNodeValue(object, "error");
					if (returnStatus.equals("success")) {
													
						listener.callBackLister(SUCCESS, "登录成功");
					} else {
						listener.callBackLister(FAILURE, returnMsg);
						
					}						
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		BaseApplication.getDataStratey().startLoader(jsonLoader);
	}
	
	public interface LoginCallBack {
		public void callBackLister(int status,String message);
	}
}
