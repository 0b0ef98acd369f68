/*
 * Lets the user choose the camera or the gallery as the image source. setTitleContent inflates
 * dialog_takephoto with its title, and setContainer binds the three buttons to the inherited
 * viewOnClickListen. OnClickListenEvent closes the dialog on any button, then calls onTakePhoto or
 * onChosePicture on the registered MakePictureCallBack. Cancel and outside touches close with no
 * callback.
 */
package com.alnolin.spurmountaion.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alnolin.core.basedialog.DialogBase;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.utils.ContextUtils;

/**
 * 选择头像：拍照或从相册选择
 */
public class TakePhotoDialog extends DialogBase {

	private TextView msgbox_title = null;
	/** 拍照 */
	private Button camera_bottom_photo = null;
	/** 相册 */
	private Button camera_gogallery = null;
	/** 取消 */
	private Button camera_bottom_back = null;
	private MakePictureCallBack callBack = null;

	public TakePhotoDialog(Context context) {
		super(context);
	}

	@Override
	public void setTitleContent() {
		View view = ContextUtils.getLayoutInflater(getContext()).inflate(
				R.layout.dialog_takephoto, null);
		addView(view);
		msgbox_title = (TextView) view.findViewById(R.id.msgbox_title);
		msgbox_title.setText("选择图片");
	}

	@Override
	public void setContainer() {
		setCanceledOnTouchOutside(true);
		camera_bottom_photo = (Button) findViewById(R.id.camera_bottom_photo);
		camera_gogallery = (Button) findViewById(R.id.camera_gogallery);
		camera_bottom_back = (Button) findViewById(R.id.camera_bottom_back);
		camera_bottom_photo.setOnClickListener(viewOnClickListen);
		camera_gogallery.setOnClickListener(viewOnClickListen);
		camera_bottom_back.setOnClickListener(viewOnClickListen);
	}

	@Override
	public void OnClickListenEvent(View v) {
		switch (v.getId()) {
		case R.id.camera_bottom_photo:
			// Dismissing before the callback means any camera or gallery screen the callback
			// starts opens with this dialog already closing.
			dismiss();
			callBack.onTakePhoto();
			break;
		case R.id.camera_gogallery:
			dismiss();
			callBack.onChosePicture();
			break;
		case R.id.camera_bottom_back:
			dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * Must be set before the photo or gallery button is pressed, since those branches call it
	 * without a check.
	 */
	public void setOnMakePictureListener(MakePictureCallBack callBack) {
		this.callBack = callBack;
	}

	public interface MakePictureCallBack {
		/** 拍照 */
		public void onTakePhoto();

		/** 从相册选择 */
		public void onChosePicture();
	}
}
