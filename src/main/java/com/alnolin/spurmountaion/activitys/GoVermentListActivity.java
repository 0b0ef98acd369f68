/*
 * Shows a paged list of government-affairs items for a category passed in the launching Intent and
 * opens a detail screen for a tapped item. onCreate reads the title and cat_id extras, binds the
 * views, sets up the XListView over dataList and loads page 1. Refresh sets pageNumber to 1 and
 * load-more increments it. Each loadData request sends the fixed nodeId, catId, the page and a
 * page size of 13. A non-empty result on page 1 replaces the rows and later pages are appended. An
 * empty or failed load calls stopLoading, which ends both indicators and steps the page back.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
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

/**
 * 信息列表界面
 */
public class GoVermentListActivity extends BaseActivity {

    private ImageButton imgbtn_back;
    private XListView listView = null;
    private NewsListAdapter adapter = null;
    private TextView txtTitle = null;

    /**
     * Sent unchanged with every request; only catId and the page vary.
     */
    private String nodeId = "GKszs";
    /**
     * Read from the cat_id extra. When the extra is missing, getIntExtra returns -1, and that
     * value goes into the request as it is.
     */
    private int catId = 0;
    private int pageNumber = 1;
    private List<NewsListEntity> dataList = null;

    /**
     * Taken from the title extra. getStringExtra returns null when the extra is absent, and
     * setText(null) then shows an empty title.
     */
    private String titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newslist);
        Intent intent = getIntent();

        titleName = intent.getStringExtra("title");
        catId = intent.getIntExtra("cat_id", -1);

        // The extras are read first so that findViewById can use titleName and loadData can use
        // catId.
        findViewById();
        setListView();
        loadData();
    }

    private void findViewById() {
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(titleName);

        imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
        imgbtn_back.setVisibility(View.VISIBLE);
        imgbtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setListView() {
        listView = (XListView) findViewById(R.id.thiscitynewslist_listview);

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));
                pageNumber = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                pageNumber++;
                loadData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                // Position 0 is the list header, so the adapter index is one less; for example,
                // the first row at position 1 maps to item 0.
                NewsListEntity entity = (NewsListEntity) adapter.getItem(postion - 1);
                IntentClassChange.startGoVermentDetails(GoVermentListActivity.this, entity.getInfo_id());
            }
        });
        // The adapter's backing list; the callback clears or extends it in place, then calls
        // notifyDataSetChanged.
        dataList = new ArrayList<NewsListEntity>();
        adapter = new NewsListAdapter(this, dataList);
        listView.setAdapter(adapter);
    }

    private void loadData() {
        showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(this, handler);
        VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray result) {
                dismisProgressDialog();
                List<NewsListEntity> list = JsonParse.getNewsListInfo(result);
                // When parsing yields nothing, the rows are left as they are.
                if (!Utils.isStringEmpty(list)) {
                    if (pageNumber == 1) {
                        dataList.clear();
                        listView.stopRefresh();
                    } else {
                        // On later pages, the selection moves to the current last row before the
                        // new rows are appended.
                        listView.setSelection(dataList.size() - 1);
                        listView.stopLoadMore();
                    }
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();

                    // A page with fewer than 13 items is treated as the last, so load-more is
                    // turned off; a full page turns it back on.
                    if (list.size() < 13) {
                        listView.setPullLoadEnable(false);
                    } else {
                        listView.setPullLoadEnable(true);
                    }
                } else {
                    stopLoading();
                }
            }

            @Override
            public void onFailed(String result) {
                dismisProgressDialog();
                stopLoading();
                // Message code 2 goes to the inherited handler, which decides what it shows.
                handler.sendEmptyMessage(2);
            }
        };
        // The page size of 13 must match the last-page threshold checked in onSuccess.
        volleyUtil.getJsonArrayDataFromServer(NetUtil.getGovernmentAffairsPublic(nodeId, catId, pageNumber, 13), setParams(), callback);
    }

    /**
     * Stops both indicators without checking which pull started the load. After a load-more it
     * steps pageNumber back, for example from 4 to 3, but never below 1.
     */
    private void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        if (pageNumber > 1) {
            pageNumber--;
        }
    }

    public JSONObject setParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
