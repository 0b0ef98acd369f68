/*
 * Shows the signed-in user's work plans in a list that refreshes on pull-down and loads the next
 * server page of 13 rows on pull-up. The constructor inflates the layout, labels the column
 * headers, wires the list and adapter, and then requests page 1. pageNumber is shared by the list
 * listeners, setParmes and the response handlers: refresh resets it to 1, load-more raises it, and
 * a page-1 response replaces dataList while later pages are appended. Row actions from the adapter
 * open the edit screen, open the detail screen, or send a delete request whose success reloads
 * from page 1.
 */
package com.alnolin.views.pageview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.activitys.MainWorkDetailsActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.activitys.WriteWorkActivity;
import com.alnolin.spurmountaion.adapter.MyPlanAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.entity.WorkPlanEntity;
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
 * 查看我的计划的页面
 *
 */
public class MineWorkPageView extends BasePageView {

    /**
     * Every network callback casts this to BaseActivity for the progress dialog, toasts and
     * handler, so building the view with any other Context throws ClassCastException at the first
     * load.
     */
    private Context context = null;

    private XListView listview = null;
    /**
     * A 1-based page index sent as pageindex; it is lowered again when a load-more request fails.
     */
    private int pageNumber = 1;
    private MyPlanAdapter adapter = null;

    // 列表各列的标题
    private TextView titlePlant = null;
    private TextView titleType = null;
    private TextView titleOperator = null;
    private TextView titlePublisher = null;

    // 获取用户实体
    private UserInfoEntity user = null;

    /**
     * The adapter holds this same list, so handlers change it in place and then call
     * notifyDataSetChanged instead of assigning a new list.
     */
    private List<WorkPlanEntity> dataList = null;

