/*
 * Robolectric tests of HomeMenuActivity's venue, friend and other-things lists. Each test launches
 * a fresh activity and reads what it saved in "appInfo". The assertions rely on the bundled venues
 * asset: 24 venues, "Bayside Tavern" at position 1 and three names containing "tavern".
 */
package com.veldebex.quitpokies;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuActivityTest
{
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("appInfo", 0);
	private HomeMenuActivity home;

	private void launch()
	{
		home = Robolectric.buildActivity(HomeMenuActivity.class).setup().get();
	}

	private View row(int listId, int position)
	{
		ListView list = (ListView) home.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	private int art(View row)
	{
		// Gives the resource id the plus or tick image was loaded from, via the Robolectric shadow
		// of its drawable.
		return shadowOf(((ImageView) row.findViewById(R.id.imgview_plustick)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void tappingAVenueTicksAndSavesItAndTappingAgainUnticks()
	{
		launch();
		View row = row(R.id.list_view, 1);
		row.performClick();
		assertEquals("Bayside Tavern", prefs.getString("selected_venues", null));
		assertEquals(R.drawable.imgtick, art(row));
		String closest = prefs.getString("closest_venues", null);
		// Picking a venue also saves 20 comma-joined venue names under closest_venues, starting
		// with the picked one.
		assertTrue(closest.startsWith("Bayside Tavern,Albion Hotel,Bridge Hotel,"));
		assertEquals(20, closest.split(",").length);

		row.performClick();
		// A second tap removes the only pick, leaving an empty string rather than removing the
		// key.
		assertEquals("", prefs.getString("selected_venues", null));
		assertEquals(R.drawable.imgplus, art(row));
	}

	@Test
	public void searchNarrowsTheVenuesAndWideningBringsThemBack() throws Exception
	{
		launch();
		ListView list = (ListView) home.findViewById(R.id.list_view);
		EditText inputSearch = (EditText) home.findViewById(R.id.inputSearch);
		// Upper-case text still matches, so the filter ignores case.
		inputSearch.setText("TAVERN");
		awaitCount(list, 3);
		assertEquals("Midtown Tavern", ((TextView) row(R.id.list_view, 1).findViewById(R.id.venue_name)).getText().toString());
		inputSearch.setText("");
		awaitCount(list, 24);
	}

	/** The filter works on its own thread and hands its result to the main looper. */
	private void awaitCount(ListView list, int count) throws InterruptedException
	{
		// Polls up to 500 times, 10 ms apart (about five seconds), idling the main looper each
		// time so the filter's result is published; the final assert reports the count if it never
		// settles.
		for(int tries = 0; tries < 500 && list.getAdapter().getCount() != count; tries++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(count, list.getAdapter().getCount());
	}

	@Test
	public void theTwentyFirstVenueIsRefused()
	{
		launch();
		// Taps positions 0 to 20: the first twenty are saved, and the twenty-first gets the
		// refusal toast and is not added.
		for(int position = 0; position < 21; position++)
		{
			row(R.id.list_view, position).performClick();
		}
		assertEquals("You can select max 20 Venues.", ShadowToast.getTextOfLatestToast());
		assertEquals(20, prefs.getString("selected_venues", null).split(",").length);
		assertFalse(prefs.getString("selected_venues", null).contains("Tattersalls Hotel"));
	}

	@Test
	public void friendSlotsShowSavedFriendsAndOpenTheContactPicker()
	{
		prefs.edit().putString("selected_friends", "Ann (Mobile)").putString("selected_friend_numbers", "0400111222").commit();
		launch();
		// A saved friend's slot reads "name - number"; slots past the saved count show the
		// placeholder.
		assertEquals("Ann (Mobile) - 0400111222", ((TextView) row(R.id.friends_list_view, 0).findViewById(R.id.label)).getText().toString());
		View emptySlot = row(R.id.friends_list_view, 2);
		assertEquals("Select a friend", ((TextView) emptySlot.findViewById(R.id.label)).getText().toString());

		emptySlot.performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(FriendsActivity.class.getName(), started.getComponent().getClassName());
		// The slot index travels as friend_position, which the picker uses to decide what to
		// replace.
		assertEquals(2, started.getIntExtra("friend_position", -1));
	}

	@Test
	public void checkedOtherThingsAreSavedAndCheckedAgainOnReturn()
	{
		launch();
		ListView list = (ListView) home.findViewById(R.id.otherthings_list_view);
		// performItemClick toggles the check and calls the activity's listener, which saves at
		// once.
		list.performItemClick(row(R.id.otherthings_list_view, 0), 0, 0);
		list.performItemClick(row(R.id.otherthings_list_view, 3), 3, 3);
		// Saved in list order, joined with commas and no spaces.
		assertEquals("Have a coffee,Check Facebook", prefs.getString("selected_otherthings", null));

		// A new launch reads the saved string back and checks the matching rows.
		launch();
		list = (ListView) home.findViewById(R.id.otherthings_list_view);
		assertTrue(list.isItemChecked(0));
		assertFalse(list.isItemChecked(1));
		assertTrue(list.isItemChecked(3));
	}
}
