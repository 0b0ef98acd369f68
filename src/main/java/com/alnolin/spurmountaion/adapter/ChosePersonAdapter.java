/*
 * Feeds department names from DepartmentEntity items into a spinner-style list, with one
 * spinner_content row per entry showing getDeptName. setData replaces the items in an
 * adapter-owned list and addData appends to them, and both notify observers. clear empties the
 * list without notifying.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.DepartmentEntity;
import com.alnolin.spurmountaion.utils.Tools;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChosePersonAdapter extends BaseAdapter {

    private static final String TAG=ChosePersonAdapter.class.getName();
    private List<DepartmentEntity> itemList;
    private final Context context;
    private final LayoutInflater inflater;

    public ChosePersonAdapter(Context context) {
	super();
	this.context = context;
	inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	itemList = new ArrayList<DepartmentEntity>();
    }

    public void setData(List<DepartmentEntity> itemList) {
	this.itemList.clear();
	this.itemList.addAll(itemList);
	notifyDataSetChanged();
    }

    public void addData(List<DepartmentEntity> itemList) {
	this.itemList.addAll(itemList);
	notifyDataSetChanged();
    }
    public void clear(){
	// The list is cleared only when Utils.isStringEmpty reports it non-empty. No
	// notifyDataSetChanged follows, so the view shows the change only on a later notify.
	if(!Utils.isStringEmpty(itemList)){
	    this.itemList.clear();
	}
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

    /**
     * The id parameter is the row position. A null entry at that position returns a null view, and
     * a recycled view is reused when one is passed in.
     */
    public View getView(int id, View view, ViewGroup parent) {
	View item = null;
	DepartmentEntity itemEntity = itemList.get(id);
	if (itemEntity != null) {
	    if (view == null) {
		view = inflater.inflate(R.layout.spinner_content, null);

	    }
	    TextView txtItemName = Tools.ViewHolder.get(view,
		    R.id.spinner_titlecontent);

	    // Each rendered row's view id is set to its current position, on freshly inflated and
	    // recycled views alike.
	    view.setId(id);

	    // 设置内容
	    txtItemName.setText(itemEntity.getDeptName());

	    item = view;
	}
	return item;
    }

}
