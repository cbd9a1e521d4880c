/*
 * Keeps two SQLite tables: one of saved locations, each tagged with a location type and a creation
 * time, and one recording when weather data was last fetched for each location name. Both
 * saveLocation, for a new name, and saveCustomLocation call makeSpace before inserting, to keep
 * each location type to five rows by removing the oldest through deleteLastRow. Times are written
 * as text formatted with AppConstants.LiveServerDateFormat, and every newest or oldest ordering
 * compares that text. Failures inside the query and write methods are caught and printed, so
 * readers return null, false or an empty list rather than throwing.
 */
package com.ixrefen.app.weatherapp.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrefen.app.weatherapp.Modals.LocationModalServer;
import com.ixrefen.app.weatherapp.utility.AppConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeatherDataBase   extends SQLiteOpenHelper{
    /**
     * Raising DATABASE_VERSION makes SQLiteOpenHelper call onUpgrade, which drops and rebuilds
     * both tables, so stored rows do not survive the change.
     */
    private static final String DATABASE_NAME = "locationManager";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_WEATHERUPDATE = "weather_update";
    private static final String TABLE_LOCATIONS = "locations";
    private static final String KEY_ID = "id";
    private static final String KEY_LOCATION_NAME = "location_name";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_CREATED_AT = "created_at";
    private static final String KEY_LOCATION_TYPE = "location_type";

    /*
    * SQLiteOpenHelper its super class with default database parameter and version code it is stored in
    * android also.
    * */

    public WeatherDataBase(Context context) {
        // Only records the name and version; the file is opened, and onCreate or onUpgrade run,
        // when getWritableDatabase or getReadableDatabase is first called.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /*
     *    code to create the necessary tables.SQL syntax
     * */

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // created_at has a SQL default, but every insert in this class supplies its own formatted
        // value, so those rows never take the default.
        String CREATE_LOCATION_TABLE = "CREATE TABLE " + TABLE_LOCATIONS + "("
                + KEY_ID + " integer primary key autoincrement,"
                + KEY_LOCATION_NAME + " TEXT ,"
                + KEY_LATITUDE + " TEXT NOT NULL,"
                + KEY_LONGITUDE + " TEXT NOT NULL,"
                + KEY_CREATED_AT + " DATETIME DEFAULT CURRENT_TIMESTAMP,"
                + KEY_LOCATION_TYPE + " TEXT NOT NULL" +
                ")";
        sqLiteDatabase.execSQL(CREATE_LOCATION_TABLE);

        // weather_update has no unique constraint on location_name. setWeatherUpdateTime keeps one
        // row per name by updating when a row exists and inserting otherwise.
        String CREATE_WEATHERUPDATE_TABLE = "CREATE TABLE " + TABLE_WEATHERUPDATE + "("
                + KEY_ID + " integer primary key autoincrement,"
                + KEY_LOCATION_NAME + " TEXT ,"
                + KEY_CREATED_AT + " DATETIME DEFAULT CURRENT_TIMESTAMP" +
                ")";
        sqLiteDatabase.execSQL(CREATE_WEATHERUPDATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int j) {
        // Both tables are dropped here, since onCreate then re-runs both CREATE statements.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "locations");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_WEATHERUPDATE);
        onCreate(sqLiteDatabase);
    }

    /*
    * Update last call made to server to get weather data
    * */
    /*as we call to server and get the weather response save its
    * name and time in database file,by calling below method.*/
    public void setWeatherUpdateTime(String locationName) {
        // The query below only checks whether a row for the name exists; the created_at value it
        // selects is not read.
        SQLiteDatabase db = this.getWritableDatabase();
        // check if this location if not present in table then insert else update time only.
        String[] args = {locationName};
        try {
            Cursor cursor = db.query("weather_update",
                    new String[]{KEY_CREATED_AT},
                    "location_name = ?",
                    args, null, null, null);
            // moveToFirst is true when at least one row exists for the name, which picks update
            // over insert.
            if (cursor.moveToFirst()) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(AppConstants.LiveServerDateFormat); // my format
                Date date = new Date();
                ContentValues values = new ContentValues();
                values.put(KEY_CREATED_AT, simpleDateFormat.format(date));
                // Only created_at changes, so the row keeps its id and name; if two rows share the
                // name, both get the new time.
                db.update(TABLE_WEATHERUPDATE, values, "location_name= ?", new String[]{locationName});
            } else {
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(AppConstants.LiveServerDateFormat); // my format
                    Date date = new Date();
                    ContentValues values = new ContentValues();
                    values.put(KEY_LOCATION_NAME, locationName);
                    values.put(KEY_CREATED_AT, simpleDateFormat.format(date));
                    // The new row gets the name and a formatted time, and its id comes from
                    // autoincrement.
                    db.insert("weather_update", null, values);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.close();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /*
     * Get time of last call made to server to get weather data
     * */
    public String getWeatherUpdateTime(String locationName) {
        // The database is closed in finally, so each call opens it afresh and the handle never
        // outlives the method.
        SQLiteDatabase db = this.getWritableDatabase();
        String timeOfWeatherUpdate = null;
        try {
            String[] args = {locationName};
            Cursor cursor = db.query(
                    TABLE_WEATHERUPDATE,
                    new String[]{KEY_CREATED_AT},
                    KEY_LOCATION_NAME + " = ?",
                    args, null, null, null);
            // If several rows share the name, the loop keeps the value from the last row the
            // cursor returns, and no ORDER BY is given. With no row the result stays null.
            if (cursor.moveToFirst()) {
                do {
                    timeOfWeatherUpdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return timeOfWeatherUpdate;
    }

    /*
     *    code to delete the oldest row of this location type from the location table.
     * */
    public void deleteLastRow(LocationModalServer locationModal) {
        // Rows of the given type are read oldest first, and the first row's name picks what to
        // delete. For example, with custom rows created at times 1, 2 and 3, the one from time 1
        // goes. Every row of that type sharing that name is deleted, so duplicates of the oldest
        // name go together.
        SQLiteDatabase db = this.getReadableDatabase();
        List<LocationModalServer> locationList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query("locations",
                    new String[]{KEY_LOCATION_TYPE, KEY_LOCATION_NAME, KEY_LATITUDE, KEY_LONGITUDE, KEY_CREATED_AT},
                    "location_type = ?",
                    new String[]{locationModal.getLocation_type()}, null, null, "created_at ASC");
            // Every matching row is copied into the list, though only the first one's name is
            // used.
            if (cursor.moveToFirst()) {
                do {
                    LocationModalServer saveLocationModal = new LocationModalServer();
                    saveLocationModal.setLocation_type(cursor.getString(0));
                    saveLocationModal.setName(cursor.getString(1));
                    saveLocationModal.setLatitude(cursor.getString(2));
                    saveLocationModal.setLongitude(cursor.getString(3));
                    saveLocationModal.setCreated_at(cursor.getString(4));
                    locationList.add(saveLocationModal);
                } while (cursor.moveToNext());
            }
            cursor.close();
            if (locationList.size() > 0) {
                // Deletion matches the oldest entry's exact name within this location type only.
                db.delete("locations", KEY_LOCATION_NAME + " = ? AND " + KEY_LOCATION_TYPE + " = ?",
                        new String[]{locationList.get(0).getName(), locationModal.getLocation_type()});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Delegates to updateLocation, so an existing name only gets a new time, while an unknown name
     * is inserted after makeSpace.
     */
    public void saveLocation(LocationModalServer locationModal) {
        updateLocation(locationModal);
    }
    /*
     *    code to create new entery into the table.
     * */
    public void saveCustomLocation(LocationModalServer locationModal) {
        // Unlike saveLocation, this never checks for an existing name, so saving the same custom
        // location twice gives two rows. makeSpace runs first to keep the type within its limit.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            makeSpace(locationModal);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(AppConstants.LiveServerDateFormat); // my format
            Date date = new Date();
            ContentValues values = new ContentValues();
            values.put(KEY_LOCATION_NAME, locationModal.getName());
            values.put(KEY_LATITUDE, locationModal.getLatitude());
            values.put(KEY_LONGITUDE, locationModal.getLongitude());
            values.put(KEY_LOCATION_TYPE, locationModal.getLocation_type());
            values.put(KEY_CREATED_AT, simpleDateFormat.format(date));
            db.insert(TABLE_LOCATIONS, null, values);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /*
     *    code to update the single location object
     * */
    public void updateLocation(LocationModalServer locationModal) {
        // The existence check matches on name alone, ignoring location type, so a name saved under
        // one type blocks an insert under another.
        SQLiteDatabase db = this.getWritableDatabase();
        String[] args = {locationModal.getName()};
        try {
            Cursor cursor = db.query("locations",
                    new String[]{KEY_LOCATION_TYPE, KEY_LOCATION_NAME, KEY_LATITUDE, KEY_LONGITUDE, KEY_CREATED_AT},
                    "location_name = ?",
                    args, null, null, null);
            if (cursor.moveToFirst()) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(AppConstants.LiveServerDateFormat); // my format
                Date date = new Date();
                ContentValues values = new ContentValues();
                values.put(KEY_CREATED_AT, simpleDateFormat.format(date));
                // Refreshes only created_at: the coordinates and type passed in are not written
                // for an existing name, and every row with that name is touched.
                db.update(TABLE_LOCATIONS, values, "location_name= ?", new String[]{locationModal.getName()});
            } else {
                try {
                    // Reached only for a name not yet stored, so makeSpace trims a type only when
                    // a row is about to be added.
                    makeSpace(locationModal);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(AppConstants.LiveServerDateFormat); // my format
                    Date date = new Date();
                    ContentValues values = new ContentValues();
                    values.put(KEY_LOCATION_NAME, locationModal.getName());
                    values.put(KEY_LATITUDE, locationModal.getLatitude());
                    values.put(KEY_LONGITUDE, locationModal.getLongitude());
                    values.put(KEY_LOCATION_TYPE, locationModal.getLocation_type());
                    values.put(KEY_CREATED_AT, simpleDateFormat.format(date));
                    db.insert(TABLE_LOCATIONS, null, values);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.close();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /*
     *    code to get the single location object
     * */
    public LocationModalServer getLocationModal(String Latitude, String Longitude) {
        // Coordinates are matched as exact text, so "12.50" will not find a row saved as "12.5".
        // Among matches, the row with the newest created_at text wins.
        List<LocationModalServer> locationlist = new ArrayList<LocationModalServer>();
        SQLiteDatabase db = this.getWritableDatabase();
        String[] temp = {Latitude, Longitude};
        Cursor cursor = null;
        try {
            cursor = db.query("locations",
                    new String[]{KEY_LOCATION_TYPE, KEY_LOCATION_NAME, KEY_LATITUDE, KEY_LONGITUDE, KEY_CREATED_AT},
                    "latitude = ? AND longitude = ?",
                    temp, null, null, "created_at DESC");
// sorting orders
            if (cursor.moveToFirst()) {
                do {
                    LocationModalServer saveLocationModal = new LocationModalServer();
                    saveLocationModal.setLocation_type(cursor.getString(0));
                    saveLocationModal.setName(cursor.getString(1));
                    saveLocationModal.setLatitude(cursor.getString(2));
                    saveLocationModal.setLongitude(cursor.getString(3));
                    saveLocationModal.setCreated_at(cursor.getString(4));
                    locationlist.add(saveLocationModal);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        // null means no row matched or the query failed.
        return locationlist.size() > 0 ? locationlist.get(0) : null;
    }

    /*
    * code to check if any location is already saved in database or not
    * */
    public boolean ifAllreadySaved() {
        String[] columns = { KEY_LOCATION_NAME };


        // Any single row in the locations table, of any type, makes this true; an empty table
        // gives false.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            Cursor mCursor = db.query(TABLE_LOCATIONS, columns, null, null, null,
                    null, null);
            if (mCursor.moveToFirst()) {
                mCursor.close();
                return true;
            } else {
                mCursor.close();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        // Reached only when the query threw.
        return false;
    }


    /*
     *    code to get all locations of DEFAULT type
     * */
    public List<LocationModalServer> getDefaultSavedLocations() {
        SQLiteDatabase db = this.getWritableDatabase();
        // The type value is a fixed literal, so rows saved with any other type string, such as the
        // custom one, are left out.
        String[] temp = {"location_type_default"};
        List<LocationModalServer> locationlist = new ArrayList<LocationModalServer>();
        Cursor cursor = null;
        try {
            // Results come newest first by created_at text. An empty list, not null, means nothing
            // matched or the query failed.
            cursor = db.query("locations",
                    new String[]{KEY_LOCATION_TYPE, KEY_LOCATION_NAME, KEY_LATITUDE, KEY_LONGITUDE, KEY_CREATED_AT},
                    "location_type = ?",
                    temp, null, null, "created_at DESC");
// sorting orders
            if (cursor.moveToFirst()) {
                do {
                    LocationModalServer saveLocationModal = new LocationModalServer();
                    saveLocationModal.setLocation_type(cursor.getString(0));
                    saveLocationModal.setName(cursor.getString(1));
                    saveLocationModal.setLatitude(cursor.getString(2));
                    saveLocationModal.setLongitude(cursor.getString(3));
                    saveLocationModal.setCreated_at(cursor.getString(4));
                    // Adding location to list
                    locationlist.add(saveLocationModal);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return locationlist;
    }

    /*
     *    code to get all locations of CUSTOM type
     * */
    public List<LocationModalServer> getCustomLocations() {
        SQLiteDatabase db = this.getWritableDatabase();
        String[] temp = {"location_type_custom"};
        List<LocationModalServer> locationlist = new ArrayList<LocationModalServer>();
        Cursor cursor = null;
        try {
            // Same query and ordering as getDefaultSavedLocations, with the custom type literal in
            // place of the default one.
            cursor = db.query("locations",
                    new String[]{KEY_LOCATION_TYPE, KEY_LOCATION_NAME, KEY_LATITUDE, KEY_LONGITUDE, KEY_CREATED_AT},
                    "location_type = ?",
                    temp, null, null, "created_at DESC");
// sorting orders
// Traversing through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    LocationModalServer saveLocationModal = new LocationModalServer();
                    saveLocationModal.setLocation_type(cursor.getString(0));
                    saveLocationModal.setName(cursor.getString(1));
                    saveLocationModal.setLatitude(cursor.getString(2));
                    saveLocationModal.setLongitude(cursor.getString(3));
                    saveLocationModal.setCreated_at(cursor.getString(4));
                    // Adding location to list
                    locationlist.add(saveLocationModal);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }

        return locationlist;
    }
    /*make space of atleast 1 row in database for adding new row in table*/
    public void makeSpace(LocationModalServer locationModal) {
        // Called before inserts by saveCustomLocation and updateLocation; it looks only at rows
        // with the same location type as the incoming location.
        String[] columns = {KEY_LOCATION_TYPE, KEY_LOCATION_NAME, KEY_LATITUDE, KEY_LONGITUDE, KEY_CREATED_AT};
        String[] temp = {locationModal.getLocation_type()};
        // size is the most rows a type may hold once the coming insert is done; the loop only
        // needs to know whether size rows already exist.
        int size = 5;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Only the number of rows is used here; the selected columns and the DESC order do not
            // affect the result.
            Cursor cursor = db.query("locations", columns, "location_type = ?", temp, null, null, "created_at DESC");
            if (cursor.moveToFirst()) {
                int count = 0;
                do {
                    count++;
                    // The loop stops at the fifth row, so count never exceeds 5 and a large table
                    // is not walked in full.
                    if (count > size - 1) {
                        break;
                    } else continue;
                } while (cursor.moveToNext());
                // For example, with four stored rows count ends at 4 and nothing is deleted,
                // giving five after the insert. With five or more rows, count reaches 5 and
                // deleteLastRow frees space before the insert.
                if (count > size - 1) {
                    deleteLastRow(locationModal);
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
