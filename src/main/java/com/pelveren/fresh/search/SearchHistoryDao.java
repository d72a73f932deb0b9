/*
 * Keeps search terms in a local SQLite table, search_history, which has an autoincrement id and a
 * name column. The nested helper creates the table on first open, and each DAO method works
 * directly on the writable database opened in the constructor. Inserts are not deduplicated;
 * callers can check exists first. addWithLimit trims one name before adding once the table is
 * full.
 */
package com.pelveren.fresh.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao {
    private SQLiteDatabase database;

    /**
     * If opening the database fails, the exception is only printed and database stays null.
     */
    public SearchHistoryDao(Context context) {
        try {
            database = new SearchDbHelper(context).getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearHistory() {
        String where = null;
        String[] whereArgs = null;
        database.delete("search_history", where, whereArgs);
    }

    /**
     * Deletes every row with this name, so duplicates go together.
     */
    public void remove(String name) {
        String where = "name=?";
        String[] whereArgs = new String[]{name};
        database.delete("search_history", where, whereArgs);
    }

    /**
     * Returns true when at least one row has exactly this name; the cursor is closed on both
     * paths.
     */
    public boolean exists(String name) {
        Cursor cursor = database.query("search_history", null,
                "name=?", new String[]{name}, null, null, null);
        if (cursor.moveToNext()) {
            int nameColumnIndex = cursor.getColumnIndex("name");
            String nameStr = new String(cursor.getString(nameColumnIndex));
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Example with size 10: at 10 stored rows, the name in the first row returned by the unsorted
     * query is deleted, along with every other row carrying it. Then the new name is inserted,
     * leaving 10 rows, or fewer if the deleted name appeared more than once.
     */
    public void addWithLimit(String name, int size) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        Cursor cursor = database.query("search_history", null, null, null, null, null, null);
        int count = cursor.getCount();
        cursor.moveToFirst();
        // once the limit is reached, the first stored entry is dropped
        if (count >= size) {
            int nameColumnIndex = cursor.getColumnIndex("name");
            String first = cursor.getString(nameColumnIndex);
            if (!TextUtils.isEmpty(first)) {
                remove(first);
            }
        }
        cursor.close();
        add(name);
    }

    /**
     * Returns names in the order the unsorted query yields them; an empty table gives an empty
     * list.
     */
    public List<String> getHistory() {
        List<String> list = new ArrayList<String>();
        Cursor cursor = database.query("search_history", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            int nameColumnIndex = cursor.getColumnIndex("name");
            String nameStr = new String(cursor.getString(nameColumnIndex));
            list.add(nameStr);
        }
        cursor.close();
        return list;
    }

    public void add(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("name", name);
        database.insert("search_history", null, values);
    }

    class SearchDbHelper extends SQLiteOpenHelper {
        public SearchDbHelper(Context context) {
            // Database file name and schema version 1; onUpgrade does nothing, so raising the
            // version would keep the existing table as it is.
            super(context, "shengxian_db.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String sql = "CREATE TABLE search_history(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT)";
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
