/*
 * Compresses a bitmap to JPEG at quality 100 and returns the bytes as single-line Base64 text,
 * because NO_WRAP adds no line breaks.
 */
package com.alnolin.spurmountaion.utils;

import java.io.ByteArrayOutputStream;

import android.graphics.Bitmap;
import android.util.Base64;

/**
 * 描述:图片处理
 */
public class PictureUtil {

	/** 图片压缩为JPEG后转成Base64字符串，用于上传 */
	public static String convertImageToString(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
