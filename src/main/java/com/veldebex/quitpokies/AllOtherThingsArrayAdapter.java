/*
 * Binds a list of activity suggestions to rows with alternating backgrounds, a circle or tick
 * marker and, for some labels, an action button. Labels equal to the coffee, movies or library
 * strings get a map button that searches for places. Labels equal to R.string.facebook or
 * R.string.twitter get a button that opens the installed app, or the website when the app is
 * missing. Any other label hides the button. Tapping a row moves the single tick to it:
 * selectedPosition records the choice and notifyDataSetChanged re-binds the visible rows.
 */
package com.veldebex.quitpokies;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldebex.quitpokies.util.QPUtility;

import java.util.List;

class AllOtherThingsArrayAdapter extends ArrayAdapter<String>
{
	private List<String> otherThingList;
	private final Activity mContext;
	/**
	 * Marker view of the last tapped row; it is reset to a circle on the next tap, before the new
	 * row gets the tick.
	 */
	private ImageView imgViewPrevious = null;
	/** The list position that holds the tick, or -1 when no row has been tapped. */
	private int selectedPosition = -1;
	
	static class ViewHolder
	{
		protected TextView text;
		protected ImageView imageView;
		protected ImageButton actionBtn;

	}

	public AllOtherThingsArrayAdapter(Activity context, int layoutId, int textViewResourceId, List<String> list)
	{
		super(context, R.layout.friend_row, R.id.friend_name, list);
		this.mContext = context;
		this.otherThingList = list;
		Log.e("AllOtherThingsArrayAdapter", otherThingList+"");
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View rowView = convertView;
		// Rows are inflated from otherthing_row here, and the view holder caches the lookups so a
		// recycled row skips findViewById.
		if (rowView == null)
		{
			LayoutInflater inflater = mContext.getLayoutInflater();
			rowView = inflater.inflate(R.layout.otherthing_row, null);
			// configure view holder
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.text = (TextView) rowView.findViewById(R.id.otherthing_name);
			viewHolder.text.setTypeface(QPUtility.getInstance().getTypeface(mContext));
			viewHolder.imageView = (ImageView) rowView.findViewById(R.id.imgview_plustick);
			viewHolder.actionBtn = (ImageButton) rowView.findViewById(R.id.imgbtn_action);
			rowView.setTag(viewHolder);
		}

		// Even positions get the light background and odd ones the dark, so position 0 is light, 1
		// dark and 2 light. The colour is set on every bind because recycled rows keep their old
		// colour.
		if(position % 2 == 0)
		{
			rowView.setBackgroundColor(mContext.getResources().getColor(R.color.colour_qp_bg_lightgray));
		}
		else
		{
			rowView.setBackgroundColor(mContext.getResources().getColor(R.color.colour_qp_bg_darkgray));
		}
		
		// fill data
		ViewHolder holder = (ViewHolder) rowView.getTag();
		holder.text.setText(otherThingList.get(position));
		holder.text.setTextColor(mContext.getResources().getColor(R.color.colour_qp_gray_text));
		// The tick is set on every bind, because a recycled row still shows the mark of its
		// previous position.
		holder.imageView.setImageDrawable(mContext.getResources().getDrawable(position == selectedPosition ? R.drawable.imggraytick : R.drawable.imgcircle));

		// The action button is chosen by comparing the displayed label with string resources, so
		// the button follows the text rather than the position.
		if(holder.text.getText().equals(mContext.getResources().getString(R.string.coffee)))
		{
			holder.actionBtn.setVisibility(View.VISIBLE);
			holder.actionBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btnmap));
			holder.actionBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Look for Coffee Shops
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// A geo URI with 0,0 and a q term asks a maps app to search for that term, and
					// z=12 sets the zoom; if no app handles it, the tap does nothing.
					intent.setData(Uri.parse("geo:0,0?q=Coffee+Shop&z=12"));
					if (intent.resolveActivity(mContext.getPackageManager()) != null) {
					    mContext.startActivity(intent);
					}
				}
			});
		}
		else if(holder.text.getText().equals(mContext.getResources().getString(R.string.movies)))
		{
			holder.actionBtn.setVisibility(View.VISIBLE);
			holder.actionBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btnmap));
			holder.actionBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Look for Cinemas
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("geo:0,0?q=Cinema&z=12"));
					if (intent.resolveActivity(mContext.getPackageManager()) != null) {
					    mContext.startActivity(intent);
					}
				}
			});
		}
		else if(holder.text.getText().equals(mContext.getResources().getString(R.string.library)))
		{
			holder.actionBtn.setVisibility(View.VISIBLE);
			holder.actionBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btnmap));
			holder.actionBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Look for Libraries
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("geo:0,0?q=Library&z=12"));
					if (intent.resolveActivity(mContext.getPackageManager()) != null) {
					    mContext.startActivity(intent);
					}
				}
			});
		}
		else if(holder.text.getText().equals(mContext.getResources().getString(R.string.facebook)))
		{
			holder.actionBtn.setVisibility(View.VISIBLE);
			holder.actionBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btnopen));
			holder.actionBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent myIntent;
					try {
					    // getPackageInfo throws when the app is not installed, and the catch then
					    // falls back to the web address.
					    mContext.getPackageManager().getPackageInfo("com.facebook.katana", 0);
					    myIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("fb://profile/me"));
					} catch (Exception e) {
					    myIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.facebook.com/me"));
					}
					mContext.startActivity(myIntent);					
				}
			});
		}
		else if(holder.text.getText().equals(mContext.getResources().getString(R.string.twitter)))
		{
			holder.actionBtn.setVisibility(View.VISIBLE);
			holder.actionBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btnopen));
			holder.actionBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent myIntent;
					try {
					    mContext.getPackageManager().getPackageInfo("com.twitter.android", 0);
					    myIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("twitter://mentions"));
					} catch (Exception e) {
					    myIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://twitter.com"));
					}
					mContext.startActivity(myIntent);					
				}
			});
		}
		else
		{
			// GONE is needed here because a recycled row may still show the button it was given
			// for a matching label.
			holder.actionBtn.setVisibility(View.GONE);
		}
		
		// An Item has been clicked
		rowView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Remove previous selection
				if(imgViewPrevious != null)
				{
					imgViewPrevious.setImageDrawable(mContext.getResources().getDrawable(R.drawable.imgcircle));
				}


				 // position is the value captured when this listener was created on the latest
				 // bind of this row, so it names the tapped row.
				 selectedPosition = position;
				 imgViewPrevious = ((ViewHolder) v.getTag()).imageView;
				 ((ViewHolder) v.getTag()).imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.imggraytick));
				 // notifyDataSetChanged makes the list call getView again for the visible rows,
				 // and each one draws its marker from selectedPosition.
				 AllOtherThingsArrayAdapter.this.notifyDataSetChanged();


			}
		});
		return rowView;
	}

}
