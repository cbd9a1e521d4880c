/*
 * Callback that passes a received LatLng coordinate to its listener.
 */
package com.ixrefen.app.weatherapp.listeners;

import com.google.android.gms.maps.model.LatLng;

public interface LocationReceived {
    void locationReceived(LatLng latLng);
}
