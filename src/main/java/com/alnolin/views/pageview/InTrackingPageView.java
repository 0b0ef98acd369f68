/*
 * Shows a paged, pull-to-refresh list of tracked incoming documents for the signed-in user,
 * filtered by a status and a type chosen in a filter bar. The constructor builds the query
 * condition, the list and adapter, and the filter, then requests page 1. Refresh, load-more and
 * filter changes all go through loadData, which posts setParameters (built from the shared
 * condition and pageNumber) and merges the returned rows into dataList. Row actions from the
 * adapter either open the edit or detail activity, or post a revoke or delete request whose
 * success reloads page 1. The context must be a BaseActivity, since every request uses its
 * handler, dialogs and toasts.
 */
package com.alnolin.views.pageview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.activitys.InTrackingDetailsActivity;
import com.alnolin.spurmountaion.activitys.InTrackingEditActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.adapter.InTrackingAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.InTrackEntity;
import com.alnolin.spurmountaion.entity.TypeSearchEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.DateUtil;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.views.BasePageView;
import com.alnolin.views.itemviews.FilterInTrackView;
import com.alnolin.views.xlist.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收文追踪的view
 * 
 */
public class InTrackingPageView extends BasePageView {
    /**
     * Kept as the given Context and cast to BaseActivity wherever a handler, dialog or toast is
     * needed, so building this view from any other Context fails with a ClassCastException on the
     * first request.
     */
    private Context context;// 上下文
    private XListView listview = null;
    /**
     * The same list instance the adapter was given, so loadData changes it in place and then calls
     * notifyDataSetChanged rather than replacing it.
     */
    private List<InTrackEntity> dataList = null;// 列表的数据
    /**
     * 1-based page index sent as PageIndex. Refresh, filter changes and a successful revoke or
     * delete set it to 1, and load-more raises it. A failed load-more lowers it again so the same
     * page is retried.
     */
    private int pageNumber = 1;
    private InTrackingAdapter adapter = null;
    private LinearLayout layout_filter = null;// 筛选
    private FilterInTrackView filter = null;// 收文追踪的筛选view
    /**
     * Shared by the filter listeners, which each change one field, and by setParameters, which
     * reads both; it must exist before loadData runs.
     */
    private ConditionEntity condition = null;// 筛选的条件实体

    /**
     * 构造方法
     */
    public InTrackingPageView(Context context) {
        super(context);
        this.context = context;
        View view = ContextUtils.getLayoutInflater(getContext()).inflate(R.layout.activity_documenttrack, null);
        addView(view);
        // The order matters: setParameters reads condition and the load callbacks use listview,
        // dataList and adapter, so all three setups come before loadData.
        setCondition();// 设置查询的条件
        setListView();// 设置listview
        initClassView();// 初始化筛选控件
        loadData();// 加载数据
    }

    /**
     * 设置收文待查询的条件 添加 TypeId
     */
    private void setCondition() {
        // Status "0" and type 0 are what the first page is requested with until the filter bar
        // changes them.
        condition = new ConditionEntity();
        condition.setSid("0");
        condition.setTypeID(0);
    }

    /**
     * 初始化筛选控件
     */
    private void initClassView() {
        layout_filter = (LinearLayout) findViewById(R.id.filter_track);
        filter = new FilterInTrackView(context, 31);
        layout_filter.addView(filter);
        filter.setOnInStatusListener(new FilterInTrackView.InStatusItemOnclick() {
            @Override
            public void setOnclickLister(String sid) {
                // Only the status changes here; the type is kept and the reload starts at page 1.
                condition.setSid(sid);
                pageNumber = 1;
                loadData();
            }
        });
        filter.setOnInTypeListener(new FilterInTrackView.InTypeItemOnclick() {
            @Override
            public void setOnclickLister(TypeSearchEntity entity) {
                // Unlike the status listener, this keeps the current status and replaces only the
                // type, then reloads from page 1.
                condition.setTypeID(entity.getTypeId());
                pageNumber = 1;
                loadData();
            }
        });
    }

