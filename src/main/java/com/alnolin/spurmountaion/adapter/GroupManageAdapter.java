/*
 * Fills a swipeable list of address-book groups in which each row shows the group name, with edit
 * and delete buttons revealed by swiping. The row layout is supplied through generateView and
 * getSwipeLayoutResourceId, and fillValues binds a row to its entity. User actions go out through
 * a single SwipeGroupCallBack set by setOnGroupSwipeListener. When no callback is set, the swipe,
 * row and button handlers do nothing.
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
import com.alnolin.spurmountaion.entity.AddressBookEntity;
import com.alnolin.spurmountaion.swipe.SimpleSwipeListener;
import com.alnolin.spurmountaion.swipe.SwipeLayout;
import com.alnolin.spurmountaion.swipe.adapters.BaseSwipeAdapter;
import com.alnolin.spurmountaion.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组管理列表
 *
 */
public class GroupManageAdapter extends BaseSwipeAdapter {

	public Context mContext;
	private LayoutInflater inflater; 
	private List<AddressBookEntity> itemList; // listitem数据
	/**
	 * The callback is read when an event fires, so the listener may be set after rows are bound.
	 */
	private SwipeGroupCallBack callback = null;
	
	/**
	 * 群组操作接口
	 *
	 */
	public interface SwipeGroupCallBack{
		public void setGroupOnItemListener(String groupId);
		public void setGroupOnSwipeOpen(SwipeLayout layout);
		public void setGroupEditListener(String groupId,String groupName);
		public void setGroupDeleteListener(String groupId);
	}

	public GroupManageAdapter(Context context) {
		super();
		this.mContext = context;
		itemList = new ArrayList<AddressBookEntity>();
		this.inflater =LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the AddressBookEntity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Every row uses the same SwipeLayout id, so the position is not used.
		return R.id.swipe_group;
	}
	
	// 设置数据源
	public void setData(List<AddressBookEntity> datalist) {
		// The entries are copied into the adapter's own list, so later changes to datalist do not
		// show until setData or addData is called again.
		itemList.clear();
		itemList.addAll(datalist);
		notifyDataSetChanged();// 加载数据
	}

	// 添加数据源
	public void addData(List<AddressBookEntity> datalist) {
		itemList.addAll(datalist);
		notifyDataSetChanged();
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		// Inflates against parent with attachToRoot false, so the row gets the list's layout
		// params without being added to the parent.
		View v = inflater.inflate(R.layout.item_groupmanage_listview,
				parent, false);
		return v;
	}

	@Override
	public void fillValues(int position, final View layout) {
		final AddressBookEntity entity = itemList.get(position);
		layout.setBackgroundColor(Color.WHITE);
		TextView groupText = (TextView) layout.findViewById(R.id.txt_GroupName);
		final View lean_line = layout.findViewById(R.id.swipe_line_group);
		groupText.setText(entity.getGroupName());
		lean_line.setVisibility(View.VISIBLE);
		if(itemList.size() == position+1){
			lean_line.setVisibility(View.VISIBLE);
		}
		final SwipeLayout swipeLayout = (SwipeLayout)layout.findViewById(getSwipeLayoutResourceId(position));
		Button btnDelete = Tools.ViewHolder.get(layout,R.id.btn_Group_delete);
		Button btnEdit = Tools.ViewHolder.get(layout,R.id.btn_Group_edit);
		// The tag under btn_Group_delete marks a SwipeLayout that already has its open listener.
		// fillValues runs again each time a row is refilled, and without this check every refill
		// would add another listener.
		if (swipeLayout.getTag(R.id.btn_Group_delete) == null) {
		swipeLayout.setTag(R.id.btn_Group_delete, Boolean.TRUE);
		swipeLayout.addSwipeListener(new SimpleSwipeListener() {
			@Override
			public void onOpen(SwipeLayout layout) {  // 控件显示
				// Hands the SwipeLayout that opened to the callback.
				if(callback!=null)
				callback.setGroupOnSwipeOpen(layout);
			}
		});
		}
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(callback!=null)
				swipeLayout.close();
			}
		});
		// entity is captured on each fill, so the buttons act on the group this row currently
		// shows, even after the view is recycled.
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(callback!=null){
					// Reports the group id first, then closes the swipe so the buttons are hidden
					// again.
					callback.setGroupDeleteListener(entity.getGroupID());
					swipeLayout.close();
				}
			}
		});
		
		btnEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(callback!=null){
					callback.setGroupEditListener(entity.getGroupID(), entity.getGroupName());
					swipeLayout.close();
				}
			}
		});
	}


	/**
	 * 为群组列表设置监听
	 * 
	 * @param listener
	 */
	public void setOnGroupSwipeListener(SwipeGroupCallBack listener) {
		this.callback = listener;
	}
}
