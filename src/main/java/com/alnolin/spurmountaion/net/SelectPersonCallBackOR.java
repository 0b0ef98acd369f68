/*
 * Loads departments, department members, roles, role members and staff in one request and delivers
 * each list to its own callback method. loadData shows the activity's progress dialog and posts
 * through VolleyUtil to the getBLPersons URL. A successful reply is parsed by
 * JsonParse.getDepartRolesStaffOR into one DepartRoleStaffEntity. Its five lists are forwarded in
 * a fixed order: departments, department members, roles, role members, staff. An unsuccessful
 * reply shows the server's message as a toast, and a transport failure sends message 2 to the
 * activity's handler.
 */
package com.alnolin.spurmountaion.net;

import android.content.Context;

import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.entity.DepartRoleStaffEntity;
import com.alnolin.spurmountaion.entity.DepartmentEntity;
import com.alnolin.spurmountaion.entity.DepartmentPersonEntity;
import com.alnolin.spurmountaion.entity.RoleEntity;
import com.alnolin.spurmountaion.entity.RolePersonEntity;
import com.alnolin.spurmountaion.entity.StaffPersonEntity;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择人员
 */
public class SelectPersonCallBackOR {
    /**
     * context must be a BaseActivity because of the casts, and listener must not be null, since it
     * is called without a check.
     */
    public void loadData(final Context context, final PeopleCallBack listener) {
        ((BaseActivity) context).showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(context, ((BaseActivity) context).handler);
        VolleyUtil.VolleyJsonArrayCallback vCallback = new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                ((BaseActivity) context).dismisProgressDialog();
                // Only a reply accepted by isSuccessful is parsed; otherwise the else branch shows
                // the returned message as a toast and calls no listener method.
                if (JsonParse.isSuccessful(jsonArray)) {
                    // getDepartRolesStaffOR fills all five lists of the entity, not only the first
                    // three.
                    DepartRoleStaffEntity dEntity = JsonParse.getDepartRolesStaffOR(jsonArray);
                    // Each list becomes null when Utils.isStringEmpty reports it empty, so
                    // listeners receive either a list or null, never a skipped call.
                    if (Utils.isStringEmpty(dEntity.getDepartList())) {
                        listener.setDepartListener(null);
                    } else {
                        listener.setDepartListener(dEntity.getDepartList());
                    }
                    if (Utils.isStringEmpty(dEntity.getDepartPersonList())) {
                        listener.setDeparPersonListener(null);
                    } else {
                        listener.setDeparPersonListener(dEntity.getDepartPersonList());
                    }
                    if (Utils.isStringEmpty(dEntity.getRoleList())) {
                        listener.setRolesListener(null);
                    } else {
                        listener.setRolesListener(dEntity.getRoleList());
                    }
                    // The role-member list follows the same list-or-null rule, and its method runs
                    // after setRolesListener.
                    if (Utils.isStringEmpty(dEntity.getRolePersonList())) {
                        listener.setRolesPersonListener(null);
                    } else {
                        listener.setRolesPersonListener(dEntity.getRolePersonList());
                    }
                    // Staff comes last, so a listener that needs all five lists can act once
                    // setStaffPersonListener has run.
                    if (Utils.isStringEmpty(dEntity.getStaffPersonList())) {
                        listener.setStaffPersonListener(null);
                    } else {
                        listener.setStaffPersonListener(dEntity.getStaffPersonList());
                    }
                } else {
                    ((BaseActivity) context).dismisProgressDialog();
                    ((BaseActivity) context).displayToast(JsonParse.returnMessage(jsonArray));
                }
            }

            // Failure closes the dialog and sends message 2 to the activity's handler, which
            // decides what the user sees.
            @Override
            public void onFailed(String result) {
                ((BaseActivity) context).dismisProgressDialog();
                ((BaseActivity) context).handler.sendEmptyMessage(2);
            }
        };
        // The request goes to the same URL as SelectPersonCallBack; the reply is read through a
        // different parse method.
        volleyUtil.getJsonArrayDataFromServer(NetUtil.getBLPersons(), setParameter(), vCallback);
    }

    /**
     * 设置参数
     */
    private JSONObject setParameter() {
        JSONObject obj = new JSONObject();
        try {
            // The body is identical on every call and carries no caller input.
            obj.put("", "");
        }  catch (JSONException e) {
        }
        return obj;
    }

    /**
     * After a successful reply, the five set methods run once each, in the order they are declared
     * here.
     */
    public interface PeopleCallBack {
        void setDepartListener(List<DepartmentEntity> dEntity);
        void setDeparPersonListener(List<DepartmentPersonEntity> dPersonEntity);
        void setRolesListener(List<RoleEntity> rEntity);
        void setRolesPersonListener(List<RolePersonEntity> rpEntity);
        void setStaffPersonListener(List<StaffPersonEntity> sEntity);
        void callBackLister(List<StaffPersonEntity> users);
    }
}
