/*
 * Shows pending items in a ListView using an attendance row layout: the title, getLcName and
 * getSqBDName fill its three text views. Instead of a private holder class, it fetches the views
 * through Tools.ViewHolder.get on every bind. The list passed to the constructor is kept and
 * changed in place by setData, addData and clear.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.FinishMattersEntity;
import com.alnolin.spurmountaion.utils.Tools;
import com.alnolin.spurmountaion.utils.Utils;

import java.util.List;

/**
 * @ClassName: WaitMattersAdapter
 * @Description: 待办事项 适配器
 */
public class WaitMattersAdapter extends BaseAdapter
{
	private final Context context;
	private final LayoutInflater inflater;
	private List<FinishMattersEntity> itemList;

	public WaitMattersAdapter(Context context, List<FinishMattersEntity> itemList)
	{
		this.context = context;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
	}

	/**
	 * Clears and then copies, so passing the held list itself leaves it empty.
	 */
	public void setData(List<FinishMattersEntity> list) {
		itemList.clear();
		itemList.addAll(list);
		this.notifyDataSetChanged();
	}

	public void addData(List<FinishMattersEntity> list)
	{
		itemList.addAll(list);
		this.notifyDataSetChanged();
	}

	/**
	 * The refresh sits inside the check, so when nothing is cleared, no redraw is requested.
	 */
	public void clear()
	{
		if (!Utils.isStringEmpty(this.itemList))
		{
			this.itemList.clear();
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return this.itemList == null ? 0 : this.itemList.size();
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
	public View getView(int position, View convertView, ViewGroup parent)
	{
		FinishMattersEntity entity = itemList.get(position);
		// A null entry returns null as the row view.
		if (entity == null)
		{
			return null;
		}
		// Local variables rather than adapter fields, so no row's views stay on the adapter
		// between binds.
		TextView txtItemDate = null;
		TextView txtItemSignIn = null;
		TextView txtItemSignOut = null;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.listview_attendance, null);
		}
		txtItemDate = Tools.ViewHolder.get(convertView, R.id.txtAttendDate);
		txtItemSignIn = Tools.ViewHolder.get(convertView, R.id.txtAttendSignIn);
		txtItemSignOut = Tools.ViewHolder.get(convertView, R.id.txtAttendSignOut);
		// Set on every bind here, so the id always matches the position shown, whether the view is
		// new or recycled.
		convertView.setId(position);
		txtItemDate.setText(entity.getTitle());
		txtItemSignIn.setText(entity.getLcName());
		txtItemSignOut.setText(entity.getSqBDName());

		return convertView;
	}

}
