/*
 * Shows a list of secret levels fetched from the server and reports the tapped one. setContainer
 * inflates the layout, then setListView binds an empty list to a SecretLevelAdapter, and then
 * loadData sends the request. On success the parsed entries are appended to that same list and the
 * adapter is refreshed. Tapping a row sends its id and names to the DropDownCallBack and closes
 * the dialog. The context must be a BaseActivity, because loading uses that activity's progress
 * dialog, handler and toast.
 */
package com.alnolin.spurmountaion.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alnolin.core.basedialog.DialogBase;
import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.adapter.SecretLevelAdapter;
import com.alnolin.spurmountaion.entity.SecretLevelEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 下拉列表
 */
public class DropdownlistDialog extends DialogBase {

	public Context context = null;

	private List<SecretLevelEntity> dataList = null;
	private SecretLevelAdapter adapter = null;
	private ListView listview = null;
	private DropDownCallBack callBack = null;

	public DropdownlistDialog(Context context) {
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
				R.layout.dialog_dropdownlist, null);
		addView(view);
		// The list must be bound before loading, since onSuccess adds into dataList and notifies
		// adapter.
		setListView();
		loadData();
	}

	private void setListView() {
		listview = (ListView) findViewById(R.id.dropdown_listview);
		dataList = new ArrayList<SecretLevelEntity>();
		// The adapter gets this very list instance, so the later addAll shows up after
		// notifyDataSetChanged without rebinding.
		adapter = new SecretLevelAdapter(context, dataList);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(itemClickListener);
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> mAdapter, View view,
				int position, long id) {

			SecretLevelEntity entity = (SecretLevelEntity) adapter
					.getItem(position);
			// With no callback registered, a tap does nothing and the dialog stays open.
			if (callBack != null) {
				callBack.setOnClickListener(entity.getId(), entity.getNames());
				dismiss();
			}
		}
	};

	private void loadData() {
		((BaseActivity) context).showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(context,
				((BaseActivity) context).handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				((BaseActivity) context).dismisProgressDialog();
				// The server reply decides the branch: a successful reply fills the list, and any
				// other reply shows the server's message as a toast.
				if (JsonParse.isSuccessful(jsonArray)) {
					List<SecretLevelEntity> list = JsonParse
							.getSecretLevelList(jsonArray);
					dataList.addAll(list);

					adapter.notifyDataSetChanged();
				} else {
					adapter.notifyDataSetChanged();
					((BaseActivity) context).dismisProgressDialog();
					((BaseActivity) context).displayToast(JsonParse
							.returnMessage(jsonArray));
				}
			}

			@Override
			public void onFailed(String result) {
				((BaseActivity) context).dismisProgressDialog();
				((BaseActivity) context).handler.sendEmptyMessage(2);
			}
		};
		volleyUtil.getJsonArrayDataFromServer(NetUtil.getSecretLevel(),
				setParameter(), callback);

	}

	/**
	 * Builds the request body sent along with the secret-level URL.
	 */
	private JSONObject setParameter() {
		JSONObject json = new JSONObject();
		try {
			json.put("", "");
		} catch (JSONException e) {

		}
		return json;

	}

	public void setOnDropDownListener(DropDownCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void OnClickListenEvent(View v) {

	}

	public interface DropDownCallBack {
		/**
		 * Gets the tapped entry's id and display names.
		 */
		public void setOnClickListener(int id, String names);

	}
}
