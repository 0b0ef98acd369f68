/*
 * Makes a round copy of a bitmap by keeping its centered square and masking it with a circle,
 * leaving the input untouched.
 */
package com.alnolin.spurmountaion.imgtools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * 描述:图片处理
 */
public class ImageTools {

	/** 把图片中间的正方形裁成圆形(头像用) */
	public static Bitmap getCicelBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int size = Math.min(width, height);
		// Centers the square: a 300x200 input gives size 200, left 50 and top 0, so columns 50 to
		// 250 are kept.
		int left = (width - size) / 2;
		int top = (height - size) / 2;

		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);

		Rect src = new Rect(left, top, left + size, top + size);
		Rect dst = new Rect(0, 0, size, size);
		float radius = size / 2f;
		canvas.drawCircle(radius, radius, radius, paint);
		// SRC_IN keeps bitmap pixels only where the circle was already drawn, so the circle must
		// come first and the corners stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}
}
