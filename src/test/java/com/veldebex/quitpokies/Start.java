/*
 * Prints each screen as indented text by walking its view tree depth first from the content view.
 * Hidden views and everything under them are skipped, and a plain view prints its text on its own
 * line. A list prints one "  -" line per adapter item, with [x] or [ ] first for a multiple-choice
 * list and that row's texts joined after. The alert is reached only through the broadcast, alarm
 * and notification the app uses, so these steps must run in this order.
 */
package com.veldebex.quitpokies;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldebex.quitpokies.stubs.ContactsProviderStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, the Android host here: launches the manifest's launcher activity
 * and prints its screen. Given -Dvenue and -Dloss it also does the location service's part (the
 * broadcast to FirstAlarmReceiver), fires the alarm that this sets, opens the notification's
 * intent and prints the alert screen. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);

		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launcher class comes from the manifest's launch intent; asSubclass fails at once if
		// that class is not an activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		print(Robolectric.buildActivity(launcher, launch).setup().get());

		String venue = System.getProperty("venue");
		String loss = System.getProperty("loss");
		// Both properties are needed; with either one missing only the launcher screen is printed.
		if(venue == null || loss == null)
		{
			return;
		}
		context.sendBroadcast(new Intent(context, FirstAlarmReceiver.class)
				.putExtra("venueName", venue).putExtra("venueLoss", loss));
		// The receiver runs only when the main looper is idled, and it is what schedules the alarm
		// fired next.
		shadowOf(Looper.getMainLooper()).idle();

		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Only the first notification is printed and opened.
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		System.out.println("== notification: " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
		notification.contentIntent.send();
		Intent alert = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Built from the started intent, so the alert gets the venue and loss carried through the
		// notification.
		print(Robolectric.buildActivity(AlertActivity.class, alert).setup().get());
	}

	private static void print(Activity activity)
	{
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.findViewById(android.R.id.content), "");
	}

	private static void print(View view, String indent)
	{
		if(view.getVisibility() != View.VISIBLE)
		{
			return;
		}
		// AdapterView is tested before ViewGroup because it is one; asking the adapter for each
		// item prints every row, not only the child views that were laid out.
		if(view instanceof AdapterView)
		{
			AdapterView<?> list = (AdapterView<?>) view;
			Adapter adapter = list.getAdapter();
			for(int idx = 0; idx < adapter.getCount(); idx++)
			{
				StringBuilder row = new StringBuilder(indent + "  -");
				if(list instanceof ListView && ((ListView) list).getChoiceMode() == AbsListView.CHOICE_MODE_MULTIPLE)
				{
					// A multiple-choice list, such as the home screen's other things, shows each
					// row's check, e.g. "  - [x] Have a coffee".
					row.append(((ListView) list).isItemChecked(idx) ? " [x]" : " [ ]");
				}
				rowText(adapter.getView(idx, null, list), row);
				System.out.println(row);
			}
		}
		else if(view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for(int idx = 0; idx < group.getChildCount(); idx++)
			{
				print(group.getChildAt(idx), indent);
			}
		}
		else
		{
			String text = text(view);
			if(!text.isEmpty())
			{
				System.out.println(indent + text);
			}
		}
	}

	private static void rowText(View view, StringBuilder row)
	{
		if(view.getVisibility() != View.VISIBLE)
		{
			return;
		}
		if(view instanceof ViewGroup)
		{
			for(int idx = 0; idx < ((ViewGroup) view).getChildCount(); idx++)
			{
				rowText(((ViewGroup) view).getChildAt(idx), row);
			}
		}
		else if(!text(view).isEmpty())
		{
			row.append(" ").append(text(view));
		}
	}

	/** A text as it shows, an edit box in [], an image button by its id and an image by its art. */
	private static String text(View view)
	{
		// EditText is tested before TextView, and ImageButton before ImageView, since each is a
		// subclass of the later one; an empty edit box shows its hint in brackets.
		if(view instanceof EditText)
		{
			EditText edit = (EditText) view;
			return "[" + (edit.getText().length() > 0 ? edit.getText() : edit.getHint()) + "]";
		}
		if(view instanceof TextView)
		{
			return ((TextView) view).getText().toString();
		}
		if(view instanceof ImageButton)
		{
			return "<" + view.getResources().getResourceEntryName(view.getId()) + ">";
		}
		if(view instanceof ImageView && ((ImageView) view).getDrawable() != null)
		{
			int art = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			// getCreatedFromResId gives -1 when the drawable came from no resource, and such an
			// image prints nothing.
			return art == -1 ? "" : "(" + view.getResources().getResourceEntryName(art) + ")";
		}
		return "";
	}
}
