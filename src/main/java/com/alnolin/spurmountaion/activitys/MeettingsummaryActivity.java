/*
 * Loads one meeting summary for editing and saves the edited version, both through the same server
 * endpoint. onCreate reads the meeting id from the intent, binds the views and sends a load
 * request with OperationType 1. The response fills the form and keeps SummaryID and SClass for
 * later. Pressing the publish button checks the network and that the title and content are not
 * blank, then posts the form with OperationType 2 and closes the screen on success.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.MeetingSummaryEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.DateUtil;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议纪要编辑
 */

public class MeettingsummaryActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton imgbtn_back;
    private TextView txtTitle = null;
    private TextView meeting_summary_name;
    private TextView meeting_summary_theme;
    private TextView meeting_summary_date;
    private EditText meeting_summary_title;
    private EditText meeting_summary_worde;
    private EditText meeting_summary_content;
    private Button bt_meeting_summary_public;

    /**
     * Meeting id from the launching intent's "ID" extra; it becomes -1 when the extra is absent,
     * and that value is then sent as MIID in both requests.
     */
    private int cpyid = 0;
    private MeetingSummaryEntity detailsEntity = null;
    /**
     * Identifiers taken from the loaded summary and sent back unchanged on save; they stay empty
     * strings if loading failed or returned no entity.
     */
    private String SummaryID = "";
    private String SClass = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meettingsummaryactivity);
        cpyid = getIntent().getIntExtra("ID", -1);
        // Views must be bound before the load request starts, because its callback writes into
        // them.
        findViewById();

        LoadDate();
    }

    /**
     * Binds every widget and sets the fixed title; the back button closes the screen and the
     * publish button is routed to this activity's onClick.
     */
    private void findViewById() {
        meeting_summary_name = (TextView) findViewById(R.id.meeting_summary_name);
        meeting_summary_theme = (TextView) findViewById(R.id.meeting_summary_theme);
        meeting_summary_title = (EditText) findViewById(R.id.meeting_summary_title);
        meeting_summary_worde = (EditText) findViewById(R.id.meeting_summary_worde);
        meeting_summary_content = (EditText) findViewById(R.id.meeting_summary_content);
        bt_meeting_summary_public = (Button) findViewById(R.id.bt_meeting_summary_public);
        meeting_summary_date = (TextView) findViewById(R.id.meeting_summary_date);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("会议纪要编辑");
        imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
        imgbtn_back.setVisibility(View.VISIBLE);
        imgbtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MeettingsummaryActivity.this.finish();
            }
        });
        bt_meeting_summary_public.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_meeting_summary_public:
                publick();
                break;
            default:
                break;
        }
    }

    /**
     * Empties the three editable fields only; the name, theme and date labels keep their loaded
     * text.
     */
    public void clear() {
        meeting_summary_content.setText("");
        meeting_summary_worde.setText("");
        meeting_summary_title.setText("");


    }

    /**
     * 加载会议纪要
     */
    private void LoadDate() {
        // Both callbacks dismiss this dialog, so it closes whether the request succeeds or fails.
        showProgressDialog("正在加载...");
        VolleyUtil volley = new VolleyUtil(MeettingsummaryActivity.this, handler);
        VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                dismisProgressDialog();
                // The parsed entity may be null, which setMettingDetails ignores, leaving the form
                // blank.
                detailsEntity = JsonParse.getMeetingSummaryEdit(jsonArray);
                setMettingDetails(detailsEntity);
            }

            @Override
            public void onFailed(String result) {
                dismisProgressDialog();
                // Failures are reported by sending message 2 to the shared handler rather than
                // being shown here.
                handler.sendEmptyMessage(2);
            }
        };
        volley.getJsonArrayDataFromServer(NetUtil.getMeetingSummaryEdit(), setPostData(), callback);
    }

    /**
     * Load request: OperationType 1 with the meeting id. A JSONException is swallowed, and the
     * object is returned as far as it was built.
     */
    private JSONObject setPostData() {
        JSONObject json = new JSONObject();
        try {
            json.put("MIID", cpyid);
            json.put("OperationType", 1);

        } catch (JSONException e) {
        }
        return json;
    }

    private void setMettingDetails(MeetingSummaryEntity entity) {
        if (entity != null) {
            meeting_summary_name.setText(entity.getMIName());
            meeting_summary_theme.setText(entity.getTitle());
            meeting_summary_title.setText(entity.getMSTitle());
            meeting_summary_worde.setText(entity.getSCode());
            meeting_summary_content.setText(entity.getContent());
            meeting_summary_date.setText(entity.getAddTime());
            // Kept so the save request can refer back to this summary record and its class.
            SummaryID = entity.getSummaryID();
            SClass = entity.getSClass();
        }
    }

    /**
     * 发布
     */
    public void publick() {
        // No request is made while the device is offline; the user only sees a toast.
        if (!ContextUtils.isNetWorking(MeettingsummaryActivity.this)) {
            displayToast("请检查网络是否可用");
        } else {
            String title = meeting_summary_title.getText().toString();
            String persons = meeting_summary_content.getText().toString();
            // Only plain space characters are removed before the emptiness check, so a title of "
            // " counts as empty; SubmitData still sends the original text with its spaces.
            String title_try = title.replace(" ", "");
            String persons_try = persons.replace(" ", "");

            // The code field is not checked, so it may be saved empty.
            if (Utils.isStringEmpty(title_try)) {
                displayToast("纪要主题不能为空");
            } else if (Utils.isStringEmpty(persons_try)) {
                displayToast("纪要内容不能为空");
            } else {
                SubmitData();
            }
        }
    }

    private void SubmitData() {
        showProgressDialog("正在保存...");
        VolleyUtil volley = new VolleyUtil(MeettingsummaryActivity.this, handler);
        VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                dismisProgressDialog();
                // Success finishes the activity and returns to the caller; a server-side failure
                // keeps the form open so the user can try again.
                if (JsonParse.isSuccessful(jsonArray)) {
                    displayToast("操作成功");
                    finish();
                } else {
                    displayToast("操作失败");
                }
            }

            @Override
            public void onFailed(String result) {
                dismisProgressDialog();
                handler.sendEmptyMessage(2);
            }
        };
        // Same endpoint as LoadDate; only the OperationType in the body tells the server to save
        // instead of load.
        volley.getJsonArrayDataFromServer(NetUtil.getMeetingSummaryEdit(), getPostData(), callback);
    }

    /**
     * Save request: sends the edited title, code and content with the ids kept from loading, the
     * current time as AddTime and the logged-in user's id as AddPerson.
     */
    private JSONObject getPostData() {
        UserInfoEntity user = BaseApplication.getUserInfoEntity();
        JSONObject json = new JSONObject();
        try {
            json.put("MIID", cpyid);
            json.put("OperationType", 2);
            json.put("SummaryID", SummaryID);
            json.put("MSTitle", meeting_summary_title.getText().toString());
            json.put("Content", meeting_summary_content.getText().toString());
            json.put("AddTime", DateUtil.getCurrentDateTime());
            json.put("SClass", SClass);
            json.put("SCode", meeting_summary_worde.getText().toString());
            json.put("AddPerson", user.getUserId());
            json.put("FileStr", null);

        } catch (JSONException e) {
        }
        return json;
    }

}
