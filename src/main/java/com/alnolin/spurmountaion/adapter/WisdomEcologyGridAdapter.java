/*
 * Adapts a list of child entries into grid cells, each showing a title and an image that Glide
 * loads from the entry's image source. A tap on a cell's layout forwards that cell's entry to the
 * one OnGridCallBack set through setOnClickListener. With no callback set, taps do nothing.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.WisdomChildEntity;
import com.alnolin.spurmountaion.utils.Tools;

import java.util.List;

public class WisdomEcologyGridAdapter extends BaseAdapter {
	/**
	 * Receives the entry of the tapped cell; WisdomEcologyAdapter implements it to choose between
	 * a web page and a content page.
	 */
	public interface OnGridCallBack {
		void setOnListener(WisdomChildEntity entity);
	}

	private LayoutInflater inflater;
	private Context context;
	private List<WisdomChildEntity> itemList;
	private OnGridCallBack callback = null;

	public WisdomEcologyGridAdapter(Context _context,
			List<WisdomChildEntity> _list) {
		this.context = _context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = _list;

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final WisdomChildEntity entity = itemList.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item, null);
		}
		ImageView imgView = Tools.ViewHolder.get(convertView,
				R.id.content_icon);
		TextView tvTitle = Tools.ViewHolder.get(convertView,
				R.id.content);
		LinearLayout layoutGrid = Tools.ViewHolder.get(convertView,
				R.id.layout_item_grid);
		convertView.setId(position);
		tvTitle.setText(entity.getTitle());
		Glide.with(context)
		.load(entity.getImgSrc())
		.into(imgView);
		// A new listener is attached on every bind and captures this position's entity, so a
		// recycled cell reports the entry it currently shows.
		layoutGrid.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The callback is read at click time, so one registered after setAdapter, as
				// WisdomEcologyAdapter does, still receives taps.
				if (callback != null) {
					callback.setOnListener(entity);
				}
			}
		});
		return convertView;
	}

	public void setOnClickListener(OnGridCallBack callback) {
		this.callback = callback;
	}
}
