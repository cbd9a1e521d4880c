/* Stand-in for Google Maps (see SupportMapFragment): a marker icon, which no drawn map shows. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
