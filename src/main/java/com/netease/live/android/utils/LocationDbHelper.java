package com.netease.live.android.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens location.db at version 1. onCreate and onUpgrade do nothing, so the tables must already
 * exist in the file.
 */
public class LocationDbHelper extends SQLiteOpenHelper {
    final LocationDb owner;

    public LocationDbHelper(LocationDb LocationDb, Context c) {
        this(LocationDb, c, "location.db", null, 1);
    }

    private LocationDbHelper(LocationDb LocationDb, Context c, String name,
                             SQLiteDatabase.CursorFactory factory, int version) {
        super(c, name, factory, version);
        this.owner = LocationDb;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
    }

}
