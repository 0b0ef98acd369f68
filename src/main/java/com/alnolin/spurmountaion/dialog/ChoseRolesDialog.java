/*
 * Shows a checklist of roles fetched from the server and, on confirm, passes the comma-joined IDs
 * and names of the checked rows to ChoseRolesCallBack. setContainer inflates the layout, wires the
 * confirm and cancel buttons, sets up the list and its adapter, then loadData requests
 * NetUtil.getUserTypeList() through VolleyUtil with type "1". The context must be a BaseActivity,
 * because progress dialogs, toasts and the handler are reached through casts. Check state lives in
 * the adapter's check map and is read only when confirm is pressed.
 */
package com.alnolin.spurmountaion.dialog;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnolin.core.basedialog.DialogBase;
import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.adapter.DepartOrRolesAdapter;
import com.alnolin.spurmountaion.entity.DepartSearchEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoseRolesDialog extends DialogBase {

	private Context context = null;
	private ListView listview = null;
	private DepartOrRolesAdapter adapter = null;
	private TextView dialog_chosetitle = null; // 弹出框标题
	private LinearLayout layout_departroles_chose = null; // 选择布局
	private Button btn_chosewrite_submit = null; // 确定按钮
	private Button btn_chosewrite_cancel = null; // 取消按钮

	public ChoseRolesDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	public void setTitleContent() {
	}

	/**
	 * Set through setOnRolesListener; confirm calls it directly, so it must be set before the user
	 * confirms.
	 */
	private ChoseRolesCallBack callback = null;

	@Override
	public void setContainer() {
		this.setCanceledOnTouchOutside(true);
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.dialog_chosewriting, null);
		dialog_chosetitle = (TextView) view
				.findViewById(R.id.dialog_chosetitle);
		layout_departroles_chose = (LinearLayout) view.findViewById(R.id.layout_departroles_chose);
		btn_chosewrite_submit = (Button) view.findViewById(R.id.btn_chosewrite_submit);
		btn_chosewrite_cancel = (Button) view.findViewById(R.id.btn_chosewrite_cancel);
		
		dialog_chosetitle.setText("选择角色");
		layout_departroles_chose.setVisibility(View.VISIBLE);
		btn_chosewrite_submit.setOnClickListener(viewOnClickListen);
		btn_chosewrite_cancel.setOnClickListener(viewOnClickListen);
		
		// setListView finds the list through the dialog rather than through view, so the layout is
		// added first.
		this.addView(view);
		setListView();
		loadData();
	}

	/**
	 * 确定/取消按钮
	 */
	@Override
	public void OnClickListenEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_chosewrite_submit:
			callback.setListener(getRolesId(), getRolesName());
			dismiss();
			break;
		case R.id.btn_chosewrite_cancel:
			dismiss();
			break;
		}
	}
	
	/**
	 * 初始化列表
	 */
	private void setListView() {
		listview = (ListView) findViewById(R.id.chosewrite_listview);
		adapter = new DepartOrRolesAdapter(context);
		listview.setAdapter(adapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> mAdapter, View view,
					int position, long id) {
				// Tapping anywhere in a row flips that row's checkbox through its ViewHolder tag;
				// rows without that tag are ignored.
				if (view.getTag() instanceof DepartOrRolesAdapter.ViewHolder) {
					// 得到viewHolder
					DepartOrRolesAdapter.ViewHolder holder = (DepartOrRolesAdapter.ViewHolder) view.getTag();
					// 在每次点击item时改变CheckBox的状态
					holder.chkbox.toggle();
				}
			}
		});
	}
	
	// 加载数据
	private void loadData() {

		((BaseActivity) context).showProgressDialog(null);
		// On success, a parsed list that is not flagged empty goes to the adapter, and an
		// unsuccessful response shows the server's message. On failure, message 2 goes to the
		// activity's handler.
		VolleyUtil volley = new VolleyUtil(context, ((BaseActivity) context).handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				((BaseActivity) context).dismisProgressDialog();
				if (JsonParse.isSuccessful(jsonArray)) {
					List<DepartSearchEntity> dataList = JsonParse.getDepartSearchList(jsonArray);
					if (Utils.isStringEmpty(dataList)) {
					} else {
						display(dataList);
					}
				} else {
					((BaseActivity) context).displayToast(JsonParse.returnMessage(jsonArray));
				}
			}

			@Override
			public void onFailed(String result) {
				((BaseActivity) context).dismisProgressDialog();
				((BaseActivity) context).handler.sendEmptyMessage(2);
			}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getUserTypeList(),
				setParameters(), callback);
	}
	
	/**
	 * 角色类别参数
	 */
	public JSONObject setParameters() {
		JSONObject obj = new JSONObject();
		try {
			// The request body carries "type" as the string "1".
			obj.put("type", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	
	// 显示数据
	private void display(List<DepartSearchEntity> dataList) {
		// Shows "暂无内容" for an empty list; otherwise the adapter's data is replaced.
		if (Utils.isStringEmpty(dataList)) {
			((BaseActivity) context).displayToast("暂无内容");
		} else {
			adapter.setData(dataList);
		}
	}
	
	
	private String getRolesId() {
		// Scans positions 0 to count-1 and keeps those marked true in the check map; a position
		// missing from the map reads as false. IDs are joined with commas and the final comma is
		// dropped: positions 0 and 2 checked, with IDs 5 and 9, give "5,9".
		SparseBooleanArray map = adapter.getCheckMap();
		int count = adapter.getCount();
		StringBuilder str = new StringBuilder();
		for (int i = 0; i < count; i++) {
			int position = i - (count - adapter.getCount());
			if (map.get(i) == true) {
				DepartSearchEntity entity = (DepartSearchEntity) adapter.getItem(position);
				str.append(entity.getDepartId() + ",");
			}
		}
		if (str.length() == 0) {
			return "";
		}
		return str.substring(0, str.length() -1 );
	}

	private String getRolesName() {
		SparseBooleanArray map = adapter.getCheckMap();
		int count = adapter.getCount();
		StringBuilder str = new StringBuilder();
		for (int i = 0; i < count; i++) {
			int position = i - (count - adapter.getCount());
			if (map.get(i) == true) {
				DepartSearchEntity entity = (DepartSearchEntity) adapter.getItem(position);
				str.append(entity.getDepartName() + ",");
			}
		}
		if (str.length() == 0) {
			return "";
		}
		// Names are joined the same way, then every whitespace character is removed, so "Team
		// Lead,Clerk" becomes "TeamLead,Clerk".
		return str.substring(0, str.length() -1 ).replaceAll("\\s*", "");
	}

	 /**
	 * 设置监听事件
	 */
	public void setOnRolesListener(ChoseRolesCallBack callback) {
		this.callback = callback;
	}

	public interface ChoseRolesCallBack {
		/**
		 * val receives the IDs and val2 the names, the reverse of ChosePersonCallBack's order.
		 */
		void setListener(String val, String val2);
	}
}
