/*
 * Binds short-message entries to swipeable rows whose hidden action bar offers delete, edit and a
 * second button labelled resend or cancel-reminder. The set of buttons is fixed for the whole
 * adapter by the menu type given at construction. generateView inflates a row and reports each
 * swipe-open to the registered SwipeMsgCallBack. fillValues fills a row's text and wires the item
 * and button taps, and each tap passes the entry's ID, parsed as an int, to the callback and then
 * closes the swipe layout. The list passed to the constructor is used directly, so setData and
 * addData change the caller's list too.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.ShortMessageEntity;
import com.alnolin.spurmountaion.swipe.SimpleSwipeListener;
import com.alnolin.spurmountaion.swipe.SwipeLayout;
import com.alnolin.spurmountaion.swipe.adapters.BaseSwipeAdapter;
import com.alnolin.spurmountaion.utils.Tools;

import java.util.List;

public class ShortMessageAdapter extends BaseSwipeAdapter {
    private List<ShortMessageEntity> itemList;

    public Context mContext;

    /**
     * Compared with "0" to "3" in fillValues, so it must not be null. Any other value leaves every
     * button shown, with the resend label.
     */
    private String MenuType = null;
    private SwipeMsgCallBack callback = null;
    private LayoutInflater inflater;

    public ShortMessageAdapter(Context context,String menutype,List<ShortMessageEntity> dataList) {
        this.MenuType = menutype;
        this.mContext = context;
        this.itemList = dataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Unlike the other adapters there is no null guard here, so the constructor's list must
        // not be null.
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the entity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    public void setData(List<ShortMessageEntity> data){
        itemList.clear();
        itemList.addAll(data);
        notifyDataSetChanged();
    }
    
    public void addData(List<ShortMessageEntity> data){
        itemList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_swipe_listview, parent, false);
        SwipeLayout swipeLayout = (SwipeLayout)view.findViewById(getSwipeLayoutResourceId(position));
        // Attached once per inflated view. The callback field is read at open time, so a callback
        // set after the row was created still receives the event.
        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
               if(callback!=null){
                   callback.setMsgOnSwipeOpen(layout);
               }
            }
        });
        return view;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        final ShortMessageEntity  entity = itemList.get(position);
        convertView.setBackgroundColor(Color.WHITE);
        TextView title = (TextView) convertView.findViewById(R.id.swipe_title);
        TextView date = (TextView) convertView.findViewById(R.id.swipe_date);
        View swipe_line = convertView.findViewById(R.id.swipe_line);
        title.setText(entity.getNewsContent());
        date.setText("发送人："+entity.getSendPerson()+"  发送时间："+entity.getSendTime());
        // The divider is shown on every row, the last one included.
        swipe_line.setVisibility(View.VISIBLE);
        if (itemList.size() == position +1) {
            swipe_line.setVisibility(View.VISIBLE);
        }
        final SwipeLayout swipeLayout = (SwipeLayout)convertView.findViewById(getSwipeLayoutResourceId(position));
        Button btnDelete = Tools.ViewHolder.get(convertView, R.id.recent_del_btn);
        Button btnRemind = Tools.ViewHolder.get(convertView, R.id.recent_pub_btn);
        // Reset on every bind because the button keeps its text when the view is reused; the menu
        // type checks below may replace it.
        btnRemind.setText("重发");
        View lin1 = Tools.ViewHolder.get(convertView, R.id.recent_pub_btn_line);
        View lin2 = Tools.ViewHolder.get(convertView, R.id.recent_Edit_btn_line);

        Button btnEdit = Tools.ViewHolder.get(convertView, R.id.recent_Edit_btn);

        // Buttons are only ever hidden here, never shown again, which stays consistent across
        // reused rows because the menu type does not change. Type 0 hides resend, types 1 to 3
        // hide edit, and type 1 relabels the second button to cancel the reminder.
        if(MenuType.equals("0")){
            btnRemind.setVisibility(View.GONE);
            lin1.setVisibility(View.GONE);
        }
        if(MenuType.equals("1")){
            btnEdit.setVisibility(View.GONE);
            lin2.setVisibility(View.GONE);
            btnRemind.setText("取消提醒");
        }
        if(MenuType.equals("2")){
            btnEdit.setVisibility(View.GONE);
            lin2.setVisibility(View.GONE);
            btnRemind.setText("重发");
        }
        if(MenuType.equals("3")){
            btnEdit.setVisibility(View.GONE);
            lin2.setVisibility(View.GONE);
            btnRemind.setText("重发");
        }

        convertView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0){
                if(callback!=null){
                    // Integer.parseInt throws NumberFormatException if the ID is not a decimal
                    // integer. The callback's position parameter receives this ID, not the row
                    // index.
                    callback.setMsgOnItemListener(Integer.parseInt(entity.getID()));
                    // The swipe closes only when a callback handled the tap.
                    swipeLayout.close();
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                if(callback!=null){
                    callback.setMsgDeleteListener(Integer.parseInt(entity.getID()));
                    swipeLayout.close();
                }
            }
        });

        btnRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                if(callback!=null){
                    callback.setMsgRemindListener(Integer.parseInt(entity.getID()));
                    swipeLayout.close();
                }
            }
        });

        btnEdit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if(callback!=null){
                    callback.setMsgEditListener(Integer.parseInt(entity.getID()));
                    swipeLayout.close();
                }
            }
        });
    }

    public void setOnMsgSwipeListener(SwipeMsgCallBack dat){
        this.callback = dat;
    }

    public interface SwipeMsgCallBack {
        public void setMsgOnSwipeOpen(SwipeLayout layout);
        public void setMsgDeleteListener(int position);
        public void setMsgRemindListener(int position);
        public void setMsgEditListener(int position);
        public void setMsgOnItemListener(int position);
    }
}
