/*
 * Shows the current user's schedule entries in a pull-to-refresh XListView, fetched from the
 * server ten rows per page. The constructor inflates the layout, wires the list and adapter in
 * setListView, and then calls loadData for page one. Refresh resets pageNumber to 1 and load-more
 * increments it. loadData sends that page number through setParameter, and on the reply it either
 * replaces dataList (page 1) or appends to it before notifying the adapter. Adapter callbacks open
 * WriteJobScheduleActivity to edit an entry, or call DeleteData, which posts the id through a
 * JsonLoader and reloads from page one. The hosting Context must be a BaseActivity, because toasts
 * and the network handler are reached through that cast.
 */
package com.alnolin.views.pageview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alnolin.core.loader.Loader;
import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.activitys.WriteJobScheduleActivity;
import com.alnolin.spurmountaion.adapter.ScheduleAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.ProgrammeEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.net.JsonLoader;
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
 * 日程性停靠站
 */
public class ScheduleListPageView extends BasePageView {

    /**
     * Used to start activities and cast to BaseActivity for toasts and the network handler, so it
     * must be a BaseActivity or every cast throws ClassCastException.
     */
    private Context context = null;
    //主布局
    private XListView listview = null;
    //子布局
    private ScheduleAdapter adapter = null;
    private UserInfoEntity user = null;
    /**
     * One-based page index sent as PageIndex. The refresh, load-more and delete paths all change
     * it, and it is read again when a reply arrives, so its value at that moment decides whether
     * the reply replaces the rows or is appended.
     */
    private int pageNumber = 1;
    /**
     * Backing list handed to the adapter. It is cleared and appended in place and never replaced,
     * so the adapter always sees the same instance.
     */
    private List<ProgrammeEntity> dataList = null;

    public ScheduleListPageView(Context context) {
        super(context);
        this.context = context;
        View view = ContextUtils.getLayoutInflater(getContext()).inflate(R.layout.item_schedulelist, null);
        addView(view);

        // setListView must run before loadData, because the reply callbacks use listview, dataList
        // and adapter.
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
     * 设置日程性停靠站列表
     */
    @SuppressWarnings("unchecked")
    private void setListView() {
        listview = (XListView) findViewById(R.id.schedule_listview);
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
                // The page advances before loading. If the request fails, onFailed steps it back
                // so the next load-more asks for the same page again.
                pageNumber++;
                loadData();
            }
        });
        dataList = new ArrayList<>();
        adapter = new ScheduleAdapter(getContext(), dataList);
        listview.setAdapter(adapter);
        adapter.setOnClickListener(new ScheduleAdapter.ScheduleCallBack() {

            @Override
            public void setSchedEditListener(ProgrammeEntity entity, int position) {
                Bundle bundle = new Bundle();
                // The entity travels as a Serializable extra under the key Schedule.
                bundle.putSerializable("Schedule", entity);
                Intent intent = new Intent(context,WriteJobScheduleActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }

            @Override
            public void setSchedDelListener(ProgrammeEntity entity, int position) {
                // The delete request takes the id as a string, so the numeric ID is converted. The
                // row position is not used.
                DeleteData(String.valueOf(entity.getID()));
            }
        });
    }
    //删除日程
    public void DeleteData(String id)
    {
        //post请求数据类型
        JsonLoader loader = new JsonLoader(context);
        loader.setUrl(NetUtil.getWorkPlanEdit());
        // The post body is the JSON text from getParamsData, carrying the user id and the id to
        // delete.
        loader.setPostData(getParamsData(id));
        loader.setLoaderListener(new Loader.LoaderListener() {

            @Override
            public void onProgress(Object tag, long curByteNum, long totalByteNum) {
            }

            @Override
            public void onError(Object tag, int responseCode, String errorMessage) {

            }

            @Override
            public void onCompelete(Object tag, Object result) {
                // The reply is expected to be a JSON array whose first object holds msg and the
                // state flag. A result of any other type would throw ClassCastException here.
                JSONArray json  =(JSONArray)result;
                String msg = "";
                try {
                    JSONObject jan = json.getJSONObject(0);
                    msg = JsonParse.getStringNodeValue(jan, "msg");
                    // When the state is false, the server message is shown and the list is left
                    // unchanged.
                    if(!JsonParse.getState(jan)){
                        ((BaseActivity)context).displayToast(msg);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reload so the deleted row disappears. The list is reloaded from the first page.
                pageNumber = 1;
                loadData();
                ((BaseActivity)context).displayToast(msg);
            }
        });
        // The request runs through the application's data strategy, and its reply arrives in
        // onCompelete above.
        BaseApplication.getDataStratey().startLoader(loader);
    }

    private String getParamsData(String id)
    {
        // Reads the logged-in user at call time. A null user would throw here, since only
        // JSONException is caught.
        UserInfoEntity user = BaseApplication.getUserInfoEntity();
        JSONObject obj = new JSONObject();
        try {
            obj.put("UserId", user.getUserId());
            obj.put("DelIds", id);
        } catch (JSONException e) {
        }
        return obj.toString();
    }
    //网络加载数据
    private void loadData() {
        VolleyUtil volleyUtil = new VolleyUtil(context, ((BaseActivity) context).handler);
        VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                if (JsonParse.isSuccessful(jsonArray)) {
                    List<ProgrammeEntity> list = JsonParse.getScheduleListInfo(jsonArray);
                    // Page 1 means a refresh or the first load, so the old rows are dropped.
                    // Otherwise the view scrolls to the last existing row, and the new page is
                    // then appended below it.
                    if (pageNumber == 1) {
                        dataList.clear();
                        listview.stopRefresh();
                    } else {
                        listview.setSelection(dataList.size() - 1);
                        listview.stopLoadMore();
                    }
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();
                    // This threshold matches the PageSize of 10 sent in setParameter. For example,
                    // 23 entries arrive as pages of 10, 10 and 3, and the third page turns
                    // load-more off.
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
                    // A server-side failure turns load-more off. Only a later successful reply
                    // with a full page of 10 turns it back on.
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
                    // Undoes the increment from onLoadMore, so the failed page is requested again
                    // next time.
                    pageNumber--;
                    listview.stopLoadMore();
                }
                ((BaseActivity) context).handler.sendEmptyMessage(2);
            }
        };
        volleyUtil.getJsonArrayDataFromServer(NetUtil.getScheduleListInfo(), setParameter(), callback);
    }
    //设置参数
    private JSONObject setParameter() {
        // Stores the current user in the field each time parameters are built.
        user = BaseApplication.getUserInfoEntity();
        JSONObject json = new JSONObject();
        try {
            json.put("StaffId", user.getUserId());
            json.put("PageIndex", pageNumber);
            json.put("PageSize", 10);
            json.put("KeyWord", "");
        } catch (JSONException e) {

        }
        return json;
    }
}
