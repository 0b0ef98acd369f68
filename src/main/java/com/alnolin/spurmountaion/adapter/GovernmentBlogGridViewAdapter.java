/*
 * Shows NewsListEntity items as grid cells, each with a title over a thumbnail fetched
 * asynchronously. getView binds the title and calls loadImage, which builds an ImageLoader on the
 * application image cache, passes it to the application image strategy, and sets the bitmap when
 * the load completes. A fresh token in the ImageView tag ensures a recycled cell only shows the
 * image from its latest request. The adapter owns its list, which setData replaces and addData
 * appends to.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnolin.core.loader.Loader;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.NewsListEntity;
import com.alnolin.spurmountaion.net.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:图片新闻网格适配器
 */
public class GovernmentBlogGridViewAdapter extends BaseAdapter
{
	private final Context context;
	private final LayoutInflater inflater;
	private List<NewsListEntity> itemList;
	private final OnItemClickListener onItemClickListener = new OnItemClickListener();

	public GovernmentBlogGridViewAdapter(Context context)
	{
		super();
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = new ArrayList<NewsListEntity>();
	}

	public void setData(List<NewsListEntity> res)
	{
		itemList.clear();
		itemList.addAll(res);
		notifyDataSetChanged();
	}

	public void addData(List<NewsListEntity> res)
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
	public View getView(final int id, View convertView, ViewGroup parent)
	{
		View view = null;
		final NewsListEntity entity = itemList.get(id);
		// For a null entry nothing is inflated and null is returned.
		if (entity != null)
		{
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.item_phoosgridview, null);
			}
			view = convertView;
			final TextView nameView = (TextView) view.findViewById(R.id.grid_news_content);
			// Alpha runs from 0 to 255, so 125 makes the title background about half transparent.
			nameView.getBackground().setAlpha(125);
			ImageView iconView = (ImageView) view.findViewById(R.id.grid_newsicon);
			view.setId(id);
			//需要设置图片和标题
			nameView.setText(entity.getTitle());
			// A new load starts on every bind, including each time a reused cell is bound again.
			loadImage(iconView, entity.getThumb_url());
		}
		return view;
	}

	private void loadImage(final ImageView image, String url)
	{
		// Only the most recent load started for this ImageView may set its bitmap.
		final Object token = new Object();
		// Overwrites the token of any earlier load for this ImageView, so that load's result is
		// dropped when it arrives.
		image.setTag(token);
		ImageLoader loader = new ImageLoader(context);
		loader.setCache(BaseApplication.getImageCache());
		loader.setUrl(url);
		loader.setLoaderListener(new Loader.LoaderListener()
		{
			@Override
			public void onProgress(Object tag, long curByteNum, long totalByteNum)
			{

			}

			@Override
			public void onError(Object tag, int responseCode, String errorMessage)
			{

			}

			@Override
			public void onCompelete(Object tag, Object result)
			{
				// Example: a cell is bound to A, then reused for B before A finishes; A's callback
				// sees B's token in the tag and does nothing.
				if (result != null && image.getTag() == token)
				{
					// The result is assumed to be a Bitmap; any other non-null type would fail
					// this cast.
					Bitmap bitmap = (Bitmap) result;
					image.setImageBitmap(bitmap);

				}
			}
		});
		// When the loader runs, and whether the cache serves the image, is up to the application's
		// image strategy and the cache set above.
		BaseApplication.getImageStrategy().startLoader(loader);
	}

	private class OnItemClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
		}

	}

	public interface MainGridViewOnClick
	{
		void onclickLister();
	}

	// 监听
	private MainGridViewOnClick onclickLister = null;
}
