/*
 * Shows the processing details of one incoming-document form. onCreate reads the record id, SqID
 * and body URL from the launching Intent and binds the views. loadData then posts one JSON
 * request, and the reply fills a header block, four opinion text areas and a grouped list of flow
 * steps. setDataListView splits the per-node data into listTag and listTrace, which
 * TrackingDetailsAdapter reads to show one row per node that has entries, with those entries
 * nested under it by OrderID. After the adapter is attached, the list's height is set to the sum
 * of its measured rows so that all rows show at once.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.FollowingEntity;
import com.alnolin.spurmountaion.entity.InDetailsEntity;
import com.alnolin.spurmountaion.entity.InTrackEntity;
import com.alnolin.spurmountaion.entity.IncomeDispatchesEntity;
import com.alnolin.spurmountaion.entity.LCDataEntity;
import com.alnolin.spurmountaion.entity.ListLcInfoEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.utils.IntentClassChange;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收文跟踪详情
 */
public class InTrackingDetailsActivity extends BaseActivity{
	
	private TextView txtTitle = null;
	private ImageButton imgBack = null;
	
	private TextView tv_trackdet_title = null;
	private TextView tv_trackdet_utils = null;
	private TextView tv_trackdet_sigin = null;
	private TextView tv_trackdet_chagetime = null;
	private TextView tv_trackdet_issed = null;
	private TextView tv_trackdet_result = null;
	private TextView tv_trackdet_number = null;
	private TextView tv_trackdet_datetime = null;
	private TextView tv_trackdet_content = null;
	
	private ListView listview = null;
	/**
	 * Defaults to -1 when the Intent has no "Id" extra, and is sent to the server unchanged.
	 */
	private int id = 0;
	private String sqlId = "";
	private String url = "";
	private LinearLayout layout_tracklook = null;
	/**
	 * One header per flow node, including nodes with no entries. The adapter uses it only to
	 * recognise header rows.
	 */
	private List<FollowingEntity> listTag = new ArrayList<FollowingEntity>();
	/**
	 * Every sign-off entry from every node, tagged with its node's OrderID so the adapter can
	 * group them again under their headers.
	 */
	private List<FollowingEntity> listTrace = new ArrayList<FollowingEntity>();
	private TrackingDetailsAdapter adapter = null;
	
