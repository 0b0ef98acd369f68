/*
 * An Android screen for creating a new work plan or editing an existing one. When the launching
 * intent carries an "ID" above zero, the screen loads that plan from the server and copies it into
 * the form and the shared ConditionEntity. Clicks open picker dialogs that write the plan
 * category, dates and executors into the text views and into the condition. The radio buttons set
 * the condition's flag. On submit, Save validates the form and then calls Edit when an ID is
 * present or SubmitData when it is not. Each of these builds its own JSON from the widgets and the
 * condition, and it closes the screen only when the server reports success.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.dialog.ChosePersonDialog;
import com.alnolin.spurmountaion.dialog.DateTimePickerDialog;
import com.alnolin.spurmountaion.dialog.PlanTypeDialog;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.entity.WriteWorkEntity;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.DateUtil;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 写工作计划
 */
public class WriteWorkActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_work_submit;
    private ImageButton imgBack;

    private EditText work_name, work_days, work_content;
    private TextView work_endtime, work_starttime, work_pepor,spinnerorktype;

    private RadioButton rbt_work_other, rbt_work_nother;

    /**
     * Holds the selections that the text views do not carry: category id, the "0"/"1" flag from
     * the radio buttons, and the executor ids and name. Both payloads read from it, so it must be
     * kept in step with what the form shows.
     */
    private ConditionEntity condition = null;

    /**
     * Zero means a new plan; a positive value is the plan being edited. It chooses both the detail
     * load in onCreate and the Edit or SubmitData branch in Save.
     */
    private int Id = 0;

    private TextView txtTitle;
    private LinearLayout layoutPlantype = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writework);
        // The condition must be created before findViewById runs, because that method writes the
        // default type and flag into it.
        condition = new ConditionEntity();
        Id = this.getIntent().getIntExtra("ID", 0);

        findViewById();
        // The detail request is asynchronous, so the form stays blank until its success callback
        // calls setData.
        if (Id > 0) {
            setDataDateils();
        }
    }

    /**
     * 相关控件初始化
     */
    private void findViewById() {
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("写工作");
        btn_work_submit = (Button) findViewById(R.id.btn_work_submit);
        imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
        layoutPlantype = (LinearLayout)findViewById(R.id.layout_plantype);
        work_name = (EditText) findViewById(R.id.work_name);
        spinnerorktype = (TextView) findViewById(R.id.spinner_workstype);
        work_content = (EditText) findViewById(R.id.work_content);

        work_starttime = (TextView) findViewById(R.id.work_starttime);
        work_endtime = (TextView) findViewById(R.id.work_endtime);
        work_days = (EditText) findViewById(R.id.work_days);
        rbt_work_nother = (RadioButton) findViewById(R.id.rbt_work_nother);
        rbt_work_other = (RadioButton) findViewById(R.id.rbt_work_other);
        work_pepor = (TextView) findViewById(R.id.work_pepor);
        btn_work_submit = (Button) findViewById(R.id.btn_work_submit);

        imgBack.setVisibility(View.VISIBLE);

        imgBack.setOnClickListener(this);
        work_starttime.setOnClickListener(this);
        work_endtime.setOnClickListener(this);
        rbt_work_nother.setOnClickListener(this);
        rbt_work_other.setOnClickListener(this);
        work_pepor.setOnClickListener(this);
        btn_work_submit.setOnClickListener(this);
        layoutPlantype.setOnClickListener(this);

        // A type id of 0 means no category has been chosen yet, and Save refuses it. Flag "0"
        // matches the state where the nother radio button is selected.
        condition.setTypeID(0);
        condition.setFlag("0");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_plantype:
                // The dialog's callback sets both the stored category id and its visible name, so
                // the id checked by Save changes only through this path or through setData.
                PlanTypeDialog plantype =  new PlanTypeDialog(this);
                plantype.setOnClickListener(new PlanTypeDialog.PlanTypeCallBack() {
                    @Override
                    public void setOnItemListener(int TypeID,String TypeName) {
                        condition.setTypeID(TypeID);
                        spinnerorktype.setText(TypeName);
                    }
                });
                plantype.show();
                break;
            case R.id.work_starttime:
                DateTimePickerDialog dialog = new DateTimePickerDialog(this);
                dialog.onDatePickerListener(new DateTimePickerDialog.DatePickerCallBack() {
                    @Override
                    public void onClickListener(String param) {
                        work_starttime.setText(param);
                    }
                });
                dialog.show();
                break;
            case R.id.work_endtime:
                DateTimePickerDialog dialog1 = new DateTimePickerDialog(this);
                dialog1.onDatePickerListener(new DateTimePickerDialog.DatePickerCallBack() {
                    @Override
                    public void onClickListener(String param) {
                        work_endtime.setText(param);
                    }
                });
                dialog1.show();
                break;
            case R.id.rbt_work_nother:
                // The handler reads the state after the click and clears the other button, so the
                // pair behaves as one exclusive choice. The matching flag is copied into the
                // condition: nother gives "0" and other gives "1".
                if (rbt_work_nother.isChecked()) {
                    rbt_work_nother.setChecked(true);
                    rbt_work_other.setChecked(false);
                    condition.setFlag("0");
                }
                break;
            case R.id.rbt_work_other:
                if (rbt_work_other.isChecked()) {
                    rbt_work_other.setChecked(true);
                    rbt_work_nother.setChecked(false);
                    condition.setFlag("1");
                }
                break;
            case R.id.work_pepor:
                ChosePersonDialog Pdialog = new ChosePersonDialog(this);
                Pdialog.setOnClickListener(new ChosePersonDialog.ChosePersonCallBack() {
                    @Override
                    public void setOnChoseListener(String ChoserName ,String ChoseId) {
                        // If both values come back empty, the selection becomes "0" and the label
                        // is cleared.
                        if (Utils.isStringEmpty(ChoserName) && Utils.isStringEmpty(ChoseId)){
                            condition.setSelectId("0");
                            work_pepor.setText("");
                        }else{
                            //去掉最后一个字符
                            String PersId = ChoseId.substring(0, ChoseId.length() - 1);
                            // The name is trimmed the same way as the id. A label such as "AB;"
                            // becomes "AB", and that same text is both shown and stored as the
                            // selected name.
                            String Persname = ChoserName.substring(0, ChoserName.length() - 1);
                            work_pepor.setText(Persname);
                            condition.setSelectId(PersId);
                            condition.setSelectName(Persname);

                        }
                    }
                });
                Pdialog.show();
                break;
            // 提交
            case R.id.btn_work_submit:
                Save();
                break;
            case R.id.imgbtn_back:
                finish();
                break;
        }
    }

    private void Save() {

        // Spaces are stripped only for the empty checks, so a field that holds nothing but spaces
        // counts as empty. The JSON builders read the raw text instead.
        String name = work_name.getText().toString().replace(" ", "");
        String content = work_content.getText().toString().replace(" ", "");
        String starttime = work_starttime.getText().toString().replace(" ", "");
        String endtime = work_endtime.getText().toString().replace(" ", "");
        String days = work_days.getText().toString().replace(" ", "");
        String date1 = work_starttime.getText().toString();
        String date2 = work_endtime.getText().toString();
        String people = work_pepor.getText().toString();


        // The checks run in a fixed order, and only the first failure is shown as a toast. For
        // example, a form with no category and no name reports only the category.
        if(condition.getTypeID() == 0){
            displayToast("请选择计划类别");
        } else if (Utils.isStringEmpty(name)) {
            displayToast("计划名称不能为空");
        } else if (Utils.isStringEmpty(content)) {
            displayToast("计划内容不能为空");
        } else if (Utils.isStringEmpty(starttime)) {
            displayToast("起始日期不能为空");
        } else if (Utils.isStringEmpty(endtime)) {
            displayToast("终止日期不能为空");
        } else if (Utils.isStringEmpty(people)) {
            displayToast("执行人不能为空");
        } else if (Utils.isStringEmpty(days)) {
            displayToast("计划工时不能为空");
        } else {
            // The unstripped date texts are compared. Only a true result from compare_date lets
            // the request go out.
            boolean flag = DateUtil.compare_date(date1, date2);
            if (!flag) {
                displayToast("结束时间要大于开始时间");
            } else {
                if (Id > 0) {
                    Edit(String.valueOf(Id));
                } else {
                    SubmitData();
                }
            }
        }
    }

    //提交工作计划
    private void SubmitData()
    {
        // Every callback dismisses the progress dialog. This keeps it from staying on screen after
        // either outcome.
        showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(this,handler);
        VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                dismisProgressDialog();
                // The screen closes only on success. On failure the server's message is shown and
                // the form stays filled, so the user can fix it and resend.
                if(JsonParse.isSuccessful(jsonArray)){
                    displayToast(JsonParse.returnMessage(jsonArray));
                    finish();
                }else{
                    displayToast(JsonParse.returnMessage(jsonArray));
                }
            }

            @Override
            public void onFailed(String result) {
                dismisProgressDialog();
                // Network failures are passed to the inherited handler as message 2 rather than
                // handled here.
                WriteWorkActivity.this.handler.sendEmptyMessage(2);
            }
        };
        volleyUtil.getJsonArrayDataFromServer(NetUtil.getProgrammeEdit(), getPostData(),callback);
    }

    /**
     * 获取上传数据
     *
     * @return
     */
    private JSONObject getPostData() {
        // The user id and name come from the application-wide user entity, not from the form.
        UserInfoEntity user = BaseApplication.getUserInfoEntity();
        String startTime = work_starttime.getText().toString().trim();
        String endTime = work_endtime.getText().toString().trim();
        JSONObject json = new JSONObject();
        // FilePath and FileRemark are always sent empty. If a put throws, the exception is
        // swallowed and the partly filled object is still returned and posted.
        try {
            json.put("UserID",user.getUserId());
            json.put("UserName",user.getUserName());
            json.put("Title",work_name.getText().toString());
            json.put("Content",work_content.getText().toString());
            json.put("ClassID",condition.getTypeID());
            json.put("StartDate",startTime);
            json.put("EndDate",endTime);
            json.put("ManHour",work_days.getText().toString());
            json.put("FilePath","");
            json.put("FileRemark","");
            json.put("IsDisassemble",condition.getFlag());
            // Members holds the id string stored by the person dialog, with its final character
            // already removed.
            json.put("Members",condition.getSelectId());
        } catch (JSONException e) {
        }
        return json;
    }

    /**
     * 设置写工作计划详情
     */
    private void setDataDateils() {
        showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(this,handler);
        VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                dismisProgressDialog();
                // The parsed entity goes straight into setData. Every field of the form is
                // therefore overwritten with the server's values.
                WriteWorkEntity entity = JsonParse.getWriteWorkList(jsonArray);
                setData(entity);
            }

            @Override
            public void onFailed(String result) {
                WriteWorkActivity.this.handler.sendEmptyMessage(2);
                dismisProgressDialog();
            }
        };
        volleyUtil.getJsonArrayDataFromServer(NetUtil.getOAWorkPlanGetModel(),setDetailsParmeter(),callback);

    }

    /**
     * 设置详情列表的接口参数
     *
     * @return
     */
    private JSONObject setDetailsParmeter() {
        JSONObject json = new JSONObject();
        try {
            // The numeric Id is sent under "planID". The edit payload uses the same key but sends
            // it as a string.
            json.put("planID", Id);
        } catch (JSONException e) {
        }
        return json;
    }

    /**
     * 设置标题、内容
     */
    private void setData(WriteWorkEntity entity) {
        work_name.setText(entity.getPlanName());   //计划标题
        spinnerorktype.setText(entity.getPlanTypeName());  //计划类型
        work_content.setText(entity.getPlanContent());
        work_starttime.setText(entity.getStartTime());
        work_endtime.setText(entity.getEndTime());
        // Only an fjBZ of exactly "0" selects nother; any other value selects other and sets the
        // flag to "1". A null fjBZ would throw here.
        if (entity.getFjBZ().equals("0")){
            rbt_work_nother.setChecked(true);
            rbt_work_other.setChecked(false);
            condition.setFlag("0");
        }else{
            rbt_work_other.setChecked(true);
            rbt_work_nother.setChecked(false);
            condition.setFlag("1");
        }

        work_days.setText(entity.getJhgs());
        work_pepor.setText(entity.getZxrNames());
        // The executor ids are restored so that an unchanged edit resends the same members. The
        // selected name is not set here; only the label is.
        condition.setSelectId(entity.getZxrIDs());
        // Restoring the category id lets Save's nonzero check pass without reopening the dialog. A
        // non-numeric plan type id throws NumberFormatException.
        condition.setTypeID(Integer.parseInt(entity.getPlanTypeID()));

    }


    /**
     * 修改工作计划
     *
     * @param id
     */
    private void Edit(String id) {
        showProgressDialog("正在提交...");
        VolleyUtil volleyUtil = new VolleyUtil(this,handler);
        VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                dismisProgressDialog();
                // Unlike SubmitData, fixed success and failure texts are shown here instead of the
                // server's message. The screen closes only on success.
                if(JsonParse.isSuccessful(jsonArray)){
                    displayToast("修改成功");
                    finish();
                }else{
                    displayToast("修改失败");
                }
            }

            @Override
            public void onFailed(String result) {
                WriteWorkActivity.this.handler.sendEmptyMessage(2);
                dismisProgressDialog();
            }
        };
        volleyUtil.getJsonArrayDataFromServer(NetUtil.getOAWorkPlanEdit(),setEditParameter(id),callback);
    }
    private JSONObject setEditParameter(final String id)
    {
        // This payload uses its own key names, such as planName, fjBZ, jhsj for the hours and
        // zxrIDs for the members, and it carries no user fields. It is sent to a different
        // endpoint from the create request.
        JSONObject json = new JSONObject();
        try {
            json.put("planID", id);
            json.put("planName", work_name.getText().toString());
            json.put("planTypeID", condition.getTypeID());
            json.put("planContent", work_content.getText().toString());
            json.put("startTime", work_starttime.getText().toString());
            json.put("endTime", work_endtime.getText().toString());
            json.put("fjBZ", condition.getFlag());
            json.put("jhsj", work_days.getText().toString());
            json.put("zxrIDs", condition.getSelectId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
