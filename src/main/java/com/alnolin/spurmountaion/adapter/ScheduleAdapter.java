/*
 * Shows schedule entries as an expandable list in which at most one row is selected at a time.
 * Tapping a row calls setSelectId, which toggles selectId and redraws. getView then opens the
 * handle bar, with its delete button and, depending on the end time, its edit button, only on the
 * selected row, and collapses it on all other rows. Delete and edit taps are forwarded with the
 * row's entity and position to the ScheduleCallBack registered through setOnClickListener. The
 * adapter works directly on the list passed to its constructor, so setData, addData and clear
 * change the caller's list as well.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.ProgrammeEntity;
import com.alnolin.spurmountaion.utils.DateUtil;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.List;

public class ScheduleAdapter extends BaseAdapter {
    public ViewHolder holder = null;
    public Context context;
    private final LayoutInflater inflater;
    private List<ProgrammeEntity> itemList;

    private ScheduleCallBack callback = null;

    /**
     * Index of the expanded row, or -1 for none. Because it is a position, after setData the same
     * index stays expanded even if a different entry now sits there.
     */
    private int selectId = -1;

    public ScheduleAdapter(Context context, List<ProgrammeEntity> dat) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemList = dat;
    }

    /**
     * Because itemList is the constructor's list, passing that same list here would clear it
     * before copying and leave the adapter empty.
     */
    public void setData(List<ProgrammeEntity> data) {
        itemList.clear();
        itemList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<ProgrammeEntity> data) {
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

    /**
     * 设置选中项，传入position;
     *
     * @param position
     */
    public void setSelectId(int position) {
        // Example: with row 2 expanded, tapping row 2 sets selectId to -1 and collapses it.
        // Tapping row 5 instead sets selectId to 5, which collapses row 2 and opens row 5 in the
        // same redraw.
        if (selectId == position) { // 如果是同一个item被选中，就取消选中
            selectId = -1;
            notifyDataSetChanged();
        } else { // 如果是不同的item被选中，则记录新的选中项
            selectId = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ProgrammeEntity entity =  itemList.get(position);
        if (entity != null) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_scheduld_listview, null);
                holder.txt_sched_title = (TextView) convertView.findViewById(R.id.txt_sched_title);
                holder.txt_sched_state = (TextView) convertView.findViewById(R.id.txt_sched_state);
                holder.txt_sched_starttime = (TextView) convertView.findViewById(R.id.txt_sched_starttime);
                holder.txt_sched_endtime = (TextView) convertView.findViewById(R.id.txt_sched_endtime);
                holder.txt_sched_type = (TextView) convertView.findViewById(R.id.txt_sched_type);
                holder.layout_sched_handle = (LinearLayout) convertView.findViewById(R.id.layout_sched_handle);
                holder.layout_scheduld_line = (LinearLayout) convertView.findViewById(R.id.layout_scheduld_line);
                holder.btn_scheduld_delete = (Button) convertView.findViewById(R.id.btn_scheduld_delete);
                holder.btn_scheduld_edit = (Button) convertView.findViewById(R.id.btn_scheduld_edit);

                convertView.setTag(holder);
                convertView.setId(position);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A new listener is attached on every bind so it captures this call's position and
            // entity. Without it, a recycled view would act for the row it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    setSelectId(position);
                }
            });

            holder.btn_scheduld_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Taps do nothing until a callback has been registered.
                    if (callback != null) {
                        callback.setSchedDelListener(entity, position);
                    }
                }
            });
            holder.btn_scheduld_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (callback != null) {
                        callback.setSchedEditListener(entity, position);
                    }
                }
            });

            holder.layout_scheduld_line.setVisibility(View.VISIBLE);
            if (selectId == position) {/* 这里判断是否被选中 */
                //设置选中时ITEM的状态
                holder.layout_sched_handle.setVisibility(View.VISIBLE);// 展开
                holder.btn_scheduld_delete.setVisibility(View.VISIBLE);// 展开

                //根据结束时间决定是否显示编辑按钮
                if(!Utils.isStringEmpty(entity.getEndTime())){
                    String nowDate = DateUtil.getCurrentDateHour();
                    boolean flag = DateUtil.compare_date(entity.getEndTime(),nowDate);
                    if(flag){
                        holder.btn_scheduld_edit.setVisibility(View.GONE);// 隐藏
                    }
                    else{
                        holder.btn_scheduld_edit.setVisibility(View.VISIBLE);// 展开
                    }
                }
            } else {
                // Hiding all three controls here makes a recycled view that was expanded for
                // another row come back collapsed.
                holder.layout_sched_handle.setVisibility(View.GONE);// 隐藏
                holder.btn_scheduld_delete.setVisibility(View.GONE);// 隐藏
                holder.btn_scheduld_edit.setVisibility(View.GONE);// 隐藏
            }

            holder.txt_sched_title.setText(entity.getTitle());
            holder.txt_sched_state.setText(entity.getStyle());
            holder.txt_sched_type.setText(entity.getClassName());
            // The labels prefix the raw start and end strings; no date formatting is applied here.
            holder.txt_sched_starttime.setText("开始:" + entity.getStartTime());
            holder.txt_sched_endtime.setText("结束:" + entity.getEndTime());
            return convertView;
        } else {
            return null;
        }
    }

    /**
     * Replaces any earlier callback. Passing null silences delete and edit taps.
     */
    public void setOnClickListener(ScheduleCallBack callBack) {
        this.callback = callBack;
    }

    private class ViewHolder {
        TextView txt_sched_starttime = null;
        TextView txt_sched_endtime = null;
        TextView txt_sched_title = null;
        TextView txt_sched_state = null;
        TextView txt_sched_type = null;
        LinearLayout layout_sched_handle = null;
        LinearLayout layout_scheduld_line = null;
        Button btn_scheduld_delete = null;
        Button btn_scheduld_edit = null;
    }

    public interface ScheduleCallBack {
        public void setSchedDelListener(ProgrammeEntity entity, int position);

        public void setSchedEditListener(ProgrammeEntity entity, int position);
    }
}
