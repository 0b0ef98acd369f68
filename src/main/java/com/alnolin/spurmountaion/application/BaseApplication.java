/*
 * Starts JPush and the SQLite helper at launch, and stores this instance and itself as a static
 * context. Several static helpers below rely on that context, so they work only after onCreate has
 * run. Session state lives in static fields: user, location, local version, update info, push
 * registration ID and network type. Each field is mirrored into its own SharedPreferences file
 * whenever it is set to a non-null or non-empty value. Loader strategies and file caches under
 * ContextUtils.getSDPath() are created on first request and reused by every later call.
 */
package com.alnolin.spurmountaion.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.alnolin.core.cache.Cache;
import com.alnolin.core.cache.MD5KeyMaker;
import com.alnolin.core.cache.NetFileCache;
import com.alnolin.core.file.NormalFileIO;
import com.alnolin.core.file.SimpleNormalFileIO;
import com.alnolin.core.loader.AsynLoaderStrategy;
import com.alnolin.core.loader.LoaderStrategy;
import com.alnolin.spurmountaion.entity.LocationEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.entity.VersionEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.SqliteDBHelper;
import com.alnolin.spurmountaion.utils.Utils;

public class BaseApplication extends Application {
	public static final String FILE_POLICYSUBSIDY_STATUS = "file_policysubsidy";
	public static Context context;
	private static BaseApplication instance = null;
	private static LoaderStrategy dataStratey = null;
	private static LoaderStrategy imageStrategy = null;
	/**
	 * Boxed so that null means the memory class has not been read yet.
	 */
	private static Integer maxSize = null;
	private static Cache fileCache = null;
	private static Cache imageCache = null;
	private static Cache imgHeadCache = null;

	public static UserInfoEntity user = null;
	public static String LocalVersion = null;
	public static LocationEntity location = null;
	public static boolean isFirstOpen = true;
	public static VersionEntity update = null;
	
	public static String RegistrationID = null;//推送ID
	
	public static String netWork = null;// 网络类型
	public static SqliteDBHelper helper = null;

