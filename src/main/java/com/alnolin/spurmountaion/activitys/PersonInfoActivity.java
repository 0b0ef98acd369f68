/*
 * Shows one person's profile and the list of entries tied to them, both fetched with the id from
 * the launching intent. onCreate binds the views and starts setDetails, whose success callback
 * fills the header (name, subtitle, HTML introduction, photo) and only then calls loadData for the
 * list. So the two requests run one after the other, and a failed detail request leaves the list
 * unloaded. The list callback hands the parsed entries to setListData, which builds the adapter
 * and makes each row open the news detail screen for that entry's info id.
 */
package com.alnolin.spurmountaion.activitys;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.adapter.PersonInfoAdapter;
import com.alnolin.spurmountaion.entity.LeardWordEntity;
import com.alnolin.spurmountaion.utils.IntentClassChange;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoActivity extends BaseActivity {
	private ListView listview = null;
	private TextView txtTitle = null;
	private ImageButton imgBack = null;
	private ImageView imgPerson = null;
	private TextView txtName = null;
	private TextView txtUntils = null;
	private TextView txtIntruduce = null;
	private PersonInfoAdapter pAdapter  = null;
	/**
	 * Person id from the "ID" intent extra. It stays -1 when the extra is missing, and it is used
	 * in both request URLs.
	 */
	private int id = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personinfo);
		id = getIntent().getIntExtra("ID", -1);
		findViewById();
		setDetails();
	}

	private void findViewById() {
		listview = (ListView) findViewById(R.id.listview_personinfo);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		imgPerson = (ImageView) findViewById(R.id.img_personinfo);
		txtName = (TextView) findViewById(R.id.txt_personname);
		txtUntils = (TextView) findViewById(R.id.txt_personunits);
		txtIntruduce = (TextView) findViewById(R.id.txt_Introduction);
		txtTitle.setText("分管工作");
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void setDetails() {
		// The dialog opened here is dismissed in either callback of the detail request; the
		// follow-up list request opens no dialog of its own.
		showProgressDialog("正在加载...");
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray response) {
				dismisProgressDialog();
				LeardWordEntity infos = JsonParse.getInfoContentnLdfgDetails(response);
				if (infos != null) {
					txtName.setText(infos.getTitle());
					txtUntils.setText(infos.getSubtitle());
					// Html.fromHtml turns markup in the description into styled text instead of
					// showing raw tags.
					txtIntruduce.setText(Html.fromHtml(infos.getDescription()));
					// With no thumbnail URL, the nophoto drawable is set instead of starting a
					// Glide load.
					if (!Utils.isStringEmpty(infos.getThumb_url())) {
						Glide.with(PersonInfoActivity.this).load(infos.getThumb_url()).into(imgPerson);
					}else{
						imgPerson.setImageResource(R.drawable.nophoto);
					}
				}
				// Called even when parsing gave null, so the list is still requested while the
				// header stays empty.
				loadData();
			}

			@Override
			public void onFailed(String info) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getinfoContentnLdfg(id)
				, setParameters(), callback);
	}

	private JSONObject setParameters() {
		JSONObject json = new JSONObject();
		try {
			json.put("", "");
		} catch (JSONException e) {

		}
		return json;
	}

	private void loadData(){
		VolleyUtil volley = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray response) {
			
				List<LeardWordEntity> dataList = JsonParse.getInfoListLdjh(response);
				setListData(dataList);
			}

			@Override
			public void onFailed(String info) {
				dismisProgressDialog();
				handler.sendEmptyMessage(2);
			}
		};
		// Asks for page 1 with up to 100 entries; no later page is requested anywhere in this
		// class.
		volley.getJsonArrayDataFromServer(NetUtil.getinfoListLdjh(id, 1, 100)
				, setParaList(), callback);
	}
	
	private JSONObject setParaList() {
		JSONObject json = new JSONObject();
		try {
			json.put("", "");
		} catch (JSONException e) {

		}
		return json;
	}

	
	private void setListData(List<LeardWordEntity> dataList){
		if (Utils.isStringEmpty(dataList)) {
			displayToast("暂无内容");
		}else {
			pAdapter = new PersonInfoAdapter(this);
			pAdapter.setData(dataList);
			listview.setAdapter(pAdapter);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v, int postioon,
						long id) {
					// Here id is the clicked row's id parameter, which hides the person id field;
					// the entry itself is taken from the adapter by position.
					LeardWordEntity info = (LeardWordEntity)pAdapter.getItem(postioon);
					IntentClassChange.startNewsDetails(PersonInfoActivity.this, info.getInfo_id());
				}
			});
		}
	}
	
}
