/*
 * Tests of the locations dialog and the locations saved in WeatherDataBase. Picking a server
 * location loads its weather and stores it as a default saved location and as the last location.
 * The recent menu lists custom locations first and puts a header above the first recent one.
 * Default saved locations stay at five while custom ones are kept, and a location-list reply that
 * is not a list gives a no_response toast. location() builds modals with fixed coordinates, and
 * dialogList with find locates the RecyclerView in the latest showing dialog.
 */
package com.ixrefen.app.weatherapp;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.ixrefen.app.weatherapp.Modals.LocationModalServer;
import com.ixrefen.app.weatherapp.databases.WeatherDataBase;
import com.ixrefen.app.weatherapp.ui.activity.HomeActivity;
import com.ixrefen.app.weatherapp.ui.adapters.CustomLocationAdapter;
import com.ixrefen.app.weatherapp.ui.adapters.LocationAdapter;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LocationsTest extends AppTestBase {

    @Test
    public void picksAServerLocationAndListsItAsRecent() throws Exception {
        // A custom location is saved before start so the recent list later has a custom entry
        // ahead of the recents.
        new WeatherDataBase(app).saveCustomLocation(location("My farm", "location_type_custom"));
        final HomeActivity home = startHomeAt(HYDERABAD_LAT, HYDERABAD_LONG, "36.8 °C");
        // The menu is clicked inside the poll because the list may not be loaded yet; each pass
        // reopens the dialog until a showing one holds a RecyclerView.
        waitUntil(() -> {
            clickMenu(home, R.string.menu_locations);
            return dialogList() != null;
        });
        RecyclerView list = dialogList();
        assertTrue(list.getAdapter() instanceof LocationAdapter);
        // These are the six server locations in the order served; getChildAt(3) below relies on
        // all six being laid out.
        assertEquals(Arrays.asList("Hyderabad", "Visakhapatnam", "Vijayawada", "Tirupati", "Warangal", "Kurnool"), names(list));
        View tirupati = list.getChildAt(3);
        assertEquals(View.GONE, tirupati.findViewById(R.id.layout_recent_location_header).getVisibility());

        tirupati.findViewById(R.id.layout_location).performClick();
        waitUntil(() -> text(home, R.id.txt_temp).equals("21.4 °C"));
        // Picking a location must close the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        List<LocationModalServer> saved = new WeatherDataBase(app).getDefaultSavedLocations();
        // Only Tirupati is stored as a default location; "My farm" is kept among the custom
        // locations.
        assertEquals(1, saved.size());
        assertEquals("Tirupati", saved.get(0).getName());
        LatLng last = preference.getMyLastLocation();
        assertEquals(TIRUPATI_LAT, last.latitude, 0);
        assertEquals(TIRUPATI_LONG, last.longitude, 0);

        // recent_locations opens a CustomLocationAdapter list: "My farm" first with no header,
        // then Tirupati under the "Recent locations" header.
        clickMenu(home, R.string.recent_locations);
        list = dialogList();
        assertTrue(list.getAdapter() instanceof CustomLocationAdapter);
        assertEquals(Arrays.asList("My farm", "Tirupati"), names(list));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.layout_recent_location_header).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.layout_recent_location_header).getVisibility());
        assertEquals("Recent locations", ((TextView) list.getChildAt(1).findViewById(R.id.txt_recent_header)).getText().toString());
    }

    @Test
    public void keepsFiveRecentLocationsPerType() throws Exception {
        WeatherDataBase dataBase = new WeatherDataBase(app);
        for (String name : new String[]{"Hyderabad", "Visakhapatnam", "Vijayawada", "Warangal", "Kurnool"})
            dataBase.saveLocation(location(name, "location_type_default"));
        dataBase.saveCustomLocation(location("My farm", "location_type_custom"));
        final HomeActivity home = startHome();
        LocationModalServer tirupati = location("Tirupati", "location_type_default");
        // location() gives fixed coordinates, so Tirupati's own are set here for the request to
        // return its 21.4 °C.
        tirupati.setLatitude(TIRUPATI_LAT + "");
        tirupati.setLongitude(TIRUPATI_LONG + "");
        home.getUpdateforLocation(tirupati);
        waitUntil(() -> text(home, R.id.txt_temp).equals("21.4 °C"));

        List<String> saved = new ArrayList<>();
        for (LocationModalServer modal : dataBase.getDefaultSavedLocations())
            saved.add(modal.getName());
        assertEquals(5, saved.size());
        assertTrue(saved.contains("Tirupati"));
        assertEquals("My farm", dataBase.getCustomLocations().get(0).getName());
    }

    @Test
    public void aLocationListReplyThatIsNoListIsReportedAsNoResponse() throws Exception {
        // A local HttpServer on a free port answers every path with status 200 and an HTML page.
        // The location-list request therefore succeeds at the HTTP level but gets a body that is
        // not a list, which the app must report as no_response. The server is stopped in finally
        // so the port is freed even when the wait fails.
        HttpServer portal = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        portal.createContext("/", exchange -> {
            byte[] page = "<html>Sign in to this network</html>".getBytes(StandardCharsets.UTF_8);
            // The declared length equals the byte count, so the client reads the whole page.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        portal.start();
        try {
            preference.setServerUrl("http://127.0.0.1:" + portal.getAddress().getPort() + "/");
            final HomeActivity home = startHome();
            clickMenu(home, R.string.menu_locations);
            waitUntil(() -> ShadowToast.showedToast(home.getString(R.string.no_response)));
        } finally {
            portal.stop(0);
        }
    }

    /**
     * Every modal gets the same fixed coordinates; callers overwrite them where the weather for
     * the point matters.
     */
    private static LocationModalServer location(String name, String type) {
        LocationModalServer modal = new LocationModalServer();
        modal.setName(name);
        modal.setLatitude("16.3067");
        modal.setLongitude("80.4365");
        modal.setLocation_type(type);
        return modal;
    }

    /**
     * Idling the main looper first lets a pending dialog show. The method returns null when the
     * latest dialog is missing or dismissed, so callers can poll.
     */
    private static RecyclerView dialogList() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView()) : null;
    }

    /**
     * Depth-first search of the view tree that returns the first RecyclerView found. The loop
     * condition tests for ViewGroup, so leaf views skip the loop and give null.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView)
            return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    /**
     * Only attached children are read, so a name appears here only if its row has been laid out.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_location_name)).getText().toString());
        return names;
    }
}