	public static BaseApplication getApp() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
		JPushInterface.init(this);     		// 初始化 JPush
		instance = this;
		// setNetWork, setRegistrationID, getUserInfoEntity and getMaxSize read this static context
		// instead of taking one as a parameter.
		context = this;
		helper = new SqliteDBHelper(this);
		helper.getSqLiteData();
	}

	/**
	 * 获取当前软件版本号
	 */
	public static String getLocalVersion() {
		return LocalVersion;
	}

	/**
	 * 获取推送Id
	 */
	public static String getRegistrationID() {
		return RegistrationID;
	}

	/**
	 * Sets the in-memory user and, for a non-null value, writes its fields to the "user"
	 * preferences; passing null clears only the static field and leaves the stored values in
	 * place.
	 */
	public static void setUserInfoEntity(UserInfoEntity value, Context context) {

		user = value;
		if (user != null) {

			SharedPreferences share = context.getSharedPreferences("user",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = share.edit();
			edit.putString("user_account", user.getUserName());
			
			// The stored value is what Utils.hashPassword derives from the account name and
			// password, and getUserInfoEntity never reads it back.
			edit.putString("user_pssword", Utils.hashPassword(user.getUserName(), user.getUserPwd()));
			edit.putString("user_roleid", user.getRoleID());
			edit.putString("user_id", user.getUserId());
			edit.putString("departid", user.getDeptID());
			edit.putString("user_email", user.getUserEmail());
			edit.putString("depart_name", user.getDeptName());
			edit.putString("pet_name", user.getPetName());
			edit.putInt("depart_id", user.getDepartId());
			edit.commit();
			
		}

	}
	
	/**
	 * 外部调用的方法 当前用户所使用的网络
	 * 
	 */
	public static void setNetWork(String value) {

		netWork = value;
		// A null or empty value still replaces the field but keeps the last stored network type.
		if (!Utils.isStringEmpty(netWork)) {
			SharedPreferences share = context.getSharedPreferences(
					"net", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = share.edit();
			edit.putString("network", netWork);
			edit.commit();
		}
		
	}

	/**
	 * 缓存当前的版本号
	 */
	public static void setLocalVersion(String value, Context context) {

		LocalVersion = value;
		if (!Utils.isStringEmpty(LocalVersion)) {
			SharedPreferences share = context.getSharedPreferences(
					"LocalVersion", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = share.edit();
			edit.putString("LocalVersionCode", LocalVersion);
			edit.commit();
		}
		
	}
	
	/**
	 * 缓存推送注册Id
	 */
	public static void setRegistrationID(String value) {

		RegistrationID = value;
		if (!Utils.isStringEmpty(RegistrationID)) {
			SharedPreferences share = context.getSharedPreferences(
					"Registration", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = share.edit();
			edit.putString("RegistrationID", RegistrationID);
			edit.commit();
		}
		
	}


	public static void setUpdateInfoEntity(VersionEntity tuValue, Context context) {
		update = tuValue;
		if (update != null) {

			SharedPreferences share = context.getSharedPreferences("Version",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = share.edit();

			edit.putString("VersionCode", update.getVersion());
			edit.putString("VersionPath", update.getUrl());

			edit.commit();
		}
	}

	public static VersionEntity getUpdateInfoEntity() {
		return update;
	}

	/**
	 * Builds a new entity from the "user" preferences on each call rather than returning the
	 * static user field. Missing ID, role, department ID, account and department name default to
	 * "0", pet name and email to null, and the department number to 0.
	 */
	public static UserInfoEntity getUserInfoEntity() {
		UserInfoEntity user = new UserInfoEntity();
		SharedPreferences share = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		user.setUserId(share.getString("user_id", "0"));
		user.setRoleID(share.getString("user_roleid", "0"));
		user.setDeptID(share.getString("departid", "0"));
		user.setUserName(share.getString("user_account", "0"));
		user.setDeptName(share.getString("depart_name", "0"));
		user.setPetName(share.getString("pet_name", null));
		user.setDepartId(share.getInt("depart_id", 0));
		user.setUserEmail(share.getString("user_email", null));
		return user;
	}

	public static LocationEntity getLocation(Context context) {
		// Reads preferences only while the static field is null; a stored id of -1, or none at
		// all, returns null without caching, so later calls read again.
		if (location == null) {
			SharedPreferences pref = context.getSharedPreferences("location",
					Context.MODE_PRIVATE);
			pref.hashCode();
			int code = pref.getInt("location_current_id", -1);
			if (code == -1) {
				return null;
			}
			LocationEntity tem = new LocationEntity();
			tem.setId(pref.getInt("location_current_id", -1));
			tem.setName(pref.getString("location_current_name", ""));
			tem.setPinYin(pref.getString("location_current_pinyin", ""));
			location = tem;
		}
		return location;
	}

	public static void setLocation(LocationEntity cation, Context context) {
		location = cation;
		// For null, only the static field is cleared, so a later getLocation reloads the
		// previously stored location.
		if (location != null) {
			SharedPreferences pref = context.getSharedPreferences("location",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = pref.edit();
			edit.putString("location_current_name", location.getName());
			edit.putString("location_current_pinyin", location.getPinYin());
			edit.putInt("location_current_id", location.getId());
			edit.commit();
		}
	}

	public static LoaderStrategy getDataStratey() {
		if (dataStratey == null) {
			// Created on the first request and shared by every later caller.
			dataStratey = new AsynLoaderStrategy(3, "ds", 5);
		}
		return dataStratey;
	}

	public static LoaderStrategy getImageStrategy() {
		if (imageStrategy == null) {
			// getMemoryClass reports the heap limit in megabytes; a device reporting exactly 16
			// gets a first argument of 1, any other value 6.
			if (getMaxSize() == 16) {
				imageStrategy = new AsynLoaderStrategy(1, "is", 5);
			} else {
				imageStrategy = new AsynLoaderStrategy(6, "is", 5);
			}
		}
		return imageStrategy;
	}

	public static Cache getHeadImageCache() {

		if (imgHeadCache == null) {
			String dir = ContextUtils.getSDPath() + "/shizuishan/imgs/head/";
			NormalFileIO fileDeal = new SimpleNormalFileIO();
			try {
				// If the constructor throws, the field stays null and null is returned, so the
				// next call tries again; nothing reports the failure.
				imgHeadCache = new NetFileCache(dir, 100, fileDeal, true);
				((NetFileCache) imgHeadCache)
						.setKeyMaker(new MD5KeyMaker());
			} catch (Exception e) {
			}
		}
		return imgHeadCache;
	}
	
	public static Cache getFileCache(Context context) {
		if (fileCache == null) {
			String dir = ContextUtils.getSDPath()
					+ "/shizuishan/files/searchmer/";
			NormalFileIO fileDeal = new SimpleNormalFileIO();
			try {
				// Takes Integer.MAX_VALUE where both image caches pass 100, and the catch resets
				// the field so a failed build is retried on the next call.
				fileCache = new NetFileCache(dir, Integer.MAX_VALUE, fileDeal,
						true);
				((NetFileCache) fileCache).setKeyMaker(new MD5KeyMaker());
			} catch (Exception e) {
				fileCache = null;
			}
		}
		return fileCache;
	}

	public static Cache getImageCache() {
		if (imageCache == null) {
			String dir = ContextUtils.getSDPath() + "/shizuishan/imgs/";
			NormalFileIO fileDeal = new SimpleNormalFileIO();
			try {
				imageCache = new NetFileCache(dir, 100, fileDeal, true);
				((NetFileCache) imageCache)
						.setKeyMaker(new MD5KeyMaker());
			} catch (Exception e) {
			}
		}
		return imageCache;
	}

	public static int getMaxSize() {
		if (maxSize == null) {
			// 获取运行空间的最大值M
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Read once through the static context and cached for every later call.
			maxSize = activityManager.getMemoryClass();
		}
		return maxSize;
	}

}
