/*
 * Tests of the settings screen and the location permission. The location-setting radio chosen is
 * stored and decides whether the next start loads the last saved location or the device location.
 * Denying both location permissions must end in a location_failed toast. openSettings opens
 * settings from the menu and returns the requested radio button.
 */
package com.ixrefen.app.weatherapp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.RadioButton;

import com.ixrefen.app.weatherapp.ui.activity.HomeActivity;
import com.ixrefen.app.weatherapp.ui.fragment.AboutFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    private RadioButton openSettings(HomeActivity home, int radio) throws Exception {
        clickMenu(home, R.string.menu_settings);
        waitUntil(() -> shown(home) instanceof AboutFragment);
        return home.findViewById(radio);
    }

    @Test
    public void theChosenLocationSettingIsUsedAtTheNextStart() throws Exception {
        setDeviceLocation(HYDERABAD_LAT, HYDERABAD_LONG);
        HomeActivity home = startHome();
        RadioButton lastVisited = openSettings(home, R.id.radio_last_visited);
        // The current-location radio is checked before any choice is made.
        assertTrue(((RadioButton) home.findViewById(R.id.radio_current_location)).isChecked());
        lastVisited.performClick();
        assertEquals("last_location", preference.getLocationSetting());

        // These coordinates become the last location, so with "last_location" stored the next
        // start shows 21.4 °C and not the device location's 36.8 °C.
        preference.saveMyLastLocation("13.6288", "79.4192");
        HomeActivity next = startHome();
        waitUntil(() -> text(next, R.id.txt_temp).equals("21.4 °C"));

        // Switching back to current location makes the third start show the device location's 36.8
        // °C again.
        openSettings(next, R.id.radio_current_location).performClick();
        HomeActivity third = startHome();
        waitUntil(() -> text(third, R.id.txt_temp).equals("36.8 °C"));
    }

    @Test
    public void refusedLocationPermissionIsToldToTheUser() {
        // With both permissions denied, the activity asks for them at start, and the fine-location
        // permission comes first in the request.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = startHome();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

        // Robolectric does not answer the request itself, so the test delivers the result with
        // both permissions denied.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(home.getString(R.string.location_failed), ShadowToast.getTextOfLatestToast());
    }
}
