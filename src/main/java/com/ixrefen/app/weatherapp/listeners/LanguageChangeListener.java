/*
 * Callback with no arguments, run when the app's language setting changes.
 */
package com.ixrefen.app.weatherapp.listeners;

public interface LanguageChangeListener {
    void onLanguageChange();
}
