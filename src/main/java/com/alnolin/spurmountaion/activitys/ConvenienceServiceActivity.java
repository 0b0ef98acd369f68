/*
 * Loads the link list for class 1 from the server and shows it in a ListView under the title
 * "公共服务". onCreate binds the views before loadData, because the success callback sets a new
 * WisdomEcologyAdapter on the list. A failure shows the returned message as a toast.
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

public class ConvenienceServiceActivity extends BaseActivity {
 private TextView txtTitle = null;
 private ImageButton imgBack = null;
 private ListView listview = null;
 /**
  * Created only inside onSuccess, not in initView. It stays null until a response whose state
  * check passes.
  */
 private WisdomEcologyAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wisdomecology);
		initView();
		loadData();
	}
	
	private void initView(){
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		listview = (ListView) findViewById(R.id.ecology_listview);
		txtTitle.setText("公共服务");
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	private void loadData(){
		showProgressDialog(null);
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonCallback callback = new VolleyUtil.VolleyJsonCallback() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				dismisProgressDialog();
				// Rows appear only when JsonParse.getState accepts the response. Otherwise the
				// list stays empty and no message is shown.
				if(JsonParse.getState(jsonObject)){
					List<WisdomEntity> dataList = JsonParse.getLinkListInfo(jsonObject);
					adapter = new WisdomEcologyAdapter(ConvenienceServiceActivity.this, dataList);
					listview.setAdapter(adapter);
				}
			}
			@Override
			public void onFailed(String result) {
				// The failure text from VolleyUtil is shown to the user as it is.
				displayToast(result);
				dismisProgressDialog();
			}
		};
		volley.getJsonDataFromServer(NetUtil.getLinksClassList(), setParameter(), callback);
		
	}
	
	/**
	 * Sends ClassID 1 as the only parameter. A JSONException is printed, and the object is
	 * returned anyway.
	 */
	private JSONObject setParameter(){
		JSONObject json = new JSONObject();
		try {
			json.put("ClassID", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
