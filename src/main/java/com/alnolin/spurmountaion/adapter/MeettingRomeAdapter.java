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
import com.alnolin.spurmountaion.entity.MeetingRoomEntity;
import com.alnolin.spurmountaion.utils.Tools;

import java.util.List;

/**
 * 会议室列表。点击一行展开或收起它的操作按钮（编辑、删除、查看）。
 */
public class MeettingRomeAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * The caller's list itself is kept; the page clears and appends to it and then notifies.
	 */
	private List<MeetingRoomEntity> itemList;
	private MeettingRoomCallBack callback = null;
	/**
	 * The row whose buttons are shown; -1 means all rows are collapsed.
	 */
	private int selectId = -1;

	public MeettingRomeAdapter(Context context, List<MeetingRoomEntity> itemList) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
	}

	/**
	 * Tapping the open row again collapses it.
	 */
	private void setSelectId(int id) {
		if (selectId == id) {
			selectId = -1;
		} else {
			selectId = id;
		}
		notifyDataSetChanged();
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
		final MeetingRoomEntity entity = itemList.get(position);
		if (entity == null)
			return null;
		if (view == null) {
			view = inflater.inflate(R.layout.item_listview, null);
		}
		TextView txtName = Tools.ViewHolder.get(view, R.id.txt_ItemName);
		TextView txtPlace = Tools.ViewHolder.get(view, R.id.txt_datetime);
		LinearLayout layoutHandle = Tools.ViewHolder.get(view, R.id.layout_handle);
		Button btnEdit = Tools.ViewHolder.get(view, R.id.btn_Item_edit);
		Button btnDelete = Tools.ViewHolder.get(view, R.id.btn_Item_delete);
		Button btnDetails = Tools.ViewHolder.get(view, R.id.btn_Item_details);

		txtName.setText(entity.getMRName());
		txtPlace.setText("地点：" + entity.getPlace() + "  容纳人数：" + entity.getCapaceNum());

		// Listeners are set on every bind, so a recycled row reports the room it now shows.
		// The int passed on is the room's ID, which the page sends as "ID" / "Ids".
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectId(position);
			}
		});
		btnEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null)
					callback.setMeetEditListener(entity, entity.getID());
			}
		});
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row closes; the page reloads the list after a successful delete.
				selectId = -1;
				notifyDataSetChanged();
				if (callback != null)
					callback.setMeetRoomDeleteListener(entity, entity.getID());
			}
		});
		btnDetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null)
					callback.setMeetCheckListener(entity, entity.getID());
			}
		});

		// Both branches are needed, since a recycled row may still be expanded.
		int visibility = position == selectId ? View.VISIBLE : View.GONE;
		layoutHandle.setVisibility(visibility);
		btnEdit.setVisibility(visibility);
		btnDelete.setVisibility(visibility);
		btnDetails.setVisibility(visibility);
		return view;
	}

	public void setMeetRoomListener(MeettingRoomCallBack callback) {
		this.callback = callback;
	}

	// 会议室操作监听
	public interface MeettingRoomCallBack {
		void setMeetRoomDeleteListener(MeetingRoomEntity meetingRoom, int id);

		void setMeetEditListener(MeetingRoomEntity meetingRoom, int id);

		void setMeetCheckListener(MeetingRoomEntity meetingRoom, int id);
	}
}
