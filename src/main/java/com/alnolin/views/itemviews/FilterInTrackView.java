/*
 * Filter header with two sections, category type and status. onClick opens a new
 * InTrackTypePopupWindow or StatusPopupWindowView under the tapped section and passes it that
 * section's label and arrow image. Each popup's listener writes the chosen name into the label,
 * then notifies the listener set through setOnInTypeListener or setOnInStatusListener, skipping it
 * when none is set. The status code from the constructor goes to every status popup.
 */
package com.alnolin.views.itemviews;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.TypeSearchEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.views.InTrackTypePopupWindow;
import com.alnolin.views.StatusPopupWindowView;

public class FilterInTrackView extends LinearLayout implements View.OnClickListener {
	private LinearLayout layout_track_type = null;
	private LinearLayout layout_track_status = null;
	private TextView txttype = null;
	private TextView txtstatus = null;
	private ImageView imgtype = null;
	private ImageView imgstatus = null;
	private InTypeItemOnclick typeCallback = null;
	private StatusPopupWindowView statusPop = null;
	private InTrackTypePopupWindow categoryPop = null;
	private InStatusItemOnclick stateCallback = null;
	private int status;

	public FilterInTrackView(Context context, int statusCore) {
		super(context);
		this.status = statusCore;
		// Inflated before findViewById so the section ids resolve to views.
		ContextUtils.getLayoutInflater(context).inflate(R.layout.search_intrack_item, this);
		findViewById();
	}

	private void findViewById() {
		layout_track_type = (LinearLayout) findViewById(R.id.layout_intrack_type);
		layout_track_status = (LinearLayout) findViewById(R.id.layout_intrack_status);
		txttype = (TextView) findViewById(R.id.txt_intrack_type);
		txtstatus = (TextView) findViewById(R.id.txt_intrack_status);
		imgtype = (ImageView) findViewById(R.id.img_intrack_type);
		imgstatus = (ImageView) findViewById(R.id.img_intrack_status);
		layout_track_type.setOnClickListener(this);
		layout_track_status.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// This view is the click listener for both sections and tells them apart by id; every tap
		// builds a fresh popup.
		switch (v.getId()) {
		case R.id.layout_intrack_type:
			categoryPop = new InTrackTypePopupWindow(getContext());
			categoryPop.showPopupWindow(layout_track_type, imgtype, txttype);
			categoryPop.setColorChange(txttype, imgtype);
			categoryPop.setLister(new InTrackTypePopupWindow.InTrackTypeCallback() {

				@Override
				public void onItemClick(TypeSearchEntity entity) {
					// Either branch writes the entity's type name into the label before the
					// callback receives the whole entity.
					if (entity.getTypeName().equals("所属类别")) {
						txttype.setText(entity.getTypeName());
					} else
						txttype.setText(entity.getTypeName());
					if (typeCallback != null) {
						typeCallback.setOnclickLister(entity);
					}
				}
			});
			// setSortData runs after the show, setColorChange and listener calls on the same
			// popup.
			categoryPop.setSortData();
			break;
		case R.id.layout_intrack_status:

			statusPop = new StatusPopupWindowView(getContext(), status);
			statusPop.showPopupWindow(layout_track_status, imgstatus, txtstatus);
			statusPop.setColorChange(txtstatus, imgstatus);
			statusPop.setLister(new StatusPopupWindowView.OnItemClickCallbacks() {

				@Override
				public void onItemClick(String name, String status) {
					txtstatus.setText(name);
					if (stateCallback != null) {
						// Only the status value reaches the listener; the displayed name stays in
						// the label.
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
	 * The popup listener reads this field when an item is chosen, so a listener set or replaced
	 * later is still the one called.
	 */
	public void setOnInStatusListener(InStatusItemOnclick stateCallback) {
		this.stateCallback = stateCallback;
	}

	public void setOnInTypeListener(InTypeItemOnclick typeCallback) {
		this.typeCallback = typeCallback;
	}
	/**
	 * Its parameter receives the status value from the popup, not the displayed name.
	 */
	public interface InStatusItemOnclick {
		void setOnclickLister(String invesName);
	}

	public interface InTypeItemOnclick {
		void setOnclickLister(TypeSearchEntity entity);
	}
}
