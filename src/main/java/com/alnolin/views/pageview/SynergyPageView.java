/*
 * Shows the user's collaboration items in a pull-to-refresh XListView, ten per page, and lets each
 * row be viewed, edited or deleted. The constructor inflates the layout, wires the list, adapter
 * and row callbacks in setListView, and then loads page one. Refresh resets pageNumber to 1,
 * load-more increments it, and the reply from loadData either replaces or extends dataList.
 * Details and edit open separate activities with the entity as an extra. Delete posts the id
 * through VolleyUtil under a progress dialog and reloads from page one on success. All network
 * feedback and toasts go through the hosting Context cast to BaseActivity.
 */
package com.alnolin.views.pageview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.activitys.SynergyDetailsActivity;
import com.alnolin.spurmountaion.activitys.SynergyEditActivity;
import com.alnolin.spurmountaion.adapter.SynergyAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.SynergyEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.DateUtil;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.views.BasePageView;
import com.alnolin.views.xlist.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协作停靠站
 */
public class SynergyPageView extends BasePageView {

    private Context context = null;
    //主布局
    private XListView listview = null;
    //子布局
    private SynergyAdapter adapter = null;
    /**
     * Refreshed from BaseApplication each time the list or delete parameters are built.
     */
    private UserInfoEntity user = null;
    /**
     * One-based page index shared by refresh, load-more and delete. Its value when a reply arrives
     * decides whether the rows are replaced or appended.
     */
    private int pageNumber = 1;
    private List<SynergyEntity> dataList = null;

    public SynergyPageView(Context context) {
        super(context);
        this.context = context;
        View view = ContextUtils.getLayoutInflater(getContext()).inflate(R.layout.jobschedule, null);
        addView(view);
        // The list and adapter must exist before loadData, because its reply writes into both.
        setListView();
        loadData();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * 设置协作列表信息
     */
    @SuppressWarnings("unchecked")
    private void setListView() {
        listview = (XListView) findViewById(R.id.jobschedule_listview);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                listview.setRefreshTime(DateUtil.getDateTimeString(new Date()));
                pageNumber = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Advances before loading. onFailed decrements it again, so a failed page is
                // requested once more on the next pull.
                pageNumber++;
                loadData();
            }
        });

        dataList = new ArrayList<>();
        adapter = new SynergyAdapter(getContext(), dataList);
        listview.setAdapter(adapter);
        adapter.setOnClickListener(new SynergyAdapter.SynergyCallBack() {

            @Override
            public void setThisWeekDeleteListener(SynergyEntity entity, int position) {
                // Deletes by the entity's string ID. The row is not removed locally: on success
                // the whole list is fetched again from page one.
                delete(entity.getID());
            }

            @Override
            public void setThisWeekEditListener(SynergyEntity entity, int position) {
                Intent mIntent = new Intent(context, SynergyEditActivity.class);
                Bundle mBundle = new Bundle();
                // Edit and details both put the entity under the key enitity, so a reader of
                // either extra has to use that exact spelling.
                mBundle.putSerializable("enitity", entity);
                mIntent.putExtras(mBundle);
                context.startActivity(mIntent);
            }

            @Override
            public void setThisWeekDetailsListener(SynergyEntity entity, int position) {
                Intent mIntent = new Intent(context, SynergyDetailsActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("enitity", entity);
                mIntent.putExtras(mBundle);
                context.startActivity(mIntent);

            }
        });

    }
    //加载网络数据
    private void loadData() {
        VolleyUtil volleyUtil = new VolleyUtil(context, ((BaseActivity) context).handler);
        VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                if (JsonParse.isSuccessful(jsonArray)) {
                    List<SynergyEntity> list = JsonParse.getSynergyList(jsonArray);
                    // A page 1 reply drops the old rows. A later page scrolls to the last existing
                    // row, and the new rows are then appended after it.
                    if (pageNumber == 1) {
                        dataList.clear();
                        listview.stopRefresh();
                    } else {
                        listview.setSelection(dataList.size() - 1);
                        listview.stopLoadMore();
                    }
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();
                    // The page size is 10. A reply of 10 rows keeps load-more on, while a reply of
                    // 4 rows marks the last page and turns it off.
                    if (list.size() < 10) {
                        listview.setPullLoadEnable(false);
                    } else {
                        listview.setPullLoadEnable(true);
                    }
                } else {
                    if (pageNumber == 1) {
                        listview.stopRefresh();
                    } else {
                        listview.setSelection(dataList.size() - 1);
                        listview.stopLoadMore();
                    }
                    // After a rejected request, load-more stays off until a refresh returns a full
                    // page.
                    listview.setPullLoadEnable(false);
                    adapter.notifyDataSetChanged();
                    ((BaseActivity) context).displayToast(JsonParse.returnMessage(jsonArray));
                }
            }

            @Override
            public void onFailed(String result) {
                if (pageNumber == 1) {
                    listview.stopRefresh();
                } else {
                    // Reverts the increment made in onLoadMore, so the failed page is not skipped.
                    pageNumber--;
                    listview.stopLoadMore();
                }
                ((BaseActivity) context).handler.sendEmptyMessage(2);
            }
        };
        // The body is built when the request is sent, so it carries the current pageNumber.
        volleyUtil.getJsonArrayDataFromServer(NetUtil.getSynergyList(), setParameter(), callback);
    }
    //设置网络参数
    private JSONObject setParameter() {
        user = BaseApplication.getUserInfoEntity();
        JSONObject json = new JSONObject();
        try {
            json.put("pagesize", 10);
            json.put("pageindex", pageNumber);
            json.put("KeyWord", "");
            json.put("UserId", user.getUserId());
        } catch (JSONException e) {

        }
        return json;
    }
    //删除协作信息
    private void delete(String id) {
        ((BaseActivity) context).showProgressDialog(null);
        // The progress dialog opened just above is closed in both onSuccess and onFailed, so every
        // reply path dismisses it.
        VolleyUtil volleyUtil = new VolleyUtil(context, ((BaseActivity) context).handler);
        VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                ((BaseActivity) context).dismisProgressDialog();
                if (JsonParse.isSuccessful(jsonArray)) {
                    // The list is reloaded only on success, starting again from the first page. On
                    // failure, the server message is shown and the list is left unchanged.
                    pageNumber = 1;
                    loadData();
                    ((BaseActivity) context).displayToast("操作成功");
                } else {
                    ((BaseActivity) context).displayToast(JsonParse.returnMessage(jsonArray));

                }
            }

            @Override
            public void onFailed(String result) {
                ((BaseActivity) context).dismisProgressDialog();
                ((BaseActivity) context).handler.sendEmptyMessage(2);
            }
        };

        // Uses the same VolleyUtil call as the list load, but with the delete URL and the body
        // from setDeleteParameter.
        volleyUtil.getJsonArrayDataFromServer(NetUtil.getSynergyDel(), setDeleteParameter(id), callback);
    }

    private JSONObject setDeleteParameter(String Id) {
        user = BaseApplication.getUserInfoEntity();
        JSONObject json = new JSONObject();
        try {
            json.put("method", 1);
            // Ids carries the single id passed in from the row callback.
            json.put("Ids", Id);
            json.put("StaffID", user.getUserId());
        } catch (JSONException e) {

        }
        return json;
    }

    @Override
    public void postInvalidate() {
        super.postInvalidate();
    }
}
