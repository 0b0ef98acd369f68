/*
 * Creates or edits one contact in a contact group, taking the record ID from the "ID" Intent
 * extra, where 0 means a new contact. onCreate binds the views and then loads the group list. Once
 * the groups fill the spinner, an existing record is fetched and shown, and its group is selected
 * in the spinner. The spinner listener copies the chosen group ID into the shared condition
 * object, which getPostData reads when the user submits. A photo from the camera or the gallery
 * goes through a crop step, and the cropped bitmap is kept in photo until submit, where it is
 * encoded into the Picture field.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnolin.core.cache.Cache;
import com.alnolin.core.loader.cache.SimpleCacheLoader;
import com.alnolin.spurmountaion.adapter.CommunicatGroupAdapter;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.dialog.AnnualTimeDialog;
import com.alnolin.spurmountaion.dialog.TakePhotoDialog;
import com.alnolin.spurmountaion.entity.AddressBookEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.imgtools.ImageTools;
import com.alnolin.spurmountaion.imgtools.ImageUtils;
import com.alnolin.spurmountaion.net.GroupAddressBookCallBack;
import com.alnolin.spurmountaion.net.entity.ConditionEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.PictureUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressBookEditActivity  extends BaseActivity implements View.OnClickListener{
    private  TextView txtTitle=null;
    private  ImageButton imgBack=null;
    private  ImageView img_maillist_photos=null;

    private  EditText edt_maillist_name=null;
    private  EditText edt_maillist_phones=null;//电话
    private  TextView edt_maillist_birthday=null;
    private  EditText edt_maillist_address=null;
    private  EditText edt_maillist_fax=null;
    private  EditText edt_maillist_unit=null;
    private  EditText edt_maillist_depart=null;
    private  EditText edt_maillist_post=null;
    private  EditText edt_maillist_qq=null;
    private  EditText edt_maillist_emails=null;
    private  EditText edt_maillist_officephones=null;
    private  EditText edt_maillist_fixedphones=null;
    private  EditText edt_maillist_number=null;
    private  EditText edt_maillist_remark=null;
    private  Button btn_maillist_submit=null;
    private int Id=0;//联系人记录ID，0表示新增
    private Bitmap photo = null;//头像的bitmap
    private Spinner spinner_address=null;
    private CommunicatGroupAdapter adapter=null;
    /**
     * Holds the group ID picked in the spinner; only AddressBookListener writes it and only
     * getPostData reads it.
     */
    private ConditionEntity condition=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addressbookinfoedit);
        // Created before the spinner gets its adapter, because onItemSelected writes into it and
        // would fail on null.
        condition=new ConditionEntity();
        findViewById();
        // Read before loadDepartment, whose callback checks Id to decide whether to fetch an
        // existing record.
        Id=getIntent().getIntExtra("ID",0);
        loadDepartment();
    }

    //初始化控件
    private void findViewById(){
        img_maillist_photos=(ImageView)findViewById(R.id.img_maillist_photos);
        edt_maillist_name=(EditText)findViewById(R.id.edt_maillist_name);
        edt_maillist_phones=(EditText)findViewById(R.id.edt_maillist_phones);
        edt_maillist_birthday=(TextView)findViewById(R.id.edt_maillist_birthday);
        edt_maillist_address=(EditText)findViewById(R.id.edt_maillist_address);
        edt_maillist_fax=(EditText)findViewById(R.id.edt_maillist_fax);
        edt_maillist_unit=(EditText)findViewById(R.id.edt_maillist_unit);

        edt_maillist_depart=(EditText)findViewById(R.id.edt_maillist_depart);
        edt_maillist_post=(EditText)findViewById(R.id.edt_maillist_post);
        edt_maillist_qq=(EditText)findViewById(R.id.edt_maillist_qq);
        edt_maillist_emails=(EditText)findViewById(R.id.edt_maillist_emails);

        edt_maillist_officephones=(EditText)findViewById(R.id.edt_maillist_officephones);
        edt_maillist_fixedphones=(EditText)findViewById(R.id.edt_maillist_fixedphones);
        edt_maillist_number=(EditText)findViewById(R.id.edt_maillist_number);
        edt_maillist_remark=(EditText)findViewById(R.id.edt_maillist_remark);

        btn_maillist_submit=(Button)findViewById(R.id.btn_maillist_submit);
        spinner_address=(Spinner)findViewById(R.id.spinner_address);

        txtTitle=(TextView)findViewById(R.id.txtTitle);
        txtTitle.setText("信息");
        imgBack=(ImageButton)findViewById(R.id.imgbtn_back);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(this);

        //监听按钮事件
        btn_maillist_submit.setOnClickListener(this);
        edt_maillist_birthday.setOnClickListener(this);
        img_maillist_photos.setOnClickListener(this);
    }

    //加载通讯组数据
    private void loadDepartment(){
        GroupAddressBookCallBack callBack= new GroupAddressBookCallBack();
        callBack.loadDepartment(this, new GroupAddressBookCallBack.AddressBookCallBack() {
            @Override
            public void setOnAddressListener(List<AddressBookEntity> dataList) {
                // The spinner is set up only when the returned group list passes this check;
                // otherwise the adapter stays null and no record details are loaded.
                if(!Utils.isStringEmpty(dataList)){
                    adapter=new CommunicatGroupAdapter(AddressBookEditActivity.this);
                    adapter.setData(dataList);

                    spinner_address.setPrompt("选择通讯组");
                    spinner_address.setAdapter(adapter);
                    spinner_address.setOnItemSelectedListener(new AddressBookListener());
                    // The details are fetched only after the adapter is set, because
                    // setNewsDetails selects the record's group through the spinner's adapter.
                    if(Id!=0)
                        LoadDate();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_maillist_photos:
                final TakePhotoDialog dialog1=new TakePhotoDialog(this);
                dialog1.setOnMakePictureListener(new TakePhotoDialog.MakePictureCallBack() {
                    @Override
                    public void onTakePhoto() {
                        ImageUtils.openCameraImage(AddressBookEditActivity.this);
                    }

                    @Override
                    public void onChosePicture() {
                        ImageUtils.openLocalImage(AddressBookEditActivity.this);
                    }
                });
                dialog1.show();
                break;

            case R.id.edt_maillist_birthday:
                final AnnualTimeDialog dialog=new AnnualTimeDialog(this);
                dialog.onDatePickerListener(new AnnualTimeDialog.DatePickerCallBack() {
                    @Override
                    public void onClickListener(String time) {
                        edt_maillist_birthday.setText(time);
                    }
                });
                dialog.show();
                break;
            case R.id.btn_maillist_submit:
                save();
                break;
            case R.id.imgbtn_back:
                finish();
                break;
        }

    }
    /**
     * Posts the ID with flag 1 to the details endpoint and shows the parsed entity. On a failed
     * request it hides the progress dialog and sends message 2 to the handler.
     */
    private void LoadDate(){
        showProgressDialog("正在加载...");
        VolleyUtil volley=new VolleyUtil(this,handler);
        VolleyUtil.VolleyJsonArrayCallback callback=new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                dismisProgressDialog();
                AddressBookEntity dataList= JsonParse.getAddressBookDetails(jsonArray);
                setNewsDetails(dataList);
            }

            @Override
            public void onFailed(String result) {
                dismisProgressDialog();
                handler.sendEmptyMessage(2);
            }
        };
        volley.getJsonArrayDataFromServer(NetUtil.getFriendDetails(),getPostCompany(),callback);
    }

    /**
     * 封装查询详情json
     * @return
     */
    private JSONObject getPostCompany(){
        JSONObject json=new JSONObject();
        try {
            json.put("ID",Id);
            json.put("flag",1);
        } catch (JSONException e) {}
        return json;
    }

    //显示数据
    private  void setNewsDetails(AddressBookEntity entity){
        if(entity!=null)
        {
            edt_maillist_name.setText(entity.getName());
            // When formatting the birthday gives an empty string, the next lines show "1900-1-1"
            // instead of a blank field.
            edt_maillist_birthday.setText(Utils.formatDateTime(entity.getBirthday()));
            if(Utils.formatDateTime(entity.getBirthday()).equals(""))
                edt_maillist_birthday.setText("1900-1-1");
            edt_maillist_address.setText(entity.getAddress());
            // A remote picture is only displayed and is not stored in photo, so a later submit
            // sends an empty Picture unless a new image has been cropped.
            if(!Utils.isStringEmpty(entity.getPicture())){
                Glide.with(this).load(entity.getPicture()).into(img_maillist_photos);
            }
            edt_maillist_emails.setText(entity.getEmail());
            edt_maillist_unit.setText(entity.getUnitName());
            edt_maillist_depart.setText(entity.getDeptMent());
            edt_maillist_post.setText(entity.getPosition());
            edt_maillist_qq.setText(entity.getQQNum());
            edt_maillist_phones.setText(entity.getPhoneNum());
            edt_maillist_officephones.setText(entity.getOfficeTel());
            edt_maillist_fixedphones.setText(entity.getFixedTel());
            edt_maillist_fax.setText(entity.getFax());
            edt_maillist_number.setText(entity.getOrderID());
            edt_maillist_remark.setText(entity.getRemark());

            setSpinnerItemSelectedByValue(spinner_address,entity.getGroupID());
        }
    }

    /**
     * 设置通讯组
     * @param spinner
     * @param value
     */
    public static void setSpinnerItemSelectedByValue(Spinner spinner,String value){
        // The cast assumes the spinner's adapter is a CommunicatGroupAdapter, as set in
        // loadDepartment.
        CommunicatGroupAdapter apsAdapter= (CommunicatGroupAdapter) spinner.getAdapter(); //得到SpinnerAdapter对象
        int k=apsAdapter.getCount();
        for(int i=0;i<k;i++){
            if(value.equals(((AddressBookEntity)apsAdapter.getItem(i)).getGroupID())){
                spinner.setSelection(i,true);// 默认选中项
                break;
            }
        }
    }


    //保存数据
    private void save(){
        if(!ContextUtils.isNetWorking(this)){
            displayToast("请检查网络是否可用");
        }else {
            String people=edt_maillist_name.getText().toString().replace(" ","");
            if(Utils.isStringEmpty(people)){
                displayToast("姓名不能为空");
            }else{
                SubmitData();
            }
        }
    }

    //数据提交
    private void SubmitData(){
        showProgressDialog("正在提交...");
        VolleyUtil volley=new VolleyUtil(this,handler);
        VolleyUtil.VolleyJsonArrayCallback callback=new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                dismisProgressDialog();
                if(JsonParse.isSuccessful(jsonArray)){
                    displayToast("保存成功");
                    finish();
                }else{
                    displayToast("保存失败");
                }
            }

            @Override
            public void onFailed(String result) {
                dismisProgressDialog();
                handler.sendEmptyMessage(2);
            }
        };
        volley.getJsonArrayDataFromServer(NetUtil.getFriendEdit(),getPostData(),callback);
    }

    //封装提交数据
    private JSONObject getPostData(){
        UserInfoEntity user= BaseApplication.getUserInfoEntity();
        String picture="";
        if(photo!=null){
            // Picture is empty when no image was cropped; otherwise it is ".jpg|" followed by the
            // string that PictureUtil makes from the bitmap.
            picture=".jpg|" + PictureUtil.convertImageToString(photo);
        }
        JSONObject json=new JSONObject();
        try {
            json.put("ID",Id);
            json.put("NAME",edt_maillist_name.getText().toString());
            // Comes from the spinner listener, so it is whatever group was last selected.
            json.put("GroupID",condition.getGroupId());
            json.put("Picture",picture);
            json.put("Logo",user.getUserId());
            json.put("MSNNum", "MIS");
            json.put("Address",edt_maillist_address.getText().toString());
            json.put("Birthday",edt_maillist_birthday.getText().toString());
            json.put("UnitName", edt_maillist_unit.getText().toString());
            json.put("DeptMent",edt_maillist_depart.getText().toString());
            json.put("Position", edt_maillist_post.getText().toString());
            json.put("PhoneNum",edt_maillist_phones.getText().toString());
            json.put("FixedTel",edt_maillist_fixedphones.getText().toString());
            json.put("OfficeTel",edt_maillist_officephones.getText().toString());
            json.put("Fax", edt_maillist_fax.getText().toString());
            json.put("QQNum",edt_maillist_qq.getText().toString());
            json.put("Email", edt_maillist_emails.getText().toString());
            json.put("OrderID",edt_maillist_number.getText().toString());
            json.put("Remark",edt_maillist_remark.getText().toString());
        } catch (JSONException e) {}
        return json;
    }

    /**
     * 调用系统相机或图库结果返回
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing was taken or picked.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // 拍照
        if (requestCode == ImageUtils.GET_IMAGE_BY_CAMERA) {
            // The camera step comes before the null-data check because it reads its file from a
            // fixed path and does not need the returned Intent.
            File picture = new File(Environment.getExternalStorageDirectory()
                    + "/head.jpg");
            ImageUtils.startPhotoZoom(AddressBookEditActivity.this, Uri.fromFile(picture));
        }

        if (data == null) {
            return;
        }

        // 读取相册缩放图片
        if (requestCode == ImageUtils.GET_IMAGE_FROM_PHONE) {
            ImageUtils.startPhotoZoom(AddressBookEditActivity.this, data.getData());
        }
        // 处理结果
        if (requestCode == ImageUtils.CROP_IMAGE) {
            // The cropped bitmap arrives in the "data" extra; if there are no extras, photo keeps
            // its previous value.
            Bundle extras = data.getExtras();
            if (extras != null) {
                photo = extras.getParcelable("data");
                displayHead(photo);
                // After a new head image, a SimpleCacheLoader with change notification is started
                // on the head-image cache, but only when that cache exists.
                Cache cache=BaseApplication.getHeadImageCache();
                if (cache != null) {
                    SimpleCacheLoader loader=new  SimpleCacheLoader(cache);
                    loader.setNotifyDataChanged();
                    BaseApplication.getDataStratey().startLoader(loader);
                }
            }
        }
    }

    /**
     * 显示头像
     * @param bitmap
     */
    private void displayHead(Bitmap bitmap){
        if(bitmap==null){
            img_maillist_photos.setBackgroundResource(R.drawable.head_portrait);
            displayToast("头像图片null");
        }else{
            img_maillist_photos.setImageBitmap(ImageTools.getCicelBitmap(bitmap));
        }
    }

    private final class AddressBookListener implements AdapterView.OnItemSelectedListener{

        @Override
        public void onItemSelected(AdapterView<?> mAdapter, View view, int position, long id) {
            // Reads the group from the field adapter by position; onNothingSelected leaves
            // condition unchanged.
            AddressBookEntity entity=(AddressBookEntity)adapter.getItem(position);
            condition.setGroupId(entity.getGroupID());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
