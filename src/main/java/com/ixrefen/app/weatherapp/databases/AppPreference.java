/*
 * Stores app settings and cached weather responses as strings, booleans and ints in one private
 * SharedPreferences file, giving each setting a default when it has never been written. Every
 * setter writes through the single editor made in the constructor and commits at once. Saving a
 * weather response also asks WeatherDataBase to record the update time for that location. This
 * ties the preference cache to the database table that tracks when each location was last fetched.
 */
package com.ixrefen.app.weatherapp.databases;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;

public class AppPreference {
    private SharedPreferences mPref;
    /**
     * One editor is kept for the object's life and reused by every setter; each commit flushes
     * whatever that editor has pending.
     */
    private SharedPreferences.Editor mEditor;

    private final String KEY_MYLOCATION_LAT = "key_mylocation_lat";
    private final String KEY_MYLOCATION_LONG = "key_mylocation_lat_long";
    private final String Location_Setting = "location_setting";
    public final String LOCATION_CURRENT = "current_location";
    public final String LOCATION_LAST = "last_location";
    private final String MY_LANG = "my_lang";
    private final String KEY_TERMS_AND_CONDITIONS = "terms_agreed";
    public final String BASE_URL_LIVE = "http://203.0.113.10/";
    public final String BASE_URL_DUMMY = "http://dummy-server.example/";
    private final String CURRENT_URL = "CURRENT_URL";

    /*TIME_UNIT and TIME_INTERVAL*/
    private final String TIME_UNIT = "TIME_UNIT";
    private final String TIME_INTERVAL = "TIME_INTERVAL";
    private WeatherDataBase database;

    public AppPreference(Context context) {
        mPref = context.getSharedPreferences("RETROFIT_DEMO", Context.MODE_PRIVATE);
        mEditor = mPref.edit();
        mEditor.apply();
        database = new WeatherDataBase(context);
    }

    public void changeLocationSetting(String setting) {
        mEditor.putString(Location_Setting, setting);
        mEditor.commit();
    }

    //@cache weather response
    public void saveWeatherResponse(@NonNull String locationName, @NonNull String weatherResponse) {
        // Any earlier response for the name is removed first. The new one is stored under the
        // location name itself as the key, in the same file as the settings. Only after that
        // commit is the database time stamped.
        deleteWeatherResponse(locationName);
        mEditor.putString(locationName, weatherResponse);
        mEditor.commit();
        database.setWeatherUpdateTime(locationName);
    }

    public void deleteWeatherResponse(@NonNull String locationName) {
     // A missing key reads as the empty string, so nothing is removed for an unknown name or for a
     // stored empty response.
     if (!mPref.getString(locationName, "").isEmpty()) {
         mEditor.remove(locationName);
         mEditor.commit();
     }
    }
    //@cache weather response ends here

    public String  getWeatherReponse(@NonNull String locationName) {
      // Returns null, not an empty string, when no response has been saved for the name.
      return mPref.getString(locationName, null);
    }

    public String getLocationSetting() {
        // Falls back to LOCATION_CURRENT until changeLocationSetting has stored a value.
        return mPref.getString(Location_Setting, LOCATION_CURRENT);
    }

    public String getMyLanguage() {
        return mPref.getString(MY_LANG, "ENG");
    }

    public void saveMyLanguage(@NonNull String lang) {
        mEditor.putString(MY_LANG, lang);
        mEditor.commit();
    }

    public boolean isLocked() {
        return mPref.getBoolean(KEY_TERMS_AND_CONDITIONS, false);
    }

    public void setLocked(boolean value) {
        mEditor.putBoolean(KEY_TERMS_AND_CONDITIONS, value);
        mEditor.commit();
    }

    public String getServerUrl() {
        return mPref.getString(CURRENT_URL, BASE_URL_LIVE);
    }

    public void setServerUrl(@NonNull String url) {
        mEditor.putString(CURRENT_URL, url);
        mEditor.commit();
    }

    //time unit
    public String getUpdateTimeUnit() {
        return mPref.getString(TIME_UNIT, "MIN");
    }

    public void setUpdateTimeUnit(@NonNull  String unit) {
        mEditor.putString(TIME_UNIT, unit);
        mEditor.commit();
    }
    //get and set time interval
    public int getUpdateInterval() {
        // Defaults to 30 when no interval has been saved; the unit it pairs with defaults to MIN.
        return mPref.getInt(TIME_INTERVAL, 30);
    }

    public void setUpdateInterval(int value) {
        mEditor.putInt(TIME_INTERVAL, value);
        mEditor.commit();
    }

    // returns null when no location was saved or it cannot be parsed
    public LatLng getMyLastLocation() {
        String lat = mPref.getString(KEY_MYLOCATION_LAT, "-1");
        String longg = mPref.getString(KEY_MYLOCATION_LONG, "-1");
        LatLng mylatlong = null;
        try {
            // The string "-1" marks an unset coordinate, so a saved latitude of "12.5" with no
            // saved longitude still gives null. Text that is not a number, such as "abc", makes
            // parseDouble throw, and that is caught the same way.
            if (lat.equalsIgnoreCase("-1") || longg.equalsIgnoreCase("-1")) {
                mylatlong = null;
            } else {
                double latd = Double.parseDouble(lat);
                double longd = Double.parseDouble(longg);

                mylatlong = new LatLng(latd, longd);
            }

        } catch (Exception e) {
            mylatlong = null;
            e.printStackTrace();
        }
        return mylatlong;

    }

    /**
     * Both values are stored as given, without parsing, so a bad number is only noticed when
     * getMyLastLocation reads it back.
     */
    public void saveMyLastLocation(String latitude, String longitude) {
        mEditor.putString(KEY_MYLOCATION_LAT, latitude);
        mEditor.putString(KEY_MYLOCATION_LONG, longitude);
        mEditor.commit();
    }

}
