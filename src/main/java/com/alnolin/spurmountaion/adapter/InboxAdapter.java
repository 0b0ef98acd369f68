/*
 * Backs a swipeable inbox list of EmailEntity items, where generateView builds each row and
 * fillValues binds it to the entity at its position. The list the caller passes in is shared, not
 * copied: setData clears and refills it, addData appends to it, and both refresh the view. One
 * SwipeInboxCallBack, set through setOnInboxSwipeListener, receives row opens, row taps, delete
 * presses and sign presses. Each tap or press handler checks the callback for null, hands over the
 * row's entity and then closes that row.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.text.Html;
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
import com.alnolin.spurmountaion.utils.Utils;

import java.util.List;

/**
 * 收件箱Adapter
 */
public class InboxAdapter extends BaseSwipeAdapter {
	public Context mContext;
	private List<EmailEntity> itemList;
	private LayoutInflater inflater;
	/**
	 * Null until setOnInboxSwipeListener is called, and every handler below checks it, so events
	 * that happen before then are dropped.
	 */
	private SwipeInboxCallBack callback = null;

	public InboxAdapter(Context context, List<EmailEntity> list) {
		mContext = context;
		itemList = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the EmailEntity at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Every row uses the same swipe layout id, which generateView and fillValues both use to
		// find the SwipeLayout.
		return R.id.inboxswipe;
	}

	public void setData(List<EmailEntity> list) {
		// Clears first and then adds, keeping the same list object; if the adapter's own list were
		// passed in, it would be emptied before the copy and stay empty.
		itemList.clear();
		itemList.addAll(list);
		notifyDataSetChanged();
	}

	public void addData(List<EmailEntity> list) {
		itemList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_inbox_list, parent, false);
		// Registered once per inflated row so recycled rows do not collect more listeners.
		SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));
		swipeLayout.addSwipeListener(new SimpleSwipeListener() {
			@Override
			public void onOpen(SwipeLayout layout) {
				if (callback != null)
					callback.setInboxOnSwipeOpen(layout);
			}
		});
		return view;
	}

	@Override
	public void fillValues(final int position, View convertView) {
		// The position must lie within itemList, because get throws for an index out of range.
		final EmailEntity entity = itemList.get(position);
		// findViewById()
		TextView txt_inbox_title = (TextView) convertView.findViewById(R.id.txt_inbox_title);
		TextView txt_inbox_datetime = (TextView) convertView.findViewById(R.id.txt_inbox_datetime);
		TextView txt_inbox_subtitle = (TextView) convertView.findViewById(R.id.txt_inbox_subtitle);
		View swipe_line = convertView.findViewById(R.id.line_inbox_list);

		txt_inbox_title.setText(entity.getMailUser());
		txt_inbox_datetime.setText(Utils.formatDateTime(entity.getMailTime()));
		// The title is parsed as HTML, so markup in it renders as styled text instead of showing
		// as tags.
		txt_inbox_subtitle.setText(Html.fromHtml(entity.getMailTitle()));
		swipe_line.setVisibility(View.VISIBLE);
		if (itemList.size() == position + 1) {
			swipe_line.setVisibility(View.VISIBLE);
		}
		final SwipeLayout swipeLayout = (SwipeLayout) convertView
				.findViewById(getSwipeLayoutResourceId(position));
		Button btnDelete = Tools.ViewHolder.get(convertView, R.id.btn_inbox_delete);
		Button btnSign = Tools.ViewHolder.get(convertView, R.id.btn_inbox_sign);
		// The sign button is hidden on every bind, so its listener below stays attached but cannot
		// be pressed while the button is GONE.
		btnSign.setVisibility(View.GONE);

		// Listeners are replaced on each bind, so a recycled row always acts on the entity
		// captured here for its current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.setInboxOnItemListener(entity);
					// The row closes only when a callback is set; with none, a tap leaves the row
					// as it is.
					swipeLayout.close();
				}
			}
		});

		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.setInboxDeleteListener(entity);
					swipeLayout.close();
				}
			}
		});

		btnSign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.setInboxSignListener(entity);
					swipeLayout.close();
				}
			}
		});
	}

	/**
	 * 设置侧滑监听
	 */
	public void setOnInboxSwipeListener(SwipeInboxCallBack hosterCallBack) {
		callback = hosterCallBack;
	}

	/**
	 * 侧滑监听
	 */
	public interface SwipeInboxCallBack {
		public void setInboxDeleteListener(EmailEntity entity);

		public void setInboxSignListener(EmailEntity entity);

		public void setInboxOnSwipeOpen(SwipeLayout swipeLayout);

		public void setInboxOnItemListener(EmailEntity entity);
	}

}
