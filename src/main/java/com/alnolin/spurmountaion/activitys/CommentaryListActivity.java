/*
 * Shows the comments for one item, whose id arrives as the "ID" intent extra, in an XListView.
 * onCreate binds the title bar, then builds the list over a shared dataList that the adapter
 * wraps, and only then calls loadData. The request passes the id, the page number and 100 to
 * NetUtil.getSQCommentList. Its success callback edits that same dataList in place and notifies
 * the adapter, so the list must exist before any response can arrive.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.adapter.CommentaryListAdapter;
import com.alnolin.spurmountaion.entity.CommentaryListEntity;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.views.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentaryListActivity extends BaseActivity implements View.OnClickListener{
    private TextView txtTitle = null;
    private ImageButton imageButton = null;

    private CommentaryListAdapter adapter = null;
    private XListView listview = null;
    /**
     * Item id taken from the intent. It is -1 when the "ID" extra is absent and is sent in the
     * request unchanged.
     */
    private int Id =0;
    /**
     * Never changed in this class, so onSuccess always takes the first-page branch, which clears
     * the list before adding rows.
     */
    private int pageNumber=1;
    private List<CommentaryListEntity> dataList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commentarylist);
        Id = getIntent().getIntExtra("ID",-1);
        findViewById();
        setListView();
        loadData();
    }

    private void findViewById(){
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        imageButton = (ImageButton) findViewById(R.id.imgbtn_back);
        txtTitle.setText("评论列表");
        imageButton.setVisibility(View.VISIBLE);
        imageButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;

            default:
                break;
        }
    }

    private void setListView(){
        listview = (XListView) findViewById(R.id.commentlist_listview);
        // Pull-to-refresh and pull-to-load are both turned off, so nothing here reloads the list
        // after the first request.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(false);

        dataList = new ArrayList<>();
        // The adapter holds this exact list instance. onSuccess clears and refills it, so
        // replacing dataList with a new list would leave the adapter showing stale rows.
        adapter = new CommentaryListAdapter(this, dataList);
        listview.setAdapter(adapter);

    }

    private void loadData() {
        showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(this, handler);
        VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                dismisProgressDialog();
                List<CommentaryListEntity> dataList2 = JsonParse.getCommentaryList(jsonArray);
                // Nothing changes when Utils.isStringEmpty reports the parsed list as empty, so an
                // empty response leaves any earlier rows in place.
                if(!Utils.isStringEmpty(dataList2)){
                    // Page 1 drops the old rows before adding. A later page would keep them,
                    // scroll to the last existing row, and then append.
                    if(pageNumber == 1){
                        dataList.clear();
                        listview.stopRefresh();
                    }else{
                        listview.setSelection(dataList.size() -1);
                        listview.stopLoadMore();
                    }
                    dataList.addAll(dataList2);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String result) {
                dismisProgressDialog();
                // Failure is reported through the base class handler with message 2 rather than
                // with a toast here.
                handler.sendEmptyMessage(2);
            }
        };
        // setParameter supplies the JSON object, separate from the id and page values handed to
        // NetUtil.
        volleyUtil.getJsonArrayDataFromServer(NetUtil.getSQCommentList(Id, pageNumber, 100), setParameter(), callback);
    }

    /**
     * Builds a JSON object with one entry whose key and value are both empty. Any JSONException is
     * ignored and the object is returned as built.
     */
    private JSONObject setParameter(){
        JSONObject json = new JSONObject();
        try {
            json.put("","");
        } catch (JSONException e) {
        }
        return json;
    }
}
