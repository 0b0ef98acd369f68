/*
 * Requests the people who belong to a department or role and delivers them as a PublicEntity list.
 * loadData shows the calling activity's progress dialog, then posts a JSON body holding ParType
 * and DepIdOrRoleID through VolleyUtil. Both the success and failure paths dismiss the dialog
 * first. A failed request sends message 2 to the activity's handler, and only a reply that
 * JsonParse.isSuccessful accepts reaches the listener.
 */
package com.alnolin.spurmountaion.net;

import android.content.Context;

import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.entity.PublicEntity;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共的部门或者角色
 */
public class PublicDepOrRoleCallBack {
    /**
     * context is cast to BaseActivity for the dialog and handler, so passing any other Context
     * throws ClassCastException.
     */
    public void loadData(final Context context, String parType,String depIdOrRole ,final DepartOrRolesCallBack listener) {
        ((BaseActivity) context).showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(context, ((BaseActivity) context).handler);
        VolleyUtil.VolleyJsonArrayCallback vCallback = new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                ((BaseActivity) context).dismisProgressDialog();
                // When the reply is not successful, nothing further happens: the dialog is already
                // closed and the listener is never called.
                if (JsonParse.isSuccessful(jsonArray)) {
                    List<PublicEntity>pList = JsonParse.getPublicList(jsonArray);
                    // A null listener is tolerated here, so the request can run purely for its
                    // side effects.
                    if (listener != null)
                        listener.setOnClickListener(pList);
                }
            }

            @Override
            public void onFailed(String result) {
                ((BaseActivity) context).dismisProgressDialog();
                ((BaseActivity) context).handler.sendEmptyMessage(2);
            }
        };
        // The request body comes from setDepartParameter, so both arguments are sent exactly as
        // given.
        volleyUtil.getJsonArrayDataFromServer(NetUtil.getUserInfoByDeptOrRoleID(), setDepartParameter(parType, depIdOrRole), vCallback);
    }

    /**
     * 设置参数
     */
    private JSONObject setDepartParameter(String parType,String depIdOrRole) {
        // The keys must match what the server expects, so renaming them changes the request.
        JSONObject obj = new JSONObject();
        try {
            obj.put("ParType", parType);
            obj.put("DepIdOrRoleID",depIdOrRole);
        }  catch (JSONException e) {
        }
        return obj;
    }

    /**
     * setOnClickListener receives the parsed list, and only after a successful reply.
     */
    public interface DepartOrRolesCallBack {
        void setOnClickListener(List<PublicEntity> publicList);

    }
}
