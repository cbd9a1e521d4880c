/*
 * Checks what happens when the app starts under Robolectric. The application has built its network
 * component and asked to start ScheduledUpdater. The package's launch intent opens SplashActivity.
 * The splash screen then picks its next screen from the accepted-terms flag in preference. With
 * the flag unset, it opens TermsConditionActivity and stays open. After setLocked(true), a new
 * splash opens HomeActivity and finishes itself.
 */
package com.ixrefen.app.weatherapp;

import android.content.Intent;

import com.ixrefen.app.weatherapp.services.ScheduledUpdater;
import com.ixrefen.app.weatherapp.ui.activity.HomeActivity;
import com.ixrefen.app.weatherapp.ui.activity.SplashActivity;
import com.ixrefen.app.weatherapp.ui.activity.TermsConditionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensTheTermsOnAFirstRunAndHomeOnceAccepted() {
        assertNotNull(app.getNetComponent());
        // getNextStartedService removes the oldest recorded service start from the queue and
        // returns it, so this passes only if ScheduledUpdater was the first service the
        // application started.
        assertEquals(ScheduledUpdater.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so whatever the splash
        // starts in those steps is recorded before get() returns.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(TermsConditionActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash stays open under the terms screen; TermsTest shows it finishing only after
        // the terms are accepted.
        assertFalse(splash.isFinishing());

        preference.setLocked(true);
        // A second splash is built because the first one has already chosen its next screen; this
        // one sees the flag stored just above.
        splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
