/*
 * Content provider whose every operation acts on the SmartServiceLogDB table named by the URI's
 * first path segment, forwarding selection, arguments and values unchanged to SQLiteDatabase.
 */
package com.samsung.sdsc.sdg.android.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * @Title: PageLogProvider
 * @Decription: page表数据处理对象
 * 
 */
public class PageLogProvider extends ContentProvider {

	/**
	 * Same database file as the other log providers, since each builds its own SmartServiceLogDB
	 * on "smartservicedblog".
	 */
	private SmartServiceLogDB db;

	/**
	 * @see android.content.ContentProvider#delete(android.net.Uri,
	 *      java.lang.String, java.lang.String[])
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int n = db.getWritableDatabase().delete(uri.getPathSegments().get(0),
				selection, selectionArgs);
		return n;
	}

	/**
	 * @see android.content.ContentProvider#getType(android.net.Uri)
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long rowId = db.getWritableDatabase().insert(
				uri.getPathSegments().get(0), null, values);
		// A row id of -1 means the insert failed, and null is returned instead of a row URI.
		if (rowId > 0) {
			Uri insertUri = ContentUris.withAppendedId(uri, rowId);
			return insertUri;
		}
		return null;
	}

	@Override
	public boolean onCreate() {
		db = new SmartServiceLogDB(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor = db.getWritableDatabase().query(
				uri.getPathSegments().get(0), projection, selection,
				selectionArgs, null, null, sortOrder);
		// The caller owns the returned cursor and must close it.
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// Returns how many rows changed; a null selection updates every row.
		int n = db.getWritableDatabase().update(uri.getPathSegments().get(0),
				values, selection, selectionArgs);
		return n;
	}

}
