/*
 * Shows the government-service screen: five tiles that each open a web page with a fixed title and
 * address, and a slide banner filled from a server list. onCreateView inflates the layout, wires
 * the tiles through findViewById and then starts loadData. The success callback of loadData parses
 * the returned array into PicInfo items and passes them to loadBanner. Failures go through the
 * shared handler, which shows a toast for each message code and closes any open progress dialog.
 */
package com.alnolin.spurmountaion.activitys;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnolin.spurmountaion.dialog.LoadProgressDialog;
import com.alnolin.spurmountaion.entity.PicInfo;
import com.alnolin.spurmountaion.utils.IntentClassChange;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.views.banner.MySlideBanner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is the single click listener for all five tiles, and onClick tells them apart by
 * view id.
 */
public class GovernmentServiceFragment extends Fragment implements
		View.OnClickListener {

	/**
	 * The root view is kept in a field because the network callback runs after onCreateView has
	 * returned and still needs it to find the banner.
	 */
	private View view = null;
	/**
	 * Set by showProgressDialog and cleared by dismisProgressDialog, so it is null whenever no
	 * dialog is open.
	 */
	private LoadProgressDialog dialog;
	private MySlideBanner banner = null;

	private LinearLayout layoutPersonthing = null;
	private LinearLayout layoutCommpanything = null;
	private LinearLayout layoutDeparthing = null;
	private LinearLayout layoutNetwork = null;
	private LinearLayout layoutUserlogin = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.item_circlemenu, container, false);
		// The tiles are wired before the request starts, so they respond even while the banner
		// data is still loading.
		findViewById(view);
		loadData();
		return view;
	}

	/**
	 * Looks up the title and the five tiles in the inflated view and registers this fragment on
	 * each one, because onClick only fires for views that have this listener.
	 */
	private void findViewById(View v) {
		TextView txtTitle = (TextView) v.findViewById(R.id.txtTitle);
		txtTitle.setText("政务服务");
		layoutPersonthing = (LinearLayout) v
				.findViewById(R.id.layout_personthing);
		layoutCommpanything = (LinearLayout) v
				.findViewById(R.id.layout_commpanything);
		layoutDeparthing = (LinearLayout) v
				.findViewById(R.id.layout_departhing);
		layoutNetwork = (LinearLayout) v.findViewById(R.id.layout_network);
		layoutUserlogin = (LinearLayout) v.findViewById(R.id.layout_userlogin);

		layoutPersonthing.setOnClickListener(this);
		layoutCommpanything.setOnClickListener(this);
		layoutDeparthing.setOnClickListener(this);
		layoutNetwork.setOnClickListener(this);
		layoutUserlogin.setOnClickListener(this);
	}

	/**
	 * Requests the banner items with an empty JSON body. VolleyUtil gets the handler so it can
	 * post its own status codes there.
	 */
	private void loadData() {
		VolleyUtil volleyUtil = new VolleyUtil(getActivity(), handler);
		JSONObject json = new JSONObject();
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				System.out.println(jsonArray.toString());
				// Parsed items go straight to loadBanner. No progress dialog was opened for this
				// request, so none is closed here.
				List<PicInfo> list = JsonParse.getPicInfo(jsonArray);
				loadBanner(view, list);
				System.out.println(list.size());
			}

			@Override
			public void onFailed(String result) {
				// This does nothing when no dialog is open, because dismisProgressDialog checks
				// for null and for showing first.
				dismisProgressDialog();
				// Code 11 makes the handler show the server-error toast.
				handler.sendEmptyMessage(11);
			}
		};
		volleyUtil
				.getJsonArrayDataFromServer(
						"http://www.portal.example/jsp/brow/infoList.jsp?cat_id=10044&is_show_thumb=true&cur_page=1&size=3",
						json, callback);
	}

	/**
	 * Builds three parallel lists in item order, so entry i of each describes the same slide. For
	 * example, three items give the banner three titles, three info ids and three image URLs.
	 */
	private void loadBanner(View v, List<PicInfo> list) {
		List<String> title = new ArrayList<String>();
		List<String> imgList = new ArrayList<String>();
		List<Integer> indexList = new ArrayList<Integer>();
		banner = (MySlideBanner) v.findViewById(R.id.banner_service);
		// With an empty result the banner is left unconfigured and gets no click listener.
		if (!Utils.isStringEmpty(list)) {
			for (int i = 0; i < list.size(); i++) {
				imgList.add(list.get(i).getThumb_url());
				indexList.add(Integer.valueOf(list.get(i).getInfo_id()));
				title.add(list.get(i).getTitle());
			}
			// The titles and ids are passed together, which keeps each id matched to its title.
			banner.setTitles(title.toArray(new String[title.size()]),
					indexList.toArray());
			banner.setView(imgList.toArray());
			// The int the banner reports is forwarded unchanged to the news-details screen.
			banner.setOnClickListener(new MySlideBanner.ImageCallBack() {
				@Override
				public void setImageItemListener(int position) {
					IntentClassChange.startNewsDetails(getActivity(), position);
				}
			});
		}
	}

	public void showProgressDialog(String message) {
		dialog = new LoadProgressDialog(getActivity(), message);
		dialog.show();
	}

	/**
	 * Closes only a dialog that is currently showing, then drops the reference so a repeated call
	 * does nothing.
	 */
	public void dismisProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		// Each tile opens the same web screen with its own title and page: personal affairs,
		// enterprise affairs, department affairs, online notices and user login. An id not listed
		// here is ignored.
		switch (v.getId()) {
		case R.id.layout_personthing:
			IntentClassChange
					.startHandsMake(
							getActivity(),
							"个人办事",
							"http://203.0.113.10/wsbsdt/grbs.jsp?urltype=tree.TreeTempUrl&wbtreeid=1572");
			break;
		case R.id.layout_commpanything:
			IntentClassChange
					.startHandsMake(
							getActivity(),
							"企业办事",
							"http://203.0.113.10/wsbsdt/qybs.jsp?urltype=tree.TreeTempUrl&wbtreeid=1580");
			break;
		case R.id.layout_departhing:
			IntentClassChange
					.startHandsMake(
							getActivity(),
							"部门办事",
							"http://203.0.113.10/wsbsdt/xzsp.jsp?urltype=tree.TreeTempUrl&wbtreeid=1581");
			break;
		case R.id.layout_network:
			IntentClassChange
					.startHandsMake(
							getActivity(),
							"网上公示",
							"http://203.0.113.10/wsbsdt/bjgs.jsp?urltype=tree.TreeTempUrl&wbtreeid=1610");
			break;
		case R.id.layout_userlogin:
			IntentClassChange
					.startHandsMake(
							getActivity(),
							"用户登录",
							"http://203.0.113.10/wsbsdt/wsbsUserLogin.jsp?urltype=tree.TreeTempUrl&wbtreeid=1760&loginType=1");
			break;
		}
	}

	/**
	 * Receives status codes from VolleyUtil and from onFailed. Codes 9 and 11 close the dialog and
	 * report a server error, and code 10 reports that there is no network connection without
	 * touching the dialog.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Once the fragment is detached, getActivity() returns null and no toast can be built,
			// so the message is dropped.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case 9:
				dismisProgressDialog();
				Toast.makeText(getActivity(), "服务器异常，获取数据失败", Toast.LENGTH_LONG)
						.show();
				break;
			case 10:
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

}
