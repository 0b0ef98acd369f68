/*
 * Shows one message, fetched by the ID passed in the intent. onCreate reads the ID, binds the
 * views, then requests the details once. A successful reply is parsed into one entity that fills
 * four text fields and a WebView. An unsuccessful reply shows the server's message, and a
 * transport failure goes to the inherited handler as message 2.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.ShortMessageEntity;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortMessageDetailsActivity extends BaseActivity {
    private TextView titleText = null;
    private ImageButton imgbtn_back = null;
    private TextView shortmessage_title;
    private TextView shortmessage_senddate;
    private TextView shortmessage_appperson;
    private TextView shortmessage_sendperson;
    private WebView shortmessage_content = null;
    private int Id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shortmessagedetails);
        // This is -1 when the intent carries no ID extra, and that value is still sent to the
        // server.
        Id = getIntent().getIntExtra("ID", -1);
        findViewById();
        loadData();
    }

    /**
     * 绑定控件
     */
    private void findViewById() {
        shortmessage_title = (TextView) findViewById(R.id.shortmessage_title);
        shortmessage_senddate = (TextView) findViewById(R.id.shortmessage_senddate);
        shortmessage_appperson = (TextView) findViewById(R.id.shortmessage_appperson);
        shortmessage_sendperson = (TextView) findViewById(R.id.shortmessage_sendperson);
        shortmessage_content = (WebView) findViewById(R.id.shortmessage_content);
        titleText = (TextView) findViewById(R.id.txtTitle);
        titleText.setText("短信详情");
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
     * 获取数据
     */
    private void loadData() {
        showProgressDialog("正在加载...");
        VolleyUtil volleyUtil = new VolleyUtil(ShortMessageDetailsActivity.this, handler);
        VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                dismisProgressDialog();
                if (JsonParse.isSuccessful(jsonArray)) {
                    // The reply is parsed into a single entity; setNewsDetails skips a null
                    // result, which leaves every field empty.
                    ShortMessageEntity dataList = JsonParse.getShortMessageDetails(jsonArray);
                    setNewsDetails(dataList);
                } else {
                    dismisProgressDialog();
                    displayToast(JsonParse.returnMessage(jsonArray));
                }
            }

            @Override
            public void onFailed(String result) {
                dismisProgressDialog();
                handler.sendEmptyMessage(2);
            }
        };
        volleyUtil.getJsonArrayDataFromServer(NetUtil.getShortMessageDetails(), setParmes(), callback);
    }

    /**
     * 设置参数
     */
    private JSONObject setParmes() {
        JSONObject json = new JSONObject();
        try {
            json.put("ID", Id);// 消息ID
            // The type sent is always 1 on this screen.
            json.put("type", 1);
            // The staff ID is read from BaseApplication on each call, so it does not depend on any
            // earlier request.
            json.put("StaffID", BaseApplication.getUserInfoEntity().getUserId());
        } catch (JSONException e) {
        }
        return json;
    }

    /**
     * 接收加载信息
     *
     * @param news
     */
    private void setNewsDetails(ShortMessageEntity news) {
        if (news != null) {
            shortmessage_title.setText(news.getNewsType());
            shortmessage_senddate.setText(news.getSendTime());
            shortmessage_appperson.setText(news.getAcceptPersonName());
            shortmessage_sendperson.setText(news.getSendPerson());
            // The body is rendered as HTML markup in UTF-8, with a null base URL and a null
            // history URL.
            shortmessage_content.loadDataWithBaseURL(null, news.getNewsContent(), "text/html", "UTF-8", null);
        }
    }
}
