/*
 * Loads the links of class 5 from the server and shows them in a ListView titled 智慧生态. onCreate
 * binds the views first, then loadData shows a progress dialog and posts ClassID 5 to
 * NetUtil.getLinksClassList. On a response whose state JsonParse.getState accepts, a new
 * WisdomEcologyAdapter is attached over the parsed entries.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alnolin.spurmountaion.adapter.WisdomEcologyAdapter;
import com.alnolin.spurmountaion.entity.WisdomEntity;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智慧生态
 */
public class WisdomGoverActivity extends BaseActivity {

	private TextView txtTitle = null;
	private ImageButton imgBack = null;
	private ListView listview = null;
	private WisdomEcologyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wisdomecology);
		initView();
		loadData();
	}

	private void initView() {
		this.txtTitle = (TextView) findViewById(R.id.txtTitle);
		this.imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		this.listview = (ListView) findViewById(R.id.ecology_listview);
		this.txtTitle.setText("智慧生态");
		this.imgBack.setVisibility(View.VISIBLE);

		this.imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

	}

	/**
	 * 请求数据
	 */
	private void loadData() {
		this.showProgressDialog(null);

		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonCallback callback = new VolleyUtil.VolleyJsonCallback() {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				dismisProgressDialog();
				// When the state check fails the dialog still closes, but no adapter is set and
				// nothing is shown.
				boolean result = JsonParse.getState(jsonObject);
				if (result) {
					List<WisdomEntity> dataList = JsonParse.getLinkListInfo(jsonObject);
					adapter = new WisdomEcologyAdapter(WisdomGoverActivity.this, dataList);
					listview.setAdapter(adapter);
				}
			}

			@Override
			public void onFailed(String result) {
				// The failure text is displayed unchanged as a toast, and then the dialog is
				// dismissed.
				displayToast(result);
				dismisProgressDialog();
			}
		};

		volley.getJsonDataFromServer(NetUtil.getLinksClassList(), setParameter(), callback);
	}

	/**
	 * Request body for the link query; ClassID 5 selects which group of links comes back.
	 */
	private JSONObject setParameter() {

		JSONObject jsObject = new JSONObject();
		try {

			jsObject.put("ClassID", 5);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsObject;
	}

}
