/*
 * Checks the alert flow of HomeActivity against the local server. At the Vizag device location a
 * cyclone alert pops up by itself; its more-info link opens the alert's page, it returns on resume
 * until its do-not-show box is ticked, and it still opens from the Alert menu. At Hyderabad the
 * alert's description is "N/A", so nothing pops up, while the menu shows the no-alert message
 * without the link. The helpers read the latest dialog through ShadowDialog.
 */
package com.ixrefen.app.weatherapp;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrefen.app.weatherapp.ui.activity.HomeActivity;
import com.ixrefen.app.weatherapp.ui.fragment.HomeFragment;
import com.ixrefen.app.weatherapp.ui.fragment.HomeState;
import com.ixrefen.app.weatherapp.utility.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlertTest extends AppTestBase {

    /**
     * False also when no dialog has been shown yet.
     */
    private static boolean showing() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void showsTheAreasAlertUntilTheUserOptsOut() throws Exception {
        setDeviceLocation(VIZAG_LAT, VIZAG_LONG);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // The alert comes only after the location and the server round trip, so the test waits for
        // it rather than checking at once.
        waitUntil(AlertTest::showing);
        assertEquals("Cyclone Warning", dialogText(R.id.txt_alert_title));
        assertTrue(dialogText(R.id.txt_alert_message).startsWith("A severe cyclonic storm in the Bay of Bengal"));
        assertEquals(R.drawable.cyclone, shadowOf(((ImageView) dialogView(R.id.img_alert)).getDrawable()).getCreatedFromResId());

        // The link closes the dialog and starts an ACTION_VIEW intent for the alert's page on the
        // server.
        dialogView(R.id.txt_more_info).performClick();
        assertFalse(showing());
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(server.url() + "alerts/north-coast-cyclone", link.getDataString());

        // Pausing and resuming brings the alert back while the opt-out is not set.
        controller.pause().resume();
        waitUntil(AlertTest::showing);
        // Ticking the box and then pressing OK is what stops the alert from showing by itself on
        // the next resume.
        dialogView(R.id.checkbox_dont_show).performClick();
        dialogView(R.id.btn_ok).performClick();
        assertFalse(showing());

        controller.pause().resume();
        // Only pending main-thread work is run; then the test checks that no dialog appeared.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(showing());

        // The opt-out affects only the automatic showing: from the menu the alert, with its link,
        // still appears.
        clickMenu(home, R.string.menu_alert);
        assertTrue(showing());
        assertTrue(dialogText(R.id.txt_alert_message).startsWith("A severe cyclonic storm"));
        assertEquals(View.VISIBLE, dialogView(R.id.txt_more_info).getVisibility());
    }

    @Test
    public void anAreaWithoutAlertShowsOnlyOnDemandWithTheNoAlertMessage() throws Exception {
        setDeviceLocation(HYDERABAD_LAT, HYDERABAD_LONG);
        HomeActivity home = startHome();
        final AppConstants constants = HomeState.of((HomeFragment) shown(home));
        // Waits for the response to be parsed, since no dialog appears here to show that it
        // arrived.
        waitUntil(() -> constants.alertModal != null);
        assertEquals("N/A", constants.alertModal.getDescription());
        assertFalse(showing());

        clickMenu(home, R.string.menu_alert);
        assertTrue(showing());
        // For an "N/A" alert, the dialog opened on demand shows the app's no_alert_message text
        // and hides the link.
        assertEquals(home.getString(R.string.no_alert_message), dialogText(R.id.txt_alert_message));
        assertEquals(View.GONE, dialogView(R.id.txt_more_info).getVisibility());
    }
}
