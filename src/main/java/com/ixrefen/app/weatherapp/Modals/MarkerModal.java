/*
 * Holds a named map point as two double coordinates. Because it is Serializable it can be passed
 * around whole, and its package-private fields stay 0.0 and null until they are set.
 */
package com.ixrefen.app.weatherapp.Modals;

import java.io.Serializable;

public class MarkerModal implements Serializable {

    double latitude;
    double longitude;
    String name;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }
}