	private TextView tv_senddoc_first = null;
	private TextView tv_senddoc_title = null;
	private TextView tv_senddoc_person = null;
	private TextView tv_senddoc_time = null;
	private TextView tv_senddoc_advice = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intrackingdetails);
		Intent intent = getIntent();
		id = intent.getIntExtra("Id", -1);
		sqlId = intent.getStringExtra("SqID");
		url = intent.getStringExtra("URL");
		findViewById();
		loadData();
	}
	
	private void findViewById(){
		txtTitle = (TextView)findViewById(R.id.txtTitle);
		imgBack = (ImageButton)findViewById(R.id.imgbtn_back);
		tv_trackdet_content = (TextView)findViewById(R.id.tv_trackdet_content);
		tv_trackdet_title = (TextView)findViewById(R.id.tv_trackdet_title);
		tv_trackdet_utils = (TextView)findViewById(R.id.tv_trackdet_utils);
		tv_trackdet_sigin = (TextView)findViewById(R.id.tv_trackdet_sigin);
		tv_trackdet_chagetime = (TextView)findViewById(R.id.tv_trackdet_chagetime);
		tv_trackdet_issed = (TextView)findViewById(R.id.tv_trackdet_issed);
		tv_trackdet_result = (TextView)findViewById(R.id.tv_trackdet_result);
		tv_trackdet_number = (TextView)findViewById(R.id.tv_trackdet_number);
		tv_trackdet_datetime = (TextView)findViewById(R.id.tv_trackdet_datetime);
		listview = (ListView)findViewById(R.id.trackdetail_listview);
		layout_tracklook = (LinearLayout)findViewById(R.id.layout_tracklook);
		
		tv_senddoc_first = (TextView)findViewById(R.id.tv_senddoc_first);
		tv_senddoc_title = (TextView)findViewById(R.id.tv_senddoc_title);
		tv_senddoc_person = (TextView)findViewById(R.id.tv_senddoc_person);
		tv_senddoc_time = (TextView)findViewById(R.id.tv_senddoc_time);
		tv_senddoc_advice = (TextView)findViewById(R.id.tv_senddoc_advice);
		
		txtTitle.setText("收文表单处理详情");
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		layout_tracklook.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Opens the document body at the URL passed in the launching Intent, titled
				// "查看正文".
				IntentClassChange.startHandsMake(InTrackingDetailsActivity.this,"查看正文",url);
			}
		});
	}
	
	private void loadData(){
		// Both callbacks dismiss this dialog, so every reply path closes it.
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this, handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			
			@Override
			public void onSuccess(JSONArray result) {
				dismisProgressDialog();
				// The opinion setters below use append rather than setText, so loading a second
				// time would duplicate their text.
				if (JsonParse.isSuccessful(result)) {
					IncomeDispatchesEntity entity = JsonParse.getIncomeDispatchesList(result);
					setTrackDetails(entity.getIntrackEntity());
					setWMDataList(entity.getWmdataList());
					setLDPSList(entity.getLdpsList());
					setQBRQMList(entity.getQbrqmList());
					setBLJGList(entity.getBljgList());
					setDataListView(entity.getLcdataList());
				}else {
					displayToast(JsonParse.returnMessage(result));
				}
				
			}
			
			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				// Sends message 2 to the inherited handler, which decides how a failed request is
				// reported.
				handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getIDTrackView(), setSaveParameter(), callback);
	}
	
	/**
	 * Builds the request body from the Intent values and the logged-in user. If a put throws, the
	 * exception is swallowed and the object is returned with the keys added so far.
	 */
	private JSONObject setSaveParameter(){
		UserInfoEntity user = BaseApplication.getUserInfoEntity();
		JSONObject json = new JSONObject();
		try {
			json.put("Id", id);
			json.put("SatffId", user.getUserId());
			json.put("RoleID", user.getRoleID());
			json.put("SqlId", sqlId);
		} catch (JSONException e) {
			
		}
		return json;
	}
	
	/**
	 * A null entity leaves the header views as laid out. Step 1 (registration) is not in the
	 * server's step list, so it is built here from the registrar name and the receive date.
	 */
	private void setTrackDetails(InTrackEntity entity){
		if (entity != null) {
			tv_trackdet_title.setText(entity.getTitle());
			tv_trackdet_utils.setText(entity.getLWDW());
			tv_trackdet_chagetime.setText(entity.getXCData());
			// The 号 suffix is appended to WH, so a value of 12 shows as "12号".
			tv_trackdet_number.setText(entity.getWH()+"号");
			tv_trackdet_datetime.setText(entity.getSWDate());
			tv_senddoc_first.setText("第 1 步");
			tv_senddoc_title.setText("文件来文登记");
			tv_senddoc_person.setText("人员："+entity.getLRRName());
			tv_senddoc_time.setText("时间："+entity.getSWDate());
			tv_senddoc_advice.setText("来文登记 ");
			
		}
	}
	
	/**
	 * Appends one line per entry, with person, opinion and date joined without a separator: person
	 * A, idea B and date C give "ABC" and a newline. The next three setters do the same for their
	 * own text views.
	 */
	private void setWMDataList(List<InDetailsEntity> dataList){
		if (!Utils.isStringEmpty(dataList)) {
			for (int i = 0; i < dataList.size(); i++) {
				tv_trackdet_content.append(dataList.get(i).getQbPerson()+dataList.get(i).getQbIdea()+dataList.get(i).getQbDate()+"\n");
			}
		}
	}
	
	private void setLDPSList(List<InDetailsEntity> dataList){
		if (!Utils.isStringEmpty(dataList)) {
			for (int i = 0; i < dataList.size(); i++) {
				tv_trackdet_issed.append(dataList.get(i).getQbPerson()+dataList.get(i).getQbIdea()+dataList.get(i).getQbDate()+"\n");
			}
		}
	}
	
	private void setQBRQMList(List<InDetailsEntity> dataList){
		if (!Utils.isStringEmpty(dataList)) {
			for (int i = 0; i < dataList.size(); i++) {
				tv_trackdet_sigin.append(dataList.get(i).getQbPerson()+dataList.get(i).getQbIdea()+dataList.get(i).getQbDate()+"\n");
			}
		}
	}
	
	private void setBLJGList(List<InDetailsEntity> dataList){
		if (!Utils.isStringEmpty(dataList)) {
			for (int i = 0; i < dataList.size(); i++) {
				tv_trackdet_result.append(dataList.get(i).getQbPerson()+dataList.get(i).getQbIdea()+dataList.get(i).getQbDate()+"\n");
			}
		}
	}
	
	/**
	 * Flattens the node data into listTag and listTrace. The adapter gets only the headers of
	 * nodes that have at least one entry, so empty nodes take no row.
	 */
	private void setDataListView(List<LCDataEntity> dataList){
		if (!Utils.isStringEmpty(dataList)) {
			List<FollowingEntity> newList = new ArrayList<FollowingEntity>();
			for (int i = 0; i < dataList.size(); i ++) {
				LCDataEntity entity = dataList.get(i);
				List<ListLcInfoEntity> traceList = entity.getLcinfoList();
				FollowingEntity tagEntity = new FollowingEntity();
				tagEntity.setLcNodeName(dataList.get(i).getLcNodeName());
				tagEntity.setOrderID(dataList.get(i).getOrderID());
				listTag.add(tagEntity);
				// A node with zero entries is still added to listTag but is left out of newList.
				if (traceList.size() > 0) {
					newList.add(tagEntity);
				}
				for (int j = 0 ; j < traceList.size(); j++) {
					FollowingEntity traceEntity = new FollowingEntity();
					traceEntity.setOrderID(dataList.get(i).getOrderID());
					traceEntity.setQbDate(traceList.get(j).getQbDate());
					traceEntity.setQbIdea(traceList.get(j).getQbIdea());
					traceEntity.setQbPerson(traceList.get(j).getQbPerson());
					traceEntity.setQzqz(traceList.get(j).getQzqz());
					listTrace.add(traceEntity);
				}
			}
			
			// newList holds the same header objects that were added to listTag, which is how
			// getView recognises each row as a header.
			adapter = new TrackingDetailsAdapter(this, newList);
			listview.setAdapter(adapter);
			ViewGroup.LayoutParams params = listview.getLayoutParams();
			// Height is the sum of the measured rows plus the dividers between them. For example,
			// rows of 120, 200 and 80 px with a 2 px divider give 400 + 2×2 = 404.
			params.height = getHeight() + listview.getDividerHeight() * (adapter.getCount() - 1);
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)params;
			// Adds a 30 px bottom margin. The cast requires the list's parent to supply
			// margin-aware layout params.
			mlp.setMargins(0, 0, 0, 30);
			listview.setLayoutParams(params); 
		}
	}
	
	/**
	 * Inflates every row through the adapter with no recycled view, measures it with unspecified
	 * width and height, and sums the heights. The adapter must already be set.
	 */
	public int getHeight() {
		int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
                View listItem = adapter.getView(i, null, listview);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
        }
        return totalHeight;
	}
	
	
	/**
	 * 增加listview的分组
	 */
	public class TrackingDetailsAdapter extends BaseAdapter{
		
		public Context context;
		private List<FollowingEntity> itemList = null;

		public TrackingDetailsAdapter(Context context, List<FollowingEntity> itemList) {
			this.context = context;
			this.itemList = itemList;
		}

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			FollowingEntity entity = itemList.get(position);
			// Rows are recognised by membership in listTag. Every row passed in from
			// setDataListView is such a header, so convertView is never reused and a fresh view is
			// inflated on each call.
			if (listTag.contains(getItem(position))) {
				//如果是分组项
				view = LayoutInflater.from(context).inflate(R.layout.group_list_item_tag, null);
				LinearLayout ly = (LinearLayout)view.findViewById(R.id.ly_ly);
				TextView txtOrder = (TextView)view.findViewById(R.id.group_item_orderid);
				TextView txtNodeName = (TextView)view.findViewById(R.id.group_item_nodename);
				
				txtNodeName.setText(entity.getLcNodeName());
				txtOrder.setText(entity.getOrderID());
				//把对应的元素添加到各个分组下
				for (int i = 0; i < listTrace.size(); i++) {
					FollowingEntity midentity = listTrace.get(i);
					if (entity.getOrderID().equals(midentity.getOrderID())) {
						View view2 = LayoutInflater.from(context).inflate(R.layout.group_list_item, null);
						TextView txt_sigin_person = (TextView)view2.findViewById(R.id.txt_sigin_person);
						TextView txt_sigin_time = (TextView)view2.findViewById(R.id.txt_sigin_time);
						TextView txt_sigin_advice = (TextView)view2.findViewById(R.id.txt_sigin_advice);
						TextView txt_sigin_content = (TextView)view2.findViewById(R.id.txt_sigin_content);
						
						txt_sigin_person.setText("人员："+midentity.getQbPerson());
						txt_sigin_time.setText("时间："+midentity.getQbDate());
						// The 意见 line shows Qzqz, while the 批示 line shows QbIdea.
						txt_sigin_advice.setText("意见："+midentity.getQzqz());
						txt_sigin_content.setText("批示："+midentity.getQbIdea());
						ly.addView(view2);
					}
				}
			}
			return view;
		}
	}

}
