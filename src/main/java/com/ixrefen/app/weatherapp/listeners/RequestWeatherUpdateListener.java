/*
 * Callback asking for a weather refresh for one LocationModalServer location.
 */
package com.ixrefen.app.weatherapp.listeners;

import com.ixrefen.app.weatherapp.Modals.LocationModalServer;

public interface RequestWeatherUpdateListener {
    void getUpdateforLocation(LocationModalServer location);
}
