/* Stand-in for Google Maps (see SupportMapFragment): a camera move, which no drawn map takes. */
package com.google.android.gms.maps;

public final class CameraUpdate {
}