    /**
     * 设置listview
     */
    private void setListView() {
        listview = (XListView) findViewById(R.id.track_listview);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        // 设置监听器
        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {// 刷新
                // Stamps the list header with the current time before page 1 is requested again.
                listview.setRefreshTime(DateUtil.getDateTimeString(new Date()));
                pageNumber = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {// 下一页
                // Raised before the request is sent; if the request fails, onFailed lowers it
                // back, so a second pull asks for the same page instead of skipping one.
                pageNumber++;
                loadData();
            }
        });
        dataList = new ArrayList<InTrackEntity>();
        adapter = new InTrackingAdapter(context, dataList);
        listview.setAdapter(adapter);

        // 为适配器加载相应的点击事件
        adapter.setOnInTrackSwipeListener(new InTrackingAdapter.SwipeInTrackCallBack() {
            @Override
            public void setInTrackRevokeListener(int position) {// 撤销功能
                TrackBack(position);
            }

            @Override
            public void setInTrackDeleteListener(int position) {// 删除功能
                delete(position);
            }

            @Override
            public void setInTrackEditListener(InTrackEntity entity) {// 编辑功能
                Bundle bundle = new Bundle();
                Intent intent = new Intent(context, InTrackingEditActivity.class);
                // putSerializable needs InTrackEntity to be Serializable; the whole row goes to
                // the edit screen under the key "Track".
                bundle.putSerializable("Track", entity);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

            @Override
            public void setInTrackDetailsListener(int position, String SqlID, String wName) {// 查看详情
                Intent detailsIntent = new Intent(context, InTrackingDetailsActivity.class);
                // The list position goes out as "Id", with the row's SqlID and wName under "SqID"
                // and "URL".
                detailsIntent.putExtra("Id", position);
                detailsIntent.putExtra("SqID", SqlID);
                detailsIntent.putExtra("URL", wName);
                context.startActivity(detailsIntent);
            }
        });
    }

    /**
     * 收文查询的方法
     */
    private void loadData() {
        // A new VolleyUtil is made for each request and bound to the host activity's handler. The
        // callback below tells a refresh from a load-more only by whether pageNumber is 1.
        VolleyUtil volleyTask = new VolleyUtil(context, ((BaseActivity) context).handler);

        VolleyUtil.VolleyJsonArrayCallback volleyReault = new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                if (JsonParse.isSuccessful(jsonArray)) {
                    List<InTrackEntity> temp = JsonParse.getIDTrackList(jsonArray);
                    // Page 1 replaces the list and ends the refresh animation. Later pages keep
                    // the old rows, scroll to the last old row and end the load-more footer. For
                    // example, after one full page dataList holds 13 rows, so setSelection(12)
                    // runs before the next rows are appended.
                    if (pageNumber == 1) {
                        dataList.clear();
                        listview.stopRefresh();
                    } else {
                        listview.setSelection(dataList.size() - 1);
                        listview.stopLoadMore();
                    }
                    dataList.addAll(temp);
                    adapter.notifyDataSetChanged();
                    // A page with fewer than 13 rows is taken as the last one and load-more is
                    // switched off; a full page switches it back on.
                    if (temp.size() < 13) {
                        listview.setPullLoadEnable(false);
                    } else {
                        listview.setPullLoadEnable(true);
                    }
                } else {
                    // When the server reports failure, no rows are added, load-more is switched
                    // off and the server's message is shown.
                    if (pageNumber == 1) {
                        listview.stopRefresh();
                    } else {
                        listview.setSelection(dataList.size() - 1);
                        listview.stopLoadMore();
                    }
                    listview.setPullLoadEnable(false);
                    adapter.notifyDataSetChanged();
                    ((BaseActivity) context).displayToast(JsonParse.returnMessage(jsonArray));
                }
            }

