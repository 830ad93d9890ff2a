/*
 * Runs when a scheduled broadcast arrives and reminds the user how long they have been at a venue.
 * It reads a minute counter through QPUtility, saves it back 10 higher, and shows the old value in
 * the notification. The venue name and loss from the incoming intent are passed on to
 * AlertActivity for when the notification is tapped.
 */
package com.veldebex.quitpokies;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.veldebex.quitpokies.util.QPUtility;

public class NotificationReceiver extends BroadcastReceiver {

	NotificationManager nm;

	@Override
	public void onReceive(Context context, Intent intent) {

		String countAlarm = QPUtility.getInstance().getCounterAlarms(context);
		// The stored counter is a string, so parseInt throws on non-numeric text. Each broadcast
		// adds 10, so a stored "10" becomes "20", while this notification still says 10 mins.
		int updateCount = Integer.parseInt(countAlarm) + 10;
		SharedPreferences settings = context.getSharedPreferences("appInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = settings.edit();
		edit.putString("counter_alarms", updateCount+"");
		// commit writes synchronously, so the new count is saved before the notification goes out.
		edit.commit();

		Intent notificationIntent = new Intent(context, AlertActivity.class);
		notificationIntent.putExtra("isAlertShown", true);
		notificationIntent.putExtra("venueName", intent.getExtras().getString("venueName"));
		notificationIntent.putExtra("venueLoss", intent.getExtras().getString("venueLoss"));

		// CLEAR_TOP with SINGLE_TOP reuses an AlertActivity already on top rather than stacking a
		// new one.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// The request code comes from the current time, so each alarm gets its own PendingIntent
		// with its own venue extras.
		final int requestID = (int) System.currentTimeMillis();
		// Starts at once, vibrates 500 ms, pauses 250 ms, then vibrates 500 ms again.
		long[] vibraPattern = new long[]{0, 500, 250, 500};
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				requestID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		boolean isAlertShown = notificationIntent.getExtras().getBoolean("isAlertShown");
		Log.i("NotificationReceiver isAlertShown", ""+isAlertShown);
		Log.i("NotificationReceiver Venue", ""+notificationIntent.getExtras().getString("venueName"));
		Log.i("NotificationReceiver Loss", ""+notificationIntent.getExtras().getString("venueLoss"));

		Uri notificationSound = Uri.parse("android.resource://" 
				+ context.getPackageName() + "/" + R.raw.forestfrolic);
		
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle("QuitPokies")
				.setContentText("You've been here for "+countAlarm+" mins. Be reminded of why you don't want to be here!")
				.setContentIntent(pendingIntent).setAutoCancel(true).setSound(notificationSound).setVibrate(vibraPattern);
				

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// The fixed id 0 replaces any earlier reminder, so only the latest one stays visible.
		notificationManager.notify(0, mBuilder.build());
	}

}
