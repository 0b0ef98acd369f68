/*
 * Supplies banner images for an adapter-backed view. Glide loads each PicInfo's thumbnail URL into
 * the ImageView of an item_image row, and that ImageView's height is forced to a fixed 140 dp. The
 * count comes from the picture list given to the constructor, which is kept by reference.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.entity.PicInfo;

import java.util.List;

public class SpurNetBannerAdapter extends BaseAdapter {
    public Context mContext;
    private LayoutInflater mInflater;

    // 资源引用
    private static final int[] ids = {R.drawable.img_net_spur1, R.drawable.img_net_spur2, R.drawable.img_net_spur3};
    private List<PicInfo> list = null;

    public SpurNetBannerAdapter(Context context, List<PicInfo> picList) {
        this.mContext = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.list = picList;
    }

    /**
     * 返回资源总数
     */
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * 返回指定位置
     */
    public Object getItem(int position) {
        // Returns the position itself rather than the PicInfo, so callers index into the list they
        // passed in.
        return position;
    }

    /**
     * 返回指定位置ID
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.item_image, null);
        }

        ImageView iv = (ImageView) view.findViewById(R.id.imgView);
        int newH;

        if (list != null) {
            //网络加载图片
            Glide.with(mContext).load(list.get(position).getThumb_url()).into(iv);
            // 自定义成固定高度
            newH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140, mContext.getResources().getDisplayMetrics());// 像素(专门用于高度设置)
            // applyDimension turns 140 dp into pixels for this display, and the int cast drops any
            // fraction: at density 2.0 this gives 280, at 1.5 it gives 210.
            ViewGroup.LayoutParams params = iv.getLayoutParams();//注意这里必须是父控件的LayoutParams（params）
            params.height = newH;
            iv.setLayoutParams(params);
        }
        return view;
    }
}
