/*
 * Inflates a three-entry menu into a popup; each entry first dismisses the popup and then calls
 * its matching callback method. The callback must not be null, because clicks call it without a
 * check.
 */
package com.alnolin.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alnolin.spurmountaion.activitys.R;

/**
 * 通讯录右上角的弹出菜单：增加分组、增加好友、分组编辑。
 */
public class SelectPicPopupWindow extends PopupWindow {

	private View menuView;
	private GroupFriendCallBack callBack;

	public SelectPicPopupWindow(Context context, GroupFriendCallBack callBack) {
		super(context);
		this.callBack = callBack;
		// Inflated with no parent, so the XML root's layout parameters are not applied; the window
		// wraps the content instead.
		menuView = LayoutInflater.from(context).inflate(R.layout.pop_groupon, null);

		menuView.findViewById(R.id.layout_add_group).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
						SelectPicPopupWindow.this.callBack.setGroupCallBackListener();
					}
				});
		menuView.findViewById(R.id.layout_add_friend).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
						SelectPicPopupWindow.this.callBack.setFriendCallBackListener();
					}
				});
		menuView.findViewById(R.id.layout_edit_group).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
						SelectPicPopupWindow.this.callBack.setGroupEditCallBackListener();
					}
				});

		setContentView(menuView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 点击外面时关闭
		setFocusable(true);
		// Together with setFocusable above, a tap outside the popup dismisses it and the back key
		// reaches the popup.
		setOutsideTouchable(true);
		// Fully transparent, so only the inflated layout's own background shows.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	/**
	 * 菜单项的回调
	 */
	public interface GroupFriendCallBack {
		/** 增加分组 */
		void setGroupCallBackListener();

		/** 增加好友 */
		void setFriendCallBackListener();

		/** 分组编辑 */
		void setGroupEditCallBackListener();
	}
}
