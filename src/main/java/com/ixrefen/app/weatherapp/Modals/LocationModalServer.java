/*
 * Holds one location record as Gson reads it from JSON: creation time, name, type and coordinates,
 * all kept as raw strings. The keys differ in case, with created_at and location_type in lowercase
 * and Latitude, Longitude and Name capitalized, and Gson matches each one exactly.
 */
package com.ixrefen.app.weatherapp.Modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationModalServer{

    @SerializedName("created_at")
    @Expose
    private String created_at;

    public String getCreated_at() {
        return created_at;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocation_type() {
        return location_type;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocation_type(String location_type) {
        this.location_type = location_type;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Fields declared after the accessors still map normally, since Gson reads the annotations,
     * not declaration order; the coordinates stay text, so callers must parse them into numbers.
     */
    @SerializedName("Latitude")
    @Expose
    private String latitude;
    @SerializedName("location_type")

    @Expose
    private String location_type;
    @SerializedName("Longitude")
    @Expose
    private String longitude;
    @SerializedName("Name")
    @Expose
    private String name;

}
