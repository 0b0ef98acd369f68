/*
 * Each method only builds an intent and launches it, reading no result itself. Every method casts
 * its Context to Activity before calling startActivityForResult, so any other Context, such as an
 * application context, throws ClassCastException.
 */
package com.alnolin.spurmountaion.imgtools;

import java.io.File;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

/**
 * 描述:拍照、相册选图、裁剪。结果在调用的Activity的onActivityResult里处理：
 * 1 拍照(保存为SD卡根目录head.jpg)，2 相册，3 裁剪(结果在extras的"data")
 */
public class ImageUtils {

	/** 拍照 */
	public static final int GET_IMAGE_BY_CAMERA = 1;
	/** 从相册选取 */
	public static final int GET_IMAGE_FROM_PHONE = 2;
	/** 裁剪 */
	public static final int CROP_IMAGE = 3;

	/** 裁剪后的大小 */
	private static final int CROP_SIZE = 150;

	/** 打开相机拍照，照片存为SD卡根目录下的head.jpg */
	public static void openCameraImage(Context context) {
		File picture = new File(Environment.getExternalStorageDirectory(),
				"head.jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera write the full image to that file rather than into the
		// result data, so a second capture overwrites the first.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture));
		((Activity) context).startActivityForResult(intent,
				GET_IMAGE_BY_CAMERA);
	}

	/** 打开相册选取图片 */
	public static void openLocalImage(Context context) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		((Activity) context).startActivityForResult(intent,
				GET_IMAGE_FROM_PHONE);
	}

	/** 裁剪图片，返回正方形的小图 */
	public static void startPhotoZoom(Context context, Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// An aspect of 1 to 1 locks the crop box to a square, and with CROP_SIZE as both outputs
		// the result is 150x150.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", CROP_SIZE);
		intent.putExtra("outputY", CROP_SIZE);
		intent.putExtra("return-data", true);
		((Activity) context).startActivityForResult(intent, CROP_IMAGE);
	}
}
