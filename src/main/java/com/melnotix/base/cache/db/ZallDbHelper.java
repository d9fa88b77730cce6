/*
 * Opens the app's SQLite database at version 1 and creates its one table when the database is
 * first created; getInstance keeps a single helper per process so every caller shares it.
 */
package com.melnotix.base.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类
 */
public final class ZallDbHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "ZallDb";
	private static final int DATABASE_VERSION = 1;

	private static ZallDbHelper instance;
	public ZallDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	public static synchronized ZallDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ZallDbHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// _id is the primary key, which the replace statement in AddressDao relies on to overwrite
		// rows.
		db.execSQL("CREATE TABLE threeLevelAddress (_id TEXT PRIMARY KEY,code TEXT,enable Long,level1 TEXT,level2 TEXT,level3 TEXT,updateTime TEXT,name TEXT);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
