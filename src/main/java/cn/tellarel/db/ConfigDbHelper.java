package cn.tellarel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// 配置表：与原生界面的 localStorage 共用 jsb.sqlite 的 data 表
final class ConfigDbHelper extends SQLiteOpenHelper {
  final ConfigManager store;

  public ConfigDbHelper(ConfigManager manager, Context context) {
    super(context, "jsb.sqlite", null, 1);
    this.store = manager;
  }

  @Override
  public final void onCreate(SQLiteDatabase database) {
    database.execSQL("create table if not exists data(key TEXT PRIMARY KEY, value)");
  }

  @Override
  public final void onOpen(SQLiteDatabase database) {
    this.onCreate(database);
  }

  @Override
  public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
  }
}
