/*
 * Shows HomeFragment, settles on a location and fetches the weather alert for it. A location comes
 * from the device, through getCurrentLocation, the permission result and requestDeviceLocation, or
 * from a list pick through getUpdateforLocation. Both paths end in onNewLocation, which passes
 * latLng to locationReceived and then calls getWeatherAlert. The parsed alert is kept in the
 * shared constants.alertModal, which the Alert menu item shows again later. The options menu is
 * built in code with six fixed ids that onOptionsItemSelected switches on, and location lists open
 * in a dialog kept in locationDialog so that a pick can close it.
 */
package com.ixrefen.app.weatherapp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixrefen.app.weatherapp.Modals.AlertModal;
import com.ixrefen.app.weatherapp.Modals.LocationModalServer;
import com.ixrefen.app.weatherapp.R;
import com.ixrefen.app.weatherapp.listeners.LanguageChangeListener;
import com.ixrefen.app.weatherapp.listeners.LocationReceived;
import com.ixrefen.app.weatherapp.listeners.RequestWeatherUpdateListener;
import com.ixrefen.app.weatherapp.listeners.ResponseListener;
import com.ixrefen.app.weatherapp.location.LocationInterface;
import com.ixrefen.app.weatherapp.ui.AppInitials;
import com.ixrefen.app.weatherapp.ui.adapters.CustomLocationAdapter;
import com.ixrefen.app.weatherapp.ui.adapters.LocationAdapter;
import com.ixrefen.app.weatherapp.ui.fragment.AboutFragment;
import com.ixrefen.app.weatherapp.ui.fragment.HomeFragment;
import com.ixrefen.app.weatherapp.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * The screen that holds the fragments: it finds the location, fetches its alert, and its menu opens
 * the location lists, the language, the alert, the settings and the terms.
 */
public class HomeActivity extends BaseActivity implements RequestWeatherUpdateListener, LocationInterface {
    /**
     * Request code that onRequestPermissionsResult checks to tell this permission request from any
     * other.
     */
    private static final int REQUEST_LOCATION = 1;
    /**
     * Each constant is both the item id and its order argument in onCreateOptionsMenu, so the menu
     * lists the items in this order; onOptionsItemSelected switches on the same values.
     */
    private static final int MENU_LOCATIONS = 1, MENU_RECENT = 2, MENU_LANGUAGE = 3, MENU_ALERT = 4, MENU_SETTINGS = 5, MENU_TERMS = 6;
    private final String TAG = getClass().getSimpleName();

