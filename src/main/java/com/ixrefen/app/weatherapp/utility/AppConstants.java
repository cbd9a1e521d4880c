package com.ixrefen.app.weatherapp.utility;

import com.google.android.gms.maps.model.LatLng;
import com.ixrefen.app.weatherapp.Modals.AlertModal;
import com.ixrefen.app.weatherapp.Modals.WeatherUpdateDAta;

import java.util.List;

/**
 * State shared by the screens through the component (one instance): the readings on show, the
 * alert of the current location and the location itself.
 */
public class AppConstants {

    /**
     * Year first, so that dates written with it sort as text in time order.
     */
    public static final String LiveServerDateFormat = "yyyy-MM-dd HH:mm:ss";
    /**
     * Day comes first here, so these dates do not sort as text.
     */
    public static final String DummyServerDateFormat = "dd-MM-yyyy HH:mm:ss";

    /**
     * Plain mutable fields shared by every holder of the one instance. Each stays null until a
     * screen assigns it.
     */
    public List<WeatherUpdateDAta> CurrentWeatherDataModal_list;
    public AlertModal alertModal;
    public LatLng selected_locaiton;
}
