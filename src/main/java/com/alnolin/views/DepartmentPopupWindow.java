package com.alnolin.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.BaseActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.adapter.DepartSearchAdapter;
import com.alnolin.spurmountaion.entity.DepartSearchEntity;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a list in a PopupWindow, loads it from NetUtil.getUserTypeList() and reports the row the
 * user picks. The window and its list are built once in the constructor. setSortData sends the
 * request, and when it returns a non-empty list, display fills the adapter and marks the row
 * chosen last. A row click stores the position, calls the DepartSearchCallback, closes the window
 * and marks the row. showPopupWindow opens or closes the window, and setColorChange registers the
 * code that resets the arrow and text colour on close.
 */
public class DepartmentPopupWindow {
	private View contentView = null;
	private ListView listtype = null;
	private Context context = null;
	private PopupWindow popupWindow = null;
	private DepartSearchAdapter adapter = null;
	/**
	 * Holds the last clicked row so that reloaded data is marked again; it is created in the
	 * constructor, so before any click its position is 0.
	 */
	private DepartmentSearchEntity entity = null;
	private DepartSearchCallback lister = null;

	public DepartmentPopupWindow(Context context) {
		super();
		this.context = context;
		// 窗体填充器
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.dailog_selectstatus, null);
		popupWindow = new PopupWindow(contentView);

		// 获取屏幕的高、宽
		DisplayMetrics dm2 = context.getResources().getDisplayMetrics();
		int height = dm2.heightPixels;
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		// 60% of the screen height, truncated to an int; for 2400 pixels this is 1440.
		popupWindow.setHeight((int) (height * 0.6));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);

		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// Older Android versions deliver outside touches to a PopupWindow only when it has a
		// background; a transparent drawable meets that need without drawing anything.
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.update();

		listtype = (ListView) contentView
				.findViewById(R.id.dailog_selectstatus_list);
		listtype.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		adapter = new DepartSearchAdapter(context);
		listtype.setAdapter(adapter);
		listtype.setOnItemClickListener(new ItemClickListener());
		entity = new DepartmentSearchEntity();
	}

	public void setLister(DepartSearchCallback lister) {
		this.lister = lister;
	}

	/**
	 * @param parent
	 *            view
	 * @param iv
	 *            arrow
	 * @param tv
	 *            text
	 */
	public void showPopupWindow(View parent, ImageView iv, TextView tv) {

		// A second call while the window is showing closes it instead, and closing runs the
		// listener from setColorChange.
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(parent, 0, 0);
			iv.setImageResource(R.drawable.project_search_arrow_selected2x);
			tv.setTextColor(context.getResources().getColor(
					R.color.word_b9c7));
		} else {
			popupWindow.dismiss();
		}
	}

	public void setColorChange(final TextView tv, final ImageView iv) {
		// Only one dismiss listener is kept, so calling this again replaces the earlier one; if it
		// is never called, the highlighted arrow and text remain after the window closes.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				tv.setTextColor(context.getResources().getColor(
						R.color.word_4545));
				iv.setImageResource(R.drawable.classification_arrow_down);
			}
		});
	}

	public void setSortData() {
		loadData();
	}

	/**
	 * The context must be a BaseActivity, because the progress dialog, toasts and handler come
	 * from it; passing another Context throws ClassCastException.
	 */
	private void loadData() {
		((BaseActivity) context).showProgressDialog(null);
		VolleyUtil volley = new VolleyUtil(context,
				((BaseActivity) context).handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				((BaseActivity) context).dismisProgressDialog();
				// The progress dialog is closed on every path; a successful but empty list changes
				// nothing, and an unsuccessful one shows the message returned by the server.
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

			// On failure only message 2 is sent to the activity's handler; what follows is up to
			// the activity.
			@Override
			public void onFailed(String result) {
				((BaseActivity) context).dismisProgressDialog();
				((BaseActivity) context).handler
						.sendEmptyMessage(2);
			}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getUserTypeList(),
				setParameters(), callback);
	}

	public JSONObject setParameters() {
		JSONObject obj = new JSONObject();
		try {
			// The request body is {"type":"0"}; if put throws, the stack trace is printed and an
			// empty object is sent.
			obj.put("type", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * 填充数据
	 * 
	 * @param dataList
	 */
	private void display(List<DepartSearchEntity> dataList) {
		if (Utils.isStringEmpty(dataList)) {
			((BaseActivity) context).displayToast("暂无内容");
		} else {
			if (entity == null){
				adapter.setData(dataList);
			}else{				
				adapter.setData(dataList);
				// The old index is applied to the new list unchanged, so if the order changed, a
				// different department is marked.
				adapter.setSelectId(entity.parentPosition);
			}
			

		}
	}

	private class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			DepartSearchEntity categoryEntity = (DepartSearchEntity) adapter
					.getItem(position);
			// Order: store the selection, call the listener, close the window (running the
			// setColorChange reset), and only then mark the row in the adapter.
			entity.parentPosition = position;
			entity.parentName = categoryEntity.getDepartName();
			if (lister != null) {
				lister.onItemClick(categoryEntity);
			}
			popupWindow.dismiss();
			adapter.setSelectId(position);
		}
	}

	/**
	 * Interface for listening click DepartSearch item
	 */
	public interface DepartSearchCallback {

		/**
		 * When item be clicked
		 * 
		 * @param entity
		 */
		public void onItemClick(DepartSearchEntity entity);
	}

	public class DepartmentSearchEntity {

		public int parentPosition;
		public String parentName;
	}
}
