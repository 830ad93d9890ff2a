/*
 * Shows venues as a list of tappable rows. Tapping a row adds its name to a shared selection of up
 * to 20 venue names, or removes it if already there. Each change is saved to the "appInfo"
 * preferences, along with a "closest venues" list that starts with the selection and is topped up
 * from the displayed rows. The displayed list is filtered in place by case-insensitive name search
 * against a snapshot taken at construction.
 */
package com.veldebex.quitpokies;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldebex.quitpokies.model.Venue;
import com.veldebex.quitpokies.util.QPUtility;

import java.util.ArrayList;
import java.util.List;

public class AllVenuesArrayAdapter extends ArrayAdapter<Venue> {

	private final Activity context;
	/**
	 * Same list object handed to the superclass, so the filter's clear and addAll change what the
	 * adapter displays.
	 */
	private final List<Venue> list;
	/**
	 * Snapshot of the full venue list at construction; filtering always searches this copy, never
	 * the filtered one.
	 */
	private final List<Venue> originalList;
	/**
	 * Names of selected venues; it decides tick or plus icons and is the list that clicks change.
	 */
	private List<String> venueNameList;
	private List<String> closeVenueNameList;
	private static final int MAX_LIMIT_SELECT_VENUES = 20;
	static class ViewHolder {
		protected TextView text;
		protected TextView distanceText;
		protected ImageView imgViewPlusTick;
	}
	//To disable distance
	private boolean hiddenDistance = true;
	
	/**
	 * The layoutId and textViewResourceId arguments are ignored; the row layout and name view are
	 * fixed.
	 */
	public AllVenuesArrayAdapter(Activity context, int layoutId,
			int textViewResourceId, List<Venue> list) {
		super(context, R.layout.venue_row, R.id.venue_name, list);
		this.context = context;
		this.list = list;
		this.originalList = new ArrayList<Venue>(list);
		venueNameList = QPUtility.getInstance().getSelectedVenuesList(context);
		closeVenueNameList = QPUtility.getInstance().getClosestVenuesList(context);
		hiddenDistance = true;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		View view = converView;
		if (view == null) {
			final LayoutInflater inflater = context.getLayoutInflater();
			view = inflater.inflate(R.layout.venue_row, null);
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.text = (TextView) view.findViewById(R.id.venue_name);
			viewHolder.distanceText = (TextView) view.findViewById(R.id.venue_distance);
			viewHolder.imgViewPlusTick = (ImageView)view.findViewById(R.id.imgview_plustick);
			view.setTag(viewHolder);
		} else {
			((ViewHolder) view.getTag()).imgViewPlusTick
					.setTag(list.get(position));
		}
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.text.setText(list.get(position).getName());
		if(hiddenDistance){
			holder.distanceText.setText("");
		}else{
			// The distance is rounded to whole kilometres, for example 2.6 becomes "3 km".
			holder.distanceText.setText(Math.round(list.get(position).getDistance()) + " km");
		}
		if(venueNameList.contains(list.get(position).getName())){
			holder.imgViewPlusTick.setImageDrawable(context.getResources().getDrawable(R.drawable.imgtick));
		}
		else {
			holder.imgViewPlusTick.setImageDrawable(context.getResources().getDrawable(R.drawable.imgplus));
		}

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name is read from the row's current text, so a recycled row toggles the
				// venue it now shows.
				String selectedVenue = ((ViewHolder) v.getTag()).text.getText() + "";
				if(!venueNameList.contains(selectedVenue)){
					// The cap stops additions at 20 names; removals are always allowed.
					if(venueNameList.size() < MAX_LIMIT_SELECT_VENUES){
						venueNameList.add(selectedVenue);
						((ViewHolder) v.getTag()).imgViewPlusTick.setImageDrawable(context.getResources().getDrawable(R.drawable.imgtick));
					}else{
						Toast.makeText(context.getApplicationContext(), "You can select max " + MAX_LIMIT_SELECT_VENUES + " Venues.", Toast.LENGTH_SHORT).show();
					}
				}else{
					venueNameList.remove(selectedVenue);
					((ViewHolder) v.getTag()).imgViewPlusTick.setImageDrawable(context.getResources().getDrawable(R.drawable.imgplus));
				}
				setCloseVenues();
				Log.i("Modified venueNameList",venueNameList + "");
				// The list's toString is flattened to a comma list, so [A, B] is saved as "A,B".
				String toWrite = venueNameList.toString();
				toWrite = toWrite.replace("[", "");
				toWrite = toWrite.replace("]", "");
				toWrite = toWrite.replace(", ", ",");
				SharedPreferences mPrefs = context.getSharedPreferences("appInfo",Context.MODE_PRIVATE);
				SharedPreferences.Editor mEditor = mPrefs.edit();
				mEditor.putString("selected_venues",  toWrite);
				mEditor.commit(); 
				
			}
		});

		return view;
	}
	
	/**
	 * Rebuilds the closest-venues list with the selected names first, then fills it with the
	 * displayed venues in order, skipping duplicates, until it has 20 names. For example, with 3
	 * selected and 30 rows, the first 17 unselected rows are added.
	 */
	public void setCloseVenues(){
		closeVenueNameList.clear();
		for(int idx = 0; idx < venueNameList.size() ; idx++){
			closeVenueNameList.add(venueNameList.get(idx).toString());
		}
		// Uses the filtered list, so a search narrows which venues can fill the remaining places.
		for(int idx = 0; idx < list.size() && closeVenueNameList.size() < MAX_LIMIT_SELECT_VENUES; idx++){
			if(!closeVenueNameList.contains(list.get(idx).getName()))
				closeVenueNameList.add(list.get(idx).getName());
		}
		String toWrite = closeVenueNameList.toString();
		toWrite = toWrite.replace("[", "");
		toWrite = toWrite.replace("]", "");
		toWrite = toWrite.replace(", ", ",");
		SharedPreferences mPrefs = context.getSharedPreferences("appInfo",Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPrefs.edit();
		mEditor.putString("closest_venues",  toWrite);
		mEditor.commit(); 
	}

	@Override
	public Filter getFilter() {
		
		return new VenueNameFilter();
	}
	
	private class VenueNameFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			
			List<Venue> matches = new ArrayList<Venue>();
			// An empty query restores every venue from the snapshot.
			if (TextUtils.isEmpty(constraint)) {
				if(matches.size() > 0)
					matches.clear();
				matches.addAll(originalList);
			} else {
				for (Venue venue : originalList) {
					// Matches any part of the name, ignoring case, so "club" matches "Riverside
					// Club".
					if (venue.getName().toLowerCase()
							.contains(constraint.toString().toLowerCase())
							) {
						matches.add(venue);
					}
				}
			}
			
			results.values = matches;
			results.count = matches.size();
			
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// The list is cleared first, so a query with no matches leaves an empty list.
			list.clear();
            if ((results != null) && (results.count > 0)) {
            	list.addAll((List<Venue>) results.values);
            }
              
            Log.i("list", list.size() + "");
            Log.i("originalList", originalList.size() + "");
            notifyDataSetChanged();
		}
		
		 
	}

	public boolean isHiddenDistance() {
		return hiddenDistance;
	}

	public void setHiddenDistance(boolean hiddenDistance) {
		this.hiddenDistance = hiddenDistance;
	}
	
	
}
