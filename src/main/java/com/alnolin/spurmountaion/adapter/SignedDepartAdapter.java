/*
 * Lists department names using the shared item_content layout, with its date line hidden. setData
 * replaces the internal list created in the constructor and addData appends to it, and each then
 * requests a redraw. clear empties the list without requesting a redraw, so the change shows only
 * after the next notify or data call.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.DepartEntity;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SignedDepartAdapter extends BaseAdapter {
    /**
     * Overwritten on every getView, so it only holds the holder of the row bound last.
     */
    public ViewHolder holder = null;
    private final LayoutInflater inflater;
    private final Context context;
    private List<DepartEntity> itemList;

    public SignedDepartAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemList = new ArrayList<DepartEntity>();
    }

    public void setData(List<DepartEntity> data) {
        itemList.clear();
        itemList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<DepartEntity> data) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Read before the null check, so position must be within 0..getCount()-1. A null entry
        // yields a null view.
        final DepartEntity entity = itemList.get(position);
        if (entity != null) {
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated without a parent, so layout parameters from the item's root element are
                // not applied.
                convertView = inflater.inflate(R.layout.item_content, null);
                holder.txtItemName = (TextView) convertView.findViewById(R.id.txt_item_titlecontent);
                holder.txtDateTime = (TextView) convertView.findViewById(R.id.txt_item_titledatetime);
                convertView.setTag(holder);
                convertView.setId(position);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.txtItemName.setText(entity.getName());
            // Hidden on each bind, so recycled rows never show the date line.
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
