/*
 * Checks for an app update. loadUpadte fetches version data through VolleyUtil, parses it into a
 * VersionEntity and stores it in BaseApplication. It then compares that entity's version with the
 * string the caller passes. A match reports SUCCESS to the callback, and a mismatch opens a
 * VersionDialog without calling back. A failed request reports FAIL with the error text.
 */
package com.alnolin.spurmountaion.net;

import android.content.Context;

import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.dialog.VersionDialog;
import com.alnolin.spurmountaion.entity.VersionEntity;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 升级版本更新
 */
public class VersionCallBack {

    public static final int SUCCESS = 1;
    public static final int FAIL = 2;

    public void loadUpadte(final Context context, final UpdateCallBack callBack, final String version) {
        // context must be a BaseActivity, because its handler is read through a cast.
        VolleyUtil volleyUtil = new VolleyUtil(context, ((BaseActivity) context).handler);
        VolleyUtil.VolleyJsonArrayCallback vCallback = new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {

                VersionEntity vEntity= JsonParse.getUpdateVersion(jsonArray);
                // The entity is stored before the comparison, so it is saved whether or not an
                // update is offered.
                BaseApplication.setUpdateInfoEntity(vEntity, context);
                // The comparison is exact string equality: "1.0" against "1.0.0" counts as
                // different and shows the dialog.
                if (version.equals(vEntity.getVersion())) {
                    callBack.updateCallBackLister(SUCCESS, null,vEntity);
                } else {
                    // On this path callBack is never called; the dialog takes over.
                    displayDialog(context,vEntity);
                }
            }

            @Override
            public void onFailed(String result) {
                // Failure passes the error text as message and a null entity.
                callBack.updateCallBackLister(FAIL, result, null);
            }
        };
        volleyUtil.getJsonArrayDataFromServer(NetUtil.getVersion(), setPostParmes(), vCallback);
    }

    private JSONObject setPostParmes() {
        JSONObject obj = new JSONObject();
        try {
            // The body is the same on every call and carries no caller input.
            obj.put("", "");
        }  catch (JSONException e) {
        }
        return obj;
    }

    private void displayDialog(Context context, VersionEntity vEntity) {
        VersionDialog dialog = new VersionDialog(context, vEntity);
        dialog.show();
    }

    public interface UpdateCallBack {

        /**
         * index is SUCCESS or FAIL; on SUCCESS message is null, and on FAIL vEntity is null.
         */
        void updateCallBackLister(int index, String message, VersionEntity vEntity);
    }
}
