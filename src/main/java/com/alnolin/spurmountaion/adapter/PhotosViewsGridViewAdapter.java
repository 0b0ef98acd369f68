/*
 * Supplies a grid with news items, each cell showing the entry's title and a thumbnail fetched in
 * the background. setData replaces the backing list and addData appends to it, and both then ask
 * the grid to redraw. getView reuses cells through a holder kept in the cell's tag and hands the
 * thumbnail URL to loadImage. loadImage gives a loader the application's shared image cache,
 * passes it to the application's image strategy, and marks the image view with a per-request token
 * so that only the newest request for a recycled cell may set its bitmap.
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

public class PhotosViewsGridViewAdapter extends BaseAdapter {
    private final OnItemClickListener onItemClickListener = new OnItemClickListener();
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Created empty in the constructor and afterwards only changed in place, so it is never null
     * here. Callers' lists are copied into it, not kept.
     */
    private List<NewsListEntity> itemList;
    private MainGridViewOnClick onclickLister = null;

    public PhotosViewsGridViewAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemList = new ArrayList<NewsListEntity>();
    }

    /**
     * An empty list leaves the grid with no cells.
     */
    public void setData(List<NewsListEntity> data) {
        itemList.clear();
        itemList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<NewsListEntity> data) {
        itemList.addAll(data);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The entity is read before the null check, so position must lie in 0..getCount()-1.
        final NewsListEntity entity = itemList.get(position);
        if (entity != null) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_phoosgridview, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.grid_news_content);
                // Drawable alpha runs from 0 to 255, so 125 leaves the title background at about
                // half opacity. This is done once per inflated cell, not on every bind.
                holder.nameView.getBackground().setAlpha(125);
                holder.iconView = (ImageView) convertView.findViewById(R.id.grid_newsicon);
                convertView.setTag(holder);
                convertView.setId(position);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameView.setText(entity.getTitle());

            loadImage(holder.iconView, entity.getThumb_url());
            return convertView;
        } else {
            return null;
        }
    }

    private void loadImage(final ImageView image, String imageUrl) {
        // A fresh object is made for each call. When a recycled cell is bound again, its image
        // view gets a new token, so the earlier request's result no longer matches in onCompelete.
        final Object loadToken = new Object();
        image.setTag(loadToken);
        // Cleared first so a recycled cell does not show the previous row's picture while the new
        // one loads.
        image.setImageDrawable(null);
        // One loader is made per request, and every loader is given the same application-wide
        // cache object.
        ImageLoader imageLoader = new ImageLoader(context);
        imageLoader.setCache(BaseApplication.getImageCache());
        imageLoader.setUrl(imageUrl);
        imageLoader.setLoaderListener(new Loader.LoaderListener() {

            @Override
            public void onProgress(Object taskId, long curByteNum, long totalByteNum) {
            }

            @Override
            public void onError(Object taskId, int responseCode, String errorMessage) {

            }

            @Override
            public void onCompelete(Object taskId, Object o) {
                // A null result, or an error, leaves the image view empty. A result for a load
                // the view has since been rebound away from is dropped.
                if (o != null && image.getTag() == loadToken) {
                    Bitmap bm = (Bitmap) o;
                    image.setImageBitmap(bm);
                }
            }
        });
        BaseApplication.getImageStrategy().startLoader(imageLoader);
    }


    private class ViewHolder {
        TextView nameView = null;
        ImageView iconView = null;
    }

    private class OnItemClickListener implements View.OnClickListener {

        public OnItemClickListener() {
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * 容器内容点击响应接口
     */
    public interface MainGridViewOnClick {

        public void onclickLister();
    }


}
