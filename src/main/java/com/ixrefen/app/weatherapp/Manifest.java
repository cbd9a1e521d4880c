/*
 * Exposes one permission name as a string constant inside a nested class.
 */
package com.ixrefen.app.weatherapp;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE="com.ixrefen.app.weatherapp.permission.C2D_MESSAGE";
    }
}
