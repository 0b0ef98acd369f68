/*
 * Drop-down list of fixed status options, where a numeric code picks the table and a saved row is
 * kept per code in the "Conditions" preferences. The constructor fills the adapter for code 29, 30
 * or 31, wires clicks, then marks the saved row. A click, only when a listener is set, marks the
 * row, reports its label and id, saves the position plus one and closes the window.
 * showPopupWindow toggles the window and setColorChange resets the header on close.
 */
package com.alnolin.views;

import android.content.Context;
import android.content.SharedPreferences;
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

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.adapter.StatusPopupAdapter;

/**
 * 状态筛选器
 * 
 * 
 */
public class StatusPopupWindowView {

	private Context context;
	private View view;
	private PopupWindow popupWindow;
	private ListView listView;
	private SharedPreferences pref;
	private StatusPopupAdapter adapter;
	/**
	 * The click handler captures the constructor argument, so changing this field later does not
	 * change which table clicks read.
	 */
	public int status;
	/**
	 * Each row is {label, id}; its index matches the list position the adapter shows.
	 */
	public static final String[][] LEAVEMANAGESTATUS = { { "状态", "0" }, { "请假未提交", "1" },
			{ "请假中", "2" }, { "请假成功", "3" }, { "请假失败", "4" }, { "销假未提交", "5" },
			{ "销假中", "6" }, { "销假成功", "7" }, { "销假失败", "8" } };
	public static final String[][] DOCUMENTTRACK = { { "全部", "0" }, { "未提交", "1" },
			{ "审核中", "2" }, { "审核失败", "3" }, { "已撤销", "4" }, { "已审核", "5" },
			{ "已发布", "6" }, { "已结束", "7" }, { "已归档", "8" } };
	public static final String[][] INTRACKING = { { "全部", "0" }, { "未提交", "1" },
			{ "审核中", "2" }, { "审核失败", "3" }, { "已撤销", "4" }, { "已审核", "5" },
			{ "已发布", "6" }, { "已结束", "7" }, { "已归档", "8" } };
	private OnItemClickCallbacks lister = null;

	public StatusPopupWindowView(Context mContext, int status) {
		this.status = status;
		this.context = mContext;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.dailog_selectstatus, null);
		popupWindow = new PopupWindow(view);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The window spans the full screen width in pixels.
		int weight = dm.widthPixels;
		popupWindow.setWidth(weight);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.update();
		listView = (ListView) view
				.findViewById(R.id.dailog_selectstatus_list);
		adapter = new StatusPopupAdapter(context);
		// Data goes into the adapter before it is attached to the list.
		setData();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With no listener a click does nothing, not even highlight, save or close.
				if (lister != null) {

					adapter.setSelectItem(position);
					switch (status) {
					case 30:
						lister.onItemClick(
								DOCUMENTTRACK[position][0],
								DOCUMENTTRACK[position][1]);
						// Position plus one is saved so that the getInt default of 0 means nothing
						// was saved; row 2 is stored as 3 and restored as 3 - 1 = 2.
						saveDocumentStatus(position + 1);
						break;
					case 31:
						lister.onItemClick(
								INTRACKING[position][0],
								INTRACKING[position][1]);
						saveInTrackingStatus(position + 1);
						break;
					case 29:
						lister.onItemClick(
								LEAVEMANAGESTATUS[position][0],
								LEAVEMANAGESTATUS[position][1]);
						saveLeaveManageStatus(position + 1);
						break;
					default:
						break;
					}
					popupWindow.dismiss();
				}

			}
		});

		// The preferences must be read before the restore below, which calls the getters.
		pref = context.getSharedPreferences("Conditions",
				Context.MODE_PRIVATE);

		// 恢复上次保存的选中项（保存的值为位置加一）
		switch (status) {
		case 28:
			adapter.setSelectItem(getLeaveManageType() - 1);
			break;
		case 29:
			adapter.setSelectItem(getLeaveManageStatus() - 1);
			break;
		case 30:
			adapter.setSelectItem(getDocumentStatus() - 1);
			break;
		case 31:
			adapter.setSelectItem(getInTrackingStatus() - 1);
			break;
		default:
			break;
		}
	}

	private int getLeaveManageType() {
		return pref.getInt("LeaveManageType", 0);
	}

	private int getLeaveManageStatus() {
		return pref.getInt("LeaveManageStatus", 0);
	}

	private int getDocumentStatus() {
		return pref.getInt("DocumentStatus", 0);
	}

	private int getInTrackingStatus() {
		return pref.getInt("InTrackingStatus", 0);
	}

	/**
	 * 
	 * 在parent下方显示弹窗，已显示时关闭
	 * 
	 * @param parent
	 */
	public void showPopupWindow(View parent) {
		if (!popupWindow.isShowing()) {

			popupWindow.showAsDropDown(parent, 0, 0);
		} else {
			popupWindow.dismiss();
		}

	}

	private void saveLeaveManageStatus(int status) {
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("LeaveManageStatus", status);
		// commit writes synchronously and returns a success flag, which is not checked here.
		edit.commit();
	}

	private void saveDocumentStatus(int status) {
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("DocumentStatus", status);
		edit.commit();
	}

	private void saveInTrackingStatus(int status) {
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("InTrackingStatus", status);
		edit.commit();
	}

	/**
	 * Same toggle as above, but it also switches the header arrow and text to their selected look;
	 * the colors revert only through setColorChange.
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

	public void setLister(OnItemClickCallbacks lister) {
		this.lister = lister;
	}

	/**
	 * Replaces any earlier dismiss listener, because PopupWindow keeps only one.
	 */
	public void setColorChange(final TextView tv, final ImageView iv) {
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				tv.setTextColor(context.getResources()
						.getColor(R.color.word_4545));
				iv.setImageResource(R.drawable.classification_arrow_down);

			}
		});
	}

	/**
	 * Codes other than 29, 30 and 31 leave the adapter without data.
	 */
	private void setData() {
		switch (status) {
		case 30:
			adapter.setData(DOCUMENTTRACK);
			break;
		case 31:
			adapter.setData(INTRACKING);
			break;
		case 29:
			adapter.setData(LEAVEMANAGESTATUS);
			break;
		default:
			break;
		}

	}

	public interface OnItemClickCallbacks {
		void onItemClick(String name, String id);
	}

}
