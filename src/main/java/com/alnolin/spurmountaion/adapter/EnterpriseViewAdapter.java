/*
 * Shows SpurCatalogEnitity entries as grid cells, each with getDataName as text and an icon chosen
 * by the cell's position. A tap on a cell reports that entry's getRowid and getDataName to an
 * EnterpriseCallBack. The adapter owns its list, which setData replaces and addData appends to.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.SpurCatalogEnitity;
import com.alnolin.spurmountaion.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:部门适配器
 */
public class EnterpriseViewAdapter extends BaseAdapter
{
	private final Context context;
	private final LayoutInflater inflater;
	private List<SpurCatalogEnitity> itemList;

	public EnterpriseViewAdapter(Context context)
	{
		super();
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The adapter creates its own list, so the null check in getCount never applies.
		this.itemList = new ArrayList<SpurCatalogEnitity>();
	}

	public void setData(List<SpurCatalogEnitity> res)
	{
		itemList.clear();
		itemList.addAll(res);
		notifyDataSetChanged();
	}

	public void addData(List<SpurCatalogEnitity> res)
	{
		itemList.addAll(res);
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return itemList == null ? 0 : itemList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View view = null;
		final SpurCatalogEnitity entity = itemList.get(position);
		// For a null entry nothing is inflated and null is returned.
		if (entity != null)
		{
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.item_disparkviewgridview, null);
			}
			view = convertView;
			TextView nameView = Tools.ViewHolder.get(view, R.id.grid_name2);
			ImageView iconView = Tools.ViewHolder.get(view, R.id.grid_icon2);
			view.setId(position);
			view.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The entry is read again at tap time, so the tap reports whatever sits at
					// this position when tapped, not the entity captured above.
					String personId = itemList.get(position).getRowid();
					String title = itemList.get(position).getDataName();
					if (callback!=null)
					{
						callback.onEnterClickLister(personId, title);
					}
				}
			});

			//显示dataname在文字区
			nameView.setText(entity.getDataName());
			try
			{
				//根据位置匹配对应的department_图标并显示在图标区
				int resId = Integer.parseInt(R.drawable.class.getDeclaredField("department_" + position).get(null).toString());
				iconView.setBackgroundResource(resId);
			}
			catch (Exception e)
			{
			}
		}
		return view;
	}
	
	/**
	 * Stays null until setEnterpriseListener is called; until then a tap has no effect.
	 */
	private EnterpriseCallBack callback=null;
	public interface EnterpriseCallBack
	{
		void onEnterClickLister(String rowId,String title);
	}
	
	public void setEnterpriseListener(EnterpriseCallBack c)
	{
		this.callback=c;
	}
}