            @Override
            public void onFailed(String result) {
                // onLoadMore has already raised pageNumber, so it is lowered here to keep the next
                // attempt on the same page. The failure goes to the activity's handler as message
                // 2.
                if (pageNumber == 1) {
                    listview.stopRefresh();
                } else {
                    pageNumber--;
                    listview.stopLoadMore();
                }
                ((BaseActivity) context).handler.sendEmptyMessage(2);
            }
        };

        volleyTask.getJsonArrayDataFromServer(NetUtil.getIDTrackList(), setParameters(), volleyReault);

    }

    /**
     * 收文查询的URL的参数设置
     * 
     */
    private JSONObject setParameters() {
        UserInfoEntity userentity = BaseApplication.getUserInfoEntity();
        JSONObject object = new JSONObject();
        try {
            // The date, title and number filters are always sent empty; only type, state, staff,
            // role and paging vary.
            object.put("StartTime", "");
            object.put("EndTime", "");
            object.put("Title", "");
            object.put("TypeID", condition.getTypeID());
            object.put("SWZH", "");
            object.put("State", condition.getSid());
            object.put("SatffId", userentity.getUserId());
            object.put("PageIndex", pageNumber);
            // Must match the 13-row threshold in loadData, which treats a shorter page as the last
            // one.
            object.put("PageSize", 13);
            object.put("SWNO", "");
            object.put("RoleID", userentity.getRoleID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 撤回
     * 
     * @param id
     */
    private void TrackBack(int id) {
        ((BaseActivity) context).showProgressDialog("正在撤销...");
        // The progress dialog shown just above is dismissed on both the success and the failure
        // path of this callback.
        VolleyUtil volleyTask = new VolleyUtil(context, ((BaseActivity) context).handler);

        VolleyUtil.VolleyJsonArrayCallback volleyReault = new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                ((BaseActivity) context).dismisProgressDialog();
                if (JsonParse.isSuccessful(jsonArray)) {
                    // A successful revoke reloads from page 1 with the current filter, and the
                    // server's message is shown either way.
                    pageNumber = 1;
                    loadData();
                    ((BaseActivity) context).displayToast(JsonParse.returnMessage(jsonArray));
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

        // Posts the revoke to its own endpoint with only the Id built by setPropusParameter.
        volleyTask.getJsonArrayDataFromServer(NetUtil.getIncomingDispatchBack(), setPropusParameter(id), volleyReault);

    }

    /**
     * 撤回的URL参数
     * 
     */
    private JSONObject setPropusParameter(int id) {
        JSONObject object = new JSONObject();
        try {
            // The value is the int passed in by the adapter's revoke callback.
            object.put("Id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 删除
     * 
     * @param id
     */
    private void delete(int id) {
        ((BaseActivity) context).showProgressDialog("正在删除...");
        // Follows the same flow as TrackBack against the delete endpoint: the dialog is shown
        // first, dismissed in both callbacks, and page 1 is reloaded on success.
        VolleyUtil volleyTask = new VolleyUtil(context, ((BaseActivity) context).handler);

        VolleyUtil.VolleyJsonArrayCallback volleyReault = new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                ((BaseActivity) context).dismisProgressDialog();
                if (JsonParse.isSuccessful(jsonArray)) {
                    pageNumber = 1;
                    loadData();
                    ((BaseActivity) context).displayToast(JsonParse.returnMessage(jsonArray));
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

        volleyTask.getJsonArrayDataFromServer(NetUtil.getIncomingDispatchDel(), setDeleteParameter(id), volleyReault);
    }

    /**
     * 删除的URL参数
     * 
     */
    private JSONObject setDeleteParameter(int id) {
        JSONObject object = new JSONObject();
        try {
            object.put("Id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Nothing is released or saved here; pageNumber, condition and the list are set up only by the
     * constructor.
     */
    @Override
    public void onDestroy() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
