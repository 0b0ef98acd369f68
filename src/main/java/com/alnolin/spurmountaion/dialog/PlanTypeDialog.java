/*
 * Lets the user pick one plan type from a list fetched from the server, then hands its id and name
 * to a PlanTypeCallBack. setContainer inflates the layout and starts loadData. The asynchronous
 * reply fills the ListView through setListView, and a tap on an item reports it and closes the
 * dialog. The Context given to the constructor must be a BaseActivity, because the progress
 * dialog, the handler and the failure path are all reached through that cast.
 */
package com.alnolin.spurmountaion.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnolin.core.basedialog.DialogBase;
import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.adapter.WorktypeAdapter;
import com.alnolin.spurmountaion.entity.GemeraTypeEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanTypeDialog extends DialogBase{

	private ListView listview=null;
	private Context context=null;
	private WorktypeAdapter adapter=null;
	private PlanTypeCallBack callback=null;
	private TextView txtTitle=null;
	
	public interface  PlanTypeCallBack
	{
		void setOnItemListener(int id,String name);
	}
	
	public PlanTypeDialog(Context context) {
		super(context);
		this.context=context;
	}
	
	@Override
	public void OnClickListenEvent(View v) {

	}

	@Override
	public void setTitleContent() {
		
	}

	@Override
	public void setContainer() {
		View view=ContextUtils.getLayoutInflater(getContext()).inflate(R.layout.dialog_plantype, null);
		listview=(ListView)view.findViewById(R.id.plantype_listview);
		txtTitle=(TextView)view.findViewById(R.id.txtTitle);
		addView(view);
		txtTitle.setText("请选择");
		loadData();
	}
	
	private void setListView(List<GemeraTypeEntity> dataList){
		// An empty or missing result leaves the list without an adapter, so nothing can be picked.
		if(!Utils.isStringEmpty(dataList))
		{
			adapter=new WorktypeAdapter(context);
			adapter.setData(dataList);
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,	long arg3) {
					GemeraTypeEntity entity=(GemeraTypeEntity)adapter.getItem(arg2);
					// With no callback registered the tap is ignored and the dialog stays open.
					if(callback!=null)
					{
						callback.setOnItemListener(entity.getID(),entity.getDataName());
						dismiss();
					}
				}
			});
		}
	
	}
	
	private void loadData()
	{
		((BaseActivity)context).showProgressDialog(null);
		// The progress dialog shown just above is dismissed first in both onSuccess and onFailed,
		// so it comes down whatever the reply says.
		VolleyUtil volleyUtil=new VolleyUtil(context,((BaseActivity)context).handler);
		VolleyUtil.VolleyJsonArrayCallback callback=new VolleyUtil.VolleyJsonArrayCallback()
		{

			@Override
			public void onSuccess(JSONArray result) {
				((BaseActivity)context).dismisProgressDialog();
				// A reply the server marks unsuccessful fills nothing and shows nothing; only
				// onFailed signals the activity handler.
				if(JsonParse.isSuccessful(result))
				{
					List<GemeraTypeEntity> list=JsonParse.getworkTypeList(result);
					setListView(list);
					
				}
			}

			@Override
			public void onFailed(String result) {
				((BaseActivity)context).dismisProgressDialog();
				((BaseActivity)context).handler.sendEmptyMessage(2);
			}
			
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getProgrammeTypeList(),setParameter(), callback);
	}
	
	private JSONObject setParameter(){
		JSONObject json=new JSONObject();
		try {
			json.put("", "");
		} catch (JSONException e) {
			
		}
		return json;
	}
	
	
	/**
	 * Must be called for item taps to have any effect; see the null check in onItemClick.
	 */
	public void setOnClickListener(PlanTypeCallBack callback)
	{
      this.callback=callback;
	}

}
