/*
 * Shows the notices of one meeting with five text fields per row: title, content, notice range,
 * publication time and publisher, the last three each behind a fixed label. setData replaces the
 * contents of the adapter's own list with the given elements and redraws.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.MeetingNoticeEntity;
import com.alnolin.spurmountaion.utils.Tools;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议详情下的会议通知列表
 */
public class MeetingNoticeAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	private List<MeetingNoticeEntity> itemList;

	public MeetingNoticeAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Empty until setData is called, and the field is never reassigned.
		this.itemList = new ArrayList<MeetingNoticeEntity>();
	}

	/**
	 * Copies the given elements into the adapter's own list.
	 */
	public void setData(List<MeetingNoticeEntity> list) {
		itemList.clear();
		// Element references are copied, so the caller's list can later change without altering
		// what is shown until setData is called again.
		itemList.addAll(list);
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
	public View getView(int position, View view, ViewGroup parent) {
		MeetingNoticeEntity entity = itemList.get(position);
		if (entity == null)
			return null;
		if (view == null) {
			// Inflated only for a fresh row; a reused view gets all five texts rewritten, so none
			// keeps old data.
			view = inflater.inflate(R.layout.item_mettingnoticelistview, null);
		}
		TextView txtTitle = Tools.ViewHolder.get(view, R.id.meeting_notice_title);
		TextView txtContent = Tools.ViewHolder.get(view, R.id.meeting_notice_content);
		TextView txtPersons = Tools.ViewHolder.get(view, R.id.meeting_notice_persons);
		TextView txtTime = Tools.ViewHolder.get(view, R.id.meeting_notice_time);
		TextView txtPerson = Tools.ViewHolder.get(view, R.id.meeting_notice_person);

		txtTitle.setText(entity.getTitle());
		txtContent.setText(entity.getContent());
		txtPersons.setText("通知范围：" + entity.getNoticeRange());
		// The add time goes through Utils.formatDateTime2, as in the readers' message list.
		txtTime.setText("发布时间：" + Utils.formatDateTime2(entity.getAddTime()));
		txtPerson.setText("发布人：" + entity.getAddPerson());
		return view;
	}
}
