/*
 * Robolectric tests of FriendsActivity, the contact picker for one friend slot. Before each test a
 * new ContactsProviderStandIn is registered under the contacts authority, so the activity's phone
 * query reads only the rows that addContact inserts. A pick writes the comma-joined friend names
 * and numbers to "appInfo" and finishes the picker. The home screen shows the pick on its next
 * resume.
 */
package com.veldebex.quitpokies;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veldebex.quitpokies.stubs.ContactsProviderStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendsActivityTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("appInfo", 0);

	@Before
	public void registerContacts()
	{
		Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
	}

	private void addContacts()
	{
		addContact("Ann", "0400111222", Phone.TYPE_MOBILE);
		// TYPE_OTHER is listed with the "Phone" label, as the assertions below show.
		addContact("Bob", "0298765432", Phone.TYPE_OTHER);
	}

	private void addContact(String name, String number, int type)
	{
		ContentValues values = new ContentValues();
		values.put(Phone.DISPLAY_NAME, name);
		values.put(Phone.NUMBER, number);
		values.put(Phone.TYPE, type);
		app.getContentResolver().insert(Phone.CONTENT_URI, values);
	}

	private FriendsActivity open(Intent intent)
	{
		return Robolectric.buildActivity(FriendsActivity.class, intent).setup().get();
	}

	private FriendsActivity openSlot(int slot)
	{
		return open(new Intent(app, FriendsActivity.class).putExtra("friend_position", slot));
	}

	private static View row(ListView list, int position)
	{
		// Builds a row with no view to reuse; clicking it runs whatever click handling the adapter
		// attached to that row.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void aContactPickedForASlotIsSavedAndShowsOnTheHomeScreen()
	{
		addContacts();
		ActivityController<HomeMenuActivity> home = Robolectric.buildActivity(HomeMenuActivity.class).setup();
		ListView slots = (ListView) home.get().findViewById(R.id.friends_list_view);
		row(slots, 2).performClick();
		// The home slot tap only records the intent, so the picker is built from it by hand,
		// carrying friend_position 2.
		FriendsActivity friends = open(shadowOf(home.get()).getNextStartedActivity());

		ListView contacts = (ListView) friends.findViewById(R.id.list_view);
		// Contacts are listed in insert order as "name (label) - number".
		assertEquals(2, contacts.getAdapter().getCount());
		assertEquals("Ann (Mobile) - 0400111222", text(row(contacts, 0), R.id.friend_name));
		assertEquals("Bob (Phone) - 0298765432", text(row(contacts, 1), R.id.friend_name));

		// Slot 2 is past the saved count, so the pick is appended as the first friend.
		row(contacts, 1).performClick();
		assertTrue(friends.isFinishing());
		assertEquals("Bob (Phone)", prefs.getString("selected_friends", null));
		assertEquals("0298765432", prefs.getString("selected_friend_numbers", null));

		// Pausing and resuming runs onResume, which rebuilds the slots from the saved lists.
		home.pause().resume();
		assertEquals("Bob (Phone) - 0298765432", text(row(slots, 0), R.id.label));
		assertEquals("Select a friend", text(row(slots, 2), R.id.label));
	}

	@Test
	public void aPickReplacesTheSlotsFriendAndTappingAChosenOneRemovesIt()
	{
		addContacts();
		prefs.edit().putString("selected_friends", "Ann (Mobile)").putString("selected_friend_numbers", "0400111222").commit();
		ListView contacts = (ListView) openSlot(0).findViewById(R.id.list_view);
		row(contacts, 1).performClick();
		// Slot 0 held Ann, so Bob replaces her rather than being added.
		assertEquals("Bob (Phone)", prefs.getString("selected_friends", null));
		assertEquals("0298765432", prefs.getString("selected_friend_numbers", null));

		contacts = (ListView) openSlot(1).findViewById(R.id.list_view);
		// Bob is already chosen, so tapping him, even from slot 1, removes him and leaves both
		// saved lists empty.
		row(contacts, 1).performClick();
		assertEquals("", prefs.getString("selected_friends", null));
		assertEquals("", prefs.getString("selected_friend_numbers", null));
	}

	@Test
	public void withNoContactsTheListIsEmpty()
	{
		// With no rows inserted the query gives an empty cursor, and so an empty list, without a
		// crash.
		assertEquals(0, ((ListView) openSlot(0).findViewById(R.id.list_view)).getAdapter().getCount());
	}
}
