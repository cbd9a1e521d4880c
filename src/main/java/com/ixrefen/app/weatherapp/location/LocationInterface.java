package com.ixrefen.app.weatherapp.location;

import android.location.Location;

/**
 * onLocationFailed carries no reason, so callers cannot tell one failure from another.
 */
public interface LocationInterface {
    /**
     * get current location on success
     *
     * @param location location
     */
    void onLocation(Location location);

    /**
     * called when no location could be obtained
     */
    void onLocationFailed();
}
