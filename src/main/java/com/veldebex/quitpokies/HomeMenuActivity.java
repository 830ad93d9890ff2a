/*
 * Builds the home screen from three lists whose choices live in the "appInfo" shared preferences.
 * onCreate fills the venue list from the venues asset, narrowing it through the adapter's filter
 * as the search text changes. It also fills the other-things list, restoring saved checks and
 * saving every check again on each tap. The friend slots share friendList with their adapter, and
 * onResume refills that list in place, so a pick made in the friend picker shows on return.
 */
package com.veldebex.quitpokies;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.veldebex.quitpokies.model.Friend;
import com.veldebex.quitpokies.model.Venue;
import com.veldebex.quitpokies.util.QPUtility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: the venues to pick from, with a search box, the three friend slots and the other
 * things to do instead.
 */
public class HomeMenuActivity extends FragmentActivity
{
	/**
	 * The friend list always holds exactly this many rows: saved friends first, then placeholder
	 * rows.
	 */
	private static final int FRIEND_SLOTS = 3;

	Context mContext;
	private ListView lvOtherThings;
	private AllVenuesArrayAdapter venuesAdapter;
	private FriendsArrayAdapter friendsAdapter;
	/**
	 * Read by friendsAdapter, so it is cleared and refilled but never replaced; a new list object
	 * would leave the adapter showing the old one.
	 */
	private List<Friend> friendList = new ArrayList<Friend>();
	private String[] otherThings;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mContext = this.getApplicationContext();

		ListView lvVenues = (ListView) findViewById(R.id.list_view);
		venuesAdapter = new AllVenuesArrayAdapter(this, R.layout.venue_row, R.id.venue_name, getAllVenuesList());
		lvVenues.setAdapter(venuesAdapter);

		EditText inputSearch = (EditText) findViewById(R.id.inputSearch);
		inputSearch.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Each keystroke starts a new filter pass over the full venue list, and the
				// adapter shows the result when the filter delivers it rather than at once.
				venuesAdapter.getFilter().filter(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

		ListView lvFriends = (ListView) findViewById(R.id.friends_list_view);
		friendsAdapter = new FriendsArrayAdapter(this, R.id.label, friendList);
		lvFriends.setAdapter(friendsAdapter);

		lvOtherThings = (ListView) findViewById(R.id.otherthings_list_view);
		otherThings = getResources().getStringArray(R.array.other_things);
		lvOtherThings.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, otherThings));
		lvOtherThings.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		List<String> selectedOtherThings = QPUtility.getInstance().getSelectedOtherThingsList(mContext);
		for(int idx = 0; idx < otherThings.length; idx++)
		{
			// A row is checked only when its exact text is among the saved names; a saved name no
			// longer in the resource array is simply ignored.
			lvOtherThings.setItemChecked(idx, selectedOtherThings.contains(otherThings[idx]));
		}
		lvOtherThings.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// ListView has already toggled this row's check before calling the listener, so
				// the save reads the new state.
				saveOtherThings();
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Rebuilt on every return, so a friend picked in FriendsActivity shows in its slot.
		List<String> friendNameList = QPUtility.getInstance().getSelectedFriendsList(mContext);
		List<String> friendNumberList = QPUtility.getInstance().getSelectedFriendNumbersList(mContext);
		friendList.clear();
		// Names and numbers pair by index. For example, saved "Ann (Mobile)" and "0400111222" give
		// slot 0 that friend, and slots 1 and 2 the select-friend text with no number.
		for(int idx = 0; idx < FRIEND_SLOTS; idx++)
		{
			if(idx < friendNameList.size())
			{
				Friend friend = new Friend(friendNameList.get(idx));
				friend.setNumber(friendNumberList.get(idx));
				friendList.add(friend);
			}
			else
			{
				friendList.add(new Friend(getResources().getString(R.string.select_friend)));
			}
		}
		// Needed because the list was changed in place; without it the rows keep their old text.
		friendsAdapter.notifyDataSetChanged();
	}

	/**
	 * Saves the checked other things comma-joined, as the other lists are saved.
	 */
	private void saveOtherThings()
	{
		List<String> checkedList = new ArrayList<String>();
		for(int idx = 0; idx < otherThings.length; idx++)
		{
			if(lvOtherThings.isItemChecked(idx))
			{
				checkedList.add(otherThings[idx]);
			}
		}
		// List.toString gives "[Have a coffee, Check Facebook]", which becomes "Have a
		// coffee,Check Facebook"; with nothing checked it writes an empty string.
		String toWrite = checkedList.toString().replace("[", "").replace("]", "").replace(", ", ",");
		SharedPreferences settings = getSharedPreferences("appInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(QPUtility.SELECTED_OTHERTHINGS, toWrite);
		editor.commit();
	}

	/**
	 * Reads the venue names from assets/venues.txt, one a line.
	 */
	private List<Venue> getAllVenuesList()
	{
		List<Venue> venueList = new ArrayList<Venue>();
		try
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("venues.txt")));
			String line;
			while((line = reader.readLine()) != null)
			{
				// Lines are trimmed and blank ones skipped, so padding or an empty last line adds
				// no venue.
				if(!line.trim().isEmpty())
				{
					venueList.add(new Venue(line.trim()));
				}
			}
			reader.close();
		}
		catch(IOException e)
		{
			// On a read failure the venues read so far, possibly none, are still returned and the
			// screen opens.
			e.printStackTrace();
		}
		return venueList;
	}
}
