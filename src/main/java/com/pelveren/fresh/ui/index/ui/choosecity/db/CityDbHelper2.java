package com.pelveren.fresh.ui.index.ui.choosecity.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of recently chosen cities: table recentcity(id, name, date), where date is the
 * choice time in milliseconds. Column 1 of a row is the city name.
 */
public class CityDbHelper2 extends SQLiteOpenHelper {

    public CityDbHelper2(Context context) {
        super(context, "recent_city.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE recentcity(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, date INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
