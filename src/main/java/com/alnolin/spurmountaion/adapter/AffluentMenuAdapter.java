/*
 * Backs a grid menu: each cell shows an AffluentMenuEntity's name and an icon chosen by its
 * position, and a tap opens a news detail screen for the entry's menu sub-id through
 * IntentClassChange. setData replaces the items in an adapter-owned list and addData appends to
 * it. Both call notifyDataSetChanged so the grid redraws, and getView then reads cells by position
 * from that list.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.AffluentMenuEntity;
import com.alnolin.spurmountaion.utils.IntentClassChange;
import com.alnolin.spurmountaion.utils.Tools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AffluentMenuAdapter extends BaseAdapter {
    private List<AffluentMenuEntity> itemList;

    private final Context context;
    private final LayoutInflater inflater;

    public AffluentMenuAdapter(Context context) {
	super();
	this.context = context;
	inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	itemList = new ArrayList<AffluentMenuEntity>();
    }

    public void setData(List<AffluentMenuEntity> itemList) {
	this.itemList.clear();
	this.itemList.addAll(itemList);
	notifyDataSetChanged();
    }

    public void addData(List<AffluentMenuEntity> itemList) {
	this.itemList.addAll(itemList);
	notifyDataSetChanged();
    }

    public int getCount() {
	return itemList == null ? 0 : itemList.size();
    }

    public Object getItem(int position) {
	return itemList.get(position);
    }

    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
	View item = null;
	// A null entry yields a null cell view. Otherwise a recycled view passed in is reused, and
	// inflation happens only when none is given.
	final AffluentMenuEntity menuEntity = itemList.get(position);
	if (menuEntity != null) {
	    if (view == null) {
		view = inflater.inflate(R.layout.disparkviewgridview, null);
	    }
	    TextView grid_name = Tools.ViewHolder.get(view, R.id.grid_name);
	    ImageView grid_icon = Tools.ViewHolder.get(view, R.id.grid_icon);
	    view.setId(position);
	    view.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		    // The entry is read again at click time, so after setData the tap uses whatever entry
		    // now sits at this position, not menuEntity.
		    int infoid = itemList.get(position).getMenuSubId();
		    IntentClassChange.startNewsDetails(context, infoid);
		}
	    });
	    grid_name.setText(menuEntity.getMenuName());
	    int icon = 0;

	    // icon drawable is looked up by name: affluence_<position>
	    try {
		// The icon comes from position: position 3 looks up R.drawable.affluence_3 by reflection.
		// If no such field exists, the exception is ignored and the background is left as it was.
		Field field_icon = R.drawable.class
			.getDeclaredField("affluence_" + position);
		icon = Integer.parseInt(field_icon.get(null).toString());
		grid_icon.setBackgroundResource(icon);
	    } catch (Exception e) {

	    }
	    item = view;
	}
	return item;
    }
};
