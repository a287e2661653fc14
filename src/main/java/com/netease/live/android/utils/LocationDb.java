/*
 * Looks up provinces, cities and areas by name or id in a SQLite location database, choosing a
 * simplified or traditional Chinese file through EmailConfig.traditionalChinese. Each static query
 * gets the cached helper from the lazily created singleton via openHelper, opens a readable
 * database, reads the first matching row or all rows, and closes cursor, database and helper in
 * finally. Failures are logged and reported to DATracker, and the caller gets 0 for ids, an empty
 * string for names or an empty list. The tables carry two id schemes, pid/cid/aid and
 * provinceid/cityid.
 */
package com.netease.live.android.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.netease.mobidroid.DATracker;

import java.util.ArrayList;

public class LocationDb {
    /**
     * Created on demand by getHelper and kept for the life of the singleton; closing a helper
     * after a query does not discard it, and the next getReadableDatabase opens the file again.
     */
    private LocationDbHelper locationHelper;
    private LocationZhHantDbHelper zhHantLocationHelper;

    private LocationDb() {
    }

    /**
     * 获取对应省份的id
     */
    public static int getProvincePid(Context c, String province) {
        // Reads the pid column of the first province row whose name matches, or returns 0 when
        // none matches.
        return queryIdColumn(c, "province", "name=?", new String[]{province}, "pid");
    }

    /**
     * 根据省份和城市名查询城市的id
     */
    public static int getCityPid(Context c, String city, int provinceId) {
        // Matches on the parent pid and the city name and returns cid; for example, provinceId 5
        // gives selection args {"5", city}.
        return queryIdColumn(c, "city", "pid=? and name=?",
                new String[]{String.valueOf(provinceId), city}, "cid");
    }

    private static LocationDb instance = null;

    public static LocationDb getInstance() {
        // Created on the first call; later calls return the same object, so its cached helpers are
        // shared by every static query.
        if (instance == null) {
            instance = new LocationDb();
        }
        return instance;
    }

