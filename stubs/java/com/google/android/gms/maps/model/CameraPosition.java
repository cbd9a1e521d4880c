/* Stand-in for Google Maps (see SupportMapFragment): a camera's place, which no drawn map takes. */
package com.google.android.gms.maps.model;

public final class CameraPosition {

    /**
     * Keeps none of its arguments, unlike Google Maps, which holds them as target, zoom, tilt and
     * bearing.
     */
    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
    }
}
