/*
 * Builds the platform-center screen: a five-item circular menu whose taps open activities, and a
 * slide banner filled from a remote JSON array. onCreateView binds the views first, then starts
 * the banner request only when a network is present. A successful request passes the parsed
 * PicInfo items to loadBanner, and a failed one posts code 11 to handler. onResume runs the
 * version check only while the static BaseApplication.isFirstOpen flag is set, and getVersion
 * stores the installed version name in BaseApplication as a side effect.
 */
package com.alnolin.spurmountaion.activitys;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.dialog.LoadProgressDialog;
import com.alnolin.spurmountaion.entity.LocationEntity;
import com.alnolin.spurmountaion.entity.PicInfo;
import com.alnolin.spurmountaion.entity.VersionEntity;
import com.alnolin.spurmountaion.net.VersionCallBack;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.IntentClassChange;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.views.CircleMenuLayout;
import com.alnolin.views.banner.MySlideBanner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 平台中心
 */
public class PlatformCenterFragment extends Fragment implements
		CircleMenuLayout.OnMenuItemClickListener {

	private CircleMenuLayout mCircleMenuLayout;
	private TextView txtTitle = null;
	private View view = null;
	private LoadProgressDialog dialog;
	private MySlideBanner banner;

	/**
	 * Index i here pairs with index i in mItemImgs and mItemImg, so all three arrays must keep the
	 * same length and order for the menu to match labels to icons.
	 */
	private String[] mItemTexts = new String[] { "智慧政务 ", "智慧产业", "智慧民生",
			"智慧生态", "公共服务" };
	private int[] mItemImgs = new int[] { R.drawable.img_platformcenter1,
			R.drawable.img_platformcenter2, R.drawable.img_platformcenter3,
			R.drawable.img_platformcenter4, R.drawable.img_platformcenter5 };

	private int[] mItemImg = new int[] { R.drawable.img_platformcenter_01,
			R.drawable.img_platformcenter_02, R.drawable.img_platformcenter_03,
			R.drawable.img_platformcenter_04, R.drawable.img_platformcenter_05 };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated root is kept in the view field because the request callback later passes it
		// to loadBanner to find the banner.
		view = inflater.inflate(R.layout.activity_platformcenterfragment,
				container, false);
		findViewById(view);
		// The menu is already usable at this point; only the banner depends on the network, and
		// when offline a toast is shown and no request is retried here.
		if (!ContextUtils.isNetWorking(getActivity())) {
			((BaseActivity) getActivity()).displayToast("网络异常，请检查网络!");
		} else {
			loadDate();

		}
		return view;
	}

	/**
	 * handler处理异步反馈的消息
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Codes 9, 10 and 11 each close any open progress dialog before the toast. Code 11 is
			// the one this fragment sends when the banner request fails. Other codes are ignored,
			// and so is every message that arrives once the fragment is detached.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {// 判断标志位
			case 9:
				dismisProgressDialog();
				Toast.makeText(getActivity(), "服务器异常，获取数据失败", Toast.LENGTH_LONG)
						.show();
				break;
			case 10:
				dismisProgressDialog();
				Toast.makeText(getActivity(), "当前没有网络连接", Toast.LENGTH_LONG)
						.show();
				break;
			case 11:
				dismisProgressDialog();
				Toast.makeText(getActivity(), "服务器异常，获取数据失败", Toast.LENGTH_LONG)
						.show();
				break;
			}

		}

	};

	/**
	 * 加载数据
	 */
	private void loadDate() {
		/** 加载json数组 */
		VolleyUtil volleyUtil = new VolleyUtil(getActivity(), handler);
		JSONObject json = new JSONObject();
		// The same handler is given to VolleyUtil and used by onFailed below.
		VolleyUtil.VolleyJsonArrayCallback callback2 = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				System.out.println(jsonArray.toString());
				// Parsed items go straight to loadBanner, which returns early on an empty list; no
				// dialog is dismissed here because loadDate never opens one.
				List<PicInfo> list = JsonParse.getPicInfo(jsonArray);
				loadBanner(view, list);
				System.out.println(list.size());
			}

			@Override
			public void onFailed(String result) {
				// Dismissing here and again in the handler for code 11 is harmless, because
				// dismisProgressDialog nulls the field and the second call does nothing.
				dismisProgressDialog();
				handler.sendEmptyMessage(11);
			}
		};
		volleyUtil
				.getJsonArrayDataFromServer(
						"http://www.nxszs.gov.cn/jsp/brow/infoList.jsp?cat_id=14749&is_show_thumb=true&cur_page=1&size=3",
						json, callback2);

	}

	/**
	 * findViewById
	 */
	private void findViewById(View v) {

		txtTitle = (TextView) v.findViewById(R.id.txtTitle);
		txtTitle.setText(getResources().getString(R.string.app_title));
		mCircleMenuLayout = (CircleMenuLayout) v
				.findViewById(R.id.circle_menulayout);

		mCircleMenuLayout.setMenuItemIconsAndTexts(mItemImgs, mItemTexts,
				mItemImg);
		mCircleMenuLayout.setOnMenuItemClickListener(this);

	}

	/**
	 * 加载轮播头条
	 * 
	 * @param v
	 */
	private void loadBanner(View v, List<PicInfo> mPlatformBanners) {

		// Three parallel lists: entry i of each comes from the same PicInfo, so the banner can
		// match image, title and info id by index.
		List<String> title = new ArrayList<String>();
		List<String> imgList = new ArrayList<String>();
		List<Integer> indexList = new ArrayList<Integer>();

		// 图片轮播
		banner = (MySlideBanner) v.findViewById(R.id.banner_platform);

		// An empty result returns before the banner is given any titles, images or click listener.
		if (!Utils.isStringEmpty(mPlatformBanners)) {// 轮播项不为空时加载
			for (int i = 0; i < mPlatformBanners.size(); i++) {
				imgList.add(mPlatformBanners.get(i).getThumb_url());
				indexList.add(Integer.valueOf(mPlatformBanners.get(i).getInfo_id()));
				title.add(mPlatformBanners.get(i).getTitle());
			}
		} else {
			return;
		}
		/** 设置banner文字集合 */
		banner.setTitles(title.toArray(new String[title.size()]),
				indexList.toArray());
		/** 设置banner集合 */
		banner.setView(imgList.toArray());
		/** 设置banner点击事件 */
		banner.setOnClickListener(new MySlideBanner.ImageCallBack() {
			// The int the banner reports for the tap is passed unchanged to startNewsDetails.
			@Override
			public void setImageItemListener(int position) {
				// 跳转至新闻详情
				IntentClassChange.startNewsDetails(getActivity(), position);
			}
		});
	}

	/**
	 * Starts pClass from the hosting activity with an explicit intent and no extras.
	 */
	protected void openNewActivity(Class<?> pClass) {
		Intent _Intent = new Intent();
		_Intent.setClass(getActivity(), pClass);
		startActivity(_Intent);
	}

	/**
	 * 版本更新提示
	 */
	@Override
	public void onResume() {

		// When offline the flag stays set, so the version check runs on a later resume once a
		// network is available.
		if (!ContextUtils.isNetWorking(getActivity())) {
			((BaseActivity) getActivity()).displayToast("网络异常，请检查网络!");
		} else {
			// Clearing the static flag right after starting the check keeps later resumes from
			// repeating it until something sets the flag again.
			if (BaseApplication.isFirstOpen == true) {
				UpdateVersion();
				BaseApplication.isFirstOpen = false;
			}
		}
		super.onResume();
	}

	private void UpdateVersion() {
		VersionCallBack versionCallBack = new VersionCallBack();
		// getVersion() is evaluated as an argument before loadUpadte runs, so the local version is
		// already stored in BaseApplication when the check starts.
		versionCallBack.loadUpadte(getActivity(),
				new VersionCallBack.UpdateCallBack() {
					@Override
					public void updateCallBackLister(int state, String msg,
							VersionEntity entity) {
						// Only FAIL and SUCCESS show a toast; any other state is silent.
						if (state == VersionCallBack.FAIL) {
							((BaseActivity) getActivity())
									.displayToast("版本更新失败，请重新操作");
						} else if (state == VersionCallBack.SUCCESS) {
							((BaseActivity) getActivity()).displayToast("当前是最新版本");
						}
					}
				}, getVersion());
	}

	/**
	 * 获取本地当前版本
	 * 
	 * @return 当前应用的版本名称
	 */
	public String getVersion() {
		// Returned unchanged if the package lookup throws, and in that case BaseApplication is not
		// updated.
		String version = "";

		try {
			PackageManager manager = this.getActivity().getPackageManager();
			PackageInfo info = manager.getPackageInfo(getActivity()
					.getPackageName(), 0);
			version = info.versionName;
			BaseApplication.setLocalVersion(version, getActivity());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	public void showProgressDialog(String message) {
		// Each call builds a new dialog and overwrites the field, so dismisProgressDialog only
		// closes the dialog created last.
		dialog = new LoadProgressDialog(getActivity(), message);
		dialog.show();
	}

	public void dismisProgressDialog() {
		// Nulling the field after dismissing makes repeated calls do nothing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

	protected interface DelineCallBack {
		public void delineCallBackLister();
	}

	public interface CurrentLocCallBack {
		public void callback(LocationEntity loc);
	}

	@Override
	public void itemClick(View view, int pos) {
		// Each of the positions 0 to 4 opens one activity; any other position does nothing.
		switch (pos) {
		case 0:
			openNewActivity(WisdomEcologyActivity.class);
			break;
		case 1:
			openNewActivity(WisdomIndustryActivity.class);
			break;
		case 2:
			openNewActivity(WisdomLiveliHoodActivity.class);
			break;
		case 3:
			openNewActivity(WisdomGoverActivity.class);
			break;
		case 4:
			openNewActivity(ConvenienceServiceActivity.class);
			break;

		}
	}

	@Override
	public void itemCenterClick(View view) {
	}
}
