/*
 * Shows a header in the app's custom typeface above a list of the other things the user picked,
 * read from QPUtility. Setup runs once, in onCreate.
 */
package com.veldebex.quitpokies;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veldebex.quitpokies.util.QPUtility;

import java.util.List;

/**
 * Lists the other things the user selected.
 */
public class OtherThingsActivity extends FragmentActivity {
	
	List<String> otherThingsList;
	ArrayAdapter<String> otherThingsAdapter;
	SharedPreferences mPrefs;
	SharedPreferences.Editor mEditor;
	Context mContext;
	private ListView lv;
	private TextView txtViewHeader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otherthings_layout);
		// The application context outlives this activity, and it is what the QPUtility calls below
		// receive.
		mContext = this.getApplicationContext();
		mPrefs = getSharedPreferences("com.example.android.location.SHARED_PREFERENCES",
                Context.MODE_PRIVATE);     
		txtViewHeader = (TextView) findViewById(R.id.txtview_header);
		txtViewHeader.setTypeface(QPUtility.getInstance().getTypeface(mContext));
		
		mEditor = mPrefs.edit();       
		lv = (ListView)findViewById(R.id.list_view);
		
		otherThingsList = QPUtility.getInstance().getSelectedOtherThingsList(mContext);
		// AllOtherThingsArrayAdapter gets the venue row layout and venue_name id, so venue rows
		// and these rows share one layout.
		otherThingsAdapter = new AllOtherThingsArrayAdapter(this, R.layout.venue_row, R.id.venue_name, otherThingsList);
		lv.setAdapter(otherThingsAdapter);
		
	}

}
