/*
 * Submits a comment for the item identified by sqid and reports a numeric outcome to
 * CommentionCallBack. loadData posts the body from setPostParmes through a JsonLoader started by
 * the application's data strategy, and the listener maps the reply to a code.
 */
package com.alnolin.spurmountaion.net;

import android.content.Context;

import com.alnolin.core.loader.Loader;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentCallBack {

	public  void loadData(Context context,int sqid,String comment,final CommentionCallBack listener) {
		JsonLoader jsonLoader = new JsonLoader(context);
		jsonLoader.setUrl(NetUtil.getSQCommentSubmit());
		jsonLoader.setPostData(setPostParmes(comment,sqid));
		jsonLoader.setLoaderListener(new Loader.LoaderListener() {

			@Override
			public void onProgress(Object loadTag, long haveLoadByteNum,
					long totalByteNum) {

			}

			@Override
			public void onError(Object loadTag, int errorCode, String errorMessage) {
				listener.setSuggestListener(0);
			}

			@Override
			public void onCompelete(Object loadTag, Object result) {
				// The codes are 0 for a load error or a null result, 1 when the result field
				// equals "fail", and 2 for any other non-empty result. An empty result, or a
				// JSONException such as one from an empty array, returns without calling the
				// listener, so the caller may never hear back.
				JSONArray array = (JSONArray) result;
				String msg = "false";
				try {
					if (array ==null) {
						listener.setSuggestListener(0);
					}else {
						JSONObject object = array.getJSONObject(0);
						msg  = JsonParse.getStringNodeValue(object, "result");
						if (Utils.isStringEmpty(msg)) {
							return;
						}
						if (msg.equals("fail")) {
							listener.setSuggestListener(1);
						}else {
							listener.setSuggestListener(2);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		BaseApplication.getDataStratey().startLoader(jsonLoader);
	}
	/**
	 * For example, comment "ok" with sqid 5 gives comment_content "ok" and sq_id 5 as a number.
	 */
	private String setPostParmes(String comment,int sqid){
		JSONObject object = new JSONObject();
		try {
			object.put("comment_content", comment);
			object.put("sq_id", sqid);
	
		} catch (JSONException e) {
		}
		return object.toString();
	}
	
	
	public interface CommentionCallBack {
		public void setSuggestListener(int msg);
	}
	
}
