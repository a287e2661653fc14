/*
 * Opens location_zh_hant.db at schema version 1; LocationDb uses this database when
 * EmailConfig.traditionalChinese is set. Its empty onCreate and onUpgrade leave the schema and
 * contents to whatever the file already holds.
 */
package com.netease.live.android.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LocationZhHantDbHelper extends SQLiteOpenHelper {
    final LocationDb owner;

    public LocationZhHantDbHelper(LocationDb locationDb, Context c) {
        this(locationDb, c, "location_zh_hant.db", null, 1);
    }

    private LocationZhHantDbHelper(LocationDb locationDb, Context c, String name,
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
