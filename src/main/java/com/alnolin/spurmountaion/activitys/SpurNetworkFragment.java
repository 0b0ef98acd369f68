/*
 * Shows the home tab: a title, four buttons that each open another activity, and a slide banner
 * filled from one network request. onCreateView inflates the layout, keeps it in the view field,
 * binds the buttons and starts the request. The success callback parses the array and hands it to
 * loadBanner with that stored view. The fragment creates and dismisses its own progress dialog,
 * and its own handler shows error toasts for the message codes sent by the request or the failure
 * callback.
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
import android.widget.Button;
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
 * @Title: SpurNetworkFragment
 * @Package com.alnolin.spurmountaion.activitys
 * @Description: TODO(石嘴山网)
 */
public class SpurNetworkFragment extends Fragment implements View.OnClickListener {

    private Button btn_enterspur;//进入石嘴山
    private Button btn_spurnews;//石嘴山网新闻
    private Button btn_spurpublic;//权力公开
    private Button btn_windowleader;//官员窗口
    private MySlideBanner banner;//轮播

    private TextView txtTitle = null;
    /**
     * Holds only the dialog most recently shown; dismisProgressDialog sets it to null once it is
     * closed.
     */
    private LoadProgressDialog dialog;
    /**
     * Kept in a field so the asynchronous success callback can find the banner inside the inflated
     * layout.
     */
    private View view = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_spurnetfragment, container, false);
        // The buttons are bound before the request goes out, so they respond while the banner is
        // still loading.
        findViewById(view);
        loadDate();
        return view;
    }

    /**
     * @return void
     * @Title: loadDate
     * @Description: TODO(加载数据)
     */
    private void loadDate() {
        showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(getActivity(), handler);
        // An empty JSON object is sent as the request parameters.
        JSONObject json = new JSONObject();
        VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                dismisProgressDialog();
                System.out.println(jsonArray.toString());
                List<PicInfo> list = JsonParse.getPicInfo(jsonArray);
                loadBanner(view, list);
                System.out.println(list.size());
            }

            @Override
            public void onFailed(String result) {
                dismisProgressDialog();
                // Code 11 goes to this fragment's own handler, which dismisses the dialog again
                // and shows the server-error toast.
                handler.sendEmptyMessage(11);
            }
        };
        volleyUtil.getJsonArrayDataFromServer("http://www.city-portal.example/jsp/brow/infoList.jsp?cat_id=10044&is_show_thumb=true&cur_page=1&size=3",
                json, callback);
    }

    /**
     * @param picInfoList
     * @return void
     * @Title: loadBanner
     * @Description: TODO( 加载banner图片)
     */
    private void loadBanner(View view, List<PicInfo> picInfoList) {
        // The three lists are filled in the same loop, so index i of each refers to the same
        // picture item.
        List<String> title = new ArrayList<String>();
        List<String> imgList = new ArrayList<String>();
        List<Integer> indexList = new ArrayList<Integer>();
        banner = (MySlideBanner) view.findViewById(R.id.sv_photo);
        // If the list is reported empty, the banner gets no titles, images or click listener.
        if (!Utils.isStringEmpty(picInfoList)) {
            for (int i = 0; i < picInfoList.size(); i++) {
                imgList.add(picInfoList.get(i).getThumb_url());
                indexList.add(Integer.valueOf(picInfoList.get(i).getInfo_id()));
                title.add(picInfoList.get(i).getTitle());
            }
            // Titles go in as a String array and item ids as an Object array of Integers, each in
            // the same order as the images passed next.
            banner.setTitles(title.toArray(new String[title.size()]), indexList.toArray());
            banner.setView(imgList.toArray());
            banner.setOnClickListener(new MySlideBanner.ImageCallBack() {
                @Override
                public void setImageItemListener(int position) {
                    // The position handed back by the banner is passed on unchanged as the news id
                    // to open.
                    IntentClassChange.startNewsDetails(getActivity(), position);
                }
            });
        }
    }


    /**
     * @param v
     * @return void
     * @Title: findViewById
     * @Description: TODO(加载控件)
     */
    private void findViewById(View v) {
        txtTitle = (TextView) v.findViewById(R.id.txtTitle);
        // The title comes from the same string resource as the first tab label.
        txtTitle.setText(getResources().getString(R.string.m_tab_rb_01));
        btn_enterspur = (Button) v.findViewById(R.id.btn_enterspur);
        btn_spurnews = (Button) v.findViewById(R.id.btn_spurnews);
        btn_spurpublic = (Button) v.findViewById(R.id.btn_spurpublic);
        btn_windowleader = (Button) v.findViewById(R.id.btn_windowleader);

        btn_enterspur.setOnClickListener(this);
        btn_spurnews.setOnClickListener(this);
        btn_spurpublic.setOnClickListener(this);
        btn_windowleader.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button opens its own activity; the fragment stays in place, so pressing back
        // returns here.
        switch (v.getId()) {
            case R.id.btn_enterspur://进入石嘴山
                Intent intent = new Intent(getActivity(), IntoSpurMountaionActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_spurnews://石嘴山新闻
                Intent spurnews = new Intent(getActivity(), SpurNewsActivity.class);
                startActivity(spurnews);
                break;
            case R.id.btn_spurpublic://权力公开
                Intent authority = new Intent(getActivity(), AuthorityReleaseActivity.class);
                startActivity(authority);
                break;
            case R.id.btn_windowleader://官员窗口
                Intent windowleader = new Intent(getActivity(), LeaderWindowActivity.class);
                startActivity(windowleader);
                break;
            default:
                break;
        }
    }

    /**
     * @param str
     * @Title: showProgressDialog
     * @Description: TODO(显示加载进度)
     * @return: void
     */
    public void showProgressDialog(String str) {
        // A new dialog is created on each call, and the field then points only to the newest one.
        dialog = new LoadProgressDialog(getActivity(), str);
        dialog.show();
    }

    /**
     * @Title: dismisProgressDialog
     * @Description: TODO(取消加载进度)
     * @return: void
     */
    public void dismisProgressDialog() {
        // The null and showing checks let this be called twice safely for one request, as happens
        // when onFailed dismisses the dialog and then the code 11 handler does too.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Codes 9 and 11 show the same server-error toast, and 10 shows the no-network toast. Toasts
     * use getActivity(), so messages that arrive after the fragment is detached are ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 9:
                    dismisProgressDialog();
                    Toast.makeText(getActivity(), "服务器异常，获取数据失败", Toast.LENGTH_LONG).show();
                    break;
                case 10://与网络连接失败通知信息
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
        }
    };
}
