/*
 * Robolectric tests of AlertActivity. Each test seeds the saved friends in "appInfo" and builds
 * the activity with a venue name and loss. It then checks the shown text, which buttons are
 * visible and the intents those buttons start. A dial host is installed before every test so that
 * dial intents have an activity to resolve to.
 */
package com.veldebex.quitpokies;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlertActivityTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	/** The dialer and maps apps are the host's: an activity that takes the action on the scheme. */
	static void installHostActivity(String action, String scheme)
	{
		ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// Registers a made-up component, e.g. host.tel/host.tel.App, whose filter takes the action
		// with the DEFAULT category and the scheme; implicit activity intents are matched only
		// against filters carrying DEFAULT.
		ComponentName host = new ComponentName("host." + scheme, "host." + scheme + ".App");
		packageManager.addActivityIfNotPresent(host);
		IntentFilter filter = new IntentFilter(action);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme(scheme);
		packageManager.addIntentFilterForActivity(host, filter);
	}

	@Before
	public void installDialer()
	{
		installHostActivity(Intent.ACTION_DIAL, "tel");
	}

	private ActivityController<AlertActivity> alert(String friends, String numbers)
	{
		// Committed before the build so onCreate already reads both comma-joined lists; setup runs
		// the activity through create, start and resume.
		app.getSharedPreferences("appInfo", 0).edit()
				.putString("selected_friends", friends).putString("selected_friend_numbers", numbers).commit();
		Intent intent = new Intent(app, AlertActivity.class).putExtra("venueName", "Royal Hotel").putExtra("venueLoss", "1234");
		return Robolectric.buildActivity(AlertActivity.class, intent).setup();
	}

	private static boolean visible(AlertActivity activity, int id)
	{
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static String dialled(AlertActivity activity, int buttonId)
	{
		// Each call takes the next started intent, so an earlier unread start would be returned
		// here instead of the dial.
		activity.findViewById(buttonId).performClick();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		return dial.getData().toString();
	}

	@Test
	public void showsTheVenueAndLossAndDialsAFriend()
	{
		AlertActivity activity = alert("Ann (Mobile),Bob (Phone),Cat (Home)", "0400111222,0298765432,0355554444").get();
		assertEquals("Royal Hotel", ((TextView) activity.findViewById(R.id.txtview_header)).getText().toString());
		// The loss extra "1234" is shown with a dollar sign and a thousands separator.
		assertEquals("$1,234", ((TextView) activity.findViewById(R.id.txtview_loss_amount)).getText().toString());
		assertTrue(visible(activity, R.id.btn_friend3));
		assertEquals("Cat (Home)", ((TextView) activity.findViewById(R.id.txtview_friend3)).getText().toString());
		// The second button dials the second number, showing that names and numbers are paired by
		// position.
		assertEquals("tel:0298765432", dialled(activity, R.id.btn_friend2));
	}

	@Test
	public void showsAFriendButtonForEachSavedFriendOnly()
	{
		// Empty saved lists show no friend button or name at all.
		AlertActivity activity = alert("", "").get();
		assertFalse(visible(activity, R.id.btn_friend1));
		assertFalse(visible(activity, R.id.txtview_friend1));

		activity = alert("Ann (Mobile)", "0400111222").get();
		assertTrue(visible(activity, R.id.btn_friend1));
		assertEquals("Ann (Mobile)", ((TextView) activity.findViewById(R.id.txtview_friend1)).getText().toString());
		assertFalse(visible(activity, R.id.btn_friend2));
		assertFalse(visible(activity, R.id.txtview_friend2));
	}

	@Test
	public void getHelpShowsThePopupWhoseButtonsDialAndCloseHidesIt()
	{
		AlertActivity activity = alert("", "").get();
		assertFalse(visible(activity, R.id.popup_layout));
		activity.findViewById(R.id.btn_alert_gethelp).performClick();
		assertTrue(visible(activity, R.id.popup_layout));
		// The popup's two buttons dial fixed numbers, not saved friends.
		assertEquals("tel:1800858858", dialled(activity, R.id.btnHelpLine));
		assertEquals("tel:131114", dialled(activity, R.id.btnAnonymous));
		activity.findViewById(R.id.btnClose).performClick();
		assertFalse(visible(activity, R.id.popup_layout));
	}

	@Test
	public void backOpensTheHomeScreen()
	{
		AlertActivity activity = alert("", "").get();
		activity.findViewById(R.id.btn_back).performClick();
		assertEquals(HomeMenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Back both starts the home screen and finishes the alert, so the alert is not left under
		// it.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void otherThingsKeepsTheAlertOpenWhileAnyOtherPauseClosesIt()
	{
		ActivityController<AlertActivity> controller = alert("", "");
		controller.get().findViewById(R.id.btn_alert_otherthings).performClick();
		assertEquals(OtherThingsActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
		// Leaving for the other-things screen through its button keeps the alert alive through
		// pause and stop, while a fresh alert paused for any other reason finishes itself.
		controller.pause().stop();
		assertFalse(controller.get().isFinishing());

		controller = alert("", "");
		controller.pause();
		assertTrue(controller.get().isFinishing());
	}
}
