/*
 * Binds a list of DocumentTrackEntity rows to a list view where tapping a row opens an action bar
 * under that row alone, and tapping the same row again closes it. The open row is kept in
 * selectId. setSelectId toggles it and redraws the list. getView then shows the bar only for the
 * row whose position equals selectId, and picks which buttons to show from the entity's getCZState
 * value. Each action button passes the entity, or its id, to the registered SwipeTrackCallBack and
 * then closes the bar. setData refills the list object given to the constructor and does not swap
 * in a new one.
 */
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
import com.alnolin.spurmountaion.entity.DocumentTrackEntity;

import java.util.List;

/**
 * @Description:我的文档列表
 */
public class DocumentTrackAdapter extends BaseAdapter
{
	public Context context=null;
	/**
	 * Kept by reference from the constructor, so setData changes the caller's list too; getCount
	 * treats null as empty, but setData needs a non-null list.
	 */
	public List<DocumentTrackEntity> itemList=null;
	private LayoutInflater inflater;
	
	/**
	 * 用于接口调用
	 */
	private SwipeTrackCallBack callback=null;
	/**
	 * Zero-based position of the row whose action bar is open, or -1 when no bar is open; -1
	 * matches no position.
	 */
	private int selectId=-1;
	/**
	 * Reassigned on every getView call to the holder of the row being bound; the click listeners
	 * capture position and entity, not this field.
	 */
	private ViewHolder holder=null;
	
	public DocumentTrackAdapter(Context context, List<DocumentTrackEntity> select)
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
	 * @category 切换当前展开操作栏的item，再次选中同一项则收起
	 * @param value
	 */
	public void setSelectId(int value)
	{
		// Same value closes the bar, any other value opens it, e.g. selectId 3 with value 3 gives
		// -1, with value 5 gives 5. A value of -1 always ends at -1, which is how the buttons
		// close the bar.
		if(selectId==value)
		{
			selectId=-1;
			notifyDataSetChanged();
		}
		else
		{
			selectId=value;
			notifyDataSetChanged();
		}
	}

	/**
	 * @category 给ListView设置数据并刷新
	 * @param result
	 */
	public void setData(List<DocumentTrackEntity> result)
	{
		// result must be a different object from itemList, since clear() runs first and would
		// empty both.
		itemList.clear();
		itemList.addAll(result);
		notifyDataSetChanged();
	}
	
