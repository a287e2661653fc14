/*
 * Opens the location.db database at schema version 1 for LocationDb. onCreate and onUpgrade do
 * nothing, so a newly created file gets no tables, and the province, city and area queries find
 * data only when the file already holds it.
 */
package com.netease.live.android.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LocationDbHelper extends SQLiteOpenHelper {
    final LocationDb owner;

    public LocationDbHelper(LocationDb locationDb, Context c) {
        this(locationDb, c, "location.db", null, 1);
    }

    private LocationDbHelper(LocationDb locationDb, Context c, String name,
                             SQLiteDatabase.CursorFactory factory, int version) {
        super(c, name, factory, version);
        this.owner = locationDb;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