    public MineWorkPageView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = ContextUtils.getLayoutInflater(getContext());
        View view = inflater.inflate(R.layout.activity_minework, null);
        this.addView(view);
        // The order matters: the layout must be attached before views are looked up, and
        // setListView must create dataList and adapter before loadData's response handler writes
        // to them.
        findViewById();
        setListView();
        loadData();
    }

    @Override
	public void onSaveInstanceState(Bundle outState) {
	}

    @Override
	public void onDestroy() {
	}

    private void findViewById() {

        // Each header is filled by its layout id: title_depart shows the plan name, title_plant
        // the category, title_staff the status and title_type the publisher.
        titlePlant = (TextView) findViewById(R.id.title_depart);
        titleType = (TextView) findViewById(R.id.title_plant);
        titleOperator = (TextView) findViewById(R.id.title_staff);
        titlePublisher = (TextView) findViewById(R.id.title_type);

        titlePlant.setText("计划全称");
        titleType.setText("计划类别");
        titleOperator.setText("状态");
        titlePublisher.setText("发布人");
    }

    private void setListView() {

        listview = (XListView) findViewById(R.id.minework_listview);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                listview.setRefreshTime(DateUtil.getDateTimeString(new Date()));
                // Going back to page 1 makes the response handler clear the list rather than
                // append to it.
                pageNumber = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request. If the request fails, onFailed lowers it
                // again, so a failing page 3 leaves pageNumber at 2 and the next pull asks for
                // page 3 again.
                pageNumber++;
                loadData();
            }
        });

        dataList = new ArrayList<WorkPlanEntity>();
        adapter = new MyPlanAdapter(context, dataList);
        listview.setAdapter(adapter);

        adapter.setOnClickListener(new MyPlanAdapter.PlanCallBack() {

            @Override
            public void setEditListener(int position) {
                Intent intent = new Intent(context, WriteWorkActivity.class);
                // The int from the adapter is handed to WriteWorkActivity as the "ID" extra.
                intent.putExtra("ID", position);
                context.startActivity(intent);
            }

            @Override
            public void setDetailListener(WorkPlanEntity entity) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(context, MainWorkDetailsActivity.class);
                // The whole entity goes across as a Serializable extra, and setSelectId(-1) then
                // clears the adapter's selected row.
                bundle.putSerializable("Work", entity);
                intent.putExtras(bundle);
                context.startActivity(intent);
                adapter.setSelectId(-1);
            }

            @Override
            public void setDeleteListener(int position) {
                // The adapter's int is converted to text and sent as planID by setDeleteParameter.
                delete(String.valueOf(position));
                adapter.setSelectId(-1);
            }
        });
    }

    /**
     * Shows a progress dialog and posts the current page request. Every callback path dismisses
     * the dialog again.
     */
    private void loadData() {
        ((BaseActivity) context).showProgressDialog("正在加载...");
        VolleyUtil volleyUtil = new VolleyUtil(context, ((BaseActivity) context).handler);
        VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

            @Override
            public void onSuccess(JSONArray array) {
                ((BaseActivity) context).dismisProgressDialog();
                if (JsonParse.isSuccessful(array)) {
                    List<WorkPlanEntity> list = JsonParse.getWorkPlanList(array);

                    if (pageNumber == 1) {
                        dataList.clear();
                        listview.stopRefresh();
                    } else {
                        // Before the new rows are appended, the selection moves to the last
                        // existing row so the list stays where the user was; with 13 rows loaded,
                        // that is row 12.
                        listview.setSelection(dataList.size() - 1);
                        listview.stopLoadMore();
                    }
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();

                    // A page of fewer than 13 rows is taken as the last one. For example, 7 rows
                    // turns pull-up loading off, and 13 turns it back on.
                    if (list.size() < 13) {
                        listview.setPullLoadEnable(false);
                    } else {
                        listview.setPullLoadEnable(true);
                    }
                } else {
                    // An error response leaves dataList as it was and only stops the indicator and
                    // shows the server's message.
                    if (pageNumber == 1) {
                        listview.stopRefresh();
                    } else {
                        listview.setSelection(dataList.size() - 1);
                        listview.stopLoadMore();
                    }
                    // After an error response, pull-up loading stays off until a later successful
                    // full page of 13 rows.
                    listview.setPullLoadEnable(false);
                    adapter.notifyDataSetChanged();
                    ((BaseActivity) context).dismisProgressDialog();
                    ((BaseActivity) context).displayToast(JsonParse.returnMessage(array));
                }
            }

            @Override
            public void onFailed(String result) {
                ((BaseActivity) context).dismisProgressDialog();
                // A network failure on page 1 keeps the old rows; on a later page it undoes the
                // increment from onLoadMore.
                if (pageNumber == 1) {
                    listview.stopRefresh();
                } else {
                    pageNumber--;
                    listview.stopLoadMore();
                }
                ((BaseActivity) context).handler.sendEmptyMessage(2);
            }
        };
        // setParmes is evaluated at call time, so the request carries whatever pageNumber the
        // listener has just set.
        volleyUtil.getJsonArrayDataFromServer(NetUtil.getWorkPlanList(), setParmes(), callback);
    }

    private JSONObject setParmes() {
        // The user is read again from BaseApplication on every request and also kept in the field.
        user = BaseApplication.getUserInfoEntity();
        JSONObject json = new JSONObject();
        try {
            // This page size has to match the 13-row threshold in onSuccess; changing one without
            // the other misjudges the last page.
            json.put("pagesize", 13);
            json.put("pageindex", pageNumber);
            json.put("StaffID", user.getUserId());
            json.put("StaffName", user.getPetName());
            json.put("KeyWord", "");
        } catch (JSONException e) {
        }
        return json;
    }

    /**
     * 删除
     *
     */
    private void delete(String position) {
        VolleyUtil volleyUtil = new VolleyUtil(context, ((BaseActivity) context).handler);
        VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

            @Override
            public void onSuccess(JSONArray array) {
                // A successful delete reloads page 1, and that reload shows its own progress
                // dialog; the delete request itself shows none.
                if (JsonParse.isSuccessful(array)) {
                    // The reload starts again from page 1, so the list is replaced rather than
                    // appended.
                    pageNumber = 1;
                    loadData();
                    ((BaseActivity) context).displayToast("删除成功");
                } else {
                    ((BaseActivity) context).displayToast("删除失败");
                }
            }

            @Override
            public void onFailed(String result) {
                ((BaseActivity) context).handler.sendEmptyMessage(2);
                ((BaseActivity) context).dismisProgressDialog();
            }
        };

        volleyUtil.getJsonArrayDataFromServer(NetUtil.getOAWorkPlanEdit(), setDeleteParameter(position), callback);
    }

    /**
     * Builds the delete body from the plan id and the current user's id; a JSONException is only
     * printed, and the object is still returned.
     */
    private JSONObject setDeleteParameter(String position) {
        UserInfoEntity user = BaseApplication.getUserInfoEntity();
        JSONObject json = new JSONObject();
        try {
            json.put("planID", position);
            json.put("staffId", user.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
