/*
 * Holds a single integer constant, _all, whose value is zero.
 */
package com.ixrefen.app.weatherapp;

public class BR {
    public static final int _all = 0;
}
