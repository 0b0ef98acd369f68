package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.DepartmentEntity;
import com.alnolin.spurmountaion.utils.Tools;

import java.util.List;

/**
 * 文件类型单选列表
 */
public class ChoseWriteAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * The caller's list itself is kept, so rows it adds show after notifyDataSetChanged.
	 */
	private List<DepartmentEntity> itemList;
	private ChoseWriteCallBack callback = null;
	/**
	 * -1 until a row is tapped, so no radio button starts checked.
	 */
	private int selectId = -1;

	public ChoseWriteAdapter(Context context, List<DepartmentEntity> itemList) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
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
		final DepartmentEntity entity = itemList.get(position);
		if (entity == null)
			return null;
		if (view == null) {
			view = inflater.inflate(R.layout.item_chosewrite_listview, null);
		}
		TextView txtName = Tools.ViewHolder.get(view, R.id.item_chosewrite_name);
		RadioButton rbtChose = Tools.ViewHolder.get(view, R.id.rbt_chosewrittinges);

		txtName.setText(entity.getDeptName());
		// Set on every bind, so a recycled row does not keep another row's check.
		rbtChose.setChecked(position == selectId);

		// The row and its radio button do the same thing: mark this row and report its id and name.
		View.OnClickListener checkListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectId = position;
				notifyDataSetChanged();
				if (callback != null) {
					callback.setCheckedListener(entity.getDeptID(), entity.getDeptName());
				}
			}
		};
		view.setOnClickListener(checkListener);
		rbtChose.setOnClickListener(checkListener);
		return view;
	}

	public void setOnCheckChangeListener(ChoseWriteCallBack callback) {
		this.callback = callback;
	}

	// 选中监听
	public interface ChoseWriteCallBack {
		void setCheckedListener(int id, String value);
	}
}
