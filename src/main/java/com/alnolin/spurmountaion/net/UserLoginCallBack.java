/*
 * Logs in a management user and reports the outcome through ManagerCallBack. loadData always posts
 * to the URL from NetUtil.getDoLogin with UserType fixed at 3. getPostData builds the JSON post
 * string from the name, password and that type. The loader runs through the application's data
 * strategy. JsonParse.getUserLogin turns the reply into a UserInfoEntity, and a null result counts
 * as FAIL.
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

/**
 * 管理人员的登录
 */
public class UserLoginCallBack {

    /**
     * The callback receives one of these codes; SUCCESS always comes with a non-null entity.
     */
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;

    public void loadData(final Context context, String name, String pwd, final ManagerCallBack listener) {
        // A one-element array lets the anonymous listener assign a result, since captured locals
        // must be final.
        final UserInfoEntity[] uInfoEntity = new UserInfoEntity[1];
        JsonLoader loader = new JsonLoader(context);
        loader.setUrl(NetUtil.getDoLogin("", ""));
        // The caller cannot choose the login type; 3 is sent on every call.
        loader.setPostData(getPostData(name, pwd, 3));

        loader.setLoaderListener(new Loader.LoaderListener() {
            @Override
            public void onProgress(Object tag, long curByteNum, long totalByteNum) {
            }

            @Override
            public void onError(Object tag, int responseCode, String errorMessage) {
                // A transport error is reported as FAIL with a null entity, the same as a rejected
                // login.
                listener.callBackLister(FAIL, null);
            }

            @Override
            public void onCompelete(Object tag, Object result) {
                JSONArray array = (JSONArray) result;
                uInfoEntity[0] = JsonParse.getUserLogin(array);
                // A null result from getUserLogin becomes FAIL, and the entity argument is that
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


    private String getPostData(String userName, String pwd, int loginID) {
        String post = "";
        JSONObject postObject = new JSONObject();
        try {
            postObject.put("AccountName", userName);
            postObject.put("LoaPwd", pwd);
            // loginID is written as a JSON number under "UserType".
            postObject.put("UserType", loginID);
        } catch (JSONException e) {
        }
        post = postObject.toString();
        return post;
    }


    /**
     * callBackLister gets SUCCESS with the user, or FAIL with null.
     */
    public interface ManagerCallBack {
        void callBackLister(int index, UserInfoEntity uInfoEntity);
    }
}
