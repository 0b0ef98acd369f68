/*
 * Renders comments as list rows showing each CommentaryListEntity's content and add time. A
 * ViewHolder is stored in the row's tag, so findViewById runs only when a row is first inflated.
 * The adapter keeps the list passed to its constructor by reference, so setData, addData and clear
 * change that caller-owned list.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.CommentaryListEntity;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.List;

public class CommentaryListAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private List<CommentaryListEntity> itemList;
    private ViewHolder holder =null;
    public CommentaryListAdapter(Context context,List<CommentaryListEntity> itemList){
	super();
	this.context=context;
	inflater= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	// A null list is accepted here, and getCount then reports zero, but setData, addData, getItem
	// and getView need a non-null list.
	this.itemList=itemList;
    }
    public void setData(List<CommentaryListEntity> itemList) {
	// Passing the same list object given to the constructor leaves it empty, since it is cleared
	// before its items are copied back.
	this.itemList.clear();
	this.itemList.addAll(itemList);
	notifyDataSetChanged();
    }

    public void addData(List<CommentaryListEntity> itemList) {
	this.itemList.addAll(itemList);
	notifyDataSetChanged();
    }
    public void clear(){
	if(!Utils.isStringEmpty(itemList)){
	    this.itemList.clear();
	}
    }

    @Override
    public int getCount() {
	return itemList == null ? 0 : itemList.size();
    }
    @Override
    public Object getItem(int position) {
	return itemList.get(position);
    }
    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
	View item =null;
	CommentaryListEntity itemList = this.itemList.get(position);
	if(itemList !=null){
	    if(view ==null){
		holder=new ViewHolder();
		view = inflater.inflate(R.layout.item_comment_listview, null);
		holder.txtContent=(TextView)view.findViewById(R.id.tv_commentary_content);
		holder.txtDateTime=(TextView)view.findViewById(R.id.tv_commentary_datetime);
		view.setTag(holder);
	    }else{
		holder=(ViewHolder) view.getTag();
	    }
	    // Concatenating with an empty string turns a null content into the text "null" rather than
	    // failing. The time is followed by a fixed suffix.
	    holder.txtContent.setText(itemList.getCmt_content()+"");
	    holder.txtDateTime.setText(itemList.getAdd_dtime()+"发表");
	    item = view;
	}
	return item;
    }

    /**
     * Holds the two TextViews of one inflated row. It is stored as the row's tag and read back
     * when the row is recycled.
     */
    public class ViewHolder {
	TextView txtContent = null;
	TextView txtDateTime = null;

    };

}
