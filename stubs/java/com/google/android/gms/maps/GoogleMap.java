/*
 * Stand-in for Google Maps (see SupportMapFragment): keeps the markers it is given; with no map
 * drawn, a camera move has nothing to move.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    private final List<MarkerOptions> markers = new ArrayList<>();

    /**
     * Returns nothing in this stub, unlike Google Maps, which returns the Marker it adds.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void animateCamera(CameraUpdate update) {
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }
}
