/*
 * Shows friend rows, each a name and number. A row whose name equals the select-friend prompt is
 * shown in grey as a placeholder. Tapping any row opens FriendsActivity and passes the position of
 * that row, which that screen receives as "friend_position".
 */
package com.veldebex.quitpokies;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldebex.quitpokies.model.Friend;

import java.util.List;

public class FriendsArrayAdapter extends ArrayAdapter<Friend> {

	private final Activity context;
	private final List<Friend> list;

	static class ViewHolder {
		protected TextView textViewTitle;
		protected ImageView imgViewPlusTick;
		/**
		 * Position of the row this view currently shows, rewritten on every bind, so recycled
		 * views report the right index.
		 */
		protected int viewPosition;
	}

	public FriendsArrayAdapter(Activity context, int textViewResourceId, 
	List<Friend> list) {
	// The textViewResourceId argument is ignored; the row layout is fixed.
	super(context, R.layout.setup_select_row, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		View view = converView;
		if (view == null) {
			final LayoutInflater inflater = context.getLayoutInflater();
			view = inflater.inflate(R.layout.setup_select_row, null);
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.textViewTitle = (TextView) view.findViewById(R.id.label);
			viewHolder.textViewTitle.setTextColor(context.getResources()
					.getColor(R.color.blue_color));
			viewHolder.imgViewPlusTick = (ImageView) view
					.findViewById(R.id.imgview_plustick);
			view.setTag(viewHolder);
		} else {
			((ViewHolder) view.getTag()).imgViewPlusTick
					.setTag(list.get(position));
		}
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.textViewTitle.setText(list.get(position).getName());

		holder.viewPosition = position;
		// The check runs before the number is added, against the plain name, so only the prompt
		// row stays grey and unnumbered.
		if (holder.textViewTitle.getText().equals(context.getResources().getString(R.string.select_friend))){
				holder.textViewTitle.setTextColor(context.getResources()
						.getColor(R.color.colour_qp_gray_text));
		}
		else {
			holder.textViewTitle.setTextColor(context.getResources()
					.getColor(R.color.blue_color));
			 
			// Real entries read "Name - Number".
			holder.textViewTitle.setText(
					list.get(position).getName() + " - " +
					list.get(position).getNumber());
		}
			

		

		// Every row, including the placeholder, opens the contact picker.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, FriendsActivity.class);
					intent.putExtra("friend_position", ((ViewHolder) v
								.getTag()).viewPosition);
					context.startActivity(intent);
				}
			
		});

		return view;
	}
}
