/*
 * Lists SynergyEntity records and lets the user expand one row at a time to show its delete, edit
 * and details buttons. Tapping a row calls setSelectId with its position, which toggles selectId
 * between that position and -1 and then calls notifyDataSetChanged. getView shows the action panel
 * only on the row whose position matches. Button taps go, with the entity and its position, to the
 * single SynergyCallBack registered through setOnClickListener. The list given to the constructor
 * is kept by reference, so setData, addData and clear change the caller's list.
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
import com.alnolin.spurmountaion.entity.SynergyEntity;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.List;

public class SynergyAdapter extends BaseAdapter {
    private SynergyCallBack callback = null;
    private final LayoutInflater inflater;
    private List<SynergyEntity> itemList;
    /**
     * -1 means no row is expanded; any other value is the position of the one row showing its
     * action panel.
     */
    private int selectId = -1;

    public ViewHolder holder = null;

    public Context context;

    public SynergyAdapter(Context context, List<SynergyEntity> itemList) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemList = itemList;
    }

    public void setData(List<SynergyEntity> itemList) {
        // Skipped when the same list instance is passed back, because clearing it first would
        // empty the very list about to be copied and leave zero rows. The view is notified either
        // way, so a caller that edited the shared list can pass it here just to refresh.
        if (this.itemList != itemList) {
            this.itemList.clear();
            this.itemList.addAll(itemList);
        }
        notifyDataSetChanged();
    }

    public void addData(List<SynergyEntity> itemList) {
        this.itemList.addAll(itemList);
        notifyDataSetChanged();
    }

    /**
     * Clears without notifying; the rows on screen stay until a later notifying call.
     */
    public void clear() {
        if (!Utils.isStringEmpty(this.itemList)) {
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
     * 设置选中项
     */
    public void setSelectId(int selectId) {
        // Tapping the expanded row again collapses it: with selectId 3, setSelectId(3) sets it to
        // -1, while setSelectId(5) moves the panel to row 5. Both branches notify, so every
        // visible row rebinds and the old row hides its buttons.
        if (this.selectId == selectId) {
            this.selectId = -1;
            notifyDataSetChanged();
        } else {
            this.selectId = selectId;
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View viewLayout = null;
        final SynergyEntity itemEntity = itemList.get(position);
        if (null != itemEntity) {
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_synergylistview, null);
                holder.txt_syntime = (TextView) view.findViewById(R.id.txt_syntime);
                holder.txt_syntitle = (TextView) view.findViewById(R.id.txt_syntitle);
                holder.txt_synstate = (TextView) view.findViewById(R.id.txt_synstate);
                holder.txt_synperson = (TextView) view.findViewById(R.id.txt_synperson);
                holder.txt_synmanger = (TextView) view.findViewById(R.id.txt_synmanger);
                holder.txt_synclass = (TextView) view.findViewById(R.id.txt_synclass);

                //列表项
                holder.item_listView = (LinearLayout) view.findViewById(R.id.layout_line_listview);

                //编辑操作
                holder.item_handle = (LinearLayout) view.findViewById(R.id.layout_handle);

                holder.btn_itemdelete = (Button) view.findViewById(R.id.btn_Item_delete);
                holder.btn_Item_edit = (Button) view.findViewById(R.id.btn_Item_edit);
                holder.btn_Item_details = (Button) view.findViewById(R.id.btn_Item_details);

                view.setTag(holder);
                view.setId(position);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Listeners are set on every bind, not only on inflation, because a recycled row now
            // stands for a different position and entity. Each listener captures the final
            // position and itemEntity of this call.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectId(position);
                }
            });

            holder.btn_itemdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.setThisWeekDeleteListener(itemEntity, position);
                    }
                }
            });

            holder.btn_Item_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.setThisWeekEditListener(itemEntity, position);
                    }
                }
            });

            holder.btn_Item_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.setThisWeekDetailsListener(itemEntity, position);
                    }
                }
            });

            holder.item_listView.setVisibility(View.VISIBLE);

            // Only the selected position shows the panel and its three buttons. All other rows set
            // them GONE, which also resets a recycled row that was expanded before.
            if (selectId == position) {
                holder.item_handle.setVisibility(View.VISIBLE);
                holder.btn_itemdelete.setVisibility(View.VISIBLE);
                holder.btn_Item_edit.setVisibility(View.VISIBLE);
                holder.btn_Item_details.setVisibility(View.VISIBLE);

            } else {
                holder.item_handle.setVisibility(View.GONE);
                holder.btn_itemdelete.setVisibility(View.GONE);
                holder.btn_Item_edit.setVisibility(View.GONE);
                holder.btn_Item_details.setVisibility(View.GONE);
            }

            // The time range is two Utils.formatDateTime results joined by a tilde, start first.
            holder.txt_syntime.setText(Utils.formatDateTime(itemEntity.getStartTime())+"~"+Utils.formatDateTime(itemEntity.getEndTime()));
            holder.txt_syntitle.setText("标题："+itemEntity.getTitle());
            holder.txt_synstate.setText(itemEntity.getStyle());
            holder.txt_synperson.setText(itemEntity.getMembersName());
            holder.txt_synmanger.setText(itemEntity.getStaffName());
            holder.txt_synclass.setText(itemEntity.getClassName());

            viewLayout = view;
        }
        return viewLayout;
    }

    /**
     * Stores one callback, replacing any earlier one; null makes the three buttons do nothing.
     */
    public void setOnClickListener(SynergyCallBack callback) {
        this.callback = callback;
    }

    /**
     * Receives button taps from expanded rows; id is the list position of the entity.
     */
    public interface SynergyCallBack {
        void setThisWeekDeleteListener(SynergyEntity itemEntity, int id);

        void setThisWeekDetailsListener(SynergyEntity itemEntity, int id);

        void setThisWeekEditListener(SynergyEntity itemEntity, int id);
    }

    /**
     * Cached in each row's tag on inflation, so recycled rows reuse these references instead of
     * calling findViewById.
     */
    private class ViewHolder {
        //列表项
        TextView txt_syntime, txt_syntitle, txt_synstate, txt_synperson, txt_synmanger, txt_synclass;
        LinearLayout item_listView = null;

        //编辑操作
        LinearLayout item_handle = null;
        Button btn_itemdelete = null;
        Button btn_Item_edit = null;
        Button btn_Item_details = null;
    }
}
