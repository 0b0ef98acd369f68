/*
 * Feeds EmailEntity rows into a swipeable list built on BaseSwipeAdapter: generateView inflates a
 * row view and fillValues binds a position's data to it. generateView labels the sign button and
 * reports each swipe-open of the inboxswipe layout to the callback. fillValues shows
 * getMailAddress and getNickName, draws the divider only under the last row, and rebinds row tap,
 * delete and sign to the current entity. Delete and sign call the SwipeInboxCallBack and then
 * close that row's swipe layout; with no callback registered, taps do nothing.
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
import com.alnolin.spurmountaion.entity.EmailEntity;
import com.alnolin.spurmountaion.swipe.SimpleSwipeListener;
import com.alnolin.spurmountaion.swipe.SwipeLayout;
import com.alnolin.spurmountaion.swipe.adapters.BaseSwipeAdapter;
import com.alnolin.spurmountaion.utils.Tools;

import java.util.List;

public class EmaillistAdapter extends BaseSwipeAdapter
{
	public Context mContext;
	private LayoutInflater inflater;
	private SwipeInboxCallBack callback=null;
	/**
	 * The caller's list, held by reference; getCount calls size() with no null check, so it must
	 * never be null.
	 */
	private List<EmailEntity> itemList;
	
	public EmaillistAdapter(Context mContext,List<EmailEntity> itemList)
	{
		this.mContext=mContext;
		this.itemList=itemList;
		inflater=LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() 
	{
		return this.itemList.size();
	}

	@Override
	public Object getItem(int position) 
	{
		// Returns the position itself rather than the entity; callers wanting the entity must
		// index itemList.
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position)
	{
		// Every position uses the same swipe layout id inside item_email_list.
		return R.id.inboxswipe;
	}
	
	public void setData(List<EmailEntity> list)
	{
		this.itemList.clear();
		this.itemList.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * Appends without clearing, e.g. 10 rows plus a list of 5 gives 15.
	 */
	public void addData(List<EmailEntity> list)
	{
		this.itemList.addAll(list);
		notifyDataSetChanged();
	}
	
	@Override
	public View generateView(int position, ViewGroup parent)
	{
		View view=inflater.inflate(R.layout.item_email_list, parent, false);
		final SwipeLayout swipeLayout=(SwipeLayout)view.findViewById(getSwipeLayoutResourceId(position));
		Button btnSign=Tools.ViewHolder.get(view, R.id.btn_inbox_sign);
		// The label is set once when the view is inflated, and fillValues does not change it.
		btnSign.setText("编辑");
		// Registered only here, with no position captured, so it hands the opened layout itself to
		// the callback.
		swipeLayout.addSwipeListener(new SimpleSwipeListener()
		{
			@Override
			public void onOpen(SwipeLayout layout) 
			{
				if(callback!=null)
				{
					callback.setInboxOnSwipeOpen(layout);
				}
			}
		});
		return view;
	}

	@Override
	public void fillValues(int position, View convertView)
	{
		final EmailEntity entity=itemList.get(position);
		convertView.setBackgroundColor(Color.WHITE);
		TextView title=(TextView)convertView.findViewById(R.id.txt_inbox_title);
		TextView datetime=(TextView)convertView.findViewById(R.id.txt_inbox_datetime);
		View swipe_line=convertView.findViewById(R.id.line_inbox_list);
		title.setText(entity.getMailAddress());
		datetime.setText(entity.getNickName());
		// True only for the last row, e.g. 5 rows gives position 4. Other rows hide the line, as
		// a reused row may have shown it.
		if(itemList.size()==position+1)
		{
			swipe_line.setVisibility(View.VISIBLE);
		}
		else
		{
			swipe_line.setVisibility(View.GONE);
		}
		// Listeners are bound on every fill with the entity now at this position, as a reused
		// row shows another entity.
		final SwipeLayout swipeLayout=(SwipeLayout)convertView.findViewById(getSwipeLayoutResourceId(position));
		Button btnDelete=Tools.ViewHolder.get(convertView, R.id.btn_inbox_delete);
		Button btnSign=Tools.ViewHolder.get(convertView, R.id.btn_inbox_sign);
		convertView.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0)
			{
				if(callback!=null)
				{
					callback.setInboxOnItemListener(entity);
				}
			}
		});
		
		btnDelete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(callback!=null)
				{
					callback.setInboxDeleteListener(entity.getID());
					// The row closes only after the callback has run, and only when a callback
					// exists.
					swipeLayout.close();
				}
			}
		});
		btnSign.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(callback!=null)
				{
					callback.setInboxSignListener(entity);
					swipeLayout.close();
				}
			}
		});
	}
	
	public interface SwipeInboxCallBack
	{
		void setInboxOnSwipeOpen(SwipeLayout layout);
		void setInboxDeleteListener(int id);
		void setInboxSignListener(EmailEntity entity);
		void setInboxOnItemListener(EmailEntity entity);
	}
	
	public void setOnInboxSwipeListener(SwipeInboxCallBack c)
	{
		this.callback=c;
	}
}
