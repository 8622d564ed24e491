package cn.tellarel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.log.AppUtils;
import cn.tellarel.log.DebugLog;

import java.util.ArrayList;

public final class ChannelDatabase {
  private static ChannelDatabase instance = null;

  private SQLiteDatabase database;
  private Context context;

  //参数为上下文
  private ChannelDatabase(Context context) {
    this.context = context;
  }

  public static synchronized ChannelDatabase getInstance(Context context){
    if(instance==null){
      instance = new ChannelDatabase(context);
    }

    //每次调用时都重新初始化  以防上次的被关闭
    instance.database = new CustomTvDbHelper(instance,instance.context).getWritableDatabase();
    return instance;
  }

  //关闭数据库
  public final void close() {
    if (this.database != null && this.database.isOpen()) {
      this.database.close();
    }
  }

  public final void importSources(ArrayList<String[]> list) {
    if (list != null && list.size() > 0) {
      int i = list.size();

      for (int j = 0; j < i; ++j) {
        String name = list.get(j)[0].trim();
        String url =  list.get(j)[1].trim() + "\n";
        Cursor cursor = this.database.query("table_custom_tv_source", new String[]{"source_url"}, "source_name = ? ", new String[]{name}, null, null, null);
        if (cursor != null && cursor.getCount() != 0) {
          if (cursor.moveToFirst()) {
            String urls = cursor.getString(cursor.getColumnIndex("source_url"));
            if (AppUtils.isNotBlank(urls) && !urls.contains(url)) {
              urls = urls + url;
              android.content.ContentValues values = new android.content.ContentValues();
              values.put("source_url", urls);
              this.database.update("table_custom_tv_source", values, "source_name = ? ", new String[]{name});
              DebugLog.logError("tvdev", "更新数据库   name==" + name + "    url==" + urls );
            }
          }

          cursor.close();
        } else {
          if (cursor != null) cursor.close();
          android.content.ContentValues values = new android.content.ContentValues();
          values.put("source_name", name);
          values.put("source_url", url);
          this.database.insert("table_custom_tv_source", null, values);
          DebugLog.logError("tvdev", "插入数据库   name==" + name + "    url==" + url );
        }
      }

      Cloudbox.nativeImportLiveStationDone(i);
    } else {
      Cloudbox.nativeImportLiveStationDone(-1);
    }

    this.close();
  }

  public final String[] getPage( int pageIndex) {
    String[] result = null;
    String sql = "select * from table_custom_tv_source limit " + pageIndex * 100 + " , 100";
    Cursor cursor = this.database.rawQuery(sql, null);
    if (cursor != null && cursor.getCount() != 0) {
      result = new String[cursor.getCount()];
      int index = 0;

      while(cursor.moveToNext()) {
        result[index] = (5000 + Integer.parseInt(cursor.getString(cursor.getColumnIndex("_id")))) + "[seprator]" + cursor.getString(cursor.getColumnIndex("source_name"));
        ++index;
      }

      cursor.close();
      this.close();
    } else {
      if (cursor != null) cursor.close();
      this.close();
    }
    return result;
  }

  public final int deleteAll() {
    int rows = this.database.delete("table_custom_tv_source", "1", null);
    this.close();
    return rows;
  }

  public final String[][] queryAll() {
    String[][] resultArray = null;
    Cursor cursor = this.database.query("table_custom_tv_source", null, null, null, null, null, null);
    if (cursor != null && cursor.getCount() != 0) {
      resultArray = new String[cursor.getCount()][3];

      for(int index = 0; cursor.moveToNext(); ++index) {
        resultArray[index][0] = "" + (5000 + Integer.parseInt(cursor.getString(cursor.getColumnIndex("_id"))));
        resultArray[index][1] = cursor.getString(cursor.getColumnIndex("source_name"));
        resultArray[index][2] = cursor.getString(cursor.getColumnIndex("source_url"));
      }

      cursor.close();
      this.close();
    } else {
      if (cursor != null) cursor.close();
      this.close();
    }
    return resultArray;
  }

  public final int count() {
    String sql = "select count(*) from table_custom_tv_source";
    int count = 0;
    Cursor cursor = this.database.rawQuery(sql, null);
    if (cursor != null && cursor.getCount() != 0) {
      int tempcount = 0;
      while(cursor.moveToNext()) {
        tempcount =cursor.getInt(0);
      }
      cursor.close();
      this.close();
      count = tempcount;
    } else {
      this.close();
    }

    return count;
  }


}
