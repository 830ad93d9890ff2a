/*
 * Shows an alert screen for a venue. The venue name and a formatted loss amount come from the
 * launching intent's extras, and up to three previously selected friends appear as dial buttons.
 * onCreate only binds views and click handlers. onResume fills in the extras and reloads the
 * friend lists from QPUtility each time the screen comes back to the foreground. Every call,
 * whether to a friend, the help line or the anonymous line, goes through callFriend. The screen
 * finishes itself on pause or stop unless displayOtherThings has set isOtherThingsToDo first.
 */
package com.veldebex.quitpokies;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldebex.quitpokies.util.QPUtility;

import java.text.NumberFormat;
import java.util.List;

public class AlertActivity extends Activity
{
	RelativeLayout alertLayout, popupLayout;
	private TextView txtViewVenue, txtViewLossAmount, txtViewQuestion,
	txtViewFriend1, txtViewFriend2, txtViewFriend3;
	private ImageButton btnFriend1, btnFriend2, btnFriend3, btnBack;
	/**
	 * Names and numbers of the chosen friends, reloaded on every onResume. Friend button n dials
	 * entry n - 1 of the number list, and onResume hides any button beyond the size of the name
	 * list.
	 */
	private List<String> selectedNameList, selectedNumberList;

	Context mContext;
	private int counter = 0;
	/**
	 * Set by displayOtherThings so that leaving for the other-things screen does not finish this
	 * activity in onPause or onStop.
	 */
	private boolean isOtherThingsToDo = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_layout);

		mContext = getApplicationContext();

		Log.i("onCreate", "Create" );
		popupLayout = (RelativeLayout) findViewById(R.id.popup_layout);
		// Stays hidden until the get-help button calls showPopup, and the close button hides it
		// again.
		popupLayout.setVisibility(View.GONE);

		btnFriend1 = (ImageButton) findViewById(R.id.btn_friend1);
		btnFriend2 = (ImageButton) findViewById(R.id.btn_friend2);
		btnFriend3 = (ImageButton) findViewById(R.id.btn_friend3);

		txtViewFriend1 = (TextView) findViewById(R.id.txtview_friend1);
		txtViewFriend2 = (TextView) findViewById(R.id.txtview_friend2);
		txtViewFriend3 = (TextView) findViewById(R.id.txtview_friend3);

		txtViewFriend1.setTypeface(QPUtility.getInstance().getTypeface(mContext));
		txtViewFriend2.setTypeface(QPUtility.getInstance().getTypeface(mContext));
		txtViewFriend3.setTypeface(QPUtility.getInstance().getTypeface(mContext));


		alertLayout = (RelativeLayout) findViewById(R.id.alert_layout);

		txtViewVenue = (TextView) findViewById(R.id.txtview_header);
		txtViewLossAmount = (TextView) findViewById(R.id.txtview_loss_amount);
		txtViewQuestion = (TextView) findViewById(R.id.txtview_question);

		txtViewVenue.setTypeface(QPUtility.getInstance().getTypeface(mContext));
		txtViewLossAmount.setTypeface(QPUtility.getInstance().getTypeface(mContext));
		txtViewQuestion.setTypeface(QPUtility.getInstance().getTypeface(mContext));

		btnFriend1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// The list is loaded in onResume, which always runs before a button can be tapped,
				// so it is set by the time this handler runs.
				callFriend(selectedNumberList.get(0));
			}
		});

		btnFriend2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				callFriend(selectedNumberList.get(1));
			}
		});

		btnFriend3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				callFriend(selectedNumberList.get(2));
			}
		});

		Button closeButton = (Button) findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				popupLayout.setVisibility(View.GONE);
			}
		});

		ImageButton helpLineButton = (ImageButton) findViewById(R.id.btnHelpLine);
		helpLineButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The help line and anonymous numbers come from string resources and are dialed
				// the same way as a friend's number.
				callFriend(mContext .getResources().getString(R.string.help_line_number));
			}
		});
		ImageButton anonymousButton = (ImageButton) findViewById(R.id.btnAnonymous);
		anonymousButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callFriend(mContext .getResources().getString(R.string.anonymous_number));
			}
		});

		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// CLEAR_TOP together with SINGLE_TOP removes the activities above an existing
				// HomeMenuActivity and hands it this intent rather than creating a new instance;
				// the intent carries isAlertShown as false. finish then removes this screen.
				Intent intent = new Intent();
	 		    intent.setClass(AlertActivity.this, HomeMenuActivity.class);
	 		    intent.putExtra("isAlertShown", false);
	 		    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	 		    startActivity(intent);
	 		    finish();
			}
		});

		ImageButton btnAlertGetHelp = (ImageButton) findViewById(R.id.btn_alert_gethelp);
		btnAlertGetHelp.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				showPopup();
			}
		});

		ImageButton btnAlertOtherThings = (ImageButton) findViewById(R.id.btn_alert_otherthings);
		btnAlertOtherThings.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				displayOtherThings();
			}
		});
	}

	@Override
	public void onPause()
	{
		super.onPause();
		Log.i("AlertActivity", "onPause()");
		// Without the flag, any pause ends the alert. Opening the dialer from callFriend also
		// pauses this screen, so it finishes it too.
		if(!isOtherThingsToDo)
			finish();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		Log.i("AlertActivity", "onStop()");
		// Repeats the onPause check; calling finish on an activity that is already finishing has
		// no further effect.
		if(!isOtherThingsToDo)
			finish();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Format our currency
		NumberFormat fmt = NumberFormat.getCurrencyInstance();
		// The loss extra is a string, parsed to a double and formatted in the device's default
		// currency. Removing ".00" drops zero cents: in a US locale "1500" becomes "$1,500.00" and
		// then "$1,500", while "1500.5" stays "$1,500.50". A missing or non-numeric extra throws
		// here.
		String str_loss_amount = fmt.format(Double.parseDouble(getIntent().getExtras().getString("venueLoss"))).replaceAll("\\.00", "");

		txtViewVenue.setText(getIntent().getExtras().getString("venueName"));
		txtViewLossAmount.setText(str_loss_amount);
		counter = getIntent().getExtras().getInt("counter");
		Log.i("onResume() Counter", counter + "");
		Log.i("onResume() Venue", getIntent().getExtras().getString("venueName") + "");
		Log.i("onResume() Loss", getIntent().getExtras().getString("venueLoss") + "");


		// Get Selected Friends and Friend Numbers
		selectedNameList = QPUtility.getInstance().getSelectedFriendsList(mContext);
		selectedNumberList = QPUtility.getInstance().getSelectedFriendNumbersList(mContext);


		// All friend views are made visible first, because an earlier resume may have hidden some
		// and the selection can change between resumes.
		btnFriend3.setVisibility(View.VISIBLE);
		btnFriend2.setVisibility(View.VISIBLE);
		btnFriend1.setVisibility(View.VISIBLE);

		txtViewFriend3.setVisibility(View.VISIBLE);
		txtViewFriend2.setVisibility(View.VISIBLE);
		txtViewFriend1.setVisibility(View.VISIBLE);

		// Set the friend texts
		if(selectedNameList.size() == 2)
		{
			btnFriend3.setVisibility(View.INVISIBLE);
			txtViewFriend3.setVisibility(View.INVISIBLE);

			txtViewFriend1.setText(selectedNameList.get(0));
			txtViewFriend2.setText(selectedNameList.get(1));
		}
		else if(selectedNameList.size() == 1)
		{
			btnFriend3.setVisibility(View.INVISIBLE);
			btnFriend2.setVisibility(View.INVISIBLE);
			txtViewFriend3.setVisibility(View.INVISIBLE);
			txtViewFriend2.setVisibility(View.INVISIBLE);

			txtViewFriend1.setText(selectedNameList.get(0));
		}
		else if(selectedNameList.size() == 0)
		{
			btnFriend3.setVisibility(View.INVISIBLE);
			btnFriend2.setVisibility(View.INVISIBLE);
			btnFriend1.setVisibility(View.INVISIBLE);

			txtViewFriend3.setVisibility(View.INVISIBLE);
			txtViewFriend2.setVisibility(View.INVISIBLE);
			txtViewFriend1.setVisibility(View.INVISIBLE);
		}
		else
		{
			txtViewFriend1.setText(selectedNameList.get(0));
			txtViewFriend2.setText(selectedNameList.get(1));
			txtViewFriend3.setText(selectedNameList.get(2));
		}
	}

	private void callFriend(String friendNumber)
	{
		// ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
		// the user; if no app handles the intent, the tap does nothing.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + friendNumber));
		if (intent.resolveActivity(getPackageManager()) != null) {
		    startActivity(intent);
		}
	}

	private void showPopup()
	{
		popupLayout.setVisibility(View.VISIBLE);
	}

	private void displayOtherThings()
	{
		// The flag is set before startActivity, so the onPause and onStop that this launch causes
		// see it. Nothing here clears it again, so later pauses of this instance no longer finish
		// it.
		isOtherThingsToDo = true;
		Intent intent = new Intent();
		intent.setClass(AlertActivity.this, OtherThingsActivity.class);
		startActivity(intent);
	}

	@Override
	public void onBackPressed()
	{
		// Back simply finishes, while the on-screen back button also routes to HomeMenuActivity.
		finish();
	}

	private void scheduleAlert()
	{
		AlarmManager alarms = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		Intent alertIntent = new Intent(this, NotificationReceiver.class);

		alertIntent.putExtra("venueName", getIntent().getExtras().getString("venueName"));
		alertIntent.putExtra("venueLoss", getIntent().getExtras().getString("venueLoss"));

		int seconds_before_alert = 3;
		int seconds_before_alert_next = 10;
		long firstMilliseconds;

		if(counter == 0)
		{
			firstMilliseconds = System.currentTimeMillis() + 3000;
			counter += seconds_before_alert;
		}
		else
		{
			firstMilliseconds = System.currentTimeMillis() + 10000;
			counter += seconds_before_alert_next;
		}

		alertIntent.putExtra("counter", counter);
		Log.i("scheduleAlert()",counter+"");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, alertIntent, PendingIntent.FLAG_ONE_SHOT);
		alarms.set(AlarmManager.RTC_WAKEUP,  firstMilliseconds, pendingIntent);
	}

}
