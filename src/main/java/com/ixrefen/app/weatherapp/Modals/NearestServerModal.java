package com.ixrefen.app.weatherapp.Modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one nearby weather station. Coordinates stay strings, as the server sends them.
 */
public class NearestServerModal {

    /**
     * The SerializedName keys must match the server's JSON keys exactly, capitals included. Gson
     * leaves a field null when its key is absent.
     */
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Latitude")
    @Expose
    private String latitude;
    @SerializedName("Longitude")
    @Expose
    private String longitude;

    public String getName() {
        return name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
