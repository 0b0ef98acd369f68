/*
 * Asks the server how many comments belong to the item sqid, whose id NetUtil places in the URL,
 * and hands the count to CountCallBack.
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

public class CommentNumberCallBack {

	public  void loadData(Context context,int sqid,final CountCallBack listener) {
		JsonLoader jsonLoader = new JsonLoader(context);
		jsonLoader.setUrl(NetUtil.getSQCommentCount(sqid));
		jsonLoader.setLoaderListener(new Loader.LoaderListener() {

			@Override
			public void onProgress(Object loadTag, long haveLoadByteNum,
					long totalByteNum) {

			}

			@Override
			public void onError(Object loadTag, int errorCode, String errorMessage) {

			}

			@Override
			public void onCompelete(Object loadTag, Object result) {
				// The count is read from the count field of the first object. The listener is
				// called only when this parse succeeds and the listener is non-null, and onError
				// leaves it uncalled.
				JSONArray array = (JSONArray) result;
				int count = 0;
				try {
					JSONObject object = array.getJSONObject(0);
					count = JsonParse.getIntNodeValue(object, "count");
					if (listener !=null) {
						listener.callBackLister(count);
					}						
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		BaseApplication.getDataStratey().startLoader(jsonLoader);
	}
	public interface CountCallBack {
		public void callBackLister(int number);
	}
}
