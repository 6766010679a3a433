/*
 * Opens "pullmessagedb" at version 1 with one pullmessage table: an autoincrement _id plus four
 * notification columns. onUpgrade drops that table and rebuilds it empty, discarding stored
 * messages.
 */
package com.samsung.sdsc.sdg.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PullMessageDB extends SQLiteOpenHelper {
	private static final int version = 1;

	public PullMessageDB(Context context) {
		super(context, "pullmessagedb", null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table pullmessage("
				+ "_id integer primary key autoincrement,"
				+ "notid text,"
				+ "nottitle text,"
				+ "notmessage text,"
				+ "notdate date);";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version rise, for example 1 to 2, loses every stored row.
		db.execSQL("drop table if exists pullmessage");
		onCreate(db);
	}

}
