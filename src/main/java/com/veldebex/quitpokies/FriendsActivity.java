/*
 * Lists every phone number in the device contacts as Friend entries with a type label, and shows
 * them in a list. The row position passed in by the launching screen is handed to the adapter
 * along with the contacts. Contacts are read once, in onCreate, using the application context.
 */
package com.veldebex.quitpokies;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veldebex.quitpokies.model.Friend;
import com.veldebex.quitpokies.util.QPUtility;

import java.util.ArrayList;
import java.util.List;

public class FriendsActivity extends FragmentActivity {
	private ListView lv;
	Context mContext;
	SharedPreferences mPrefs;
	SharedPreferences.Editor mEditor;
	ArrayAdapter<Friend> friendsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friends_layout);
		mContext = this.getApplicationContext();
		TextView txtViewHeader = (TextView)findViewById(R.id.txtview_header);  
		txtViewHeader.setTypeface(QPUtility.getInstance().getTypeface(mContext));  
		mPrefs = getSharedPreferences(
				"com.example.android.location.SHARED_PREFERENCES",
				Context.MODE_PRIVATE);
		mEditor = mPrefs.edit();
		lv =(ListView)findViewById(R.id.list_view);
		// The launching intent must carry extras; FriendsArrayAdapter supplies "friend_position"
		// as the index of the row that was tapped.
		int friendPositionIndex = getIntent().getExtras().getInt("friend_position");
		friendsAdapter = new AllFriendsArrayAdapter(this,R.layout.venue_row,R.id.venue_name,getAllFriendsList(),friendPositionIndex);
		lv.setAdapter(friendsAdapter);
	}
	
	/**
	 * Queries the phone-number table and builds one Friend per row, so a contact with several
	 * numbers appears more than once. If the query or a row read throws, the stack trace is
	 * printed and the rows gathered so far are returned.
	 */
	private List<Friend> getAllFriendsList(){
		List<Friend> friendList = new ArrayList<Friend>();
		try{
			Cursor cursor = null;
	        // Only the columns read below are requested; their indexes are looked up by name.
	        String[] projection = {
	                ContactsContract.CommonDataKinds.Phone._ID,
	                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, 
	                ContactsContract.CommonDataKinds.Phone.NUMBER,
	                ContactsContract.CommonDataKinds.Phone.TYPE
	        };
	        try {
	            // The selection, its arguments and the sort order are null, so every phone row is
	            // returned in the provider's default order.
	            cursor =
	                    mContext.getContentResolver().query(
	                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
	                            projection,
	                            null,
	                            null,
	                            null);
	            int indexID = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
	            int indexDisplayName = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
	            int indexNumber = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
	            int indexType = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
	            // The do-while reads the current row before moving on, so the cursor must already
	            // be on the first row.
	            cursor.moveToFirst();
	            do
	            {
	                String _id = cursor.getString(indexID);
	                String contactDisplayName = cursor.getString(indexDisplayName);
	                String  contactNumber = cursor.getString(indexNumber);
	                int contactType = cursor.getInt(indexType);
	                Friend myFriend = new Friend(contactDisplayName);
	                myFriend.setNumber(contactNumber);
	                // Only the home, mobile and work types get their own labels; every other type,
	                // including custom ones, is shown as "Phone".
	                switch(contactType)
	                {
	                case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
	                	myFriend.setType("Home");
                	break;
	                case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
	                	myFriend.setType("Mobile");
	                break;
	                case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
	                	myFriend.setType("Work");
	                break;
	                default:
	                	myFriend.setType("Phone");
	                }
	                friendList.add(myFriend);
	            } while (cursor.moveToNext());
	        }
	        catch (Exception e)
	        {
	            e.printStackTrace();
	        }
	        finally
	        {
	            // The cursor is closed even when reading fails partway.
	            if (cursor != null)
	            {
	                cursor.close();
	            }
	        }
		}catch(Exception e){
			e.printStackTrace();
		}
		return friendList;
	}
}
