/*
 * Lists role names using the shared item_content layout, with its date line hidden. setData
 * replaces the internal list and addData appends to it, and each then requests a redraw. clear
 * empties the list without requesting a redraw, so the view changes only after the next notify or
 * data call.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.RoleEntity;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RolesListAdapter extends BaseAdapter {
    private static final String TAG = RolesListAdapter.class.getName();

    /**
     * Public and overwritten on every getView, so it only ever refers to the holder of the row
     * bound most recently.
     */
    public ViewHolder holder = null;
    private final LayoutInflater inflater;
    private final Context context;
    private List<RoleEntity> itemList;

    public RolesListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemList = new ArrayList<RoleEntity>();
    }

    public void setData(List<RoleEntity> data) {
        itemList.clear();
        itemList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<RoleEntity> data) {
        itemList.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        if (!Utils.isStringEmpty(itemList)) {
            itemList.clear();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // position must be in 0..getCount()-1. A null entry makes getView return null instead of a
        // row.
        final RoleEntity entity = itemList.get(position);
        if (entity != null) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_content, null);
                holder.txtItemName = (TextView) convertView.findViewById(R.id.txt_item_titlecontent);
                holder.txtDateTime = (TextView) convertView.findViewById(R.id.txt_item_titledatetime);
                convertView.setTag(holder);
                convertView.setId(position);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.txtItemName.setText(entity.getRoleName());
            // Hidden on each bind so rows never show the layout's date line; nothing in this
            // adapter sets it visible again.
            holder.txtDateTime.setVisibility(View.GONE);

            return convertView;
        } else {
            return null;
        }
    }

    private class ViewHolder {
        TextView txtItemName = null;
        TextView txtDateTime = null;
    }
}
