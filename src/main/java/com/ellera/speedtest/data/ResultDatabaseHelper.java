/*
 * Stores speed test results in one SQLite table and maps its rows to and from SpeedResult2.
 * onCreate defines the columns in the order id, name, time, ping, download, upload, and both
 * readers rely on that order through cursor indices 0 to 5 from "select *". Every public method
 * catches any exception, prints it and falls back to doing nothing, an empty list or a count of 0.
 * Values are bound as strings; the REAL column affinity turns numeric text back into numbers, so
 * time sorts and filters numerically.
 */
package com.ellera.speedtest.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class ResultDatabaseHelper extends SQLiteOpenHelper {

    public static final String TABLE = "hiiiiiii";
    public static final String DATANAME = "ahhi.db";
    public static final String ID = "id";
    public static final String NAME = "alo";
    public static final String TIME = "alo2";
    public static final String PING = "alo3";
    public static final String DOWNLOAD = "alo4";
    public static final String UPLOAD = "alo5";

    public ResultDatabaseHelper(Context context) {
        // Schema version 1; raising it runs onUpgrade, which drops every stored result.
        super(context, DATANAME, null, 1);
    }

    public void addNewResult(SpeedResult2 speedResult2) {
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            // The id column is left out so SQLite assigns the next autoincrement key.
            // String.valueOf of a null field stores the text "null" rather than SQL NULL.
            String sql = "insert into " + TABLE + "(" + NAME + "," + TIME + "," + PING + "," + DOWNLOAD + "," + UPLOAD + ")" + " values "
                    + "(?,?,?,?,?)";
            sqLiteDatabase.execSQL(sql, new Object[]{String.valueOf(speedResult2.getName()), String.valueOf(speedResult2.getTime()),
                    String.valueOf(speedResult2.getPing()), String.valueOf(speedResult2.getDownload()),
                    String.valueOf(speedResult2.getUpload())});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAllResult() {
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            // Removes every row, but the autoincrement counter is kept, so new ids continue after
            // the highest one used before.
            String sql = "delete from " + TABLE;
            sqLiteDatabase.execSQL(sql);
            sqLiteDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteResult(long id) {
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            // The id is quoted as text; the integer affinity of the id column converts it before
            // comparing, so deleting 5 matches the row whose id is 5. If no row matches, nothing
            // changes and no error is raised.
            String sql = "delete from " + TABLE + " where " + ID + " ='" + id + "'";
            sqLiteDatabase.execSQL(sql);
            sqLiteDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<SpeedResult2> getAllResult() {
        ArrayList<SpeedResult2> speedResult2Array = new ArrayList<>();
        try {
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
            // Only the newest 200 rows by time are returned; older rows stay stored.
            String sql = "select * from " + TABLE + " order by " + TIME + " desc" + " limit " + "200";
            Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

            if (cursor.moveToFirst()) {
                do {
                    SpeedResult2 speedResult2 = new SpeedResult2();
                    // Indices follow the column order from onCreate; time is stored as REAL and
                    // read back with getLong, dropping any fraction.
                    speedResult2.setId(cursor.getLong(0));
                    speedResult2.setName(cursor.getString(1));
                    speedResult2.setTime(cursor.getLong(2));
                    speedResult2.setPing(cursor.getDouble(3));
                    speedResult2.setDownload(cursor.getDouble(4));
                    speedResult2.setUpload(cursor.getDouble(5));
                    speedResult2Array.add(speedResult2);
                } while (cursor.moveToNext());
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            sqLiteDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return speedResult2Array;
    }

    public int getTotalRecord() {
        int totalRecord = 0;
        try {
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
            // COUNT yields exactly one row, 0 for an empty table, so the loop body runs once.
            String sql = "select COUNT(id) from " + TABLE;
            Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

            if (cursor.moveToFirst()) {
                do {
                    totalRecord = cursor.getInt(0);

                } while (cursor.moveToNext());
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            sqLiteDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalRecord;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when the database file does not exist yet; the column order here is the one
        // the readers index by.
        String sql = "create table " + TABLE +
                "(" + ID + " integer primary key autoincrement, " + NAME + " text," + TIME + " real," +
                PING + " real," + DOWNLOAD + " real," + UPLOAD + " real)";

        sqLiteDatabase.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Drops all results and rebuilds an empty table; no data is carried across versions.
        String sql = "DROP TABLE IF EXISTS " + TABLE;
        sqLiteDatabase.execSQL(sql);
        onCreate(sqLiteDatabase);
    }

    public void updateResultModel(SpeedResult2 speedResult2) {
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            // Overwrites every column of the row with the object's id; a null id binds the text
            // "null", which matches no row.
            String sql = "update " + TABLE + " set " + NAME + "=?,"
                    + TIME + "=?,"
                    + PING + "=?,"
                    + DOWNLOAD + "=?,"
                    + UPLOAD + "=?"
                    + " where " + ID + "=?";
            sqLiteDatabase.execSQL(sql, new Object[]{String.valueOf(speedResult2.getName()), String.valueOf(speedResult2.getTime()),
                    String.valueOf(speedResult2.getPing()), String.valueOf(speedResult2.getDownload()),
                    String.valueOf(speedResult2.getUpload()), String.valueOf(speedResult2.getId())});
            sqLiteDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the time column (epoch milliseconds) with the given bounds, inclusive at both ends,
     * newest first.
     */
    public ArrayList<SpeedResult2> getAllResult(String timeFilterStart, String timeFilterEnd) {
        ArrayList<SpeedResult2> speedResult2Array = new ArrayList<>();
        try {
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
            // Bounds bound as text get the REAL affinity of time, so "1000" and "2000" select
            // times 1000 through 2000 numerically, not as strings. Unlike the no-argument
            // overload, no row limit applies.
            String sql = "select * from " + TABLE + " where " + TIME + " >= ? and " + TIME + " <= ? order by " + TIME + " desc";
            Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{timeFilterStart, timeFilterEnd});

            if (cursor.moveToFirst()) {
                do {
                    SpeedResult2 speedResult2 = new SpeedResult2();
                    speedResult2.setId(cursor.getLong(0));
                    speedResult2.setName(cursor.getString(1));
                    speedResult2.setTime(cursor.getLong(2));
                    speedResult2.setPing(cursor.getDouble(3));
                    speedResult2.setDownload(cursor.getDouble(4));
                    speedResult2.setUpload(cursor.getDouble(5));
                    speedResult2Array.add(speedResult2);
                } while (cursor.moveToNext());
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            sqLiteDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return speedResult2Array;
    }
}
