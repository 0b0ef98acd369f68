/*
 * Lets the user pick several departments from a list fetched from the server and returns their ids
 * and names. setContainer inflates the layout, builds the list with a DepartOrRolesAdapter and
 * starts loadData, whose Volley callback fills the adapter once the reply parses as successful.
 * Row taps toggle a checkbox, and submit reads the adapter's check map to join the checked rows'
 * ids and names with commas before passing both strings to the ChoseDepartCallBack and closing.
 * The context must be a BaseActivity, since the progress dialog, toasts and handler are all
 * reached through that cast.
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

/**
 * @Description 选择部门
 */
public class ChoseDepartDialog extends DialogBase {
	private Context context = null;
	private ListView listview = null;
	private DepartOrRolesAdapter adapter = null;
	private TextView dialog_chosetitle = null;
	private LinearLayout layout_departroles_chose = null;
	private Button btn_chosewrite_submit = null;
	private Button btn_chosewrite_cancel = null;
	private ChoseDepartCallBack callback = null;
	public ChoseDepartDialog(Context context) {
		super(context);
		this.context = context;
	}
	@Override
	public void setTitleContent() {
		
	}
	@Override
	public void setContainer() {
		setCanceledOnTouchOutside(true);
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.dialog_chosewriting, null);
		dialog_chosetitle = (TextView) view.findViewById(R.id.dialog_chosetitle);
		layout_departroles_chose = (LinearLayout) view.findViewById(R.id.layout_departroles_chose);
		btn_chosewrite_submit = (Button) view.findViewById(R.id.btn_chosewrite_submit);
		btn_chosewrite_cancel = (Button) view.findViewById(R.id.btn_chosewrite_cancel);
		
		dialog_chosetitle.setText("选择部门");
		layout_departroles_chose.setVisibility(View.VISIBLE);
		
		btn_chosewrite_submit.setOnClickListener(viewOnClickListen);
		btn_chosewrite_cancel.setOnClickListener(viewOnClickListen);
		// addView must come before setListView, which finds the ListView through the dialog rather
		// than through view.
		addView(view);
		
		setListView();
		loadData();
	}
	
	private void setListView() {
		listview = (ListView)findViewById(R.id.chosewrite_listview);
		adapter = new DepartOrRolesAdapter(context);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Only rows whose tag is the adapter's ViewHolder are toggled; the selection is
				// later read from adapter.getCheckMap(), not from these checkboxes directly.
				if(view.getTag() instanceof DepartOrRolesAdapter.ViewHolder){
					
					DepartOrRolesAdapter.ViewHolder holder = (DepartOrRolesAdapter.ViewHolder)view.getTag();
					holder.chkbox.toggle();				 
				}
				
			}
		});
	}
	/**
	 * 获取部门信息
	 */
	private void loadData() {
		((BaseActivity) context).showProgressDialog(null);
		// The activity's handler is given to VolleyUtil here and is also what onFailed below sends
		// message 2 to after dismissing the progress dialog.
		final VolleyUtil volley = new VolleyUtil(context,
				((BaseActivity) context).handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				((BaseActivity) context).dismisProgressDialog();
				
				
				// When isSuccessful rejects the reply, the message extracted from it is shown as a
				// toast instead of filling the list.
				if (JsonParse.isSuccessful(jsonArray)) {

					List<DepartSearchEntity> dataList = JsonParse
							.getDepartSearchList(jsonArray);

					if (!Utils.isStringEmpty(dataList)) {
												
						display(dataList);
						

					}

				} else {
					((BaseActivity) context).displayToast(JsonParse
							.returnMessage(jsonArray));
				}

			}

			@Override
			public void onFailed(String result) {

				((BaseActivity) context).dismisProgressDialog();
				((BaseActivity) context).handler
						.sendEmptyMessage(2);

			}
		};

		// Posts the object from setParameters, which holds "type" set to "0", to the address from
		// NetUtil.getUserTypeList().
		volley.getJsonArrayDataFromServer(NetUtil.getUserTypeList(),
				setParameters(), callback);
	}
	public JSONObject setParameters() {

		JSONObject obj = new JSONObject();
		try {
			// If put throws, the exception is printed and the object is returned without the
			// field.
			obj.put("type", "0");
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return obj;
	}
	private void display(List<DepartSearchEntity> dataList) {
		if (Utils.isStringEmpty(dataList)) {
			((BaseActivity) context).displayToast("暂无内容");
		} else {
			adapter.setData(dataList);
		}
	}

	@Override
	public void OnClickListenEvent(View v) {
		
		switch (v.getId()) {
		case R.id.btn_chosewrite_submit:
			// Both strings are built from the same check map in the same row order, so the n-th id
			// and the n-th name belong to the same row; the callback must have been set through
			// setOnDepartListener.
			callback.setListener(getDepartId(), getDepartName());
			this.dismiss();
			break;
		case R.id.btn_chosewrite_cancel:
			this.dismiss();
			break;
		}
	}

	private String getDepartId() {
		SparseBooleanArray map = adapter.getCheckMap();
		// 获取map总共条目
		int count = adapter.getCount();
		StringBuilder str = new StringBuilder();
		// Walks every row; position works out equal to i because count was just read from
		// adapter.getCount(). A key missing from the SparseBooleanArray reads as false, so
		// untouched rows are skipped.
		for (int i = 0; i < count; i++) {
			// map的key是从0 count 但是listview获取item是从0 count - 自定义集合.size()
			int position = i - (count - adapter.getCount());
			// 判断key（i）对应的value，为true则追加到str
			if (map.get(i)) {
				DepartSearchEntity entity = (DepartSearchEntity) adapter
						.getItem(position);
				str.append(entity.getDepartId()+",");
			}
		}
		// 去掉末尾的逗号
		if (str.length() > 0) {
			// Drops the trailing comma, e.g. "4,7," becomes "4,7"; with nothing checked the
			// builder stays empty and no delete is attempted.
			str = str.delete(str.length()-1, str.length());
		}
		return str.toString();
	}
	private String getDepartName() {
		SparseBooleanArray map = adapter.getCheckMap();
		// 获取map总共条目
		int count = adapter.getCount();
		StringBuilder str = new StringBuilder();
		for (int i = 0; i < count; i++) {
			// map的key是从0 count 但是listview获取item是从0 count - 自定义集合.size()
			int position = i - (count - adapter.getCount());
			// 判断key（i）对应的value，为true则追加到str
			if (map.get(i)) {
				DepartSearchEntity entity = (DepartSearchEntity) adapter
						.getItem(position);
				str.append(entity.getDepartName()+",");
			}
		}
		// 去掉末尾的逗号
		if (str.length() > 0) {
			str = str.delete(str.length()-1, str.length());
		}
		// Removes every whitespace character from the joined names, e.g. "Sales Dept,HR" becomes
		// "SalesDept,HR".
		String dipartName = str.toString().replaceAll("\\s*", "");
		return dipartName;
	}
	
	public void setOnDepartListener(ChoseDepartCallBack clickListen) {
		this.callback = clickListen;
	}

	public interface ChoseDepartCallBack {

		void setListener(String departId, String departName);

	}
}
