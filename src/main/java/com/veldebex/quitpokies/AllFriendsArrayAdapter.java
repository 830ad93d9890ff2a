/*
 * Lists contacts as rows of "name (type) - number" and lets a single tap change the stored friend
 * selection. The selected names and numbers are loaded from QPUtility when the adapter is built,
 * then edited in place by each row's click handler. That handler writes both lists back to the
 * appInfo preferences as comma-joined strings and finishes the hosting activity.
 */
package com.veldebex.quitpokies;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.veldebex.quitpokies.model.Friend;
import com.veldebex.quitpokies.util.QPUtility;

import java.util.ArrayList;
import java.util.List;

public class AllFriendsArrayAdapter extends ArrayAdapter<Friend>
{
	private final Activity context;
	private final List<Friend> list;
	private final List<Friend> originalList;
	private List<String> friendNameList, friendNumberList;
	/**
	 * Slot in the selection that a tap on an unselected friend fills; if the list is not longer
	 * than this slot, the friend is appended instead.
	 */
	private int friendPosition;

	static class ViewHolder
	{
		protected TextView text;
		protected String name, number;

	}

	public AllFriendsArrayAdapter(Activity context, int layoutId, int textViewResourceId, List<Friend> list, int friendPosition) {
		super(context, R.layout.friend_row, R.id.friend_name, list);
		this.context = context;
		this.list = list;
		this.originalList = new ArrayList<Friend>(list);
		this.friendPosition = friendPosition;
		friendNameList = QPUtility.getInstance().getSelectedFriendsList(context);
		friendNumberList = QPUtility.getInstance().getSelectedFriendNumbersList(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View rowView = convertView;
		if (rowView == null)
		{
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.friend_row, null);
			// configure view holder
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.text = (TextView) rowView.findViewById(R.id.friend_name);
			rowView.setTag(viewHolder);
		}

		// fill data
		ViewHolder holder = (ViewHolder) rowView.getTag();
		

		// The type suffix is part of the name that is matched and stored, so a saved entry is
		// recognised as selected only with the same suffix.
		holder.name = list.get(position).getName() + " (" + list.get(position).getType() + ")";
		holder.number = list.get(position).getNumber();

		holder.text.setText(holder.name + " - " + holder.number);

		// Selected friends are drawn blue and the rest gray; both branches set the colour because
		// rows are recycled.
		if(friendNameList.contains(holder.name))
		{
			holder.text.setTextColor(context.getResources().getColor(R.color.blue_color));
		}
		else
		{
			holder.text.setTextColor(context.getResources().getColor(R.color.colour_qp_gray_text));
		}

		rowView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				String tappedFriendName = ((ViewHolder) v.getTag()).name;

				// Tapping a selected friend removes them, and tapping another one fills
				// friendPosition. With two saved friends and friendPosition 2, size 2 <= 2, so the
				// friend is appended as the third. With friendPosition 0, the first entry is
				// replaced. Removal takes the name and the number out by value.
				if(	!friendNameList.contains(tappedFriendName))
				{
					if(friendNameList.size() <= friendPosition)
					{
						friendNameList.add(tappedFriendName);
						friendNumberList.add(((ViewHolder) v.getTag()).number);
					}
					else
					{
						friendNameList.set(friendPosition, tappedFriendName);
						friendNumberList.set(friendPosition, ((ViewHolder) v.getTag()).number);
					}
				}
				else
				{
					friendNameList.remove(tappedFriendName);
					friendNumberList.remove(((ViewHolder) v.getTag()).number);
				}
				
				Log.i("Modified Name", ""+String.valueOf(friendNameList));
				Log.i("Modified NUmber", ""+String.valueOf(friendNumberList));
				
				// List.toString gives "[A, B]"; stripping the brackets and the space after each
				// comma stores "A,B", and an empty selection is stored as an empty string.
				String friendNames = friendNameList.toString().replace("[", "").replace("]", "").replace(", ", ",");
				String friendNumbers = friendNumberList.toString().replace("[", "").replace("]", "").replace(", ", ",");
				
				SharedPreferences settings = context.getSharedPreferences("appInfo", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("selected_friends", friendNames);
				editor.putString("selected_friend_numbers", friendNumbers);
				// commit writes synchronously, so the values are saved before the activity is
				// finished and its caller resumes.
				editor.commit();
				
				context.finish();
			}
		});
		return rowView;
	}

}
