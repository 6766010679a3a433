/*
 * Defines the "smartservicedblog" SQLite file that the five log providers share, holding the
 * device, running_log, page_log, service_log and error_log tables. SQLiteOpenHelper runs onCreate
 * on the first open and onUpgrade when the stored version is below 4.
 */
package com.samsung.sdsc.sdg.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @Title: SmartServiceLogDB
 * @Decription: 存储log的sqlite数据库
 * 
 * 
 */
public class SmartServiceLogDB extends SQLiteOpenHelper {
	private static final int version = 4;

	public SmartServiceLogDB(Context context) {
		super(context, "smartservicedblog", null, version);
	}

	/**
	 * Links between logs are plain text columns such as page_running_log_id and
	 * error_running_log_id; no foreign key checks them.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// device table
		String sql1 = "create table device("
				+ "_id integer primary key autoincrement,"
				+ "item_code text,"
				+ "device_brand text,"
				+ "device_model text,"
				+ "ios_type text,"
				+ "ios_version text,"
				+ "setting_fst_date date);";
		//running log table
		String sql2 = "create table running_log("
				+ "_id integer primary key autoincrement,"
				+ "running_ios_type text,"
				+ "running_type text,"
				+ "internet_type text,"
				+ "start_date date,"
				+ "end_date date);";// running start
		//page log table
		String sql3 = "create table page_log("
				+ "_id integer primary key autoincrement,"
				+ "page_running_log_id text,"
				+ "page_number text,"
				+ "page_start_date date,"
				+ "page_end_date date);";// page start
		//service table
		String sql4 = "create table service_log("
				+ "_id integer primary key autoincrement,"
				+ "service_page_number text,"
				+ "service_running_log_id text,"
				+ "service_type text,"
				+ "service_call_group text,"
				+ "service_start_date date);";// service call
		//error log table
		String sql5 = "create table error_log("
				+ "_id integer primary key autoincrement,"
				+ "error_running_log_id text,"
				+ "error_page_number text,"
				+ "input_value text,"
				+ "output_value text,"
				+ "error_message text,"
				+ "error_date date);";// error call
		// SQLiteOpenHelper wraps onCreate in a transaction, so if any statement fails, none of the
		// tables is kept.
		db.execSQL(sql1);
		db.execSQL(sql2);
		db.execSQL(sql3);
		db.execSQL(sql4);
		db.execSQL(sql5);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any step up, for example 3 to 4, drops all five tables and their rows before onCreate
		// rebuilds them empty.
		db.execSQL("drop table if exists device");
		db.execSQL("drop table if exists running_log");
		db.execSQL("drop table if exists page_log");
		db.execSQL("drop table if exists service_log");
		db.execSQL("drop table if exists error_log");
		onCreate(db);
	}

}
