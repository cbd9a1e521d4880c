/*
 * Tests the terms screen in both of its modes. Opened from the splash screen, it loads the bundled
 * terms page and refuses the button with a toast until the checkbox is ticked. Once ticked, the
 * button stores the accepted flag, opens HomeActivity and finishes both itself and the splash.
 * Opened from the home menu after acceptance, the same button reads Close, the checkbox layout is
 * hidden, and a click only finishes the screen.
 */
package com.ixrefen.app.weatherapp;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import com.ixrefen.app.weatherapp.ui.activity.HomeActivity;
import com.ixrefen.app.weatherapp.ui.activity.SplashActivity;
import com.ixrefen.app.weatherapp.ui.activity.TermsConditionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TermsTest extends AppTestBase {

    @Test
    public void acceptsOnlyWhenTickedThenShowsItsCloseMode() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Building the activity from the intent the splash recorded launches it the same way the
        // app does.
        TermsConditionActivity terms = Robolectric.buildActivity(TermsConditionActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        assertEquals("file:///android_asset/weatherapps_terms.html",
                shadowOf((WebView) terms.findViewById(R.id.wvWeb)).getLastLoadedUrl());

        Button gotIt = terms.findViewById(R.id.btnGotIt);
        gotIt.performClick();
        assertEquals("Please accept the Terms & Conditions", ShadowToast.getTextOfLatestToast());
        assertFalse(preference.isLocked());
        // A refused click starts nothing and leaves the flag unset, so the user stays on this
        // screen.
        assertNull(shadowOf(terms).getNextStartedActivity());
        assertFalse(terms.isFinishing());

        ((CheckBox) terms.findViewById(R.id.cbTerms)).setChecked(true);
        gotIt.performClick();
        assertTrue(preference.isLocked());
        assertEquals(HomeActivity.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        assertTrue(terms.isFinishing());
        // Accepting also finishes the splash that opened the terms screen, not just the terms
        // screen itself.
        assertTrue(splash.isFinishing());

        HomeActivity home = startHome();
        clickMenu(home, R.string.menu_terms);
        Intent fromMenu = shadowOf(home).getNextStartedActivity();
        assertEquals(TermsConditionActivity.class.getName(), fromMenu.getComponent().getClassName());
        // This launch uses the menu's intent, and preference is still locked from the acceptance
        // above; together these give the close mode checked below.
        TermsConditionActivity again = Robolectric.buildActivity(TermsConditionActivity.class, fromMenu).setup().get();
        Button close = again.findViewById(R.id.btnGotIt);
        assertEquals(again.getString(R.string.close), close.getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.layout_terms).getVisibility());
        close.performClick();
        assertTrue(again.isFinishing());
        // Close only finishes the screen; unlike the accept path, it starts no next activity.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
