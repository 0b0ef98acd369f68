/*
 * Shows a list in a PopupWindow, fills it from a server request and reports the chosen item. The
 * constructor builds the window and list once. setSortData starts the request, and a non-empty
 * result goes to display, which loads the adapter and reselects the last clicked row. A row click
 * stores its position, calls the TypeSearchCallback, closes the window and marks the row.
 * showPopupWindow toggles the window, and the listener from setColorChange undoes its arrow and
 * text styling on close.
 */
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
import com.alnolin.spurmountaion.adapter.TypeSearchAdapter;
import com.alnolin.spurmountaion.entity.TypeSearchEntity;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;
import com.alnolin.spurmountaion.utils.Utils;
import com.alnolin.spurmountaion.utils.VolleyUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryPopupWindow {
	private View contentView = null;
	private ListView listtype = null;
	private Context context = null;
	private PopupWindow popupWindow = null;
	private TypeSearchAdapter adapter = null;
	/**
	 * Remembers the last clicked row so that a reload reselects it; it is created in the
	 * constructor, so its position starts at 0.
	 */
	private DepartmentSearchEntity entity = null;
	private TypeSearchCallback lister = null;

	public CategoryPopupWindow(Context context) {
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
		// The height is 60% of the screen height, truncated; a 1920-pixel screen gives 1152.
		popupWindow.setHeight((int) (height * 0.6));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);

		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// On older Android versions a PopupWindow reacts to outside touches only when a background
		// is set; a transparent one keeps the layout's own look.
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.update();

		listtype = (ListView) contentView
				.findViewById(R.id.dailog_selectstatus_list);
		listtype.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		adapter = new TypeSearchAdapter(context);
		listtype.setAdapter(adapter);
		listtype.setOnItemClickListener(new ItemClickListener());
		entity = new DepartmentSearchEntity();
	}

	public void setLister(TypeSearchCallback lister) {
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

		// Works as a toggle: a call while the window is showing closes it, which fires the
		// listener set by setColorChange.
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
		// A PopupWindow keeps a single dismiss listener, so a later call replaces this one; with
		// no call, the arrow and text stay highlighted after closing.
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
	 * Requires the context to be a BaseActivity, because its progress dialog, toast and handler
	 * are used; any other Context fails the cast.
	 */
	private void loadData() {
		((BaseActivity) context).showProgressDialog(null);
		VolleyUtil volley = new VolleyUtil(context,
				((BaseActivity) context).handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				((BaseActivity) context).dismisProgressDialog();
				// Both outcomes close the progress dialog first; an empty parsed list is dropped
				// without notice, and a failed result shows the server's message.
				if (JsonParse.isSuccessful(jsonArray)) {
					List<TypeSearchEntity> dataList = JsonParse
							.getTypeSearchList(jsonArray);
					if (!Utils.isStringEmpty(dataList)) {
						display(dataList);
					}
				} else {
					((BaseActivity) context).displayToast(JsonParse
							.returnMessage(jsonArray));
				}
			}

			// A request failure only posts message 2 to the activity's handler, which leaves the
			// reaction to the activity.
			@Override
			public void onFailed(String result) {
				((BaseActivity) context).dismisProgressDialog();
				((BaseActivity) context).handler
						.sendEmptyMessage(2);
			}
		};
		volley.getJsonArrayDataFromServer(NetUtil.getDispatchNGList(),
				setParameters(), callback);
	}

	public JSONObject setParameters() {
		JSONObject obj = new JSONObject();
		try {
			// If put throws, the stack trace is printed and the object is still returned without
			// the entry.
			obj.put("", "");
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
	private void display(List<TypeSearchEntity> dataList) {
		if (Utils.isStringEmpty(dataList)) {
			((BaseActivity) context).displayToast("暂无内容");
		} else {
			if (entity == null){
				adapter.setData(dataList);
			}else{				
				adapter.setData(dataList);
				// The stored row index is reused as it is after new data arrives, so it marks
				// whatever item now sits at that position.
				adapter.setSelectId(entity.parentPosition);
			}
			

		}
	}

	private class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			TypeSearchEntity categoryEntity = (TypeSearchEntity) adapter
					.getItem(position);
			// Order: record the selection, notify the listener, close the window (firing the
			// restore from setColorChange), then mark the row in the adapter.
			entity.parentPosition = position;
			entity.parentName = categoryEntity.getTypeName();
			if (lister != null) {
				lister.onItemClick(categoryEntity);
			}
			popupWindow.dismiss();
			adapter.setSelectId(position);
		}
	}

	/**
	 * Interface for listening click TypeSearch item
	 */
	public interface TypeSearchCallback {

		/**
		 * When item be clicked
		 * 
		 * @param entity
		 */
		public void onItemClick(TypeSearchEntity entity);
	}

	public class DepartmentSearchEntity {

		public int parentPosition;
		public String parentName;
	}
}
