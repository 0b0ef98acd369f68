/*
 * Filter header with two tappable sections, type and status. Each tap builds a new popup under the
 * tapped section and hands it that section's label and arrow image. It also registers a listener
 * that copies the chosen item into the label and forwards it to the GeneraTypeCallBack set through
 * setGeneraTypeListener. The assetsType and status code given to the constructor go to every popup
 * it opens.
 */
package com.alnolin.views.itemviews;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.GemeraTypeEntity;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.views.GemeraTypeWindowView;
import com.alnolin.views.StatusPopupWindowView;

public class FilterGeneralView extends LinearLayout {
	private LinearLayout layout_generatype = null;
	private LinearLayout layout_generastatus = null;
	private TextView txt_generatype = null;
	private TextView txt_generastatus = null;
	private ImageView img_generatype = null;
	private ImageView img_generastatus = null;
	private int status;
	private String assetsType;
	private GemeraTypeWindowView typePop = null;
	private StatusPopupWindowView statusPop = null;
	private GeneraTypeCallBack GeneraType = null;

	public FilterGeneralView(Context context, String assetsType, int statusCore) {
		super(context);
		this.status = statusCore;
		this.assetsType = assetsType;
		// Inflated into this layout before findViewById runs, because the lookups need the
		// inflated children.
		ContextUtils.getLayoutInflater(context).inflate(R.layout.item_generatype, this);
		findViewById();
	}

	/**
	 * A private no-argument helper, separate from View.findViewById(int); it binds the section
	 * views and sends both section clicks to FilterOnclick.
	 */
	private void findViewById() {

		layout_generatype = (LinearLayout) findViewById(R.id.layout_generatype);
		layout_generastatus = (LinearLayout) findViewById(R.id.layout_generastatus);
		txt_generatype = (TextView) findViewById(R.id.txt_generatype);
		txt_generastatus = (TextView) findViewById(R.id.txt_generastatus);
		img_generatype = (ImageView) findViewById(R.id.img_generatype);
		img_generastatus = (ImageView) findViewById(R.id.img_generastatus);
		layout_generatype.setOnClickListener(new FilterOnclick());
		layout_generastatus.setOnClickListener(new FilterOnclick());
	}

	private final class FilterOnclick implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Dispatches on the clicked section's id; each tap makes a new popup and replaces the
			// one held in typePop or statusPop.
			switch (v.getId()) {
			case R.id.layout_generatype:
				typePop = new GemeraTypeWindowView(getContext(), assetsType);
				typePop.showPopupWindow(layout_generatype, img_generatype, txt_generatype);
				typePop.setColorChange(txt_generatype, img_generatype);
				typePop.setLister(new GemeraTypeWindowView.GemeraTypeClickCallback() {

					@Override
					public void onItemClick(GemeraTypeEntity entity) {
						txt_generatype.setText(entity.getDataName());
						// The label changes even with no callback registered; the callback
						// receives the whole chosen entity.
						if (GeneraType != null) {
							GeneraType.setTypeLister(entity);
						}
					}
				});
				typePop.setSortData();
				break;
			case R.id.layout_generastatus:
				statusPop = new StatusPopupWindowView(getContext(), status);
				statusPop.showPopupWindow(layout_generastatus, img_generastatus, txt_generastatus);
				statusPop.setColorChange(txt_generastatus, img_generastatus);
				statusPop.setLister(new StatusPopupWindowView.OnItemClickCallbacks() {
					
					@Override
					public void onItemClick(String name, String status) {
						txt_generastatus.setText(name);
						if (GeneraType != null) {
							// The status listener receives both the shown name and its status
							// value.
							GeneraType.setStatusLister(name,status);
						}
					}
				});
				break;
			default:
				break;
			}
		}
	}

	public void setGeneraTypeListener(GeneraTypeCallBack GeneraType) {
		this.GeneraType = GeneraType;
	}

	public interface GeneraTypeCallBack {
		void setTypeLister(GemeraTypeEntity entity);
		void setStatusLister(String name,String status);
	}
}
