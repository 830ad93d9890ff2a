package com.veldebex.quitpokies.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's contacts provider (authority com.android.contacts), which the host
 * owns: it keeps the rows inserted into it and answers a query with the asked columns of each.
 * The start and the tests register it in Robolectric.
 */
public class ContactsProviderStandIn extends ContentProvider
{
	private final List<ContentValues> rows = new ArrayList<ContentValues>();

	@Override
	public boolean onCreate()
	{
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		ContentValues row = new ContentValues(values);
		row.put(BaseColumns._ID, rows.size() + 1);
		rows.add(row);
		return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
	}

	/**
	 * Selection, its arguments and the sort order are ignored, so every inserted row comes back in
	 * insert order, unlike the system contacts provider, which filters and sorts.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		MatrixCursor cursor = new MatrixCursor(projection);
		for(ContentValues row : rows)
		{
			Object[] values = new Object[projection.length];
			for(int idx = 0; idx < projection.length; idx++)
			{
				values[idx] = row.get(projection[idx]);
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}
}
