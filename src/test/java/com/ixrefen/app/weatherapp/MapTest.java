/*
 * Tests the map footer at the end of the detail list and the full-screen map it opens. The footer
 * shows the point's coordinates to three decimals. The small map and the MapFragment map carry the
 * same markers: the point first, untitled, then five stations. Back must return to details
 * scrolled to the footer. STATIONS is the expected title order.
 */
package com.ixrefen.app.weatherapp;

import android.view.View;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixrefen.app.weatherapp.ui.activity.HomeActivity;
import com.ixrefen.app.weatherapp.ui.fragment.DetailFragment;
import com.ixrefen.app.weatherapp.ui.fragment.MapFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class MapTest extends AppTestBase {
    /**
     * The null first title is the marker for the point itself, followed by the station titles in
     * marker order.
     */
    private static final List<String> STATIONS = Arrays.asList(null, "Visakhapatnam", "Vijayawada", "Warangal", "Hyderabad", "Kurnool");

    @Test
    public void showsThePointAndTheNearestStationsOnTheMaps() throws Exception {
        final HomeActivity home = startHomeAt(VIZAG_LAT, VIZAG_LONG, "27.3 °C");
        home.findViewById(R.id.btn_detail).performClick();
        waitUntil(() -> shown(home) instanceof DetailFragment);
        ListView list = home.findViewById(R.id.list_view);
        // The last adapter row is the map footer.
        final int last = list.getAdapter().getCount() - 1;
        View footer = list.getAdapter().getView(last, null, list);
        assertEquals("(Lat: 17.687, Long: 83.219)", text(footer, R.id.txt_lat_long_map));
        final GoogleMap map = map(home.getSupportFragmentManager(), R.id.map_view);
        // Markers appear after the fetch, so the titles are polled.
        waitUntil(() -> titles(map).equals(STATIONS));
        assertEquals(VIZAG_LAT, map.getMarkers().get(0).getPosition().latitude, 0);

        footer.findViewById(R.id.img_map_view).performClick();
        waitUntil(() -> shown(home) instanceof MapFragment);
        // The full map is looked up in MapFragment's child fragment manager under base_container,
        // not in the activity's manager.
        GoogleMap full = map(shown(home).getChildFragmentManager(), R.id.base_container);
        assertEquals(STATIONS, titles(full));
        assertEquals(VIZAG_LONG, full.getMarkers().get(0).getPosition().longitude, 0);

        home.onBackPressed();
        // After back, the list must be restored with the footer as the last visible row, not reset
        // to the top.
        waitUntil(() -> shown(home) instanceof DetailFragment
                && ((ListView) home.findViewById(R.id.list_view)).getLastVisiblePosition() == last);
    }

    private static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (MarkerOptions marker : map.getMarkers())
            titles.add(marker.getTitle());
        return titles;
    }
}
