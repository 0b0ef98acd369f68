/*
 * Decodes downloaded bytes into a Bitmap for BaseNetLoder, with gzip turned off and the decode
 * options set once per loader.
 */
package com.alnolin.spurmountaion.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alnolin.core.loader.net.BaseNetLoder;

public class ImageLoader  extends BaseNetLoder{
	public BitmapFactory.Options options = new BitmapFactory.Options();
	public ImageLoader(Context context) {
		super(context);		
		// RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, so a 100 by 100 image
		// takes 20,000 bytes rather than 40,000.
		options.inPreferredConfig = Bitmap.Config.RGB_565;//默认是Bitmap.Config.ARGB_8888
		options.inPurgeable = true;//同时设置才会有效
		options.inInputShareable = true;//当系统内存不够时候图片自动被回收 
		this.setUseGzip(false);
	}

	@Override
	protected Object covert(byte[] data) {
		  if(this.isCancel()){
	            return null;
	        }
	        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
	        if(this.isCancel()){
	            bitmap.recycle();//取消了，就回收已解码的图片
	            return null;
	        }
	        return bitmap;
	}

}
