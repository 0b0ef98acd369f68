/*
 * Submits a suggestion as a JSON post and reports the outcome as an integer. setPostParmes packs
 * the caller's fields into a JSON string, and loadData sets it as the post data of a JsonLoader
 * aimed at the guestSubmit URL. The loader is then started through the application's data
 * strategy. The listener reads the "result" field of the first object in the reply to choose
 * between 1 and 0.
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

/**
 * 公民的意见或建议
 */
public class SuggestionCallBack {
    /**
     * Posts a citizen's suggestion. listener receives 1 or 0: 0 also when the post fails, and no
     * call when the first object in the reply has an empty "result".
     */
    public void loadData(Context context, int bsId, String nickname, String title, String content, String contactway, final SuggestCallBack listener) {
        // The post data is set before the loader starts, so it is part of the request from the
        // beginning.
        JsonLoader loader = new JsonLoader(context);
        loader.setUrl(NetUtil.guestSubmit());
        loader.setPostData(setPostParmes(bsId, nickname, title, content, contactway));
        loader.setLoaderListener(new Loader.LoaderListener() {
            @Override
            public void onProgress(Object tag, long curByteNum, long totalByteNum) {

            }

            @Override
            public void onError(Object tag, int responseCode, String errorMessage) {
                // listener is not null-checked on any path.
                listener.setSuggestListener(0);
            }

            @Override
            public void onCompelete(Object tag, Object result) {
                JSONArray array = (JSONArray) result;
                //解析是否提交成功
                try {
                    // An empty array, or a first element that is not an object, throws
                    // JSONException, which is caught below.
                    JSONObject obj = array.getJSONObject(0);
                    String content = JsonParse.getStringNodeValue(obj, "result");
                    if (!Utils.isStringEmpty(content)) {
                        // Only the exact string "fail" maps to 0; any other non-empty value, for
                        // example "ok", maps to 1.
                        if (content.equals("fail")) {
                            listener.setSuggestListener(0);
                        } else {
                            listener.setSuggestListener(1);
                        }
                    }
                } catch (JSONException e) {
                    // After a parse exception the listener is never called, so the caller gets no
                    // answer.
                    e.printStackTrace();
                }
            }
        });
        BaseApplication.getDataStratey().startLoader(loader);
    }

    private String setPostParmes(int bsId, String nickname, String title,
                                 String content, String contactway) {
        String string = "";
        JSONObject obj = new JSONObject();
        try {
            obj.put("content", content);
            obj.put("title", title);
            // The contactway argument is sent under the key "address".
            obj.put("address", contactway);
            obj.put("nickname", nickname);
            // bsId is sent as a JSON number under "gbs_id".
            obj.put("gbs_id", bsId);
        } catch (JSONException e) {
        }
        string = obj.toString();
        return string;
    }

    /**
     * setSuggestListener receives 1 for success and 0 for failure or a transport error.
     */
    public interface SuggestCallBack {
        void setSuggestListener(int index);
    }

}
