/*
 * Starts a visit: it resets the minute counter and sets a wake-up alarm that sends the venue name
 * and loss to NotificationReceiver every ten minutes.
 */
package com.veldebex.quitpokies;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veldebex.quitpokies.util.QPUtility;

public class FirstAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String venueName = intent.getStringExtra("venueName");
		String venueLoss = intent.getStringExtra("venueLoss");
		// The visit starts here: NotificationReceiver counts its minutes on from "0".
		context.getSharedPreferences("appInfo", Context.MODE_PRIVATE).edit()
				.putString(QPUtility.COUNTER_ALARMS, "0").commit();
		
		// Repeat the notification every 10 minutes
		long interval = 1000 * 60 * 10;
		
		AlarmManager am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent i=new Intent(context, NotificationReceiver.class);
        i.putExtra("venueName", venueName);
        i.putExtra("venueLoss", venueLoss);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so a new visit
        // replaces the old extras and the old repeating alarm.
        PendingIntent pi=PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        // The first notification fires at once.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), interval, pi);

	}

}
