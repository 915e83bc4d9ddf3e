/*
 * Shows the parking alarm notification when a scheduled broadcast fires. It takes the message text
 * and the notification id from the intent extras that NotificationClass puts in before it sets
 * each alarm. A tap opens TabContentActivity with its parent stack.
 */
package ptsi.mobileparking.appandroid2.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import ptsi.mobileparking.appandroid2.activities.TabContentActivity;
import ptsi.mobileparking.parknow.R;

@SuppressWarnings("deprecation")
public class AlarmReceiver extends BroadcastReceiver {
	public AlarmReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The single-argument Builder constructor is the deprecated call that the class-level
		// suppression covers.
		final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

		mBuilder.setSmallIcon(R.drawable.ic_launcher);
		mBuilder.setContentTitle(context.getString(R.string.app_name));
		// getExtras() must be non-null and hold "endTime", or the text is missing or the call
		// throws.
		mBuilder.setContentText(intent.getExtras().getString("endTime"));
		// The vibration pattern alternates off and on in milliseconds: wait 100, vibrate 200, wait
		// 100, vibrate 500.
		mBuilder.setVibrate(new long[] { 100, 200, 100, 500 });
		mBuilder.setLights(Color.RED, 3000, 3000);

		Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		mBuilder.setSound(alarmSound);

		mBuilder.setAutoCancel(true);
		Intent resultIntent = new Intent(context, TabContentActivity.class);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		// Adding the parent stack makes Back from the opened activity go to its declared parent,
		// not out of the app.
		stackBuilder.addParentStack(TabContentActivity.class);
		stackBuilder.addNextIntent(resultIntent);

		// Request code 0 with FLAG_UPDATE_CURRENT gives every notification the same PendingIntent,
		// updated in place.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Posting with an id reused from an earlier alarm replaces that notification instead of
		// adding another.
		mNotificationManager.notify(intent.getExtras().getInt("idNotification"), mBuilder.build());

	}
}
