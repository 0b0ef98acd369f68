/*
 * Shows the details of one task, starting from the SynergyEntity passed as the serializable extra
 * "enitity". onCreate takes the ID and member names from that entity, binds the text views and
 * sends a request whose parameters are the ID with type 2. The success callback parses the reply
 * into another entity and fills the views from it, but the member names shown still come from the
 * entity passed in. The state label is chosen from the numeric style value.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.entity.SynergyEntity;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: SynergyDetailsActivity
 * @Package com.alnolin.spurmountaion.activitys
 * @Description: TODO(协同详情)
 */
public class SynergyDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView txtTitle = null;
    private ImageButton imageButton = null;
    private TextView sysnergy_detaititile;
    private TextView sysnergy_detaitype;
    private TextView sysnergy_detaipeoper;
    private TextView sysnergy_detaiXTpeoper;
    private TextView sysnergy_detaifristdate;
    private TextView sysnergy_detaienddate;
    private TextView sysnergy_detaicontent;
    private TextView sysnergy_detaistate;
    private SynergyEntity entity;
    /**
     * Read from the passed-in entity in onCreate and used by getPostCompany as the "ID" request
     * parameter.
     */
    private String ID;
    /**
     * Taken from the passed-in entity, not from the server reply, and shown as it is in the
     * members field.
     */
    private String MembersName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.synergydetails);
        entity = (SynergyEntity) getIntent().getSerializableExtra("enitity");
        findViewById();
        // ID must be set before LoadDate, because the request parameters are built from it when
        // the request starts.
        ID = entity.getID();
        MembersName = entity.getMembersName();
        LoadDate();
    }

    private void findViewById() {
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        imageButton = (ImageButton) findViewById(R.id.imgbtn_back);
        txtTitle.setText("协同详情");
        imageButton.setVisibility(View.VISIBLE);
        sysnergy_detaititile = (TextView) findViewById(R.id.sysnergy_detaititile);
        sysnergy_detaitype = (TextView) findViewById(R.id.sysnergy_detaitype);
        // Placeholder text that stays until a successful reply replaces it with the entity's class
        // name.
        sysnergy_detaitype.setText("日常工作");
        sysnergy_detaipeoper = (TextView) findViewById(R.id.sysnergy_detaipeoper);
        sysnergy_detaiXTpeoper = (TextView) findViewById(R.id.sysnergy_detaiXTpeoper);
        sysnergy_detaifristdate = (TextView) findViewById(R.id.sysnergy_detaifristdate);
        sysnergy_detaienddate = (TextView) findViewById(R.id.sysnergy_detaienddate);
        sysnergy_detaicontent = (TextView) findViewById(R.id.sysnergy_detaicontent);
        sysnergy_detaistate = (TextView) findViewById(R.id.sysnergy_detaistate);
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

    /**
     * @Title: LoadDate
     * @Description: TODO(加载数据)
     * @return: void
     */
    private void LoadDate() {
        showProgressDialog("正在加载...");
        VolleyUtil volley = new VolleyUtil(this, handler);
        VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                dismisProgressDialog();
                SynergyEntity dataList = JsonParse.getSynergyDetails(jsonArray);
                setNewsDetails(dataList);
            }

            @Override
            public void onFailed(String result) {
                dismisProgressDialog();
                // Code 2 is sent to the base class handler, and the views keep their placeholder
                // text.
                handler.sendEmptyMessage(2);
            }
        };
        volley.getJsonArrayDataFromServer(NetUtil.getSynergyEdit(), getPostCompany(), callback);
    }

    /**
     * @return JSONObject
     * @Title: getPostCompany
     * @Description: TODO(设置一个post(提交)参数)
     */
    private JSONObject getPostCompany() {
        JSONObject json = new JSONObject();

        try {
            // If put throws, the exception is ignored and the object is sent with whatever was
            // added before the failure.
            json.put("ID", ID);
            json.put("type", 2);
        } catch (JSONException e) {
        }
        return json;
    }

    /**
     * @param entity
     * @return void
     * @Title: setNewsDetails
     * @Description: TODO(设置详情信息)
     */
    private void setNewsDetails(SynergyEntity entity) {
        // A null parse result leaves every field as it was.
        if (entity != null) {
            sysnergy_detaititile.setText(entity.getTitle());
            sysnergy_detaitype.setText(entity.getClassName());
            sysnergy_detaipeoper.setText(entity.getUserName());
            // Both dates pass through Utils.formatDateTime2 before display.
            sysnergy_detaifristdate.setText(Utils.formatDateTime2(entity.getStartTime()));
            sysnergy_detaienddate.setText(Utils.formatDateTime2(entity.getEndTime()));
            sysnergy_detaicontent.setText(entity.getRemark());
            sysnergy_detaiXTpeoper.setText(MembersName);
            // Style is parsed up to three times: 0, 1 and 2 map to three state labels, any other
            // number leaves the state text unchanged, and text that is not a number makes parseInt
            // throw NumberFormatException.
            if (Integer.parseInt(entity.getStyle()) == 0) {
                sysnergy_detaistate.setText("未完成");
            } else if (Integer.parseInt(entity.getStyle()) == 1) {
                sysnergy_detaistate.setText("已完成");
            } else if (Integer.parseInt(entity.getStyle()) == 2) {
                sysnergy_detaistate.setText("进行中");
            }
        }
    }
}
