/*
 * Shows one message folder at a time in a pull-to-refresh list, loading it from the server 13 rows
 * per page. The shared fields Status, MenuType, the two date filters and pageNumber make up every
 * list request in setParameter. A date pick, a folder change, a pull-down or onResume sets
 * pageNumber to 1 and calls loadData, while pulling up increments it. loadData replaces the rows
 * on page 1 and appends them on later pages, then decides whether more pages can be pulled. Swipe
 * actions on a row send delete or remind requests through Delete, which reloads page 1 on success.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnolin.spurmountaion.adapter.PopWindowAdapter;
import com.alnolin.spurmountaion.adapter.ShortMessageAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.dialog.AnnualTimeDialog;
import com.alnolin.spurmountaion.entity.ShortMessageEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.swipe.SwipeLayout;
import com.alnolin.spurmountaion.utils.DateUtil;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.views.xlist.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortMessageActivity extends BaseActivity implements View.OnClickListener {
    private TextView txtTitle = null;
    private ImageButton imageButton = null;
    private ImageButton imgbtn_search = null;
    private ShortMessageAdapter adapter = null;
    private XListView listview = null;
    private UserInfoEntity user = null;
    private View contentView;
    private PopupWindow mPopupWindow;
    private ListView listV;
    private PopWindowAdapter pAdapter = null;
    private ArrayList<String> groups;
    private TextView shortmessage_fristdate;
    private TextView shortmessage_enddate;
    private String fristdate = "";
    private String enddate = "";
    /**
     * Sent as the folder code in every list request; the folder menu always sets it to the same
     * value as MenuType.
     */
    private String Status = "1";// 1=收件箱；0=草稿箱；2=已发送；3=待发送
    /**
     * Passed to the adapter when it is built, chooses the remind method code and is sent with
     * delete requests.
     */
    private String MenuType = "1";
    /**
     * Request code read by setDeleteParmes; the swipe callbacks set it just before calling Delete.
     */
    private int method = 0;
    private List<ShortMessageEntity> dataList = null;
    /**
     * One-based page sent as pageindex; the value 1 tells loadData to replace the rows instead of
     * appending them.
     */
    private int pageNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortmessage);
        findViewById();
        // No request is made here; the first load comes from onResume, which runs after onCreate.
        setListView();
    }

    /**
     * 绑定控件
     */
    private void findViewById() {
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        shortmessage_fristdate = (TextView) findViewById(R.id.shortmessage_fristdate);
        shortmessage_enddate = (TextView) findViewById(R.id.shortmessage_enddate);
        imageButton = (ImageButton) findViewById(R.id.imgbtn_back);
        imgbtn_search = (ImageButton) findViewById(R.id.imgbtn_search);
        imgbtn_search.setImageResource(R.drawable.bg_notice_more);
        txtTitle.setText("收件箱");
        imageButton.setVisibility(View.VISIBLE);
        imgbtn_search.setVisibility(View.VISIBLE);
        imageButton.setOnClickListener(this);
        imgbtn_search.setOnClickListener(this);
        shortmessage_fristdate.setOnClickListener(this);
        shortmessage_enddate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shortmessage_fristdate:
                // A new dialog is built on each click, and its callback writes both the label and
                // the field used by setParameter.
                AnnualTimeDialog dialog = new AnnualTimeDialog(this);
                dialog.onDatePickerListener(new AnnualTimeDialog.DatePickerCallBack() {
                    @Override
                    public void onClickListener(String time) {
                        shortmessage_fristdate.setText(time);
                        // Each pick stores the text and reloads at once from page 1.
                        fristdate = time;
                        pageNumber = 1;
                        loadData();
                    }
                });
                dialog.show();
                break;

            case R.id.shortmessage_enddate:
                // Same flow as the start date, but it fills enddate, which is sent as EndDate.
                AnnualTimeDialog dialog2 = new AnnualTimeDialog(this);
                dialog2.onDatePickerListener(new AnnualTimeDialog.DatePickerCallBack() {
                    @Override
                    public void onClickListener(String time) {
                        shortmessage_enddate.setText(time);
                        enddate = time;
                        pageNumber = 1;
                        loadData();
                    }
                });
                dialog2.show();
                break;
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.imgbtn_search:
                showPopwindow(v);
                break;

            default:
                break;
        }
    }

    /**
     * 绑定ListView所需数据
     */
    private void setListView() {
        listview = (XListView) findViewById(R.id.shortmessage_listview);
        // Pull-up starts enabled; loadData turns it on or off after each successful page depending
        // on how many rows came back.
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
                // The page is advanced before the request, so loadData appends the reply instead
                // of replacing the list.
                pageNumber++;
                loadData();
            }
        });
        // Every call builds a new list and adapter, because the adapter takes MenuType when it is
        // constructed. The folder menu calls this again after changing MenuType, and loads page 1.
        pageNumber = 1;
        dataList = new ArrayList<ShortMessageEntity>();
        adapter = new ShortMessageAdapter(ShortMessageActivity.this, MenuType, dataList);
        listview.setAdapter(adapter);
        adapter.setOnMsgSwipeListener(new ShortMessageAdapter.SwipeMsgCallBack() {
            @Override
            public void setMsgOnSwipeOpen(SwipeLayout s) {
            }

            @Override
            public void setMsgOnItemListener(int position) {
                Intent intent = new Intent(ShortMessageActivity.this, ShortMessageDetailsActivity.class);
                intent.putExtra("ID", position);
                startActivity(intent);
            }

            @Override
            public void setMsgDeleteListener(int position) {
                // Type 1 makes setDeleteParmes add MenuType to the request; type 2 leaves it out.
                int type = 1;
                method = 1;
                Delete(position, type);
            }

            @Override
            public void setMsgRemindListener(int position) {
                int type = 2;
                // For example, a remind swipe in folder "1" sends method 3, and in folder "2" it
                // sends method 2.
                if (MenuType.equals("1")) {
                    method = 3;
                } else {
                    method = 2;
                }
                Delete(position, type);
            }

            @Override
            public void setMsgEditListener(int position) {
                Intent intent = new Intent(ShortMessageActivity.this, RecipientActivity.class);
                intent.putExtra("ID", position);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloading on every resume shows changes made on the detail or compose screens, and any
        // pages appended earlier are dropped.
        pageNumber = 1;
        loadData();
        super.onResume();
    }

    // 加载短信列表信息
    private void loadData() {
        showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(ShortMessageActivity.this, handler);
        VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                dismisProgressDialog();
                if (JsonParse.isSuccessful(jsonArray)) {
                    List<ShortMessageEntity> list = JsonParse.getShortMessageList(jsonArray);
                    // On page 1 the old rows are cleared so a refresh, filter change or folder
                    // change replaces them, and the pull-down indicator is stopped.
                    if (pageNumber == 1) {
                        dataList.clear();
                        listview.stopRefresh();
                    } else {
                        // On later pages the existing rows stay, the list scrolls to the last row
                        // already shown, and the pull-up indicator is stopped.
                        listview.setSelection(dataList.size() - 1);
                        listview.stopLoadMore();
                    }
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();
                    // 不足一页时关闭上拉加载
                    if (list.size() < 13) {
                        // The limit of 13 matches the pagesize in setParameter. For example, a
                        // last page of 5 rows or an empty reply turns pull-up off, while a full
                        // page of 13 keeps it on.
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
                    // Any unsuccessful reply turns pull-up loading off. Only a later successful
                    // page of 13 or more rows turns it back on.
                    listview.setPullLoadEnable(false);
                    adapter.notifyDataSetChanged();
                    dismisProgressDialog();
                    displayToast(JsonParse.returnMessage(jsonArray));
                }
            }

            @Override
            public void onFailed(String result) {
                dismisProgressDialog();
                // A transport failure is passed to the inherited handler as message 2, and the
                // list indicators are left as they are.
                handler.sendEmptyMessage(2);
            }
        };
        volleyUtil.getJsonArrayDataFromServer(NetUtil.getShortMessageList(), setParameter(), callback);
    }

    /**
     * 设置参数
     */
    private JSONObject setParameter() {
        // This is the only place the user field is assigned; setDeleteParmes reads it, so it
        // depends on a list load having run first, as onResume ensures.
        user = BaseApplication.getUserInfoEntity();
        JSONObject json = new JSONObject();
        try {
            // The page size must stay equal to the row count checked in loadData, or pull-up
            // loading will switch off or on at the wrong time.
            json.put("pagesize", 13);
            json.put("pageindex", pageNumber);
            // Both dates stay empty strings until the user picks one, and they are sent in the
            // same form the dialog returned.
            json.put("StarDate", fristdate);
            json.put("EndDate", enddate);
            json.put("PersonType", "");
            json.put("Status", Status);
            json.put("SendTo", "");
            json.put("StaffID", user.getUserId());
        } catch (JSONException e) {
        }
        return json;
    }

    private void showPopwindow(View v) {
        // The popup and its row list are built on the first tap only and reused after that.
        if (contentView == null) {
            // 一个自定义的布局，作为显示的内容
            contentView = LayoutInflater.from(this).inflate(R.layout.activity_popwindow, null);
            listV = (ListView) contentView.findViewById(R.id.group_popwindow);
            groups = new ArrayList<String>();
            groups.add("收件箱");
            groups.add("已发送");
            groups.add("待发送");
            groups.add("草稿箱");
            groups.add("写消息");
            pAdapter = new PopWindowAdapter(ShortMessageActivity.this, groups);
            listV.setAdapter(pAdapter);
            // Width is a third of the screen and height is a fixed 530 pixels; on a screen 1080
            // pixels wide the popup is 360 wide and is shifted right by 1080 / 16 = 67 pixels.
            mPopupWindow = new PopupWindow(contentView, getWindowManager().getDefaultDisplay().getWidth() / 3, 530);
        }

        // A background together with focusable lets a touch outside the popup or the back key
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        int xPos = getWindowManager().getDefaultDisplay().getWidth() / 16;
        mPopupWindow.showAsDropDown(v, xPos, 0);
        // The click listener is set again each time the popup opens, replacing the earlier one.
        listV.setOnItemClickListener(new PopwindowItemListener());
    }

    /**
     * Rows are matched by label text, so these strings must stay identical to the ones added to
     * groups. Each folder row dismisses the popup, sets the title, sets Status and MenuType to the
     * same code, rebuilds the list and reloads from page 1.
     */
    private final class PopwindowItemListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each label is tested in its own if, and only the row whose text matches acts.
            if (groups.get(position).equals("收件箱")) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                txtTitle.setText("收件箱");
                Status = "1";
                MenuType = "1";
                // setListView runs first so the new adapter gets the new MenuType and pageNumber
                // is reset before the request goes out.
                setListView();
                loadData();
            }
            if (groups.get(position).equals("已发送")) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                txtTitle.setText("已发送");
                Status = "2";
                MenuType = "2";
                setListView();
                loadData();
            }
            if (groups.get(position).equals("待发送")) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                txtTitle.setText("待发送");
                Status = "3";
                MenuType = "3";
                setListView();
                loadData();
            }
            if (groups.get(position).equals("草稿箱")) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                txtTitle.setText("草稿箱");
                Status = "0";
                MenuType = "0";
                setListView();
                loadData();
            }
            if (groups.get(position).equals("写消息")) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                // Compose opens the recipient screen without an ID extra, while the swipe edit
                // action passes one.
                Intent intent = new Intent(ShortMessageActivity.this, RecipientActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 接口:删除
     */
    public void Delete(int aId, int type) {
        // Sends a delete or remind request built from the method field and type. On success the
        // current folder reloads from page 1.
        showProgressDialog("正在加载...");
        VolleyUtil volleyUtil = new VolleyUtil(ShortMessageActivity.this, handler);
        VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                dismisProgressDialog();
                if (JsonParse.isSuccessful(jsonArray)) {
                    // On success the current folder reloads from page 1, and the toast appears
                    // while that reload is in progress.
                    pageNumber = 1;
                    loadData();
                    displayToast("操作成功");
                } else {
                    displayToast(JsonParse.returnMessage(jsonArray));
                    dismisProgressDialog();
                }
            }

            @Override
            public void onFailed(String result) {
                dismisProgressDialog();
                handler.sendEmptyMessage(2);
            }
        };
        volleyUtil.getJsonArrayDataFromServer(NetUtil.getDelShortMessage(), setDeleteParmes(aId, type), callback);
    }

    /**
     * 接口：设置删除参数
     */
    private JSONObject setDeleteParmes(int aId, int type) {
        JSONObject json = new JSONObject();
        try {
            // The delete path (type 1) sends MenuType in addition to method, Ids and StaffID; the
            // remind path sends only the first three.
            if (type == 1) {
                json.put("method", method);
                json.put("Ids", aId);
                // user holds whatever value the last setParameter call read from BaseApplication.
                json.put("StaffID", user.getUserId());
                json.put("MenuType", MenuType);
            } else {
                json.put("method", method);
                json.put("Ids", aId);
                json.put("StaffID", user.getUserId());
            }
        } catch (JSONException e) {
        }
        return json;
    }
}
