/*
 * Base screen class. It builds the title area and content area in code, shows toasts and a single
 * tracked loading dialog, and handles failure messages sent to its handler. Each instance joins a
 * static screen list when created and leaves it when destroyed, so the whole app can be closed at
 * once. Subclasses override initCreate to fill win_title and win_content.
 */
package com.alnolin.spurmountaion.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.alnolin.spurmountaion.dialog.LoadProgressDialog;
import com.alnolin.spurmountaion.dialog.MsgBoxNotice;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有界面的基类：固定标题区(win_title)和内容区(win_content)、提示、加载框、
 * 请求失败的统一处理，以及界面栈管理
 */
public class BaseActivity extends Activity {

	/** 标题容器 */
	protected LinearLayout win_title = null;
	/** 内容容器，isScrollView为true时放在ScrollView里 */
	protected LinearLayout win_content = null;

	private LoadProgressDialog progressDialog = null;

	/**
	 * 请求失败的消息：2 请求失败，9 服务器异常，10 没有网络，11 获取数据失败。
	 * 每种都先关闭加载框再提示
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		// Each message code that is handled closes the loading dialog before showing its toast.
		// Codes 9 and 11 share one message, and any other code is ignored.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				dismisProgressDialog();
				displayToast("网络请求失败，请稍后重试");
				break;
			case 9:
			case 11:
				dismisProgressDialog();
				displayToast("服务器异常，获取数据失败");
				break;
			case 10:
				dismisProgressDialog();
				displayToast("当前没有网络连接");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackControlUtil.add(this);
		// Subclasses receive false here and choose the scroll mode themselves by passing their own
		// value to super.initCreate.
		initCreate(false);
	}

	/**
	 * 搭建固定标题和内容区，子类在这里把自己的标题和内容加进 win_title / win_content
	 * 
	 * @param isScrollView
	 *            内容区是否可滚动
	 */
	protected void initCreate(boolean isScrollView) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		win_title = new LinearLayout(this);
		win_title.setOrientation(LinearLayout.VERTICAL);
		root.addView(win_title, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		win_content = new LinearLayout(this);
		win_content.setOrientation(LinearLayout.VERTICAL);
		// Height 0 with weight 1 gives the content area all the space left below the title.
		LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
		if (isScrollView) {
			ScrollView scrollView = new ScrollView(this);
			// fillViewport stretches short content to the full height of the scroll view.
			scrollView.setFillViewport(true);
			scrollView.addView(win_content, new ScrollView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			root.addView(scrollView, bodyParams);
		} else {
			root.addView(win_content, bodyParams);
		}
		setContentView(root);
	}

	/** 下拉刷新等重新加载前，先关掉还开着的加载框 */
	public void onRefresh() {
		dismisProgressDialog();
	}

	public void displayToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示加载框
	 * 
	 * @param msg
	 *            提示文字，null时用默认文字
	 */
	public void showProgressDialog(String msg) {
		// Any earlier dialog is closed first, so at most one dialog is tracked and none is left
		// showing without a reference.
		dismisProgressDialog();
		progressDialog = new LoadProgressDialog(this, msg);
		progressDialog.show();
	}

	/** 关闭加载框，没有显示时什么也不做 */
	public void dismisProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The reference is cleared even when the dialog was not showing, so the next show starts
		// fresh.
		progressDialog = null;
	}

	/** 消息提示框，点确定后回调 */
	public void displayMsgBox(String title, String msg,
			MsgBoxNotice.MsgBoxOnClickListener listener) {
		MsgBoxNotice msgBox = new MsgBoxNotice(this, title, msg, listener);
		msgBox.show();
	}

	public void openActivity(Class<?> pClass) {
		Intent intent = new Intent(this, pClass);
		startActivity(intent);
	}

	/** 退出程序前的清理：关闭加载框并结束所有界面 */
	public void destory() {
		dismisProgressDialog();
		ActivityStackControlUtil.finishProgram();
	}

	@Override
	protected void onDestroy() {
		// The dialog is closed before the screen goes away, because a dialog still attached to a
		// destroyed activity leaks its window.
		dismisProgressDialog();
		ActivityStackControlUtil.remove(this);
		super.onDestroy();
	}

	/**
	 * 界面栈：创建时加入，销毁时移除
	 */
	public static class ActivityStackControlUtil {

		/**
		 * The list is static and not synchronized, so it is only meant to be changed from the main
		 * thread, where the lifecycle calls run.
		 */
		private static List<Activity> activityList = new ArrayList<Activity>();

		public static void add(Activity activity) {
			activityList.add(activity);
		}

		public static void remove(Activity activity) {
			activityList.remove(activity);
		}

		/** 结束除 activity 以外的所有界面 */
		public static void finishAllActivityWithout(Activity activity) {
			// The loop runs over a copy because it removes items from activityList, and removing
			// from a list while iterating over it throws ConcurrentModificationException.
			List<Activity> list = new ArrayList<Activity>(activityList);
			for (Activity a : list) {
				if (a != activity) {
					a.finish();
					activityList.remove(a);
				}
			}
		}

		/** 结束所有界面 */
		public static void finishProgram() {
			List<Activity> list = new ArrayList<Activity>(activityList);
			for (Activity a : list) {
				a.finish();
			}
			activityList.clear();
		}
	}
}
