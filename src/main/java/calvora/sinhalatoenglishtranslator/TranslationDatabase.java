/*
 * Stores translation history in the SQLite database "MY_DATABASE", version 2, in one table,
 * translator, whose rows pair two texts with their language tags, a creation time and a "0" or "1"
 * favorite flag. openReadable or openWritable must run first, because every query goes through the
 * database field, which stays null until then; each open builds a fresh helper. Inserts key on the
 * text pair alone, while favorite updates match both texts and both tags.
 */
package calvora.sinhalatoenglishtranslator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TranslationDatabase {
    private SQLiteDatabase database;
    private Context context;
    private DatabaseHelper dbHelper;

    public class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // UNIQUE(strlang1, strlang2) is what lets insertTranslation's CONFLICT_REPLACE replace
            // an earlier row for the same text pair.
            db.execSQL("create table translator (_id integer primary key autoincrement, strlang1 text not null , strlang2 text not null , taglang1 text not null, taglang2 text not null, created_at text not null, fav text not null,UNIQUE ( strlang1, strlang2));");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    TranslationDatabase(Context c) {
        context = c;
    }

    private String getCurrentTimestamp() {
        SimpleDateFormat timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return timestamp.format(new Date());
    }

    TranslationDatabase openReadable() throws SQLException {
        dbHelper = new DatabaseHelper(context, "MY_DATABASE", null, 2);
        database = dbHelper.getReadableDatabase();
        return this;
    }

    void openWritable() throws SQLException {
        dbHelper = new DatabaseHelper(context, "MY_DATABASE", null, 2);
        database = dbHelper.getWritableDatabase();
    }

    void insertTranslation(String strlang1, String strlang2, String taglang1, String taglang2) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("strlang1", strlang1);
        contentValues.put("strlang2", strlang2);
        contentValues.put("taglang1", taglang1);
        contentValues.put("taglang2", taglang2);
        contentValues.put("created_at", getCurrentTimestamp());
        contentValues.put("fav", "0");
        // REPLACE deletes the conflicting row and inserts a new one, so a repeated pair gets a new
        // _id, a new created_at and fav reset to "0", losing its favorite mark.
        database.insertWithOnConflict("translator", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * With no ORDER BY the row order is not guaranteed; the caller owns the returned Cursor and
     * must close it.
     */
    Cursor getAllHistory() {
        return database.rawQuery("select * from translator", null);
    }

    Cursor getFavorites() {
        String selectQuery = "select * from translator where fav = ? ";
        String[] params = new String[]{"1"};

        return database.rawQuery(selectQuery, params);
    }

    void clearAll() {
        database.delete("translator", null, null);
    }

    /**
     * SQLite column names are case-insensitive, so strLang2 matches strlang2; a call that matches
     * no row changes nothing and raises no error.
     */
    void updateFavorite(String strLang1, String strLang2, String taglang1, String taglang2, String fav) {
        String updateQuery = "update translator set fav = ? where strlang1 = ? and strLang2 = ? and taglang1 = ? and taglang2 = ?";
        String[] params = new String[]{fav, strLang1, strLang2, taglang1, taglang2};

        database.execSQL(updateQuery, params);
    }

    /**
     * dbHelper is set only by the open methods, so calling close first throws
     * NullPointerException.
     */
    public void close() {
        dbHelper.close();
    }

    void deleteById(int id) {
        database.delete("translator", "_id=" + id, null);
    }
}
