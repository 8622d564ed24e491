/*
 * Stand-in for the Cocos2d-x engine's local storage: a small working key/value store in the SQLite file jsb.sqlite,
 * table data(key, value), the file and table that cn.tellarel.db.ConfigManager shares with the native UI.
 */
package org.cocos2dx.lib;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Cocos2dxLocalStorage {
	private static SQLiteDatabase db;

	private static SQLiteDatabase db() {
		if (db == null) {
			db = new SQLiteOpenHelper(Cocos2dxActivity.getContext(), "jsb.sqlite", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase d) {
					d.execSQL("create table if not exists data(key TEXT PRIMARY KEY, value)");
				}

				@Override
				public void onOpen(SQLiteDatabase d) {
					onCreate(d);
				}

				@Override
				public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
				}
			}.getWritableDatabase();
		}
		return db;
	}

	public static String getItem(String key) {
		Cursor c = db().rawQuery("select value from data where key=?", new String[] { key });
		String value = c.moveToFirst() ? c.getString(0) : "";
		c.close();
		return value;
	}

	public static byte[] getByteItem(String key) {
		Cursor c = db().rawQuery("select value from data where key=?", new String[] { key });
		byte[] value = c.moveToFirst() ? c.getBlob(0) : null;
		c.close();
		return value;
	}

	public static void setByteItem(String key, byte[] value) {
		db().execSQL("replace into data(key,value)values(?,?)", new Object[] { key, value });
	}
}
