/*
 * Checks Utility's "time ago" text and what the location menu does offline. getTimeAgo reads back
 * a time written in the server date format as a count of minutes ago. For the server's N/A
 * placeholder it returns null.
 */
package com.ixrefen.app.weatherapp;

import android.app.Dialog;
import android.widget.TextView;

import com.ixrefen.app.weatherapp.ui.activity.HomeActivity;
import com.ixrefen.app.weatherapp.utility.AppConstants;
import com.ixrefen.app.weatherapp.utility.Utility;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UtilityTest extends AppTestBase {

    @Test
    public void tellsHowLongAgoATimeWas() {
        Utility utility = new Utility();
        // The bare Utility is injected through the app's network component before getTimeAgo is
        // called on it.
        app.getNetComponent().inject(utility);
        // A fixed Locale.ENGLISH keeps the formatted string the same whatever the test machine's
        // locale is.
        String fiveMinutesAgo = new SimpleDateFormat(AppConstants.LiveServerDateFormat, Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() - 5 * 60 * 1000));
        // The call comes right after formatting, so the elapsed time is still about 300 seconds
        // and reads as 5 minutes.
        assertEquals("5 minutes ago", utility.getTimeAgo(app, fiveMinutesAgo, AppConstants.LiveServerDateFormat));
        assertNull(utility.getTimeAgo(app, "N/A", AppConstants.LiveServerDateFormat));
    }

    @Test
    public void offlineTheLocationListTellsThereIsNoInternet() {
        setOnline(false);
        HomeActivity home = startHome();
        clickMenu(home, R.string.menu_locations);
        // With the connection off, the menu shows a dialog instead of the list; getLatestDialog
        // returns the most recently shown one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
