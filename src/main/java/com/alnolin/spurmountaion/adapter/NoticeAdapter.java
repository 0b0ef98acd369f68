/*
 * Backs a swipeable list of notices on top of BaseSwipeAdapter, which calls generateView to create
 * a row and fillValues to bind a position to it. Each row's swipe menu has delete and, unless
 * IsRelease equals the literal checked in fillValues, publish and edit; each button sends the
 * notice ID to the SwipeCallBack and closes the row. Row taps and swipe-open events also go to
 * that callback, and nothing happens while none is set through setOnSwipeListener. The list passed
 * to the constructor is the one shown and is changed in place by setData and addData.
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
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.NoticeEntity;
import com.alnolin.spurmountaion.entity.UserInfoEntity;
import com.alnolin.spurmountaion.swipe.SimpleSwipeListener;
import com.alnolin.spurmountaion.swipe.SwipeLayout;
import com.alnolin.spurmountaion.swipe.adapters.BaseSwipeAdapter;
import com.alnolin.spurmountaion.utils.Tools;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends BaseSwipeAdapter {

    public Context mContext;
    private List<NoticeEntity> itemList;
	private LayoutInflater inflater;
	private UserInfoEntity user;
	
	private SwipeCallBack callback = null;

	public NoticeAdapter(Context mContext, List<NoticeEntity> dataList) {
        this.mContext = mContext;
        this.itemList = new ArrayList<NoticeEntity>();
		this.inflater = LayoutInflater.from(mContext);
		// Replaces the ArrayList made above, so dataList must not be null: getCount calls size on
		// it with no check.
		this.itemList = dataList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every position uses the same SwipeLayout id inside its row.
        return R.id.swipe;
    }

    /**
     * Clears before copying, so dataList must be a different list from the one held.
     */
    public void setData(List<NoticeEntity> dataList) {
		this.itemList.clear();
		this.itemList.addAll(dataList);
		this.notifyDataSetChanged();
	}
	
	public void addData(List<NoticeEntity> dataList) {
		this.itemList.addAll(dataList);
		this.notifyDataSetChanged();
	}

    /**
     * Inflates the row and adds its swipe listener once. All data, visibility and other listeners
     * are bound in fillValues.
     */
    @Override
    public View generateView(final int position, ViewGroup parent) {
    	View view = inflater.inflate(R.layout.item_swipe_listview, parent, false);
    	SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));

    	swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
            	if(callback != null) {
            		callback.setOnSwipeOpen(layout);
            	}
            }
        });
       
        return view;
    }

    @Override
    public void fillValues(final int position, View convertView) {
    	final NoticeEntity entity = this.itemList.get(position);
    	final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));

    	// Reset on each bind because convertView may be a row used for another position.
    	convertView.setBackgroundColor(Color.WHITE);
    	
    	String IsRelease = entity.getIsRelease();
    	// The publisher name shown comes from the UserInfoEntity held by BaseApplication, not from
    	// the notice, so every row shows the same name.
    	user = BaseApplication.getUserInfoEntity();
    	
    	TextView title = (TextView) convertView.findViewById(R.id.swipe_title);
    	TextView date = (TextView) convertView.findViewById(R.id.swipe_date);
    	View swipe_line = convertView.findViewById(R.id.swipe_line);
    	
    	title.setText(entity.getTitle());
    	date.setText("发布者："+user.getUserName()+"  添加时间："+ Utils.formatDateTime(entity.getAddDate()));
    	swipe_line.setVisibility(View.VISIBLE);
    	
    	if(itemList.size() == position+1) {
    		swipe_line.setVisibility(View.VISIBLE);
    	}

        Button btnDelete = Tools.ViewHolder.get(convertView, R.id.recent_del_btn);
        Button btnPulic = Tools.ViewHolder.get(convertView, R.id.recent_pub_btn);
        Button btnEdit = Tools.ViewHolder.get(convertView, R.id.recent_Edit_btn);
        
        View lin1 = Tools.ViewHolder.get(convertView, R.id.recent_pub_btn_line);
        View lin2 = Tools.ViewHolder.get(convertView, R.id.recent_Edit_btn_line);
        
        // Matching the literal hides publish, edit and both divider lines; any other value shows
        // all four, which a recycled row needs after showing a matching notice.
        if(IsRelease.equals("发布")) {
        	btnPulic.setVisibility(View.GONE);
        	btnEdit.setVisibility(View.GONE);
        	lin2.setVisibility(View.GONE);
            lin1.setVisibility(View.GONE);
        }else {
        	lin1.setVisibility(View.VISIBLE);
        	lin2.setVisibility(View.VISIBLE);
        	btnEdit.setVisibility(View.VISIBLE);
        	btnPulic.setVisibility(View.VISIBLE);
        }
        
        
        // Listeners are set on every bind so their closures refer to this position's entity and
        // swipeLayout.
        convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(callback != null) {
					callback.setOnItemListener(entity.getID());
				}
			}
        });

        btnPulic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(callback != null) {
					callback.setPulicListener(entity.getID());
					// The row is closed only when a callback is set; without one, taps leave it
					// open.
					swipeLayout.close();
				}
			}
		});
        
        btnDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(callback != null) {
					callback.setDeleteListener(entity.getID());
					swipeLayout.close();
				}
			}
		});
        
        btnEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(callback != null) {
					callback.setEditListener(entity.getID());
					swipeLayout.close();
				}
			}
		});
    }  
    
    /**
     * Receives the delete, edit, publish, item-tap and swipe-open events from every row.
     */
    public void setOnSwipeListener(SwipeCallBack callback) {
		this.callback = callback;
	}
    
    public interface SwipeCallBack{
    	public void setDeleteListener(int infoID);
    	public void setEditListener(int infoID);
    	public void setPulicListener(int infoID);
    	public void setOnItemListener(int infoID);
    	public void setOnSwipeOpen(SwipeLayout layout);
    }
}
