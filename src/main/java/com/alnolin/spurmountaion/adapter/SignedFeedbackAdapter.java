/*
 * Lists feedback entries, each showing the node name, the receive and accept times, the approval
 * time limit, the opinion text and the signer. Rows are recycled through a holder in the view tag.
 * For that reason getView sets every field on each bind, and it shows or hides the signer block
 * and divider according to the entry's Qzstate. setData replaces the internal list and addData
 * appends to it, each followed by a redraw request. clear empties the list without one.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.SignedFeedbackEntity;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SignedFeedbackAdapter extends BaseAdapter {

    /**
     * Overwritten on every getView, so it holds only the last bound row's holder.
     */
    public ViewHolder holder = null;
    private final LayoutInflater inflater;
    private final Context context;
    private List<SignedFeedbackEntity> itemList;

    public SignedFeedbackAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemList = new ArrayList<SignedFeedbackEntity>();
    }

    public void setData(List<SignedFeedbackEntity> data) {
        itemList.clear();
        itemList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<SignedFeedbackEntity> data) {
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
        // position must lie in 0..getCount()-1. A null entry returns a null view.
        final SignedFeedbackEntity entity =  itemList.get(position);
        if (entity != null) {
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated without a parent, so the root element's layout parameters are dropped.
                convertView = inflater.inflate(R.layout.item_signed_listview, null);
                holder.txtItemTitle = (TextView) convertView.findViewById(R.id.txt_signed_title);
                holder.txtItemReceiveTime = (TextView) convertView.findViewById(R.id.txt_sigin_receivetime);
                holder.txtItemLimited = (TextView) convertView.findViewById(R.id.txt_sigin_limited);
                holder.txtItemContent = (TextView) convertView.findViewById(R.id.txt_sigin_content);
                holder.txtItemSign = (TextView) convertView.findViewById(R.id.txt_sigin_sign);
                holder.txtItemAccept = (TextView) convertView.findViewById(R.id.txt_sigin_accept);
                holder.layout_signed_blperson = (LinearLayout) convertView.findViewById(R.id.layout_signed_blperson);
                // Looks up the same view as txtItemContent, so text written through either field
                // lands in one TextView.
                holder.txt_sigin_content = (TextView)convertView.findViewById(R.id.txt_sigin_content);
                // Divider that is shown and hidden together with the signer block.
                holder.line_signed_view1 = convertView.findViewById(R.id.line_signed_view1);
                convertView.setTag(holder);
                convertView.setId(position);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.txtItemTitle.setText(entity.getLcNodeName());
            holder.txtItemReceiveTime.setText("接收时间："+ Utils.formatDateTime(entity.getAcceptDate()));
            holder.txtItemLimited.setText("审批时限："+entity.getTimeLimit());
            // Set for every row. For a state-0 entry it is overwritten below with the
            // not-filled-in notice, since both holder fields point at this view.
            holder.txtItemContent.setText(entity.getQbIdea());
            holder.txtItemSign.setText("签字："+entity.getBLPersonName());
            holder.txtItemAccept.setText("受理时间："+ Utils.formatDateTime(entity.getSpDate()));

            // A Qzstate of 0 hides the signer block and divider and shows a placeholder instead of
            // the opinion; any other value shows them.
            if(entity.getQzstate()==0){
                holder.layout_signed_blperson.setVisibility(View.GONE);
                holder.line_signed_view1.setVisibility(View.GONE);
                holder.txt_sigin_content.setText("未填写信息");
            } else {
                // 复用的视图可能之前被隐藏，需恢复显示
                holder.layout_signed_blperson.setVisibility(View.VISIBLE);
                holder.line_signed_view1.setVisibility(View.VISIBLE);
            }
            return convertView;
        } else {
            return null;
        }
    }

    private class ViewHolder {
        LinearLayout layout_signed_blperson =null;
        TextView txt_sigin_content = null;
        View line_signed_view1 =null;
        TextView txtItemTitle = null;
        TextView txtItemReceiveTime = null;
        TextView txtItemLimited = null;
        TextView txtItemContent = null;
        TextView txtItemSign = null;
        TextView txtItemAccept = null;
    }
}
