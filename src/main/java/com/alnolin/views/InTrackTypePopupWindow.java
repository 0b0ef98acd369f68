/*
 * Shows a drop-down list of types loaded from the server, lets the user pick one and reports the
 * pick through a callback. The constructor builds the window and list. setSortData starts a
 * request whose success fills the adapter and marks again the row kept in entity. A click records
 * that row, notifies the listener, closes the window and highlights the row. The context must be a
 * BaseActivity, because loading casts it for the progress dialog, toasts and its handler.
 */
package com.alnolin.views;

import android.content.Context;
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

/**
 * 在途查询，类型筛选
 * 
 */
public class InTrackTypePopupWindow {

	private View contentView = null;
	private ListView listtype = null;
	private Context context = null;
	private PopupWindow popupWindow = null;
	private TypeSearchAdapter adapter = null;
	/**
	 * Holds the last picked row and name; clicks update it and display reads it to mark the row
	 * again after a reload.
	 */
	private DepartmentSearchEntity entity = null;
	private InTrackTypeCallback lister = null;

	public InTrackTypePopupWindow(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.dailog_selectstatus, null);
		popupWindow = new PopupWindow(contentView);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int height = dm.heightPixels;
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		// Height is 60% of the screen height, e.g. 1920 px gives (int) 1152.0 = 1152.
		popupWindow.setHeight((int) (height * 0.6));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		// A background drawable together with the outside-touchable and focusable flags lets
		// touches outside the window or the back key close it.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.update();
		listtype = (ListView) contentView.findViewById(R.id.dailog_selectstatus_list);
		listtype.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		adapter = new TypeSearchAdapter(context);
		listtype.setAdapter(adapter);
		listtype.setOnItemClickListener(new ItemClickListener());
		entity = new DepartmentSearchEntity();
	}

	public void setLister(InTrackTypeCallback lister) {
		this.lister = lister;
	}

	/**
	 * Toggles the window: when hidden it opens below parent with no offset and switches the header
	 * to its selected icon and color; when shown it only dismisses, so the header reverts only if
	 * setColorChange was called.
	 */
	public void showPopupWindow(View parent, ImageView iv, TextView tv) {
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(parent, 0, 0);
			iv.setImageResource(R.drawable.project_search_arrow_selected2x);
			tv.setTextColor(context.getResources().getColor(R.color.word_b9c7));
		} else {
			popupWindow.dismiss();
		}

	}

	/**
	 * PopupWindow keeps one dismiss listener, so a later call replaces this one; the pair passed
	 * here should match the views given to showPopupWindow.
	 */
	public void setColorChange(final TextView tv, final ImageView iv) {
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				tv.setTextColor(context.getResources().getColor(R.color.word_4545));
				iv.setImageResource(R.drawable.classification_arrow_down);

			}
		});
	}

	public void setSortData() {
		loadData();
	}

	/**
	 * Both callbacks close the progress dialog opened here, so every request ends with it
	 * dismissed.
	 */
	private void loadData() {
		((BaseActivity) context).showProgressDialog(null);
		VolleyUtil volley = new VolleyUtil(context, ((BaseActivity) context).handler);
		VolleyUtil.VolleyJsonArrayCallback callback = new VolleyUtil.VolleyJsonArrayCallback() {

			@Override
			public void onSuccess(JSONArray jsonArray) {
				((BaseActivity) context).dismisProgressDialog();
				if (JsonParse.isSuccessful(jsonArray)) {
					List<TypeSearchEntity> dataList = JsonParse.getTypeSearchList(jsonArray);
					// An empty result is skipped here and leaves the earlier rows in the adapter.
					if (!Utils.isStringEmpty(dataList)) {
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
		volley.getJsonArrayDataFromServer(NetUtil.getReceivedType(), setParameters(), callback);
	}

	public JSONObject setParameters() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * parentPosition is 0 until a click sets it, so the first row is marked on the first load.
	 */
	private void display(List<TypeSearchEntity> dataList) {
		if (Utils.isStringEmpty(dataList)) {
			((BaseActivity) context).displayToast("暂无内容");
		} else {
			if (entity == null) {
				adapter.setData(dataList);

			} else {
				adapter.setData(dataList);
				adapter.setSelectId(entity.parentPosition);
			}

		}

	}

	private class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Selection state is stored before the listener runs, then the window closes and the
			// row is highlighted.
			TypeSearchEntity categoryEntity = (TypeSearchEntity) adapter.getItem(position);
			entity.parentPosition = position;
			entity.parentName = categoryEntity.getTypeName();
			if (lister != null) {
				lister.onItemClick(categoryEntity);
			}
			popupWindow.dismiss();
			adapter.setSelectId(position);
		}

	}

	public class DepartmentSearchEntity {
		public int parentPosition;
		public String parentName; // 选中类型的名称
	}

	public interface InTrackTypeCallback {

		/** 类型选中回调 */
		void onItemClick(TypeSearchEntity typeEntity);
	}

}
