/*
 * Filter header with three sections: issuing department, category and status. onClick builds a new
 * DepartmentPopupWindow, CategoryPopupWindow or StatusPopupWindowView under the tapped section and
 * passes it that section's label and arrow image. Each popup's listener writes the chosen name
 * into the label. It then calls the listener set through setOnDepartListener, setOnTypeListener or
 * setOnStatusListener, skipping the call when none is set. Department and category listeners
 * receive the whole entity; the status listener receives only the status value.
 */
package com.alnolin.views.itemviews;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.DepartSearchEntity;
import com.alnolin.spurmountaion.entity.TypeSearchEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.views.CategoryPopupWindow;
import com.alnolin.views.DepartmentPopupWindow;
import com.alnolin.views.StatusPopupWindowView;

public class FilterTrackView extends LinearLayout implements View.OnClickListener {
	private LinearLayout layout_track_depart = null;
	private LinearLayout layout_track_type = null;
	private LinearLayout layout_track_status = null;
	private TextView txtdepart = null;
	private TextView txttype = null;
	private TextView txtstatus = null;
	private ImageView imgdepart = null;
	private ImageView imgtype = null;
	private ImageView imgstatus = null;
	private StatusItemOnclick stateCallback = null;
	private DepartItemOnclick departCallback = null;
	private TypeItemOnclick typeCallback = null;
	private StatusPopupWindowView statusPop = null;
	private DepartmentPopupWindow departPop = null;
	private CategoryPopupWindow categoryPop = null;
	/**
	 * The status code from the constructor, passed unchanged to every status popup this header
	 * opens.
	 */
	private int status;

	public FilterTrackView(Context context, int statusCore) {
		super(context);
		this.status = statusCore;
		// Inflated into this view before findViewById, so all nine section views can be found.
		ContextUtils.getLayoutInflater(context).inflate(R.layout.searche_result_item, this);
		findViewById();
	}

	private void findViewById() {
		layout_track_depart = (LinearLayout) findViewById(R.id.layout_track_depart);
		layout_track_type = (LinearLayout) findViewById(R.id.layout_track_type);
		layout_track_status = (LinearLayout) findViewById(R.id.layout_track_status);
		txtdepart = (TextView) findViewById(R.id.txt_track_depart);
		txttype = (TextView) findViewById(R.id.txt_track_type);
		txtstatus = (TextView) findViewById(R.id.txt_track_status);
		imgdepart = (ImageView) findViewById(R.id.img_track_depart);
		imgtype = (ImageView) findViewById(R.id.img_track_type);
		imgstatus = (ImageView) findViewById(R.id.img_track_status);
		layout_track_depart.setOnClickListener(this);
		layout_track_type.setOnClickListener(this);
		layout_track_status.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each tap creates a fresh popup of the section's kind and stores it in the matching
		// field, replacing any earlier one.
		switch (v.getId()) {
		case R.id.layout_track_depart:
			departPop = new DepartmentPopupWindow(getContext());
			departPop.showPopupWindow(layout_track_depart, imgdepart, txtdepart);
			departPop.setColorChange(txtdepart, imgdepart);
			departPop.setLister(new DepartmentPopupWindow.DepartSearchCallback() {

				@Override
				public void onItemClick(DepartSearchEntity entity) {
					// Either branch writes the department name into the label, so the header shows
					// the chosen entry before the callback receives the entity.
					if (entity.getDepartName().equals("发文部门")) {
						txtdepart.setText(entity.getDepartName());
					} else
						txtdepart.setText(entity.getDepartName());
					if (departCallback != null) {
						departCallback.setOnclickLister(entity);
					}
				}
			});
			// For department and category, setSortData is the last call, after the popup is shown
			// and its listener is in place.
			departPop.setSortData();
			break;
		case R.id.layout_track_type:

			categoryPop = new CategoryPopupWindow(getContext());
			categoryPop.showPopupWindow(layout_track_type, imgtype, txttype);
			categoryPop.setColorChange(txttype, imgtype);
			categoryPop.setLister(new CategoryPopupWindow.TypeSearchCallback() {

				@Override
				public void onItemClick(TypeSearchEntity entity) {
					// As with department, the label takes the chosen type name whichever branch
					// runs, and the whole entity goes to the type listener.
					if (entity.getTypeName().equals("所属类别")) {
						txttype.setText(entity.getTypeName());
					} else
						txttype.setText(entity.getTypeName());
					if (typeCallback != null) {
						typeCallback.setOnclickLister(entity);
					}
				}
			});
			categoryPop.setSortData();
			break;
		case R.id.layout_track_status:

			statusPop = new StatusPopupWindowView(getContext(), status);
			statusPop.showPopupWindow(layout_track_status, imgstatus, txtstatus);
			statusPop.setColorChange(txtstatus, imgstatus);
			statusPop.setLister(new StatusPopupWindowView.OnItemClickCallbacks() {

				@Override
				public void onItemClick(String name, String status) {
					txtstatus.setText(name);
					if (stateCallback != null) {
						// Only the status value is forwarded; the name stays in the label.
						stateCallback.setOnclickLister(status);
					}
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Popup listeners read these fields when an item is chosen, so listeners set or replaced after
	 * a popup opens are still the ones called.
	 */
	public void setOnStatusListener(StatusItemOnclick stateCallback) {
		this.stateCallback = stateCallback;
	}

	public void setOnDepartListener(DepartItemOnclick departCallback) {
		this.departCallback = departCallback;
	}

	public void setOnTypeListener(TypeItemOnclick typeCallback) {
		this.typeCallback = typeCallback;
	}

	/**
	 * Its parameter receives the status value from the status popup, not the displayed name.
	 */
	public interface StatusItemOnclick {
		void setOnclickLister(String invesName);
	}

	public interface DepartItemOnclick {
		void setOnclickLister(DepartSearchEntity entity);
	}

	public interface TypeItemOnclick {
		void setOnclickLister(TypeSearchEntity entity);
	}

}
