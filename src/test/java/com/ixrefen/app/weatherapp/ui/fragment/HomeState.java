package com.ixrefen.app.weatherapp.ui.fragment;

import com.ixrefen.app.weatherapp.utility.AppConstants;

/** What the screens share through the component (AppConstants), as the home screen holds it. */
public class HomeState {
    /**
     * It sits in HomeFragment's package so that tests can reach its constants field.
     */
    public static AppConstants of(HomeFragment home) {
        return home.constants;
    }
}
