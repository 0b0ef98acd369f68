/*
 * Shows the news list for one topic category, whose id arrives as the "ID" intent extra, in a
 * pull-to-refresh list that loads more pages as the user scrolls. onCreate reads the id, binds the
 * views, builds an adapter over the shared dataList and sends the first request. Refresh and
 * load-more both change pageNumber and then call loadData, and the network callback decides from
 * pageNumber whether to replace or append rows. Tapping a row opens that item's detail screen.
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
 * @Title: SpecialTypeActivity
 * @Package com.alnolin.spurmountaion.activitys
 * @Description: TODO(专题新闻分类列表)
 */
public class SpecialTypeActivity extends BaseActivity {

    private ImageButton imgbtn_back;
    private XListView listView = null;
    private NewsListAdapter adapter = null;
    private TextView txtTitle = null;
    private int pageNumber = 1;//第几页
    private List<NewsListEntity> dataList = null;
    /**
     * The 0 is overwritten in onCreate, which stores -1 when the intent carries no "ID" extra.
     */
    private int typeId = 0;//传此ID获取对应的专题列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialtype);
        // Must run before loadData, because the request URL is built from typeId.
        typeId = getIntent().getIntExtra("ID", -1);
        findViewById();
        // setListView creates dataList and adapter, so it has to run before loadData, whose
        // success callback writes into both.
        setListView();
        loadData();
    }

    /**
     * @return void
     * @Title: findViewById
     * @Description: TODO(获取控件)
     */
    private void findViewById() {
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("专题新闻分类");

        imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
        imgbtn_back.setVisibility(View.VISIBLE);
        imgbtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpecialTypeActivity.this.finish();
            }
        });
    }

    /**
     * @return void
     * @Title: setListView
     * @Description: TODO(初始化listview设置)
     */
    private void setListView() {
        listView = (XListView) findViewById(R.id.specialtype_listview);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));
                // Resetting to page 1 makes the success callback clear the old rows before adding
                // the new ones.
                pageNumber = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // The page counter is advanced before the request is sent, and stepped back if the
                // request fails or returns nothing.
                pageNumber++;
                loadData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                // The tapped position is shifted down by one before the adapter is indexed, so
                // list row 1 reads adapter item 0.
                NewsListEntity entity = (NewsListEntity) adapter.getItem(postion - 1);
                IntentClassChange.startNewsDetails(SpecialTypeActivity.this, entity.getInfo_id());
            }
        });

        dataList = new ArrayList<NewsListEntity>();
        adapter = new NewsListAdapter(SpecialTypeActivity.this, dataList);
        listView.setAdapter(adapter);
    }

    /**
     * @return void
     * @Title: loadData
     * @Description: TODO(加载数据)
     */
    private void loadData() {
        // Each request shows a progress dialog, and both callbacks dismiss it.
        showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(SpecialTypeActivity.this, handler);
        VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                dismisProgressDialog();
                listView.stopRefresh();
                listView.stopLoadMore();
                List<NewsListEntity> list = JsonParse.getNewsListInfo(jsonArray);
                // Only a page that Utils.isStringEmpty reports as non-empty changes the list;
                // otherwise only the page counter steps back.
                if (!Utils.isStringEmpty(list)) {
                    if (pageNumber == 1) {
                        dataList.clear();
                        listView.stopRefresh();
                    } else {
                        // The selection moves to the last existing row before the new page is
                        // appended, so after a load-more the view stays where the user was.
                        listView.setSelection(dataList.size() - 1);
                        listView.stopLoadMore();
                    }

                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();

                    //判断加载现实下一页
                    if (list.size() < 13) {
                        // A page with fewer than the 13 rows asked for (12 + 1) counts as the last
                        // one and turns off pull-up loading.
                        listView.setPullLoadEnable(false);
                    } else {
                        // For example, a page of 13 rows leaves loading on, while a later page of
                        // 5 turns it off until a refresh brings back a full page.
                        listView.setPullLoadEnable(true);
                    }
                } else if (pageNumber > 1) {
                    // On page 1 the counter stays at 1, so a refresh that returns nothing leaves
                    // the old rows in place.
                    pageNumber--;
                }
            }

            @Override
            public void onFailed(String result) {
                dismisProgressDialog();
                listView.stopRefresh();
                listView.stopLoadMore();
                if (pageNumber > 1) {
                    pageNumber--;
                }
                handler.sendEmptyMessage(2);
            }
        };
        // The page size asked for is 12 + 1, and the 13 in the success callback's last-page check
        // has to match it.
        String url = NetUtil.getNewsList(typeId, pageNumber, 12 + 1);
        System.out.println("+++++++++++++++++++" + url);
        volleyUtil.getJsonArrayDataFromServer(NetUtil.getNewsList(typeId, pageNumber, 12 + 1), setParams(), callback);
    }

    /**
     * @return JSONObject
     * @Title: setParams
     * @Description: TODO( 设置请求参数)
     */
    public JSONObject setParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
