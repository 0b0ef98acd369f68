/*
 * Shows a paged, pull-to-refresh list of news entries fetched for one fixed id and opens the news
 * detail screen for a tapped entry. onCreate binds the title and back button, sets up the
 * XListView and its adapter over dataList, then requests page 1. Pull-to-refresh sets pageNumber
 * to 1 and load-more increments it, and both then call loadData. When loadData's callback gets a
 * non-empty result, page 1 replaces the rows and later pages are appended. When the result is
 * empty or the request fails, stopPulling ends the indicator and, after a load-more, steps
 * pageNumber back.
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

/**
 * 宾馆酒店-界面
 */
public class GaestgiverietHotelActivity extends BaseActivity {

    private ImageButton imgbtn_back;
    private XListView listView = null;
    private NewsListAdapter adapter = null;
    private TextView txtTitle = null;
    /**
     * The 1-based page to request. The pull listeners change it before loadData, and stopPulling
     * rolls it back after an unsuccessful load-more.
     */
    private int pageNumber = 1;
    /**
     * The adapter's backing list; rows are cleared or added in place and then announced with
     * notifyDataSetChanged.
     */
    private List<NewsListEntity> dataList = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaestgiveriethotel);
        findViewById();
        // Must run before loadData, because the callback writes into dataList, adapter and
        // listView, which are created here.
        setListView();
        loadData();
    }

    private void findViewById() {
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("宾馆酒店");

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
        listView = (XListView) findViewById(R.id.gaesthotel_listview);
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
                // Incremented before the request; if that page comes back empty or fails,
                // stopPulling moves it back.
                pageNumber ++;
                loadData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                // the list header takes position 0
                NewsListEntity entity = (NewsListEntity) adapter.getItem(postion - 1);
                IntentClassChange.startNewsDetails(GaestgiverietHotelActivity.this, entity.getInfo_id());
            }
        });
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
                // When parsing yields nothing, the rows are left as they are and the pull
                // indicators are stopped.
                if (!Utils.isStringEmpty(list)) {
                    if (pageNumber == 1) {
                        dataList.clear();
                        listView.stopRefresh();
                    } else {
                        // Before the new rows are appended, the selection moves to the current
                        // last row.
                        listView.setSelection(dataList.size() - 1);
                        listView.stopLoadMore();
                    }
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();

                    // A page with fewer than 13 items is treated as the last, so load-more is
                    // turned off; a fuller page turns it back on.
                    if (list.size() < 13) {
                        listView.setPullLoadEnable(false);
                    } else {
                        listView.setPullLoadEnable(true);
                    }
                } else {
                    stopPulling();
                }
            }

            @Override
            public void onFailed(String result) {
                dismisProgressDialog();
                stopPulling();
                // Message code 2 goes to the inherited handler, which decides what it shows.
                handler.sendEmptyMessage(2);
            }
        };
        // Requests the current page from NetUtil's news-list URL with the id 14141 and a page size
        // of 13. That size must match the 13 used above to spot the last page.
        volleyUtil.getJsonArrayDataFromServer(NetUtil.getNewsList(14141, pageNumber, 13), setParams(), callback);
    }

    /**
     * Ends the indicator that matches the current page. After an unsuccessful load-more,
     * pageNumber goes back, for example from 3 to 2, so the next load-more asks for page 3 again.
     * An unsuccessful refresh leaves it at 1.
     */
    private void stopPulling() {
        if (pageNumber == 1) {
            listView.stopRefresh();
        } else {
            pageNumber--;
            listView.stopLoadMore();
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
