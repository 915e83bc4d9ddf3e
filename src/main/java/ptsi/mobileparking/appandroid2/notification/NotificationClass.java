package ptsi.mobileparking.appandroid2.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.globals.Globals;

/**
 * Class for create and cancel Notification
 * 
 * **/
public class NotificationClass {

	/**
	 * Shared by all instances and used both as PendingIntent request code and as notification id,
	 * so each scheduled alarm gets its own PendingIntent. It starts from the clock, in seconds, so
	 * a restarted process does not reuse the ids of alarms that are still pending.
	 */
	private static int id = (int) (System.currentTimeMillis() / 1000);
	private Activity mContext;
	private Calendar endTimeEnd;
	private Calendar endTimeInterval;
	private String idParking;
	private String matricula;
	/**
	 * Minutes before the end at which the reminder fires.
	 */
	private static final int INTERVAL_MINUTES = 5;

	/**
	 *
	 * Constructor
	 * **/
	public NotificationClass(Activity cnt, Calendar endTime, String matricula, String idParking) {
		mContext = cnt;
		this.matricula = matricula;
		// Cloned so later changes to the caller's Calendar do not move the alarms; the reminder
		// time is the end minus INTERVAL_MINUTES.
		endTimeEnd = (Calendar) endTime.clone();
		endTimeInterval = (Calendar) endTime.clone();
		endTimeInterval.add(Calendar.MINUTE, (-INTERVAL_MINUTES));
		this.idParking = idParking;

	}

	/**
	 *
	 * Schedules the reminder before the end, if there is still time for it,
	 * and the end notification
	 *
	 * **/
	public void executeNotification() {
		Log.e("endTimeInterval: " + this.matricula,
				((endTimeEnd.getTimeInMillis() - Calendar.getInstance().getTimeInMillis())) + " >");
		// 300000 ms is 5 minutes, matching INTERVAL_MINUTES; the reminder is scheduled only while
		// its time is still ahead, and the end alarm always is.
		if ((endTimeEnd.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()) > 300000) {
			createNotificationInterval();
		}
		createNotificationEnd();
	}


	/**
	 *
	 * Create Notification
	 *
	 * **/
	public void createNotificationInterval() {
		Bundle dadosInterval = new Bundle();
		dadosInterval.putString("endTime",
				mContext.getString(R.string.lbl_notification_interval, this.matricula, INTERVAL_MINUTES));
		dadosInterval.putInt("idNotification", id);

		Intent alarmIntentInterval = new Intent(mContext, AlarmReceiver.class);
		alarmIntentInterval.putExtras(dadosInterval);

		// Create pending intent and wrap our intent.
		PendingIntent pendingIntentInterval = PendingIntent.getBroadcast(mContext, id, alarmIntentInterval, 0);
		AlarmManager alarmManagerInterval = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

		// RTC_WAKEUP uses wall-clock time and wakes the device.
		alarmManagerInterval.set(AlarmManager.RTC_WAKEUP, endTimeInterval.getTimeInMillis(), pendingIntentInterval);

		// Records which notification ids belong to this parking so cancelNotification can find
		// them; idParking must parse as an int.
		Globals.getAppData(mContext).addListNotification(new NotificationData(Integer.valueOf(idParking), id));
		Log.e("id", id + " >");
		// Incremented after use so the reminder and the end alarm get different ids.
		id++;
	}

	/**
	 *
	 * Create Notification
	 *
	 * **/
	public void createNotificationEnd() {
		Bundle dadosEnd = new Bundle();
		dadosEnd.putString("endTime", mContext.getString(R.string.lbl_notification_ended, this.matricula));
		dadosEnd.putInt("idNotification", id);

		Intent alarmIntentEnd = new Intent(mContext, AlarmReceiver.class);
		alarmIntentEnd.putExtras(dadosEnd);

		// Create pending intent and wrap our intent.
		PendingIntent pendingIntentEnd = PendingIntent.getBroadcast(mContext, id, alarmIntentEnd, 0);
		AlarmManager alarmManagerEnd = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

		alarmManagerEnd.set(AlarmManager.RTC_WAKEUP, endTimeEnd.getTimeInMillis(), pendingIntentEnd);

		Globals.getAppData(mContext).addListNotification(new NotificationData(Integer.valueOf(idParking), id));
		Log.e("id", id + " >");
		id++;
	}

	/**
	 *
	 * Cancel Notification
	 *
	 * **/
	public void cancelNotification() {

		Log.e("tamanho", Globals.getAppData(mContext).getListNotification().size() + " >");
		List<NotificationData> listRemove = new ArrayList<NotificationData>();
		for (NotificationData item : Globals.getAppData(mContext).getListNotification()) {

			if (item.getIdParking() == Integer.valueOf(idParking)) {

				// Create pending intent and wrap our intent.
				Intent alarmIntent = new Intent(mContext, AlarmReceiver.class);
				// This PendingIntent matches the scheduled one because component and request code
				// match; extras are not part of that match.
				PendingIntent pendingIntentEnd = PendingIntent.getBroadcast(mContext, item.getIdNotificacao(),
						alarmIntent, 0);
				AlarmManager alarmManagerEnd = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

				alarmManagerEnd.set(AlarmManager.RTC_WAKEUP, endTimeEnd.getTimeInMillis(), pendingIntentEnd);

				alarmManagerEnd.cancel(pendingIntentEnd);
				pendingIntentEnd.cancel();
				// Items are collected here and removed after the loop, since removing during the
				// for-each would throw ConcurrentModificationException.
				listRemove.add(item);

				Log.e("lol", "notification cancelada: " + item.getIdNotificacao());
			}
		}

		for (NotificationData item : listRemove) {
			Globals.getAppData(mContext).getListNotification().remove(item);
		}

	}

}
