/*
 * Tests WeatherDataBase's saved-location store on the app's SQLite database under Robolectric.
 * Each location is saved as either a default or a custom type, and each type is capped separately
 * at five entries, keeping the newest by created_at. Saving a name again under the same type
 * refreshes it rather than adding a copy. An upgrade empties both the saved locations and the
 * stored weather update times.
 */
package com.ixrefen.app.weatherapp;

import com.ixrefen.app.weatherapp.Modals.LocationModalServer;
import com.ixrefen.app.weatherapp.databases.WeatherDataBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class WeatherDataBaseTest extends AppTestBase {
    /**
     * The assertions rely on these matching the type strings WeatherDataBase stores and filters
     * by.
     */
    private static final String DEFAULT = "location_type_default", CUSTOM = "location_type_custom";

    private WeatherDataBase dataBase;

    private void save(String type, String... names) {
        for (String name : names) {
            LocationModalServer location = new LocationModalServer();
            location.setName(name);
            // Every saved location has the same point, so only its name, type and save time tell
            // it apart.
            location.setLatitude("17.385");
            location.setLongitude("78.4867");
            location.setLocation_type(type);
            dataBase.saveLocation(location);
        }
    }

    /** created_at has whole seconds: later saves must fall in a later second to be newer. */
    private static void nextSecond() throws InterruptedException {
        // Example: at 12.300 s past the second, this sleeps 1010 - 300 = 710 ms and wakes 10 ms
        // into the next second.
        Thread.sleep(1010 - System.currentTimeMillis() % 1000);
    }

    private static List<String> names(List<LocationModalServer> locations) {
        List<String> names = new ArrayList<>();
        for (LocationModalServer location : locations)
            names.add(location.getName());
        return names;
    }

    @Test
    public void keepsTheFiveNewestOfEachTypeAndRefreshesARepeatedName() throws Exception {
        dataBase = new WeatherDataBase(app);
        // The custom "visakhapatnam" differs from the default "Visakhapatnam" below in both case
        // and type; neither one touches the other.
        save(CUSTOM, "Farm", "visakhapatnam");
        save(DEFAULT, "Hyderabad");
        nextSecond();
        save(DEFAULT, "Visakhapatnam");
        nextSecond();
        save(DEFAULT, "Hyderabad");
        // Hyderabad, re-saved a second later, comes first and appears once, so the default list is
        // ordered newest first.
        assertEquals(Arrays.asList("Hyderabad", "Visakhapatnam"), names(dataBase.getDefaultSavedLocations()));

        // These four are saved in the same second as the Hyderabad re-save, so only the set is
        // checked, not the order. That makes six distinct defaults; Visakhapatnam, the oldest, is
        // the one dropped.
        save(DEFAULT, "Vijayawada", "Tirupati", "Warangal", "Kurnool");
        assertEquals(new HashSet<>(Arrays.asList("Hyderabad", "Vijayawada", "Tirupati", "Warangal", "Kurnool")),
                new HashSet<>(names(dataBase.getDefaultSavedLocations())));
        assertEquals(5, dataBase.getDefaultSavedLocations().size());
        // The cap on default entries leaves the custom list as it was.
        assertEquals(new HashSet<>(Arrays.asList("Farm", "visakhapatnam")), new HashSet<>(names(dataBase.getCustomLocations())));

        // Five new custom entries plus the two from an earlier second make seven; the two older
        // ones are dropped, and the default list stays at five.
        save(CUSTOM, "Garden", "Orchard", "Well", "Canal", "Field");
        assertEquals(new HashSet<>(Arrays.asList("Garden", "Orchard", "Well", "Canal", "Field")),
                new HashSet<>(names(dataBase.getCustomLocations())));
        assertEquals(5, dataBase.getDefaultSavedLocations().size());
    }

    @Test
    public void anUpgradeStartsBothTablesAfresh() {
        dataBase = new WeatherDataBase(app);
        save(DEFAULT, "Hyderabad");
        dataBase.setWeatherUpdateTime("Hyderabad");
        // onUpgrade is called directly with old version 1 and new version 2 on the open writable
        // database.
        dataBase.onUpgrade(dataBase.getWritableDatabase(), 1, 2);
        assertEquals(0, dataBase.getDefaultSavedLocations().size());
        assertNull(dataBase.getWeatherUpdateTime("Hyderabad"));
    }
}
