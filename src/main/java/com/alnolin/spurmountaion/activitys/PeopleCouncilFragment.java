/*
 * Front fragment for public participation. Seven tiles each open their own activity, and a slide
 * banner at the top is filled from a single server request made when the view is created. loadDate
 * sends the request; on success the parsed PicInfo list goes to loadBanner, which splits it into
 * parallel image, id and title lists for MySlideBanner. A failure dismisses any progress dialog
 * and posts message 11 to this fragment's own handler, which shows a toast. The handler drops
 * messages once the fragment has no activity.
 */
package com.alnolin.spurmountaion.activitys;

import android.app.Fragment;
import android.content.Intent;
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
 * 人民议政
 */
public class PeopleCouncilFragment extends Fragment implements View.OnClickListener {

	private TextView txtTitle = null;//标题

	private LinearLayout layout_wantcomplaint = null;// 我要投诉
	private LinearLayout layout_mayormailbox = null;// 市长信箱
	private LinearLayout layout_secretarymailbox = null;// 市书记信箱
	private LinearLayout layout_HotTopic = null;// 今日热点
	private LinearLayout layout_blog = null;// 政府微博
	private LinearLayout layout_opinioncollection = null;// 意见征集
	private LinearLayout layout_mayormeter = null;// 市长置换
	/**
	 * The root view is kept so the success callback can find the banner in it after the response
	 * arrives.
	 */
	private View view = null;

	private MySlideBanner banner;
	private LoadProgressDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_peoplecouncilfragment, container, false);
		findViewById(view);
		loadDate();
		return view;
	}

	/**网络请求**/
	private void loadDate() {
		// Gives VolleyUtil this fragment's handler, whose cases 9, 10 and 11 each dismiss the
		// dialog and show a toast.
		VolleyUtil volleyUtil = new VolleyUtil(getActivity(),handler);
		JSONObject json = new JSONObject();
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				System.out.println(jsonArray.toString());
				List<PicInfo> list=JsonParse.getPicInfo(jsonArray);
				// Runs inside the request callback, so the banner is filled only after the
				// response arrives. The view field must still hold the layout inflated in
				// onCreateView.
				loadBanner(view, list);//设置轮播效果
				System.out.println(list.size());
			}
			
			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				handler.sendEmptyMessage(11);
			}
		};
		volleyUtil.getJsonArrayDataFromServer("http://www.city.example/jsp/brow/infoList.jsp?cat_id=10044&is_show_thumb=true&cur_page=1&size=3", json, callback);
	}

	private void findViewById(View v) {
		txtTitle = (TextView) v.findViewById(R.id.txtTitle);
		txtTitle.setText(getResources().getString((R.string.m_tab_rb_02)));

		layout_wantcomplaint = (LinearLayout) v.findViewById(R.id.layout_wantcomplaint);
		layout_mayormailbox = (LinearLayout) v.findViewById(R.id.layout_mayormailbox);
		layout_secretarymailbox = (LinearLayout) v.findViewById(R.id.layout_secretarymailbox);
		layout_HotTopic = (LinearLayout) v.findViewById(R.id.layout_HotTopic);
		layout_blog = (LinearLayout) v.findViewById(R.id.layout_blog);
		layout_opinioncollection = (LinearLayout) v.findViewById(R.id.layout_opinioncollection);
		layout_mayormeter = (LinearLayout) v.findViewById(R.id.layout_mayormeter);

		layout_wantcomplaint.setOnClickListener(this);
		layout_mayormailbox.setOnClickListener(this);
		layout_secretarymailbox.setOnClickListener(this);
		layout_HotTopic.setOnClickListener(this);
		layout_blog.setOnClickListener(this);
		layout_opinioncollection.setOnClickListener(this);
		layout_mayormeter.setOnClickListener(this);
	}

	private void loadBanner(View v,List<PicInfo> list) {//初始化滚动图片
		List<String> title =new ArrayList<String>();
		List<String> imgList=new ArrayList<String>();
		List<Integer> indexList=new ArrayList<Integer>();
		banner = (MySlideBanner) v.findViewById(R.id.banner_people);
		// An empty result leaves the banner untouched, with no titles, images or click callback
		// set.
		if(!Utils.isStringEmpty(list)){
			// Fills the three lists in the same order, so index i in each refers to the same
			// PicInfo. For example, the second image, id and title all come from list.get(1).
			for(int i=0;i<list.size();i++){
				imgList.add(list.get(i).getThumb_url());//获取到图片的集合
				indexList.add(Integer.valueOf(list.get(i).getInfo_id()));//获取到新闻的Id
				title.add(list.get(i).getTitle());//获取到标题
			}
			// Titles go in as a String array and ids as an Object array, both with one entry per
			// PicInfo.
			banner.setTitles(title.toArray(new String[title.size()]), indexList.toArray());
			banner.setView(imgList.toArray());
			banner.setOnClickListener(new MySlideBanner.ImageCallBack() {
				@Override
				public void setImageItemListener(int position) {
					// The value the banner reports as position is passed straight to
					// startNewsDetails.
					IntentClassChange.startNewsDetails(getActivity(), position);//跳转到新闻详情页面
				}
			});
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_wantcomplaint:
			Intent wintent= new Intent(getActivity(), TimeTableTypeActivity.class);
			startActivity(wintent);
			break;
		case R.id.layout_mayormailbox:
			Intent mintent= new Intent(getActivity(), MayorMailboxActivity.class);
			startActivity(mintent);
			break;
		case R.id.layout_secretarymailbox:
			Intent sintent= new Intent(getActivity(), SecretaryMailboxActivity.class);
			startActivity(sintent);
			break;
		case R.id.layout_HotTopic:
			Intent hottopic= new Intent(getActivity(), HotTopicListActivity.class);
			startActivity(hottopic);
			break;
		case R.id.layout_blog:
			Intent blog= new Intent(getActivity(), GovernmentBlogActivity.class);
			startActivity(blog);
			break;
		case R.id.layout_opinioncollection:
			Intent i= new Intent(getActivity(), OpinionCollectionActivity.class);
			startActivity(i);
			break;
		case R.id.layout_mayormeter:
			Intent m= new Intent(getActivity(), MayorMeterActivity.class);
			startActivity(m);
			break;
		default:
			break;
		}
	}
	
	public Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			// Messages can arrive after the fragment is detached. Without an activity there is no
			// Context for the toasts, so those messages are dropped.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			// Codes 9 and 11 show the same server-error text, and code 10 reports that there is no
			// network connection.
			case 9:
				dismisProgressDialog();
				Toast.makeText(getActivity(), "服务器异常，获取数据失败", Toast.LENGTH_LONG).show();
				break;
			case 10:
				dismisProgressDialog();
				Toast.makeText(getActivity(), "当前没有网络连接", Toast.LENGTH_LONG).show();
				break;
			case 11:
				dismisProgressDialog();
				Toast.makeText(getActivity(), "服务器异常，获取数据失败", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		};
	};
	
	public void showProgressDialog(String message) {
		// Each call replaces the dialog field with a new dialog, so dismisProgressDialog only
		// closes the one created last.
		dialog = new LoadProgressDialog(getActivity(),message);
		dialog.show();
	}

	public void dismisProgressDialog() {
		if (dialog != null) {
			// The field is cleared only when the dialog was showing, so a dialog that is already
			// closed stays referenced until the next show.
			if (dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
		}
	}
}