    /**
     * 根据区域的id获取区域的名称
     */
    public static String getAreaName(Context c, int aid) {
        // Stays empty when no row has this aid or the query fails.
        String area_name = "";
        Cursor cursor = null;
        SQLiteDatabase database = null;
        SQLiteOpenHelper helper = null;
        try {
            helper = openHelper(c);
            database = helper.getReadableDatabase();
            cursor = database.query("area", null, "aid=?", new String[]{String.valueOf(aid)}, null,
                    null, null);
            if (cursor != null && cursor.moveToNext()) {
                area_name = cursor
                        .getString(cursor.getColumnIndex("name"));
            }
        } catch (Exception e) {
            Logger.logException("", e);
            if (DATracker.getInstance() != null) {
                DATracker.getInstance().trackExceptionWithCallstack(e);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
            if (helper != null) {
                helper.close();
            }
        }
        return area_name;

    }

    /**
     * 查询名称
     */
    private static ArrayList<String> queryNames(Context context, String tableName, String field,
                                                int value) {
        Cursor cursor = null;
        SQLiteDatabase database = null;
        ArrayList<String> list = new ArrayList<>();
        SQLiteOpenHelper helper = null;
        try {
            helper = openHelper(context);
            database = helper.getReadableDatabase();
            // A null field drops the WHERE clause and a value of 0 drops the arguments, which is
            // how getProvinceNames lists every province.
            cursor = database.query(tableName, null, field == null ? null : field + "=?",
                    value == 0 ? null : new String[]{String.valueOf(value)}, null, null,
                    null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Names are appended in the order the cursor returns rows, as no ORDER BY is
                    // given.
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    list.add(name);
                }
            }
        } catch (Exception e) {
            // The list built so far is still returned, so a failure partway through the loop can
            // leave it partly filled.
            Logger.logException("", e);
            DATracker.getInstance().trackExceptionWithCallstack(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
            if (helper != null) {
                helper.close();
            }
        }
        return list;

    }

    private static Integer[] validProvinceIds = {1, 2, 9, 22, 33, 34, 32, 35};

    /**
     * 根据名称获取省份的id
     */
    public static int getProvinceId(Context c, String provinceName) {
        // Uses the same table as getProvincePid but returns the provinceid column, which is the
        // key that getCityId and getCityNames match on.
        return queryIdColumn(c, "province", "name=?", new String[]{provinceName}, "provinceid");
    }

    /**
     * 根据名称获取对应城市的id
     */
    public static int getCityId(Context c, String cityName, int provinceId) {
        // Filters by provinceid rather than pid and returns cityid, so provinceId must come from
        // getProvinceId, not getProvincePid.
        return queryIdColumn(c, "city", "provinceid=? and name=?",
                new String[]{String.valueOf(provinceId), cityName}, "cityid");
    }

    /**
     * Runs a parameterized query in which field is the WHERE clause and values fill its
     * placeholders, then returns the int in column name from the first row. For example, table
     * city, field "pid=? and name=?", values {"5", city} and name "cid" yield that city's cid, or
     * 0 when nothing matches.
     */
    private static int queryIdColumn(Context context, String table, String field, String[] values,
                                     String name) {
        Cursor cursor = null;
        SQLiteDatabase database = null;
        int id = 0;
        SQLiteOpenHelper helper = null;
        try {
            helper = openHelper(context);
            database = helper.getReadableDatabase();
            cursor = database.query(table, null, field, values, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                id = cursor.getInt(cursor.getColumnIndex(name));
            }
        } catch (Exception e) {
            Logger.logException("", e);
            DATracker.getInstance().trackExceptionWithCallstack(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
            if (helper != null) {
                helper.close();
            }
        }
        return id;

    }

    /**
     * 查询省份的名字
     */
    public static String getProvinceName(Context context, int pid) {
        String name = "";
        Cursor cursor = null;
        SQLiteDatabase database = null;
        SQLiteOpenHelper helper = null;
        try {
            helper = openHelper(context);
            database = helper.getReadableDatabase();
            // Matches on pid, the counterpart of getProvincePid, and leaves the name empty when no
            // row matches.
            cursor = database.rawQuery("select * from province where pid=?",
                    new String[]{String.valueOf(pid)});
            if (cursor.moveToNext()) {
                name = cursor.getString(cursor.getColumnIndex("name"));
            }
        } catch (Exception e) {
            Logger.logException("", e);
            if (DATracker.getInstance() != null) {
                DATracker.getInstance().trackExceptionWithCallstack(e);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
            if (helper != null) {
                helper.close();
            }
        }
        return name;
    }

    /**
     * 获取省份名称
     */
    public static ArrayList<String> getProvinceNames(Context context) {
        return queryNames(context, "province", null, 0);
    }

    /**
     * 获取对应的区域id，默认为0
     */
    public static int getAreaId(Context c, String areaName, int city_Id) {
        // Filters area by cityid and returns aid, so city_Id must be a cityid value such as the
        // one from getCityId; the result is 0 when nothing matches.
        return queryIdColumn(c, "area", "cityid=? and name=?",
                new String[]{String.valueOf(city_Id), areaName}, "aid");

    }

    private static SQLiteOpenHelper openHelper(Context context) {
        // Every static query goes through the singleton here, so the language choice in getHelper
        // applies to all of them.
        return LocationDb.getInstance().getHelper(context);
    }

    /**
     * 根据城市id获取城市名字
     */
    public static String getCityName(Context c, int cityId) {
        String name = "";
        Cursor cursor = null;
        SQLiteDatabase database = null;
        SQLiteOpenHelper helper = null;
        try {
            helper = openHelper(c);
            database = helper.getReadableDatabase();
            cursor = database.rawQuery("select * from city where cid=?",
                    new String[]{String.valueOf(cityId)});
            if (cursor.moveToNext()) {
                name = cursor.getString(cursor.getColumnIndex("name"));
            }
        } catch (Exception e) {
            Logger.logException("", e);
            if (DATracker.getInstance() != null) {
                DATracker.getInstance().trackExceptionWithCallstack(e);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
            if (helper != null) {
                helper.close();
            }
        }
        return name;
    }

    public static ArrayList<String> getCityNames(Context context, int provinceId) {
        // Filters by provinceid, so the argument must come from getProvinceId rather than
        // getProvincePid.
        return queryNames(context, "city", "provinceid", provinceId);
    }

    /**
     * 获取对应城市的所有区域名称！
     */
    public static ArrayList<String> getAreaNames(Context c, int cityId) {
        return queryNames(c, "area", "cityid", cityId);
    }

    public static ArrayList<String> getAreaNamesByCid(Context c, int cityId) {
        // Same as getAreaNames but filters on the cid column, for ids obtained through getCityPid.
        return queryNames(c, "area", "cid", cityId);
    }

    /**
     * EmailConfig.traditionalChinese selects location_zh_hant.db, otherwise location.db is used.
     * Each helper is created once and kept for later calls.
     */
    public SQLiteOpenHelper getHelper(Context c) {
        SQLiteOpenHelper helper;
        // The flag is read on every call, so switching it changes which database later queries
        // use.
        if (EmailConfig.traditionalChinese) {
            if (zhHantLocationHelper == null) {
                zhHantLocationHelper = new LocationZhHantDbHelper(LocationDb.this, c);
            }
            helper = zhHantLocationHelper;
        } else {
            if (locationHelper == null) {
                locationHelper = new LocationDbHelper(LocationDb.this, c);
            }
            helper = locationHelper;
        }
        return helper;
    }

}
