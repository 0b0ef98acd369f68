/*
 * Builds a screen of four menu grids. Three grids are filled from separate server requests made
 * through NetUtil.getNewsList, each with its own first argument, and one is filled from the
 * beautiful_menu string-array resource. initCreate inflates the title and content into the base
 * containers, binds views, then starts all four loaders. The three requests run independently, so
 * the grids can fill in any order, and a failed request only leaves its own grid empty.
 */
package com.alnolin.spurmountaion.activitys;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.R;
import com.alnolin.spurmountaion.adapter.AffluentMenuAdapter;
import com.alnolin.spurmountaion.adapter.BeautifulMenuAdapter;
import com.alnolin.spurmountaion.adapter.HarmoniousMenuAdapter;
import com.alnolin.spurmountaion.adapter.OpenMenuAdapter;
import com.alnolin.spurmountaion.entity.AffluentMenuEntity;
import com.alnolin.spurmountaion.entity.BeautifulMenuEntity;
import com.alnolin.spurmountaion.entity.HarmoniousMenuEntity;
import com.alnolin.spurmountaion.entity.OpenMenuEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;
import com.alnolin.views.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntoSpurMountaionActivity extends BaseActivity {
	private TextView title = null;
	private ImageButton imgbtn_back;
	private MyGridView grid_openmenu = null;
	private MyGridView grid_affluent = null;
	private MyGridView grid_harmonis = null;
	private MyGridView grid_beautify = null;
	
	private OpenMenuAdapter oAdapter = null;
	private AffluentMenuAdapter affAdapter = null;
	private HarmoniousMenuAdapter hAdapter = null;
	private BeautifulMenuAdapter bAdapter = null;

	
	@Override
	protected void initCreate(boolean hasScrollView) {
		super.initCreate(true);
		View titleView = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.item_title, null);
		win_title.addView(titleView);
		View contentView = ContextUtils.getLayoutInflater(this).inflate(
				R.layout.intospurmountaion, null);
		win_content.addView(contentView);
		findViewById();
		loadOpenMenu();
		loadAffluentMenu();
		loadBeautifulMenu();
		loadHarmoniousMenu();
	}

	private void findViewById() {
		grid_openmenu = (MyGridView)findViewById(R.id.openmenu_gridview);
		grid_affluent = (MyGridView)findViewById(R.id.affluent_gridview);
		grid_harmonis = (MyGridView)findViewById(R.id.harmonious_gridview);
		grid_beautify = (MyGridView)findViewById(R.id.beautiful_gridview);
		title = (TextView) findViewById(R.id.txtTitle);
		title.setText("走进石嘴山");
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setVisibility(View.VISIBLE);
		imgbtn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
					finish();
			}
		});
	}
	/**
	 * Only this loader shows the progress dialog. It is dismissed in this callback, or in any
	 * loader's failure path, whichever comes first.
	 */
	private void loadOpenMenu(){
    	this.showProgressDialog("正在加载...");
    	VolleyUtil volley = new VolleyUtil(this, handler);
    	VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
            	dismisProgressDialog();
            	List<OpenMenuEntity> dataList = JsonParse.getOpenMenuList(jsonArray);
                // When Utils.isStringEmpty reports the parsed list as empty, the grid gets no
                // adapter and stays blank.
                if (!Utils.isStringEmpty(dataList)) {
                	oAdapter = new OpenMenuAdapter(IntoSpurMountaionActivity.this);
                	List<OpenMenuEntity> openList = new ArrayList<OpenMenuEntity>();
                	for(int i = 0;i<dataList.size();i++){
                		OpenMenuEntity entity = new OpenMenuEntity();
                		entity.setMenuId(dataList.get(i).getMenuId());
                		entity.setMenuSubId(dataList.get(i).getMenuSubId());
                		entity.setMenuName(dataList.get(i).getMenuName());
                		openList.add(entity);
                	}
                	oAdapter.setData(dataList);
                	grid_openmenu.setAdapter(oAdapter);
                }
            }
            @Override
            public void onFailed(String result) {
            	dismisProgressDialog();
                handler.sendEmptyMessage(2);//请求失败
            }
        };
        volley.getJsonArrayDataFromServer(NetUtil.getNewsList(14133,1,13), setOpenMenuParameter(), callback);
	}
	  private JSONObject setOpenMenuParameter() {
	    	JSONObject obj = new JSONObject();
	    	try {
				obj.put("", "");
			} catch (JSONException e) {
			}
	    	return obj;
	    }
	/**
	 * On success each parsed item is copied into a new entity carrying only the menu id, sub id
	 * and name, and the copies fill the grid.
	 */
	private void loadAffluentMenu(){
    	VolleyUtil volley = new VolleyUtil(this, handler);
    	VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
            	List<AffluentMenuEntity> dataList = JsonParse.getAffluentMenuList(jsonArray);
                if (!Utils.isStringEmpty(dataList)) {
                	affAdapter = new AffluentMenuAdapter(IntoSpurMountaionActivity.this);
                	List<AffluentMenuEntity> affList = new ArrayList<AffluentMenuEntity>();
                	for(int i = 0;i<dataList.size();i++){
                		AffluentMenuEntity entity = new AffluentMenuEntity();
                		entity.setMenuId(dataList.get(i).getMenuId());
                		entity.setMenuSubId(dataList.get(i).getMenuSubId());
                		entity.setMenuName(dataList.get(i).getMenuName());
                		affList.add(entity);
                	}
                	affAdapter.setData(affList);
                	grid_affluent.setAdapter(affAdapter);
                 }
            }
            @Override
            public void onFailed(String result) {
            	// This loader never shows the dialog, but a failure here still dismisses it, which
            	// can also hide the one shown by loadOpenMenu.
            	dismisProgressDialog();
                handler.sendEmptyMessage(2);//请求失败
            }
        };
        volley.getJsonArrayDataFromServer(NetUtil.getNewsList(14134,1,13), setAffluentMenu(), callback);
	}
	private JSONObject setAffluentMenu() {
    	JSONObject obj = new JSONObject();
    	try {
			obj.put("", "");
		} catch (JSONException e) {
		}
    	return obj;
    }
	/**
	 * Runs synchronously with no request. Each resource string becomes an entry whose id is its
	 * position as text, so three strings give the ids "0", "1" and "2".
	 */
	private void loadBeautifulMenu(){
		bAdapter = new BeautifulMenuAdapter(this);
		List<BeautifulMenuEntity> beaList = new ArrayList<BeautifulMenuEntity>();
		String[] item = getResources().getStringArray(R.array.beautiful_menu); 
		for(int i = 0;i<item.length;i++){
			BeautifulMenuEntity entity = new BeautifulMenuEntity();
			entity.setMenuName(item[i].toString());
			entity.setMenuId(String.valueOf(i));
			beaList.add(entity);
		}
		bAdapter.setData(beaList);
		grid_beautify.setAdapter(bAdapter);
	}
	/**
	 * Works like loadAffluentMenu: parsed items are copied down to the menu id, sub id and name,
	 * then set on the harmonious grid.
	 */
	private void loadHarmoniousMenu(){
    	VolleyUtil volley = new VolleyUtil(this, handler);
    	VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
            	List<HarmoniousMenuEntity> dataList = JsonParse.getHarmoniousMenuList(jsonArray);
                if (!Utils.isStringEmpty(dataList)) {
                	hAdapter = new HarmoniousMenuAdapter(IntoSpurMountaionActivity.this);
                	List<HarmoniousMenuEntity> accList = new ArrayList<HarmoniousMenuEntity>();
                	for(int i = 0;i<dataList.size();i++){
                		HarmoniousMenuEntity entity = new HarmoniousMenuEntity();
                		entity.setMenuId(dataList.get(i).getMenuId());
                		entity.setMenuSubId(dataList.get(i).getMenuSubId());
                		entity.setMenuName(dataList.get(i).getMenuName());
                		accList.add(entity);
                	}
                	hAdapter.setData(accList);
                	grid_harmonis.setAdapter(hAdapter);
                 }
            }
            @Override
            public void onFailed(String result) {
            	// As in the other loaders, a failure dismisses the shared dialog and passes
            	// message 2 to the base class handler.
            	dismisProgressDialog();
                handler.sendEmptyMessage(2);//请求失败
            }
        };
        volley.getJsonArrayDataFromServer(NetUtil.getNewsList(14135,1,13), setHarmoniousMenu(), callback);
	}
	private JSONObject setHarmoniousMenu() {
    	JSONObject obj = new JSONObject();
    	try {
			obj.put("", "");
		} catch (JSONException e) {
		}
    	return obj;
    }
}
