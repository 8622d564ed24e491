package cn.tellarel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class CustomTvDbHelper extends SQLiteOpenHelper {
  final ChannelDatabase store;

  public CustomTvDbHelper(ChannelDatabase database, Context context) {
    super(context, "cloudbox_tv_custom_db", null, 1);
    this.store = database;
  }

  @Override
  public final void onCreate(SQLiteDatabase database) {
    database.execSQL("create table table_custom_tv_source(_id integer primary key AUTOINCREMENT,source_name text,source_url text)");
  }

  @Override
  public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    database.execSQL("drop table if exists table_custom_tv_source");
    this.onCreate(database);
    store.close();
  }
}
