/*
 * Asks the server to send a verification code to phoneNumber, which NetUtil puts in the URL, and
 * passes the code field of the reply to IndentifyCallBack.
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

public class IndentifyCodeCallBack {
	public  void loadData(Context context,String phoneNumber,final IndentifyCallBack listener) {
		JsonLoader jsonLoader = new JsonLoader(context);
		jsonLoader.setUrl(NetUtil.getSQSendPhoneCode(phoneNumber));
		jsonLoader.setLoaderListener(new Loader.LoaderListener() {

			@Override
			public void onProgress(Object loadTag, long haveLoadByteNum,
					long totalByteNum) {

			}

			@Override
			public void onError(Object loadTag, int errorCode, String errorMessage) {
				// A load error reports an empty string in place of a code.
				listener.setIndentifyListener("");
			}

			@Override
			public void onCompelete(Object loadTag, Object result) {
				JSONArray array = (JSONArray) result;
				String msg = "";
				String code = "";
				try {
					JSONObject object = array.getJSONObject(0);
					// Both branches pass the code field, so the listener receives the same value
					// whether or not result equals "success". A JSONException, such as one from an
					// empty array, skips the callback.
					code = JsonParse.getStringNodeValue(object, "code");
					msg  = JsonParse.getStringNodeValue(object, "result");
					if (!msg.equals("success")) {
						listener.setIndentifyListener(code);
						return;
					}else {
						listener.setIndentifyListener(code);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		BaseApplication.getDataStratey().startLoader(jsonLoader);
	}
	public interface IndentifyCallBack {
		public void setIndentifyListener(String msg);
	}
}