    /**
     * Set from outside this class and called after the language is switched from the menu, only
     * when it is non-null.
     */
    public LanguageChangeListener listener_languageChange;
    /**
     * Asked to load the location list when the Locations item is picked while locationList is
     * still empty; it is called without a null check, so it must be set before that item is used.
     */
    public HomeFragment listener_get_locations;
    /**
     * Set to true when the language is switched from the menu; nothing in this class sets it back.
     */
    public boolean isLanguageChanged = false;
    /**
     * Holds the saved location only when the location setting is "last visited"; while it is
     * non-null, getCurrentLocation does not ask the device.
     */
    public LatLng LAST_SAVED_LOCTION;
    /**
     * Null until the device reports a fix or a list entry is picked; getWeatherAlert reads it to
     * build its request.
     */
    public LatLng latLng;
    /**
     * Told of each new latLng before the alert request starts; may be null, in which case it is
     * skipped.
     */
    public LocationReceived locationReceived;
    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Empty until setLocationList supplies a list; while it is empty, the Locations item asks
     * listener_get_locations to load it instead of opening a dialog.
     */
    private List<LocationModalServer> locationList = new ArrayList<>();
    /**
     * Created with new, so its constants and preference stay null until onCreate injects them.
     */
    private final Utility utility = new Utility();
    /**
     * The location dialog shown last, dismissed when a location is picked from it.
     */
    private AlertDialog locationDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The utility has to be injected before any alert is shown with it.
        AppInitials.getContext().getNetComponent().inject(utility);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initView();
    }

    @Override
    public void initView() {
        container = findViewById(R.id.container);
        // With "last visited" set, the saved location is restored once the location list arrives.
        if (preference.getLocationSetting().equalsIgnoreCase(preference.LOCATION_LAST))
            LAST_SAVED_LOCTION = preference.getMyLastLocation();
        replaceFragment(new HomeFragment(), false);
    }

    /**
     * The location known so far; without one, and with no saved location to wait for, the device's
     * location is asked for and arrives through onLocation, even when it is known at once.
     */
    public LatLng getCurrentLocation() {
        // Copied before any request, so this call returns null even when requestDeviceLocation
        // sets latLng straight away.
        LatLng known = latLng;
        // Nothing is requested when a location is already known, or when a saved one is expected
        // from the location list.
        if (known == null && LAST_SAVED_LOCTION == null) {
            // Only the fine permission is checked, but both fine and coarse are requested; the
            // answer comes back in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
            } else {
                requestDeviceLocation();
            }
        }
        return known;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            // Only the first result, for the fine permission listed first, decides; an empty
            // array, as Android gives when the request is interrupted, counts as a failure.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                requestDeviceLocation();
            else
                onLocationFailed();
        }
    }

    /**
     * Both callers reach this method only after the permission check passed or the permission was
     * granted.
     */
    @SuppressWarnings("MissingPermission")
    private void requestDeviceLocation() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // With true, only enabled providers are listed.
        List<String> providers = manager.getProviders(true);
        // The first provider in list order that has a cached fix wins, and the fix is delivered at
        // once without waiting for updates.
        for (String provider : providers) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                onLocation(last);
                return;
            }
        }
        // No enabled provider and no cached fix: the failure is reported and nothing is listened
        // to.
        if (providers.isEmpty()) {
            onLocationFailed();
            return;
        }
        // Otherwise listens on the first enabled provider with no minimum time or distance, so the
        // first fix is delivered as soon as it arrives.
        manager.requestLocationUpdates(providers.get(0), 0, 0, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Removed before delivering, so one request yields one fix.
                manager.removeUpdates(this);
                onLocation(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        });
    }

    @Override
    public void onLocation(Location location) {
        latLng = new LatLng(location.getLatitude(), location.getLongitude());
        onNewLocation();
    }

    @Override
    public void onLocationFailed() {
        Toast.makeText(this, getString(R.string.location_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to it appear in the next Locations
     * dialog.
     */
    public void setLocationList(List<LocationModalServer> locationList) {
        this.locationList = locationList;
    }

    @Override
    public void getUpdateforLocation(LocationModalServer location) {
        // The coordinates arrive as strings; one that is not a number throws NumberFormatException
        // here, before anything is saved or dismissed.
        latLng = new LatLng(Double.parseDouble(location.getLatitude()), Double.parseDouble(location.getLongitude()));
        dataBase.saveLocation(location);
        // Saved as the last location, which initView reads back when the location setting is "last
        // visited".
        preference.saveMyLastLocation(location.getLatitude(), location.getLongitude());
        if (locationDialog != null)
            locationDialog.dismiss();
        onNewLocation();
    }

    /**
     * Listeners get the new location before the alert request for it starts.
     */
    private void onNewLocation() {
        if (locationReceived != null)
            locationReceived.locationReceived(latLng);
        getWeatherAlert();
    }

    private void getWeatherAlert() {
        // Sent as text built by concatenation, e.g. a latitude of 17.6868 becomes "17.6868";
        // longitude is passed before latitude in both calls.
        String longitude = latLng.longitude + "", latitude = latLng.latitude + "";
        // The dummy service is used only when the stored server URL equals BASE_URL_DUMMY,
        // ignoring case; any other URL uses the live service.
        Call<ResponseBody> call = preference.getServerUrl().equalsIgnoreCase(preference.BASE_URL_DUMMY) ?
                service.getWeatherAlert(longitude, latitude, preference.getMyLanguage()) :
                liveService.getWeatherAlert_Live(longitude, latitude, preference.getMyLanguage());
        connection.request(call, new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                // Stored even when the screen is closing, so the Alert menu item shows the latest
                // alert that arrived.
                constants.alertModal = gson.fromJson(response, AlertModal.class);
                if (!isFinishing())
                    showAlert(constants.alertModal, false, utility);
            }

            @Override
            public void onError(String error) {
                // Errors and the no-internet case are only logged; no retry is made here.
                Log.e(TAG, error + "");
            }

            @Override
            public void noInternet(String message) {
                Log.e(TAG, message + "");
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_LOCATIONS, MENU_LOCATIONS, getString(R.string.menu_locations));
        menu.add(Menu.NONE, MENU_RECENT, MENU_RECENT, getString(R.string.recent_locations));
        menu.add(Menu.NONE, MENU_LANGUAGE, MENU_LANGUAGE, getString(R.string.menu_language));
        menu.add(Menu.NONE, MENU_ALERT, MENU_ALERT, getString(R.string.menu_alert));
        menu.add(Menu.NONE, MENU_SETTINGS, MENU_SETTINGS, getString(R.string.menu_settings));
        menu.add(Menu.NONE, MENU_TERMS, MENU_TERMS, getString(R.string.menu_terms));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_LOCATIONS:
                // With an empty list the first pick opens no dialog itself; a later pick opens one
                // once setLocationList has filled the list.
                if (locationList.isEmpty())
                    listener_get_locations.getLocationList();
                else
                    showLocations(item.getTitle(), new LocationAdapter(locationList, this));
                return true;
            case MENU_RECENT:
                // Custom locations come first, then the default saved ones; addAll adds to the
                // list returned by getCustomLocations.
                List<LocationModalServer> recent = dataBase.getCustomLocations();
                recent.addAll(dataBase.getDefaultSavedLocations());
                showLocations(item.getTitle(), new CustomLocationAdapter(this, recent, this));
                return true;
            case MENU_LANGUAGE:
                // Only "ENG", in any case, switches to "TLG"; any other stored value, "TLG"
                // included, switches to "ENG".
                preference.saveMyLanguage(preference.getMyLanguage().equalsIgnoreCase("ENG") ? "TLG" : "ENG");
                setLanguage();
                isLanguageChanged = true;
                // Makes onCreateOptionsMenu run again, so the item titles are read anew from the
                // strings.
                invalidateOptionsMenu();
                if (listener_languageChange != null)
                    listener_languageChange.onLanguageChange();
                return true;
            case MENU_ALERT:
                // Shows whatever the last successful alert response left in constants.alertModal.
                showAlert(constants.alertModal, true, utility);
                return true;
            case MENU_SETTINGS:
                replaceFragment(new AboutFragment(), true);
                return true;
            case MENU_TERMS:
                startActivity(new Intent(this, TermsConditionActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Each call builds a new list and dialog and keeps that dialog in locationDialog, so a pick
     * dismisses the most recent one.
     */
    private void showLocations(CharSequence title, RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        locationDialog = new AlertDialog.Builder(this).setTitle(title).setView(list).show();
    }
}
