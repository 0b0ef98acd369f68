/*
 * Lists sign-in records for the current user in a pull-to-refresh XListView, thirteen rows per
 * page. The constructor inflates the layout, retitles three header columns, wires the list, and
 * then loads page one. Refresh sets pageNumber to 1 and load-more increments it. loadData sends
 * that page through setParameter, and on a successful reply it replaces or appends to dataList
 * before notifying the adapter. The error and failure paths also close the activity's progress
 * dialog. The hosting Context must be a BaseActivity for those casts to succeed.
 */
package com.alnolin.views.pageview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.adapter.SignedListAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.SignedListEntity;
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
 * 显示签到信息列表
 */
@SuppressWarnings("ResourceAsColor")
public class SignedListPageView extends BasePageView {

    private Context context = null;
    private XListView listview = null;

    /**
     * Header cells for the three list columns. Their text is set once in findViewById to name,
     * sign-in time and sign-in address.
     */
    private TextView reason;
    private TextView leaveDate;
    private TextView leaveState;

    private int pageNumber = 1;
    private List<SignedListEntity> dataList = null;
    private SignedListAdapter adapter = null;

    public SignedListPageView(Context context) {
        super(context);
        this.context = context;
        View view = ContextUtils.getLayoutInflater(getContext()).inflate(R.layout.activity_signedlist, null);
        addView(view);

        // Order matters here. The header views are looked up first, and the list and adapter must
        // exist before any reply from loadData touches them.
        findViewById();
        setListView();
        loadData();
    }

    /**
     * This no-argument helper sits beside the inherited lookup, and the calls inside it resolve to
     * the inherited findViewById(int).
     */
    private void findViewById()
    {
        reason = (TextView) findViewById(R.id.title_attend_date);
        leaveDate = (TextView) findViewById(R.id.title_attend_signin);
        leaveState = (TextView) findViewById(R.id.title_attend_signout);

        reason.setText("姓名");
        leaveDate.setText("签到时间");
        leaveState.setText("签到地址");
    }

    /**
     * 设置签到信息列表
     */
    @SuppressWarnings("unchecked")
    private void setListView() {
        listview = (XListView) findViewById(R.id.signed_listview);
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
                // The page advances before loading. On a network failure, onFailed steps it back
                // so the same page is retried.
                pageNumber++;
                loadData();
            }
        });
        dataList = new ArrayList<>();
        // The adapter keeps this list instance. The reply handler only clears and appends to it,
        // so the two stay in step.
        adapter = new SignedListAdapter(context, dataList);
        listview.setAdapter(adapter);
    }

    private void loadData() {
        VolleyUtil volleyUtil = new VolleyUtil(context, ((BaseActivity) context).handler);
        VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                if (JsonParse.isSuccessful(jsonArray)) {
                    List<SignedListEntity> list = JsonParse.getAppQdList(jsonArray);
                    // A reply for page 1 replaces all rows. A later page first scrolls to the last
                    // existing row, so the appended rows appear just below it.
                    if (pageNumber == 1) {
                        dataList.clear();
                        listview.stopRefresh();
                    } else {
                        listview.setSelection(dataList.size() - 1);
                        listview.stopLoadMore();
                    }
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();
                    // Only a full page of 13 rows keeps load-more on.
                    // Fewer rows means there are no more pages.
                    if (list.size() < 13) {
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
                    // A rejected request turns load-more off. A successful refresh that returns a
                    // full page of 13 turns it back on.
                    listview.setPullLoadEnable(false);
                    adapter.notifyDataSetChanged();
                    ((BaseActivity) context).dismisProgressDialog();
                    ((BaseActivity) context).displayToast(JsonParse.returnMessage(jsonArray));
                }
            }

            @Override
            public void onFailed(String result) {
                if (pageNumber == 1) {
                    listview.stopRefresh();
                } else {
                    // Rolls back the increment from onLoadMore, so the next pull asks for the same
                    // page again.
                    pageNumber--;
                    listview.stopLoadMore();
                }
                ((BaseActivity) context).dismisProgressDialog();
                ((BaseActivity) context).handler.sendEmptyMessage(2);
            }
        };
        // Parameters are built at send time, so they carry the pageNumber the caller set just
        // before.
        volleyUtil.getJsonArrayDataFromServer(NetUtil.getAppQD(), setParameter(), callback);
    }

    /**
     * 设置参数
     * @return
     *          JSONObject
     */
    private JSONObject setParameter() {
        UserInfoEntity user = BaseApplication.getUserInfoEntity();
        JSONObject json = new JSONObject();
        try {
            // The size check in onSuccess compares against this same 13. Changing one means
            // changing both.
            json.put("pagesize", 13);
            json.put("pageindex", pageNumber);
            json.put("startTime", "");
            json.put("endTime", "");
            json.put("userID", user.getUserId());
        } catch (JSONException e) {

        }
        return json;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroy() {

    }
}
