/*
 * Tests switching between English and Telugu from the menu. The stored language flips between
 * "ENG" and "TLG", the labels change at once, the readings are fetched again, and the server's
 * location list reloads in the new language, including after a switch made offline.
 * firstLocationListed is the probe the tests poll: it opens the locations dialog, reads the first
 * name and dismisses the dialog.
 */
package com.ixrefen.app.weatherapp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixrefen.app.weatherapp.ui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LanguageTest extends AppTestBase {

    /**
     * Idling the main looper lets the dialog and its rows appear before reading them. The method
     * returns null while there is no dialog or no row yet, so waitUntil keeps polling. Each call
     * opens a fresh dialog and dismisses it only when a row was read.
     */
    private static String firstLocationListed(HomeActivity home) {
        clickMenu(home, R.string.menu_locations);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog list = ShadowDialog.getLatestDialog();
        TextView first = list == null ? null : list.findViewById(R.id.txt_location_name);
        if (first == null)
            return null;
        list.dismiss();
        return first.getText().toString();
    }

    @Test
    public void switchingRelabelsAndRefetchesInTheOtherLanguage() throws Exception {
        setDeviceLocation(HYDERABAD_LAT, HYDERABAD_LONG);
        HomeActivity home = startHome();
        // Both the English location list and the temperature must be loaded before switching, so
        // the later checks see a real change.
        waitUntil(() -> "Hyderabad".equals(firstLocationListed(home)) && text(home, R.id.txt_temp).equals("36.8 °C"));

        // The language menu item toggles: the first click gives TLG and the second gives ENG.
        clickMenu(home, R.string.menu_language);
        assertEquals("TLG", preference.getMyLanguage());
        assertEquals("ఉష్ణోగ్రత", text(home, R.id.txt_lbl_tempreature));
        // The label changes right away while the reading is fetched again, so the loading
        // indicator appears and then goes, and the number comes back unchanged.
        assertEquals(View.VISIBLE, home.findViewById(R.id.avload_temp).getVisibility());
        waitUntil(() -> home.findViewById(R.id.avload_temp).getVisibility() == View.GONE);
        assertEquals("36.8 °C", text(home, R.id.txt_temp));
        waitUntil(() -> "హైదరాబాద్".equals(firstLocationListed(home)));

        clickMenu(home, R.string.menu_language);
        assertEquals("ENG", preference.getMyLanguage());
        assertEquals("Temperature", text(home, R.id.txt_lbl_tempreature));
        waitUntil(() -> "Hyderabad".equals(firstLocationListed(home)));
    }

    @Test
    @Config(qualifiers = "large")
    public void teluguLabelsUseTheTeluguFontOnTablets() {
        preference.saveMyLanguage("TLG");
        HomeActivity home = startHome();
        Typeface label = ((TextView) home.findViewById(R.id.txt_lbl_tempreature)).getTypeface();
        assertEquals("fonts/Hemalatha.ttf", shadowOf(label).getFontDescription().getFamilyName());
    }

    @Test
    public void aLanguageSwitchedOfflineFetchesTheListOnceConnected() throws Exception {
        HomeActivity home = startHome();
        waitUntil(() -> "Hyderabad".equals(firstLocationListed(home)));

        setOnline(false);
        // After a switch made offline the list stays in English. Only the broadcast sent once
        // online leads to the Telugu list being fetched.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        clickMenu(home, R.string.menu_language);
        assertEquals("Hyderabad", firstLocationListed(home));

        setOnline(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> "హైదరాబాద్".equals(firstLocationListed(home)));
    }
}
