/*
 * A stand-in for the JPush push service (its servers and the service it runs on the device), not
 * the real SDK. The real service has no such class: this is where a notification enters. Like the
 * service, deliver() posts the notification in the status bar; tapping it broadcasts
 * ACTION_NOTIFICATION_OPENED to the receivers the app's manifest declares for it (category: the
 * app's package), with the sender's extras under EXTRA_EXTRA.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class PushStandIn {

	private static final String CHANNEL = "jpush_standin";
	private static int lastId = 0;

	private PushStandIn() {
	}

	/** Delivers a notification (title, alert text, the sender's extras as a JSON string); returns its id. */
	public static int deliver(Context context, String title, String alert, String extras) {
		int id = ++lastId;
		String pkg = context.getPackageName();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.createNotificationChannel(new NotificationChannel(CHANNEL, "推送", NotificationManager.IMPORTANCE_DEFAULT));
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		opened.addCategory(pkg);
		opened.setPackage(pkg);
		opened.putExtra(JPushInterface.EXTRA_EXTRA, extras);
		PendingIntent open = PendingIntent.getBroadcast(context, id, opened, PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context, CHANNEL)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(title)
				.setContentText(alert)
				.setContentIntent(open)
				.setAutoCancel(true)
				.build();
		nm.notify(id, notification);
		return id;
	}
}
