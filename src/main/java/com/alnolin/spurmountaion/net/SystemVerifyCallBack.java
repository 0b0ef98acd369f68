/*
 * Logs a user in against a URL chosen by the caller and reports the outcome through
 * VerifyCallBack. getPostData sends the account name, password and login type as a JSON string.
 * The loader then runs through the application's data strategy. JsonParse.getUserLogin turns the
 * reply into a UserInfoEntity, and a null result counts as FAIL.
 */
package com.alnolin.spurmountaion.net;

import android.content.Context;

import com.alnolin.core.loader.Loader;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.utils.JsonParse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单位建议的登录
 */
public class SystemVerifyCallBack {

    /**
     * The callback receives one of these two codes; any non-null entity comes with SUCCESS.
     */
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;


    public void loadData(final Context context, String requestUrl, String username, String pwd, int loginId, final VerifyCallBack listener) {
        // A one-element array lets the anonymous listener store a value, because a captured local
        // must be final.
        final UserInfoEntity[] uInfoEntity = new UserInfoEntity[1];
        JsonLoader loader = new JsonLoader(context);
        loader.setUrl(requestUrl);
        loader.setPostData(getPostData(username, pwd, loginId));

        loader.setLoaderListener(new Loader.LoaderListener() {
            @Override
            public void onProgress(Object tag, long curByteNum, long totalByteNum) {

            }

            @Override
            public void onError(Object tag, int responseCode, String errorMessage) {
                // A transport error reports FAIL with a null entity, the same shape as a rejected
                // login.
                listener.callBackLister(FAIL, null);
            }

            @Override
            public void onCompelete(Object tag, Object result) {
                JSONArray array = (JSONArray) result;
                uInfoEntity[0] = JsonParse.getUserLogin(array);
                // When the parser returns null, FAIL is passed and the entity argument is that
                // null.
                if (uInfoEntity[0] == null) {
                    listener.callBackLister(FAIL, uInfoEntity[0]);
                } else {
                    listener.callBackLister(SUCCESS, uInfoEntity[0]);
                }
            }
        });
        // 开始载入数据
        BaseApplication.getDataStratey().startLoader(loader);
    }

    private String getPostData(String username, String pwd, int loginId) {
        String post = "";
        JSONObject postObject = new JSONObject();
        try {
            postObject.put("AccountName", username);
            postObject.put("LoaPwd", pwd);
            // loginId is sent as a JSON number under "UserType".
            postObject.put("UserType", loginId);
        } catch (JSONException e) {
        }
        post = postObject.toString();
        return post;
    }


    /**
     * callBackLister gets SUCCESS with the parsed user, or FAIL with null.
     */
    public interface VerifyCallBack {
        void callBackLister(int index, UserInfoEntity uInfoEntity);
    }
}
