/*
 * Reacts to two broadcast actions, the notice-manage message action and the push library's
 * notification-opened action, by starting the notice screen with every extra of the incoming
 * intent copied over. It ignores all other actions.
 */
package com.alnolin.spurmountaion.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnolin.spurmountaion.activitys.NoticeActivity;
import com.alnolin.spurmountaion.activitys.NoticeManageActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送消息的广播接收者：收到通知公告或用户点开推送通知后打开公告页面，推送的附加信息原样带过去
 */
public class MessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (NoticeManageActivity.MESSAGE_RECEIVED_ACTION.equals(intent.getAction())
				|| JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Intent notice = new Intent(context, NoticeActivity.class);
			notice.putExtras(intent);
			// A receiver's context is not an activity, so starting an activity from it needs a new
			// task.
			notice.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(notice);
		}
	}
}
