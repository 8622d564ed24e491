package cn.tellarel.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class ConfigManager {
	private static ConfigManager instance;
	static final String TAG = ConfigManager.class.getSimpleName();
	private ConfigDbHelper helper = null;
	private SQLiteDatabase db = null;

	private ConfigManager(Context context) {
		helper = new ConfigDbHelper(this, context);
		db = helper.getWritableDatabase();
	}

	public static ConfigManager getInstance(Context context) {
		if (instance == null) {
			instance = new ConfigManager(context);
		}
		return instance;
	}

	public final String get(String key) {
		String str = null;
		try {
			Cursor c = db.rawQuery("select value from data where key=?",
					new String[] { key });
			while (c.moveToNext()) {
				if (str != null) {
					Log.e(TAG, "The key contains more than one value.");
					break;
				}
				str = c.getString(c.getColumnIndex("value"));
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str == null ? "" : str;
	}

	public final void put(String key, String value) {
		try {
			db.execSQL("replace into data(key,value)values(?,?)", new Object[] {
					key, value });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 模糊查询
	public final String findLike(String key) {
		String str = "";
		try {
			String sql = "select value from data where key like ?";
			Cursor c = db.rawQuery(sql, new String[] { "%" + key + "%" });
			while (c.moveToNext()) {
				str += "[" + c.getString(c.getColumnIndex("value")) + "], ";
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str == null ? "" : str;
	}

	public final byte[] getBytes(String key) {
		byte[] b = null;
		try {
			Cursor c = db.rawQuery("select value from data where key=?",
					new String[] { key });
			while (c.moveToNext()) {
				if (b != null) {
					Log.e(TAG, "The key contains more than one value.");
					break;
				}
				b = c.getBlob(c.getColumnIndex("value"));
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	public final void remove(String key) {
		try {
			db.execSQL("delete from data where key=?", new Object[] { key });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
