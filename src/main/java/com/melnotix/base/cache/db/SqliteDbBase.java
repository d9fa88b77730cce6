/*
 * Gives each subclass writable and readable handles, opened once in its constructor through the
 * shared ZallDbHelper, so every subclass works on the same database.
 */
package com.melnotix.base.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库操作基类
 */
public class SqliteDbBase {
	protected Context context;
	private SQLiteOpenHelper helper;

	protected SQLiteDatabase writableDb;
	protected SQLiteDatabase readableDb;

	public SqliteDbBase(Context context) {
		this.context = context.getApplicationContext();
		helper = ZallDbHelper.getInstance(context);
		writableDb = helper.getWritableDatabase();
		readableDb = helper.getReadableDatabase();
	}
}
