/*
 * Checks the reminder chain. An explicit broadcast to FirstAlarmReceiver with a venue schedules a
 * repeating alarm, whose firings post one notification. That notification's intent opens
 * AlertActivity with the same venue extras.
 */
package com.veldebex.quitpokies;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void enteringAVenueRepeatsANotificationThatOpensTheAlert() throws Exception
	{
		app.sendBroadcast(new Intent(app, FirstAlarmReceiver.class)
				.putExtra("venueName", "Royal Hotel").putExtra("venueLoss", "1234"));
		// Idling the main looper delivers the broadcast, so the receiver runs before the alarm is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Repeats every 10 minutes, 600000 ms.
		assertEquals(10 * 60 * 1000, alarms.peekNextScheduledAlarm().getIntervalMs());

		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();

		List<Notification> notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// Two firings still leave one notification, so repeats replace rather than stack.
		assertEquals(1, notifications.size());
		assertEquals("You've been here for 10 mins. Be reminded of why you don't want to be here!",
				notifications.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// Sending the pending intent records the start on the application, where it is read back.
		notifications.get(0).contentIntent.send();
		Intent alert = shadowOf(app).getNextStartedActivity();
		assertEquals(AlertActivity.class.getName(), alert.getComponent().getClassName());
		assertEquals("Royal Hotel", alert.getStringExtra("venueName"));
		assertEquals("1234", alert.getStringExtra("venueLoss"));
	}
}
