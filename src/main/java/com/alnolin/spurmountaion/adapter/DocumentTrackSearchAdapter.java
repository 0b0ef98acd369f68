/*
 * Read-only version of the track list: it binds DocumentTrackEntity rows to item_tracksearch as
 * six labelled text fields, with no buttons, selection or callbacks. getView reuses row views
 * through a ViewHolder kept in the view tag. setData refills the list passed to the constructor.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.DocumentTrackEntity;

import java.util.List;

public class DocumentTrackSearchAdapter extends BaseAdapter
{
	public Context context=null;
	/**
	 * Kept by reference from the constructor; getCount treats null as empty, but setData and
	 * getView need a non-null list.
	 */
	public List<DocumentTrackEntity> itemList=null;
	private LayoutInflater inflater;
	private ViewHolder holder=null;
	
	public DocumentTrackSearchAdapter(Context context, List<DocumentTrackEntity> select)
	{
		super();
		this.context=context;
		this.itemList=select;
		inflater=LayoutInflater.from(context);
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
	
	/**
	 * @category 给ListView设置数据并刷新
	 * @param result
	 */
	public void setData(List<DocumentTrackEntity> result)
	{
		// result must not be the same object as itemList, or clear() leaves both empty.
		itemList.clear();
		itemList.addAll(result);
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View view=null;
		// For a null entry nothing is bound and the method returns view while it is still null.
		final DocumentTrackEntity entity=itemList.get(position);
		if(entity!=null)
		{
			// The six TextViews are found once per inflated row and cached in the tag; a reused
			// row reads them back from getTag().
			if(convertView==null)
			{
				holder=new ViewHolder();
				convertView=inflater.inflate(R.layout.item_tracksearch, null);
				holder.title=(TextView)convertView.findViewById(R.id.tv_strack_title);
				holder.issuednum=(TextView)convertView.findViewById(R.id.tv_strack_issuednum);
				holder.depart=(TextView)convertView.findViewById(R.id.tv_strack_depart);
				holder.type=(TextView)convertView.findViewById(R.id.tv_strack_type);
				holder.urgency=(TextView)convertView.findViewById(R.id.tv_strack_urgency);
				holder.draftsman=(TextView)convertView.findViewById(R.id.tv_strack_draftsman);
				convertView.setTag(holder);
				convertView.setId(position);
			}
			else
			{
				holder=(ViewHolder)convertView.getTag();
			}
			view = convertView;
			
			// All six texts are set on every call, so a reused row never keeps the previous
			// entity's values.
			holder.title.setText("发文标题:"+entity.getTitle());
			holder.issuednum.setText("发文字号:"+entity.getWH());
			holder.depart.setText("发文部门:"+entity.getNGCS());
			holder.type.setText("所属类别:"+entity.getFWLX());
			holder.urgency.setText("紧急程度:"+entity.getJJCD());	
			holder.draftsman.setText("起草人:"+entity.getNGR());
			
			return view;
		}
		
		return view;
	}
	
	/**
	 * 定义一个内部类，用于找到VIew，避免在GetView重新加载时重新调用findViewById(int id),因为它非常耗时
	 */
	public class ViewHolder
	{
		private TextView title=null;
		private TextView issuednum=null;
		private TextView depart=null;
		private TextView type=null;
		private TextView urgency=null;
		private TextView draftsman=null;
	}
}
