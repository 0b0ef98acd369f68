/*
 * Shows a paged news list in an XListView with pull-to-refresh and pull-to-load-more. pageNumber
 * is the shared state: onRefresh resets it to 1, onLoadMore advances it, and loadData requests
 * that page of 13 items. A result for page 1 replaces the rows and a later page is appended.
 * Failed or empty loads stop the list's indicators and step pageNumber back, and failures also
 * post code 2 to the inherited handler. setListView must run before loadData, because the
 * callbacks write into dataList and adapter.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.adapter.NewsListAdapter;
import com.alnolin.spurmountaion.entity.NewsListEntity;
import com.alnolin.spurmountaion.utils.DateUtil;
import com.alnolin.spurmountaion.utils.IntentClassChange;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.views.xlist.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 全部新闻列表
 *
 */
public class PublicInformationListActivity extends BaseActivity {

    private XListView listView = null;
    private NewsListAdapter adapter = null;
    private TextView txtTitle = null;
    private ImageButton imgbtn_back;


    /**
     * Page requested by the next loadData; it starts at 1 and the rollbacks never take it below 1.
     */
    private int pageNumber = 1;
    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<NewsListEntity> dataList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newslist);
        // Order matters: views, then the list and adapter, then the first request.
        findViewById();
        setListView();
        loadData();
    }

    /**
     * findViewById
     */
    private void findViewById() {
        //建立所有控件关联
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("最新公开信息");
        imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
        imgbtn_back.setVisibility(View.VISIBLE);
        imgbtn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });


    }

    /**
     * 下拉刷新XListView设置
     */
    private void setListView() {
        //下拉刷新工具展开
        listView = (XListView) findViewById(R.id.thiscitynewslist_listview);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));
                // Resetting to page 1 makes the success path clear the old rows before adding the
                // fresh ones.
                pageNumber = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; a failed or empty request steps it
                // back.
                pageNumber++;
                loadData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int postion, long id) {
                // The adapter index is the clicked position minus one, so position 1 opens the
                // first entry.
                NewsListEntity entity = (NewsListEntity) adapter
                        .getItem(postion - 1);
                //跳转至新闻详情
                IntentClassChange.startNewsDetails(PublicInformationListActivity.this,
                        entity.getInfo_id());
            }
        });
        dataList = new ArrayList<NewsListEntity>();
        adapter = new NewsListAdapter(this, dataList);
        listView.setAdapter(adapter);
    }
    /**
     * 加载网络数据
     *
     */
    private void loadData() {
        // A dialog is shown for every load, including refresh and load-more, and both callback
        // paths dismiss it.
        showProgressDialog(null);
        //加载json数组
        VolleyUtil volleyUtil = new VolleyUtil(this, handler);
        VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

            @Override
            public void onSuccess(JSONArray jsonArray) {
                dismisProgressDialog();
                List<NewsListEntity> list = JsonParse
                        .getNewsListInfo(jsonArray);
                // An empty result leaves the list as it is and turns load-more off.
                if (!Utils.isStringEmpty(list)) {
                    if (pageNumber == 1) {
                        dataList.clear();
                        listView.stopRefresh();
                    } else {
                        // Before appending, the selection moves to the last existing row so the
                        // view stays near where the user was.
                        listView.setSelection(dataList.size() - 1);
                        listView.stopLoadMore();

                    }
                    // Appending after the page-1 clear keeps rows in page order; for example two
                    // full pages followed by a page of 4 leave 30 rows.
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();
                    // A page with fewer than 13 items is taken as the last one and turns load-more
                    // off.
                    if (list.size() < 13)
                        listView.setPullLoadEnable(false);
                    else
                        listView.setPullLoadEnable(true);
                } else {
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    listView.setPullLoadEnable(false);
                    // Undoes the increment from onLoadMore so the next attempt asks for the same
                    // page again; page 1 stays 1.
                    if (pageNumber > 1)
                        pageNumber--;
                }
            }

            @Override
            public void onFailed(String result) {
                dismisProgressDialog();
                // Code 2 goes to the handler inherited from BaseActivity.
                handler.sendEmptyMessage(2);
                listView.stopRefresh();
                listView.stopLoadMore();
                if (pageNumber > 1)
                    pageNumber--;
            }
        };
        // The page size of 13 here must match the size check in onSuccess for the last-page test
        // to hold.
        volleyUtil.getJsonArrayDataFromServer(
                NetUtil.getNewsList(10610, pageNumber, 13), setParams(),
                callback);
    }

    /**
     * 添加请求json对象
     */
    public JSONObject setParams() {
        // Builds the JSON object sent with each request; a JSONException is only printed, and the
        // object is returned either way.
        JSONObject json = new JSONObject();
        try {
            json.put("", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
