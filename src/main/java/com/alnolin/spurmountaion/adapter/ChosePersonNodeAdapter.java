/*
 * Feeds ChosePersonNodeEntity items into a spinner-style list, with one spinner_content row per
 * entry showing the entry's OnLCNodeName. setData replaces the items in an adapter-owned list and
 * addData appends to them, each followed by notifyDataSetChanged. clear empties the list without
 * notifying observers.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.ChosePersonNodeEntity;
import com.alnolin.spurmountaion.utils.Tools;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChosePersonNodeAdapter extends BaseAdapter {

    private static final String TAG=ChosePersonNodeAdapter.class.getName();
    private List<ChosePersonNodeEntity> itemList;
    private final Context context;
    private final LayoutInflater inflater;

    public ChosePersonNodeAdapter(Context context) {
	super();
	this.context = context;
	inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	itemList = new ArrayList<ChosePersonNodeEntity>();
    }

    public void setData(List<ChosePersonNodeEntity> itemList) {
	this.itemList.clear();
	this.itemList.addAll(itemList);
	notifyDataSetChanged();
    }

    public void addData(List<ChosePersonNodeEntity> itemList) {
	this.itemList.addAll(itemList);
	notifyDataSetChanged();
    }
    public void clear(){
	// The list is cleared only when Utils.isStringEmpty reports it non-empty. Because no notify
	// follows, the spinner reflects the change only after the next data change notification.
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
     * The id parameter is the row position. A null entry there returns a null view; otherwise the
     * passed-in view is reused or a new row is inflated.
     */
    public View getView(int id, View view, ViewGroup parent) {
	View item = null;
	ChosePersonNodeEntity itemEntity = itemList.get(id);
	if (itemEntity != null) {
	    if (view == null) {
		view = inflater.inflate(R.layout.spinner_content, null);

	    }
	    TextView txtItemName = Tools.ViewHolder.get(view,
		    R.id.spinner_titlecontent);

	    // The row's view id is reset to its position on every call, so recycled views carry the
	    // position they currently show.
	    view.setId(id);

	    // 设置内容
	    txtItemName.setText(itemEntity.getOnLCNodeName());

	    item = view;
	}
	return item;
    }

}
