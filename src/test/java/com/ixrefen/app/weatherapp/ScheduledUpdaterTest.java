/*
 * Tests of the ScheduledUpdater service. With default locations saved and an interval set, it
 * caches the server's readings for each location in preferences under "latitude_longitude" keys
 * and re-caches a deleted entry. A second startCommand must not queue a second task, and
 * updateRefreshTime must map unit settings to a TimeUnit and restart the service. Private static
 * fields are read by reflection. The controller is kept in a field so @After can destroy it.
 */
package com.ixrefen.app.weatherapp;

import com.ixrefen.app.weatherapp.Modals.LocationModalServer;
import com.ixrefen.app.weatherapp.databases.WeatherDataBase;
import com.ixrefen.app.weatherapp.services.ScheduledUpdater;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ScheduledUpdaterTest extends AppTestBase {
    private ServiceController<ScheduledUpdater> service;

    private void startService() {
        // The arguments are flags 0 and start id 1; the duplicate-start test sends id 2.
        service = Robolectric.buildService(ScheduledUpdater.class).create().startCommand(0, 1);
    }

    @After
    public void destroyService() {
        // service is null when a test did not start it.
        if (service != null)
            service.destroy();
    }

    private void saveLocation(String name, String latitude, String longitude) {
        LocationModalServer location = new LocationModalServer();
        location.setName(name);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setLocation_type("location_type_default");
        new WeatherDataBase(app).saveLocation(location);
    }

    /** The server's readings for the point, with its times (which move on each second) blanked. */
    private static String serverReadings(String latitude, String longitude) throws Exception {
        // The path puts longitude before latitude. The "\\A" delimiter makes Scanner return the
        // whole stream as one token.
        URL url = new URL(server.url() + "webservice/rest/appjson/GetDataUpdate/" + longitude + "/" + latitude + "/ENG");
        try (InputStream in = url.openStream()) {
            return withoutTimes(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    private static String withoutTimes(String json) {
        // The pattern matches a four-digit, two-digit, two-digit group, a space, and three
        // two-digit groups joined by colons. A null input is passed through.
        return json == null ? null : json.replaceAll("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d", "");
    }

    @Test
    public void cachesTheWeatherOfEverySavedLocationAtTheInterval() throws Exception {
        saveLocation("Hyderabad", "17.385", "78.4867");
        saveLocation("Visakhapatnam", "17.6868", "83.2185");
        // An interval of one second makes the service repeat quickly enough for the re-cache check
        // below.
        preference.setUpdateInterval(1);
        preference.setUpdateTimeUnit("SEC");
        startService();
        waitUntil(() -> preference.getWeatherReponse("17.385_78.4867") != null
                && preference.getWeatherReponse("17.6868_83.2185") != null);
        assertEquals(serverReadings("17.385", "78.4867"), withoutTimes(preference.getWeatherReponse("17.385_78.4867")));
        assertEquals(serverReadings("17.6868", "83.2185"), withoutTimes(preference.getWeatherReponse("17.6868_83.2185")));

        // After deletion the entry must return, which shows the task repeats and does not run only
        // once.
        preference.deleteWeatherResponse("17.385_78.4867");
        waitUntil(() -> preference.getWeatherReponse("17.385_78.4867") != null);
    }

    @Test
    public void aSecondStartAddsNoSecondUpdateTask() throws Exception {
        preference.setUpdateInterval(1);
        preference.setUpdateTimeUnit("HOUR");
        startService();
        service.startCommand(0, 2);
        // scheduleTaskExecutor is private and set only after start, hence the reflection and the
        // wait until it is non-null.
        Field field = ScheduledUpdater.class.getDeclaredField("scheduleTaskExecutor");
        field.setAccessible(true);
        waitUntil(() -> field.get(service.get()) != null);
        final ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(service.get());
        // The wait is until the first run has finished and the next one is queued. With a one-hour
        // interval the queued task does not run during the check, so after 200 ms exactly one
        // queued task means the second start added none.
        waitUntil(() -> executor.getActiveCount() == 0 && executor.getQueue().size() > 0);
        Thread.sleep(200);
        assertEquals(1, executor.getQueue().size());
    }

    @Test
    public void updateRefreshTimeRestartsTheServiceWithTheUnitKept() throws Exception {
        startService();
        // Clearing first means the next stopped and started services seen are the ones from
        // updateRefreshTime.
        shadowOf(app).clearStartedServices();
        Field interval = ScheduledUpdater.class.getDeclaredField("UPDATE_TIME_INTERVAL");
        Field unit = ScheduledUpdater.class.getDeclaredField("TIME_UNIT");
        interval.setAccessible(true);
        unit.setAccessible(true);
        String[] kept = {"SEC", "MIN", "HOUR", "DAY"};
        // Traced per index: SEC with 20 stays 20 SECONDS, MIN with 15 stays 15 MINUTES, HOUR with
        // 2 stays 2 HOURS, and DAY with 7 becomes HOURS with interval 1. The unit string doubles
        // as the failure message.
        TimeUnit[] taken = {TimeUnit.SECONDS, TimeUnit.MINUTES, TimeUnit.HOURS, TimeUnit.HOURS};
        int[] keptIntervals = {20, 15, 2, 7}, intervals = {20, 15, 2, 1};
        for (int i = 0; i < kept.length; i++) {
            preference.setUpdateTimeUnit(kept[i]);
            preference.setUpdateInterval(keptIntervals[i]);
            ScheduledUpdater.updateRefreshTime(app);
            assertEquals(kept[i], taken[i], unit.get(null));
            assertEquals(kept[i], intervals[i], interval.get(null));
            // Each call must stop the service and then start it again.
            assertEquals(ScheduledUpdater.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
            assertEquals(ScheduledUpdater.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        }
    }
}
