/*
 * Shows a list fetched from NetUtil.getSelectWHList() and closes as soon as one entry is picked,
 * handing its position and value to ChoseWriteCheckCallBack. setContainer adds the layout, then
 * setListView creates dataList and the adapter, and only then does loadData run, because its
 * response handler appends to dataList and notifies the adapter. The context must be a
 * BaseActivity, since progress dialogs, toasts and the handler are reached through casts.
 */
package com.alnolin.spurmountaion.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.alnolin.core.basedialog.DialogBase;
import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.adapter.ChoseWriteAdapter;
import com.alnolin.spurmountaion.entity.DepartmentEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoseWritingDialog extends DialogBase {

	private ListView listview = null;
	private Context context = null;
	/**
	 * Created in setListView and passed to the adapter; each successful response adds to it.
	 */
	private List<DepartmentEntity> dataList = null;
	private ChoseWriteAdapter adapter = null;
	private ChoseWriteCheckCallBack callback = null;

	public ChoseWritingDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void setTitleContent() {

	}
	
	@Override
	public void setContainer() {
		this.setCanceledOnTouchOutside(true);
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.dialog_chosewriting, null);
		this.addView(view);
		setListView();
		loadData();
	}
	
	// 加载数据
	private void loadData() {

		((BaseActivity) context).showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(context, ((BaseActivity) context).handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				((BaseActivity) context).dismisProgressDialog();
				if (JsonParse.isSuccessful(jsonArray)) {
					List<DepartmentEntity> list = JsonParse.getChoseWriteList(jsonArray);
					// Results are appended rather than replacing what is already there, and the
					// adapter is then told to redraw.
					dataList.addAll(list);
					adapter.notifyDataSetChanged();
				} else {
					adapter.notifyDataSetChanged();
					((BaseActivity) context).dismisProgressDialog();
					((BaseActivity) context).displayToast(JsonParse.returnMessage(jsonArray));
				}
			}

			@Override
			public void onFailed(String result) {
				((BaseActivity) context).dismisProgressDialog();
				((BaseActivity) context).handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getSelectWHList(),
				setParameter(), callback);
	}
	
	private JSONObject setParameter() {
		JSONObject json = new JSONObject();
		try {
			json.put("KeyWord", "");
		} catch (JSONException e) {
		}
		return json;
	}

	/**
	 * 初始化列表
	 */
	private void setListView() {
		listview = (ListView) findViewById(R.id.chosewrite_listview);
		dataList = new ArrayList<DepartmentEntity>();
		adapter = new ChoseWriteAdapter(context, dataList);
		listview.setAdapter(adapter);

		// A pick in the adapter is forwarded to the callback and then closes the dialog, so
		// setOnCheckListener must be called before the user picks.
		adapter.setOnCheckChangeListener(new ChoseWriteAdapter.ChoseWriteCallBack() {

			@Override
			public void setCheckedListener(int postion, String value) {
				callback.setClickListener(postion, value);
				ChoseWritingDialog.this.dismiss();
			}
		});
	}

	/**
	 * This layout wires no click listeners of its own, so no events are handled here.
	 */
	@Override
	public void OnClickListenEvent(View v) {

	}

	public interface ChoseWriteCheckCallBack {
		void setClickListener(int position, String value);
	}

	public void setOnCheckListener(ChoseWriteCheckCallBack callback) {
		this.callback = callback;
	}
}
