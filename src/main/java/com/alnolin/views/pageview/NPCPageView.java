/*
 * Shows a list of leader-window entries fetched from the server, refreshed by pulling down, with
 * no paging on pull-up, and opens a person-info screen when a row is tapped. The constructor
 * inflates the layout, setListData wires the list, adapter and listeners, and loadData then sends
 * the first request. dataList is shared by the adapter and the response handler. Inside this class
 * pageNumber is only ever 1, so each response replaces the list. The context must be a
 * BaseActivity because the failure path reaches its handler and dialog through a cast.
 */
package com.alnolin.views.pageview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.adapter.LeaderWindowAdapter;
import com.alnolin.spurmountaion.entity.LeaderWindowEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.DateUtil;
import com.alnolin.spurmountaion.utils.IntentClassChange;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.views.BasePageView;
import com.alnolin.views.xlist.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NPCPageView extends BasePageView {

    public Context context = null;
    public XListView listview = null;
    private LeaderWindowAdapter lAdapter = null;
    public List<LeaderWindowEntity> dataList;
    public int pageNumber = 1;

    public NPCPageView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = ContextUtils.getLayoutInflater(getContext());
        View view = inflater.inflate(R.layout.activity_cityentrust, null);
        this.addView(view);

        // setListData must run first, because it creates dataList and lAdapter, which the response
        // handler uses.
        setListData();
        loadData();
    }

    @Override
	public void onSaveInstanceState(Bundle outState) {
	}

    @Override
	public void onDestroy() {
	}

    /**
     * No progress dialog is shown here, although onFailed still dismisses one.
     */
    private void loadData() {
        VolleyUtil volleyUtil = new VolleyUtil(context, ((BaseActivity) context).handler);
        VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray array) {

                // The response is parsed without a success check, so whatever getLeaderWindowList
                // returns is shown.
                List<LeaderWindowEntity> list = JsonParse.getLeaderWindowList(array);

                // If pageNumber were not 1, the rows would be appended and the refresh indicator
                // would keep spinning, since only this branch stops it.
                if (pageNumber == 1) {
                    dataList.clear();
                    listview.stopRefresh();
                }
                dataList.addAll(list);

                lAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailed(String result) {
                ((BaseActivity) context).handler.sendEmptyMessage(2);
                ((BaseActivity) context).dismisProgressDialog();
                // On failure the earlier rows stay on screen and only the refresh indicator is
                // stopped.
                listview.stopRefresh();
            }
        };
        // The request body from setParameter carries no page or user fields, so the URL alone
        // decides what comes back.
        volleyUtil.getJsonArrayDataFromServer(NetUtil.getWareDataList(16, 100), setParameter(), callback);
    }

    private JSONObject setParameter() {
        JSONObject json = new JSONObject();
        try {
            json.put("", "");
        } catch (JSONException e) {
        }
        return json;
    }

    private void setListData() {
        listview = (XListView) findViewById(R.id.listview_cityentrust);
        // 不设置加载更多
        listview.setPullLoadEnable(false);
        // 打开下拉刷新
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                listview.setRefreshTime(DateUtil.getDateTimeString(new Date()));
                pageNumber = 1;
                loadData();
            }

            // Left empty because pull-up loading is disabled in setListData.
            @Override
            public void onLoadMore() {
            }
        });

        dataList = new ArrayList<LeaderWindowEntity>();
        lAdapter = new LeaderWindowAdapter(getContext(), dataList);
        listview.setAdapter(lAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表带有下拉刷新头部，位置需减一
                LeaderWindowEntity item = (LeaderWindowEntity) lAdapter.getItem(position - 1);
                // The entry's content URL is turned into an int id by Utils.getcatId, and that id
                // opens the person-info screen.
                int ids = Utils.getcatId(item.getContent_url());
                IntentClassChange.startPersonInfo(context, ids);
            }
        });
    }

}
