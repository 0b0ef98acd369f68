/*
 * Settings screen where the signed-in user edits name, phone and avatar, clears disk caches,
 * checks for an update, opens the change log, or logs out. On every resume, loadDate fetches the
 * profile. setNewsDetails fills the form and copies all other profile values into fields, then
 * getVersion stores the version info in entity. Saving through update sends getPostData, which
 * combines those copied fields with the edited name, phone and any cropped photo, so the profile
 * must load before a save can carry the full profile. A new avatar goes through TakePhotoDialog,
 * then camera or gallery, then crop, and arrives in onActivityResult, which sets photo.
 */
package com.alnolin.spurmountaion.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnolin.core.cache.Cache;
import com.alnolin.core.loader.cache.SimpleCacheLoader;
import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.dialog.TakePhotoDialog;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.entity.VersionEntity;
import com.alnolin.spurmountaion.imgtools.ImageTools;
import com.alnolin.spurmountaion.imgtools.ImageUtils;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.PictureUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.views.CircleImageView;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements OnClickListener{
	
	private TextView txtTitle = null;
	
	private ImageButton imgBack = null;
	
	private TextView tv_version =null;
	
	private LinearLayout ChangePassword;
	
	private LinearLayout setting_clearCache;
	
	private LinearLayout layout_updatelog = null;
	
	private LinearLayout layout_checkupdate = null;
	
	/**
	 * Cropped avatar from onActivityResult. While non-null, it is sent on save and keeps the
	 * server avatar from replacing the local preview on later reloads.
	 */
	private Bitmap photo = null;
	
	private Button btn_exitsystem =null;
	
	private CircleImageView setting_pic;
	
	private TextView txt_catch_clear;
	
	private TextView txt_word;
	
	private EditText setting_nickname, setting_tel;
	
	/**
	 * Starts as an empty VersionEntity and is replaced when getVersion succeeds; it is what the
	 * change-log screen receives.
	 */
	private VersionEntity entity = new VersionEntity();
	
	/**
	 * loadDate runs on every resume, including returns from camera, crop or password screens, so
	 * the editable fields are filled only once to avoid wiping what the user typed.
	 */
	private boolean isFirstLoad = true;
	
	/**
	 * Profile values the screen cannot edit, kept only so getPostData can send them back
	 * unchanged; all are null until the first successful load.
	 */
	private String StaffNo, DeptID, RoleID,StaffSex, StaffBirthday, StaffFLang;
	private String StaffColledge, StaffProfessional, IsMarriage,Origin, National, Politicallandscape, 
	               IDentity, Address, Email, OtherInfo, StaffPwd, IsDefault, IsDel, StaffIP,locationID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		findViewById();
		getCacheSize();
	}
	@Override
	protected void onResume() {
		// Reloads profile and version info each time the screen returns to the front, not just on
		// first creation.
		loadDate();
		super.onResume();
	}
	/**
	 * Binds views, sets the title and save labels, and sends clicks to onClick. The exception is
	 * the cache row, which has its own confirm listener.
	 */
	private void findViewById(){
		tv_version = (TextView) this.findViewById(R.id.tv_versioncode);
		txtTitle = (TextView) this.findViewById(R.id.txtTitle);
		txt_word = (TextView) this.findViewById(R.id.txt_word);
		setting_nickname = (EditText) this.findViewById(R.id.setting_nickname);
		setting_tel = (EditText) this.findViewById(R.id.setting_tel);
		imgBack = (ImageButton) this.findViewById(R.id.imgbtn_back);
		ChangePassword = (LinearLayout) this.findViewById(R.id.setting_changepassword);
		setting_clearCache=(LinearLayout) this.findViewById(R.id.setting_clearCache);
		layout_updatelog = (LinearLayout) this.findViewById(R.id.layout_updatelog);
		layout_checkupdate = (LinearLayout) this.findViewById(R.id.layout_checkupdate);
		txt_catch_clear = (TextView) this.findViewById(R.id.txt_catch_clear);
		setting_pic = (CircleImageView) this.findViewById(R.id.setting_pic);
		btn_exitsystem = (Button) this.findViewById(R.id.btn_exitsystem);
		txtTitle.setText("设置");
		txt_word.setText("保存");
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(this);
		ChangePassword.setOnClickListener(this);
		setting_pic.setOnClickListener(this);
		txt_word.setOnClickListener(this);
		btn_exitsystem.setOnClickListener(this);
		layout_checkupdate.setOnClickListener(this);
		layout_updatelog.setOnClickListener(this);
		setting_clearCache.setOnClickListener(new ClearOnClickListener());
		// If the package lookup fails, the stack trace is printed and the version label keeps its
		// layout text.
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			tv_version.setText("V " + info.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.setting_pic:// 照相
			// The dialog only starts camera or gallery; the chosen image comes back through
			// onActivityResult under the matching request code.
			TakePhotoDialog takePhotoDlg = new TakePhotoDialog(this);
			takePhotoDlg.setOnMakePictureListener(new TakePhotoDialog.MakePictureCallBack() {
				public void onTakePhoto() {
					ImageUtils.openCameraImage(SettingActivity.this);// 相机
				}
				public void onChosePicture() {
					ImageUtils.openLocalImage(SettingActivity.this);// 相册
				}
			});
			takePhotoDlg.show();
			break;
		case R.id.setting_changepassword:
			Intent intent = new Intent(SettingActivity.this, UpdateUserPwdActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_checkupdate:
			// Uses the update info already held by BaseApplication; no request is made here, and
			// null means no info was obtained.
			VersionEntity versionEntity = BaseApplication.getUpdateInfoEntity();
			if(versionEntity != null){
				// An empty server version does nothing, with no toast, although the entity exists.
				if(!Utils.isStringEmpty(versionEntity.getVersion())){
					String currentVersion = BaseApplication.getLocalVersion();
					// Plain string equality, so "1.2" and "1.2.0" count as different and lead to
					// the download link.
					if(currentVersion.equals(versionEntity.getVersion())){
						displayToast("当前是最新版本");
					}else{
						//更新
						updateAppByUrl(versionEntity.getUrl());
					}
				}
			}else{
				displayToast("检查更新失败");
			}
			break;
		case R.id.layout_updatelog:
			Bundle bundle = new Bundle();
			Intent it_updatelog = new Intent(SettingActivity.this,ChangeLogActivity.class);
			// If getVersion has not finished yet, the change log gets the initial empty entity.
			bundle.putSerializable("Version", entity);
			it_updatelog.putExtras(bundle);
			startActivity(it_updatelog);
			break;
		case R.id.btn_exitsystem:
			// Logout clears the "user" preferences and the in-memory user entity, then opens
			// MainTabActivity and closes this screen.
			SharedPreferences sp = SettingActivity.this.getSharedPreferences("user", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			BaseApplication.setUserInfoEntity(null, this);
			editor.clear().commit();// 提交修改
			Intent  it_exitsystem = new Intent();
			it_exitsystem.setClass(SettingActivity.this, MainTabActivity.class); 
			startActivity(it_exitsystem);
			finish();
			break;
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.txt_word:
			update();
			break;
		
		default:
			break;
		}
	}
	/**
	 * 通过url 更新应用
	 * @param url
	 */
	private void updateAppByUrl(String url){
		// An empty URL only shows a toast; otherwise the URL is handed to whatever app handles
		// ACTION_VIEW for it.
		if(Utils.isStringEmpty(url)){
			displayToast("下载的地址链接无效");
		}else{
			Intent intent = new Intent();  
	        intent.setAction("android.intent.action.VIEW");    
	        Uri content_url = Uri.parse(url);   
	        intent.setData(content_url);  
	        startActivity(intent);
		}
	}
	private void loadDate(){
		// The progress dialog is dismissed in both callbacks. Failure sends message 2 to the
		// inherited handler.
		showProgressDialog("正在加载...");
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback getImageThread= new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				 UserInfoEntity dataList=JsonParse.getUserInfoEdit(jsonArray);
				 // getVersion starts only after the profile arrives, so a failed profile load also
				 // skips the version request.
				 setNewsDetails(dataList);
				 getVersion();
			}
			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getUserInfo(), getPostCompany(), getImageThread);
	}
	private JSONObject getPostCompany() {
		// BaseApplication must hold a user entity here, or getUserId throws. A JSONException is
		// swallowed and a partial body is sent.
		UserInfoEntity userInfoEntity = BaseApplication.getUserInfoEntity();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("ID", userInfoEntity.getUserId());
			jsonObject.put("type", 2);
		} catch (JSONException e) {
		}
		return jsonObject;
	}
	private void setNewsDetails(UserInfoEntity userInfo){
		// A null parse result leaves the form and all copied fields as they were.
		if(userInfo != null){
			if(isFirstLoad){
				setting_nickname.setText(userInfo.getStaffName());
				setting_tel.setText(userInfo.getTel());
				isFirstLoad = false;
			}
			// Server avatar is loaded through Glide only when no cropped photo is pending, so a
			// fresh crop survives the reload that follows it.
			if(photo == null && !Utils.isStringEmpty(userInfo.getStaffImg())) {//判断头像路径是否有文件
				Glide.with(this).load(userInfo.getStaffImg()).into(setting_pic);
			}
			StaffNo =userInfo.getStaffNo();//工号
			DeptID=userInfo.getDeptID();//部门ID
			RoleID=userInfo.getRoleID();//角色ID
			StaffSex=userInfo.getStaffSex();//性别
			StaffBirthday=userInfo.getStaffBirthday();//生日
			StaffFLang=userInfo.getStaffFLang();//第一语言
			StaffColledge=userInfo.getStaffColledge();//毕业院校
			StaffProfessional=userInfo.getStaffProfessional();//专业
			IsMarriage=userInfo.getIsMarriage();//是否已婚
			Origin=userInfo.getOrigin();//籍贯
			National=userInfo.getNational();//民族
			Politicallandscape=userInfo.getPoliticallandscape();//政治面貌
			IDentity=userInfo.getIDentity();//身份证号
			Address=userInfo.getAddress();//地址
			Email=userInfo.getEmail();//邮箱
			OtherInfo=userInfo.getOtherInfo();//其他信息
			StaffPwd=userInfo.getStaffPwd();//密码
			IsDefault=userInfo.getIsDefault();//是否默认
			IsDel=userInfo.getIsDel();
			StaffIP=userInfo.getStaffIP();
			locationID=userInfo.getLocationID();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 结果码不等于取消时候
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			// 拍照后裁剪
			case ImageUtils.GET_IMAGE_BY_CAMERA:
				// Expects the camera shot at head.jpg in the external storage root and sends that
				// file to the crop step.
				File temp = new File(Environment.getExternalStorageDirectory() + "/head.jpg");
				ImageUtils.startPhotoZoom(SettingActivity.this, Uri.fromFile(temp));
				break;
			// 从相册选取后裁剪
			case ImageUtils.GET_IMAGE_FROM_PHONE:
				if (data != null) {
					ImageUtils.startPhotoZoom(SettingActivity.this, data.getData());
				}
				break;
			// 取出裁剪后的图像信息
			case ImageUtils.CROP_IMAGE:
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						// The crop returns its bitmap in the "data" extra. The head-image cache
						// loader is then started with data-changed notification.
						photo = bundle.getParcelable("data");
						displayHead(photo);
						Cache cache = BaseApplication.getHeadImageCache();
						if (cache != null) {
							SimpleCacheLoader loader = new SimpleCacheLoader(cache);
							loader.setNotifyDataChanged();
							BaseApplication.getDataStratey().startLoader(loader);
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}
	private void displayHead(Bitmap bitmap) {
		// A null bitmap shows the default head drawable plus a toast; otherwise a circular copy
		// from ImageTools is shown.
		if (bitmap == null) {
			setting_pic.setBackgroundResource(R.drawable.head_portrait);
			displayToast("头像图片null");
			return;
		}
		setting_pic.setImageBitmap(ImageTools.getCicelBitmap(bitmap));

	}
	
	private void update() {
		// Sends getPostData to the save endpoint. JsonParse.isSuccessful on the returned array
		// decides which toast appears.
		showProgressDialog("正在加载...");
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback getImageThread = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				dismisProgressDialog();
				if(JsonParse.isSuccessful(jsonArray)){
					displayToast("修改成功");
				}else{
					displayToast("修改失败");
				}
			}
			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getaddCompanyuserinfor(), getPostData(), getImageThread);
	}
	private JSONObject getPostData(){
		// Without a new photo, StaffImg is sent as an empty string. With one, it becomes ".jpg|"
		// plus the encoded image, e.g. encoded text "abc" gives ".jpg|abc".
		String picture="";
		if (photo != null) {
			String dataString=PictureUtil.convertImageToString(photo);
			picture =".jpg|"+dataString;
		}
		// Name and phone come from the form with surrounding spaces trimmed. The getUserId call
		// below needs a non-null user entity.
		UserInfoEntity userInfoEntity = BaseApplication.getUserInfoEntity();
		String TelPhone = setting_tel.getText().toString().trim();
		String UserName =setting_nickname.getText().toString().trim();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("StaffID", userInfoEntity.getUserId());
			jsonObject.put("StaffImg", picture);
			jsonObject.put("Tel", TelPhone);
			jsonObject.put("StaffName", UserName);
			// With org.json, a null value removes the key, so fields not yet loaded are left out
			// of the body.
			jsonObject.put("StaffNo", StaffNo);
			jsonObject.put("DeptID", DeptID);
			jsonObject.put("RoleID", RoleID);
			jsonObject.put("StaffSex", StaffSex);
			jsonObject.put("StaffBirthday", StaffBirthday);
			jsonObject.put("StaffFLang", StaffFLang);
			jsonObject.put("StaffColledge", StaffColledge);
			jsonObject.put("StaffProfessional", StaffProfessional);
			jsonObject.put("IsMarriage", IsMarriage);
			jsonObject.put("Origin", Origin);
			jsonObject.put("National", National);
			jsonObject.put("Politicallandscape", Politicallandscape);
			jsonObject.put("IDentity", IDentity);
			jsonObject.put("Address", Address);
			jsonObject.put("Email", Email);
			jsonObject.put("OtherInfo", OtherInfo);
			jsonObject.put("StaffPwd", StaffPwd);
			jsonObject.put("IsDefault", IsDefault);
			jsonObject.put("IsDel", IsDel);
			jsonObject.put("StaffIP", StaffIP);
			jsonObject.put("locationID", locationID);
		} catch (JSONException e) {
		}
		return jsonObject;
	}
	
	private final class ClearOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Emptiness is judged from the shown label. Because getCacheSize divides bytes by 1024
			// as integers, 800 bytes display as "0KB" and count as no cache.
			if (txt_catch_clear.getText().toString().equals("0KB")) {
				displayToast(getResources().getString(R.string.not_catch));
			}else{
				AlertDialog.Builder alterBuilder = new AlertDialog.Builder(SettingActivity.this);
				alterBuilder.setTitle("清空缓存");
				alterBuilder.setMessage("您确定要清空缓存吗?");
				alterBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the confirm button clears. Cancel just closes the dialog.
						clearCache();// 清除缓存
						displayToast(getResources().getString(R.string.clear_suess));
					}
				});
				alterBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				alterBuilder.create().show();
			}
		}
	}
	//清除缓存
	private void clearCache(){
		// Each non-null cache runs cleanSingleCache, and each run deletes the same four folders.
		// The label is reset to "0KB" without measuring again.
		cleanSingleCache(BaseApplication.getHeadImageCache());
		cleanSingleCache(BaseApplication.getImageCache());
		cleanSingleCache(BaseApplication.getFileCache(this));
		txt_catch_clear.setText("0KB");//获取到缓存的后设置
	}
	private void getCacheSize(){
		long sizefileImage, sizefileSearch,sizefileHead, sizefile,totalSize;

		// All paths are built on ContextUtils.getSDPath. The head folder sits inside the image
		// folder.
		File fileImage = new File(ContextUtils.getSDPath()+"/shizuishan/imgs/");
		File fileSearch = new File(ContextUtils.getSDPath()+"/shizuishan/files/searchmer/");
		File fileHead = new File(ContextUtils.getSDPath()+"/shizuishan/imgs/head/");
		File fileCrash = new File(ContextUtils.getSDPath()+"/szscrash/log/");
		
		sizefileImage = getFolderSize(fileImage);
		sizefileSearch = getFolderSize(fileSearch);
		sizefileHead = getFolderSize(fileHead);
		sizefile = getFolderSize(fileCrash);
		
		// The head folder lies within the image folder, so its bytes are already in sizefileImage.
		// Example: 3,000 + 1,000 + 1,200 bytes gives 5,200 / 1024 = "5KB".
		totalSize = sizefileImage +sizefileSearch+sizefile;
		txt_catch_clear.setText(totalSize/1024+"KB");//获取到缓存的后设置
	}
	//获取缓存大小
	public static  long getFolderSize(java.io.File file) {
		 // Adds file lengths depth-first through subfolders. listFiles returns null for a missing
		 // path or a non-folder, which lands in the catch and returns the total so far, e.g. 0 for
		 // a missing folder.
		 long size = 0;
		 try {
			  java.io.File[] fileList = file.listFiles();
			  for (int i = 0; i < fileList.length; i++) {
			   if (fileList[i].isDirectory()) {
			    size = size + getFolderSize(fileList[i]);
			   } else{
			    size = size + fileList[i].length();
			   }
			  }
			 } catch (Exception e) {
			  e.printStackTrace();
			 }
		 return size;
	}
	 /**
	 * 清理具体的缓存文件夹
	 * @param cache
	 */
	private void cleanSingleCache(Cache cache){
		// A null cache skips both the loader and the folder deletion.
		if(cache != null){
			File fileImage = new File(ContextUtils.getSDPath()+"/shizuishan/imgs/");
			File fileSearch = new File(ContextUtils.getSDPath()+"/shizuishan/files/searchmer/");
			File fileHead = new File(ContextUtils.getSDPath()+"/shizuishan/imgs/head/");
			File fileCrash = new File(ContextUtils.getSDPath()+"/szscrash/log/");
			SimpleCacheLoader loader = new SimpleCacheLoader(cache);
			// Starts the loader on the image strategy, not the data strategy used after cropping.
			loader.setNotifyDataChanged();
			BaseApplication.getImageStrategy().startLoader(loader);// 图片
			RecursionDeleteFile(fileImage); // 清除公共缓存
			RecursionDeleteFile(fileSearch); // 清除公共缓存
			RecursionDeleteFile(fileHead); // 清除公共缓存
			RecursionDeleteFile(fileCrash); // 清除公共缓存
		}
	}
	/**
	 * 递归删除 文件/文件夹
	 * 
	 * @param file
	 */
	public static void RecursionDeleteFile(File file) {
		// Files are deleted directly. A path that is neither file nor folder, such as one that
		// does not exist, is ignored.
		if (file.isFile()) {
			file.delete();
			return;
		}
		if (file.isDirectory()) {
			// A null or empty listing deletes the folder at once. Otherwise children go first,
			// because File.delete cannot remove a non-empty folder.
			File[] childFile = file.listFiles();
			if (childFile == null || childFile.length == 0) {
				file.delete();
				return;
			}
			for (File f : childFile) {
				RecursionDeleteFile(f);
			}
			// The top folder itself is removed too, so it must be created again before later use.
			file.delete();
		}
	}
	private void getVersion(){
		// Runs without a progress dialog. Success replaces entity, and failure sends message 2
		// like the other requests.
		VolleyUtil volleyUtil = new VolleyUtil(this,handler);
		VolleyUtil.VolleyJsonArrayCallback getImageThread= new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				entity = JsonParse.getUpdateVersion(jsonArray);
			}
			
			@Override
			public void onFailed(String result) {
				handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getVersion(), setParameters(), getImageThread);
	}
	public JSONObject setParameters(){
		// Fixed body for the version request in getVersion; it carries no user data.
		JSONObject  jsonObject = new JSONObject();
		try {
			jsonObject.put("", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
