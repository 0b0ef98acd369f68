/*
 * Shows the "智慧民生" list screen, which posts ClassID 4 to the links-class-list endpoint and lists
 * the returned entries. After binding the title, the back button and the ListView, it shows a
 * progress dialog and sends the request. A reply accepted by JsonParse.getState is parsed into
 * WisdomEntity items and given to a new WisdomEcologyAdapter. A rejected reply leaves the list
 * empty, and a failed request toasts the message it received.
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

public class WisdomLiveliHoodActivity extends BaseActivity{

	private TextView txtTitle = null;
	private ImageButton imgBack = null;
	private ListView listview = null;
	/**
	 * Holds the adapter from the latest successful load; each load creates a new one.
	 */
	private WisdomEcologyAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wisdomecology);
		// Views are bound first because the response callback writes to listview.
		initView();
		loadData();
	}
	private void initView() {
		this.txtTitle = (TextView) this.findViewById(R.id.txtTitle);
		this.imgBack = (ImageButton) this.findViewById(R.id.imgbtn_back);
		this.listview = (ListView)this.findViewById(R.id.ecology_listview);
		this.txtTitle.setText("智慧民生");
		this.imgBack.setVisibility(View.VISIBLE);
		this.imgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void loadData()
	{

		this.showProgressDialog(null);
		VolleyUtil jsonPost = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonCallback jsonCallback = new VolleyUtil.VolleyJsonCallback() {

			@Override
			public void onSuccess(JSONObject result) {
				dismisProgressDialog();
				// Only an accepted state fills the list; otherwise the dialog closes with nothing
				// shown.
				if (JsonParse.getState(result))
				{
					List<WisdomEntity> data_list = JsonParse.getLinkListInfo(result);
					adapter = new WisdomEcologyAdapter(WisdomLiveliHoodActivity.this, data_list);
					listview.setAdapter(adapter);
				}
			}

			@Override
			public void onFailed(String result) {
				displayToast(result);
				dismisProgressDialog();
			}
		};
		// ClassID comes from setParameter, so this screen always asks for the same category.
		jsonPost.getJsonDataFromServer(NetUtil.getLinksClassList(), setParameter(), jsonCallback);
	
	}
	//设置提交数据
		private JSONObject setParameter()
		{
			JSONObject json = new JSONObject();
			try {
				// Category 4 here, versus 3 on the 智慧产业 screen, which otherwise uses the same code
				// path.
				json.put("ClassID", 4);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
			
		}
}
