/*
 * Reads the app's saved settings from a private SharedPreferences file named "appInfo" and loads a
 * bundled font. One lazily created instance is handed out, but it keeps no state, so each getter
 * rereads storage on every call. The list getters split a stored comma-joined string into a new
 * mutable list, or return an empty list when the key is missing or blank. The two single-value
 * getters return null when their key was never saved.
 */
package com.veldebex.quitpokies.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QPUtility {

	  /**
	   * These constants are the SharedPreferences keys that the getters below read.
	   */
	  public static final String CLOSEST_VENUES = "closest_venues";
	  public static final String SELECTED_VENUES = "selected_venues";
	  public static final String COUNTER_ALARMS = "counter_alarms";
	  public static final String CURRENT_VENUE = "current_venue";
	  public static final String SELECTED_OTHERTHINGS = "selected_otherthings";
	  public static final String SELECTED_FRIENDS = "selected_friends";
	  public static final String SELECTED_FRIEND_NUMBERS = "selected_friend_numbers";
	
	private static QPUtility instance = null;
	
	protected QPUtility () {
		
		
	}
	
	/**
	 * The instance is built on the first call, and later calls return that same object.
	 */
	public static QPUtility getInstance () {
		
		if (instance == null) {
			
			instance = new QPUtility();
		}
		
		return instance;
	}
	
	/**
	 * Builds a new Typeface from the bundled asset on every call, since nothing is cached here.
	 */
	public Typeface getTypeface (Context context) {

		return Typeface.createFromAsset(context.getAssets(), "fonts/GearedSlab.ttf");
	}

	public List<String> getSelectedVenuesList (Context ctx) {
		// Every getter reads the same "appInfo" file, so the keys above must stay distinct.
		SharedPreferences settings = ctx.getSharedPreferences ("appInfo", Context.MODE_PRIVATE);
		String str = settings.getString(SELECTED_VENUES, null);
		List<String> list;
		if (str != null && !str.equals("")) {
			// split drops trailing empties, so "a,b," gives [a, b], but "a,,b" keeps a blank
			// middle entry.
			list = new ArrayList<String>(Arrays.asList(str.split(",")));
		}
		else {
			// A missing or "" value gives an empty list rather than null, so callers can iterate
			// or add without a null check.
			list = new ArrayList<String>();
		}
		return list;
	}

	public List<String> getClosestVenuesList (Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences ("appInfo", Context.MODE_PRIVATE);
		String str = settings.getString(CLOSEST_VENUES, null);
		List<String> list;
        if (str != null && !str.equals("")) {
			// "x,y" becomes [x, y]. Copying into an ArrayList makes the list resizable, because
			// Arrays.asList alone returns a fixed-size view.
			list = new ArrayList<String>(Arrays.asList(str.split(",")));
		}
		else {
			list = new ArrayList<String>();
		}
		return list;
	}
	
	public String getCounterAlarms (Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences ("appInfo", Context.MODE_PRIVATE);
		// Returns the stored string as it is, without splitting, or null if it was never saved.
		return settings.getString(COUNTER_ALARMS, null);
	}
	
	public String getCurrentVenueName (Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences ("appInfo", Context.MODE_PRIVATE);
		// Returns null when no current venue has been stored.
		return settings.getString(CURRENT_VENUE, null);
	}
	
	public List<String> getSelectedOtherThingsList (Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences ("appInfo", Context.MODE_PRIVATE);
		String str = settings.getString(SELECTED_OTHERTHINGS, null);
		List<String> list;
		if (str != null && !str.equals("")) {
			list = new ArrayList<String>(Arrays.asList(str.split(",")));
		}
		else {
			list = new ArrayList<String>();
		}
		return list;
	}
	
	public List<String> getSelectedFriendsList (Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences ("appInfo", Context.MODE_PRIVATE);
		String str = settings.getString(SELECTED_FRIENDS, null);
		List<String> list;
		if (str != null && !str.equals("")) {
			list = new ArrayList<String>(Arrays.asList(str.split(",")));
		}
		else {
			list = new ArrayList<String>();
		}
		return list;
	}
	
	public List<String> getSelectedFriendNumbersList (Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences ("appInfo", Context.MODE_PRIVATE);
		String str = settings.getString(SELECTED_FRIEND_NUMBERS, null);
		List<String> list;
		if (str != null && !str.equals("")) {
			list = new ArrayList<String>(Arrays.asList(str.split(",")));
		}
		else {
			list = new ArrayList<String>();
		}
		return list;
	}
}
