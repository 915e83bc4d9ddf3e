/*
 * After parking, the app must schedule two alarms, one five minutes before the parking ends and
 * one at its end, checked against the end time the stub backend holds. The shadow alarm manager
 * only records alarms, so each one's saved intent is handed to AlarmReceiver by hand. The two
 * notifications that result are then checked, and tapping the second must open the tabs activity.
 */
package ptsi.mobileparking.appandroid2.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;
import ptsi.mobileparking.appandroid2.notification.AlarmReceiver;
import stubserver.Backend;

public class ExpiryNotificationTest extends AppTest {

    @Test
    public void warnsFiveMinutesBeforeTheEndAndAtTheEnd() throws Exception {
        TabContentActivity tabs = logIn(0, "ana@example.com");
        Backend.Customer ana = parkAna(tabs, 0, 1, "0.60");

        AlarmManager alarmManager = (AlarmManager) tabs.getSystemService(Context.ALARM_SERVICE);
        waitUntil("the alarms", () -> shadowOf(alarmManager).getScheduledAlarms().size() == 2);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        long end = backend.parkingsOf(ana).get(0).end();
        // If the end is E, the first alarm is expected at E minus 300000 ms (5 × 60000) and the
        // second at E. The delta of 1000 allows up to one second of difference.
        assertEquals(end - 5 * 60000L, alarms.get(0).getTriggerAtMs(), 1000);
        assertEquals(end, alarms.get(1).getTriggerAtMs(), 1000);

        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            new AlarmReceiver().onReceive(app, fired);
        }
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(notifications).size());
        // Index 1 is the notification from the second alarm, the one fired at the end.
        Notification ended = shadowOf(notifications).getNotification(1);
        assertEquals("The parking of AA-00-BB has ended.", shadowOf(ended).getContentText());
        ended.contentIntent.send();
        assertEquals(TabContentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