	/**
	 * 定义一个内部类，用于找到VIew，避免在GetView重新加载时重新调用findViewById(int id),因为它非常耗时
	 */
	public class ViewHolder
	{
		public LinearLayout layout_track_handle=null;
		public Button btnPursue=null;
		public Button btnRevoke=null;
		public Button btnDelete=null;
		public Button btnEdit=null;
		public Button btnDetails=null;
		public TextView title=null;
		public TextView issuednum=null;
		public TextView depart=null;
		public TextView type=null;
		public TextView urgency=null;
		public TextView draftsman=null;
		public TextView state=null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View view=null;
		// For a null entry nothing is inflated or bound and view stays null.
		final DocumentTrackEntity entity=itemList.get(position);
		if(entity!=null)
		{
			// Views are looked up only when a new row is inflated; the holder rides on the view
			// tag so reused rows skip findViewById.
			if(convertView==null)
			{
				holder=new ViewHolder();
				convertView=inflater.inflate(R.layout.item_track_listview, null);
				holder.title=(TextView)convertView.findViewById(R.id.tv_track_title);
				holder.issuednum=(TextView)convertView.findViewById(R.id.tv_track_issuednum);
				holder.depart=(TextView)convertView.findViewById(R.id.tv_track_depart);
				holder.type=(TextView)convertView.findViewById(R.id.tv_track_type);
				holder.urgency=(TextView)convertView.findViewById(R.id.tv_track_urgency);
				holder.draftsman=(TextView)convertView.findViewById(R.id.tv_track_draftsman);
				holder.state=(TextView)convertView.findViewById(R.id.tv_track_state);
				holder.layout_track_handle=(LinearLayout)convertView.findViewById(R.id.layout_track_handle);
				holder.btnPursue=(Button)convertView.findViewById(R.id.btn_track_pursue);
				holder.btnRevoke=(Button)convertView.findViewById(R.id.btn_track_revoke);
				holder.btnDelete=(Button)convertView.findViewById(R.id.btn_track_delete);
				holder.btnEdit=(Button)convertView.findViewById(R.id.btn_track_edit);
				holder.btnDetails=(Button)convertView.findViewById(R.id.btn_track_details);
				convertView.setTag(holder);
				convertView.setId(position);
			}
			else
			{
				holder=(ViewHolder)convertView.getTag();
			}
			view = convertView;
			// Listeners are rebound on each call because a reused row view now shows another
			// position and entity; each listener captures the final position and entity of this
			// call.
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					setSelectId(position);
				}
			});
		
			holder.btnDelete.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(callback!=null)
					{
						callback.setTrackDeleteListener(entity.getId());
						// Closing happens only inside the callback check, so with no callback set
						// a button tap changes nothing.
						setSelectId(-1);
					}
				}
			});
			holder.btnRevoke.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(callback!=null)
					{
						callback.setTrackRevokeListener(entity.getId());
						setSelectId(-1);
					}
				}
			});
			holder.btnPursue.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(callback!=null)
					{
						callback.setTrackPursueListener(entity.getId());
						setSelectId(-1);
					}
				}
			});
			holder.btnEdit.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(callback!=null)
					{
						callback.setTrackEditListener(entity);
						setSelectId(-1);
					}
				}
			});
			holder.btnDetails.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(callback!=null)
					{
						// Details is the only action that passes getSqID and getDocLJ as well as
						// the id.
						callback.setTrackDetailsListener(entity.getId(),entity.getSqID(),entity.getDocLJ());
						setSelectId(-1);
					}
				}
			});
			
			// Buttons by getCZState: 1 shows details, edit and delete; 2 shows details only and
			// hides the rest; 3 shows details, revoke and pursue; 4 and 5 show details and delete;
			// any other value opens the bar without changing any button. A branch leaves buttons
			// it does not name as they were, and the closed branch below sets all of them to GONE.
			if (selectId == position)
			{
				holder.layout_track_handle.setVisibility(View.VISIBLE);
				
				if(entity.getCZState()==1)
				{
					holder.btnDetails.setVisibility(View.VISIBLE);
					holder.btnEdit.setVisibility(View.VISIBLE);
					holder.btnDelete.setVisibility(View.VISIBLE);
				}
				else if(entity.getCZState()==2)
				{
					holder.btnDetails.setVisibility(View.VISIBLE);
					holder.btnDelete.setVisibility(View.GONE);
					holder.btnPursue.setVisibility(View.GONE);
					holder.btnRevoke.setVisibility(View.GONE);
					holder.btnEdit.setVisibility(View.GONE);
				}
				else if(entity.getCZState()==3)
				{
					holder.btnDetails.setVisibility(View.VISIBLE);
					holder.btnRevoke.setVisibility(View.VISIBLE);
					holder.btnPursue.setVisibility(View.VISIBLE);
				}
				else if(entity.getCZState()==4)
				{
					holder.btnDetails.setVisibility(View.VISIBLE);
					holder.btnDelete.setVisibility(View.VISIBLE);
				}
				else if(entity.getCZState()==5)
				{
					holder.btnDetails.setVisibility(View.VISIBLE);
					holder.btnDelete.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				// Every row that is not open hides the bar and all five buttons, which resets a
				// reused view that was open before.
				holder.layout_track_handle.setVisibility(View.GONE);
				holder.btnDelete.setVisibility(View.GONE);
				holder.btnPursue.setVisibility(View.GONE);
				holder.btnRevoke.setVisibility(View.GONE);
				holder.btnEdit.setVisibility(View.GONE);
				holder.btnDetails.setVisibility(View.GONE);
			}
			
			holder.title.setText("发文标题:"+entity.getTitle());
			holder.issuednum.setText("发文字号:"+entity.getWH());
			holder.depart.setText("发文部门:"+entity.getNGCS());
			holder.type.setText("所属类别:"+entity.getFWLX());
			holder.urgency.setText("紧急程度:"+entity.getJJCD());	
			holder.draftsman.setText("起草人:"+entity.getNGR());
			// The state text is shown raw, without the label prefix the other fields get.
			holder.state.setText(entity.getSHZT());
			
			return view;
		}
		
		return view;
	}
	
	/**
	 * The host implements this; edit receives the whole entity, details receives three values, and
	 * revoke, pursue and delete receive only the id.
	 */
	public interface SwipeTrackCallBack
	{
		void setTrackEditListener(DocumentTrackEntity entity);
		void setTrackDetailsListener(int id,String sqId,String docLJ);
		void setTrackRevokeListener(int id);
		void setTrackPursueListener(int id);
		void setTrackDeleteListener(int id);
	}
	
	/**
	 * Until this is called the callback is null and all five action buttons do nothing.
	 */
	public void setOnTrackSwipeListener(SwipeTrackCallBack c)
	{
		this.callback=c;
	}
}
