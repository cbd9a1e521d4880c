/*
 * Shared set-up for the Robolectric tests. One WeatherServer runs for each test class, and before
 * each test the app's server URL is pointed at it and both location permissions are granted, so
 * HomeActivity goes straight to the device location. Helpers fake the GPS fix and the network
 * state, start HomeActivity, run the main looper until a condition holds, pick menu items, read
 * texts and get the map of a SupportMapFragment.
 */
package com.ixrefen.app.weatherapp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.ixrefen.app.weatherapp.databases.AppPreference;
import com.ixrefen.app.weatherapp.ui.AppInitials;
import com.ixrefen.app.weatherapp.ui.activity.HomeActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.concurrent.Callable;

import weatherserver.WeatherServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as AppInitials starts it from the manifest, pointed at the weather server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Device positions for the tests; the server answers differently for them, e.g. Vizag has a
     * cyclone alert and Hyderabad has "N/A".
     */
    static final double HYDERABAD_LAT = 17.385, HYDERABAD_LONG = 78.4867;
    static final double VIZAG_LAT = 17.6868, VIZAG_LONG = 83.2185;
    static final double TIRUPATI_LAT = 13.6288, TIRUPATI_LONG = 79.4192;

    /**
     * Static because JUnit's class-level hooks are static; every test in a class shares it.
     */
    static WeatherServer server;
    AppInitials app;
    AppPreference preference;

    @BeforeClass
    public static void startServer() throws Exception {
        server = WeatherServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        app = (AppInitials) RuntimeEnvironment.getApplication();
        preference = new AppPreference(app);
        // Set before any activity is built, so the first requests already go to this server.
        preference.setServerUrl(server.url());
        // With both granted, getCurrentLocation skips the permission request and asks for the
        // location at once.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    void setDeviceLocation(double latitude, double longitude) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // An enabled GPS provider with a last known fix means requestDeviceLocation delivers this
        // fix in its first loop, without listening for updates.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline means no active network at all, which isConnectingToInternet reads as false.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Runs the main looper, its clock moving on as a phone's would, until the condition holds, while
     * the server answers on its own threads.
     */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Gives up after 15 seconds of real time, not looper time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Each round moves the main looper's clock on by 20 ms and runs what is due, then
            // sleeps 20 ms so the server threads can answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out");
            Thread.sleep(20);
        }
    }

    HomeActivity startHome() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Home started at that device location, once it shows the temperature there. */
    HomeActivity startHomeAt(double latitude, double longitude, String temperature) throws Exception {
        setDeviceLocation(latitude, longitude);
        HomeActivity home = startHome();
        // The text must equal the expected temperature exactly, as the caller formats it.
        waitUntil(() -> text(home, R.id.txt_temp).equals(temperature));
        return home;
    }

    static Fragment shown(HomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Picks the options-menu item with that title, as a tap on it would. */
    static void clickMenu(HomeActivity activity, int title) {
        // Builds a fresh RoboMenu rather than using the activity's own menu, and selects every
        // item whose title matches.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++)
            if (menu.getItem(i).getTitle().toString().equals(activity.getString(title)))
                activity.onOptionsItemSelected(menu.getItem(i));
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The map of a SupportMapFragment (the stand-in keeps the markers it is given). */
    static GoogleMap map(FragmentManager manager, int id) throws Exception {
        // A one-element array lets the callback lambda hand back the map.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) manager.findFragmentById(id)).getMapAsync(m -> map[0] = m);
        // The callback can come later than getMapAsync returns, so the looper is run until it has.
        waitUntil(() -> map[0] != null);
        return map[0];
    }
}
