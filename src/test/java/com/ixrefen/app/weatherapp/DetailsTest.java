/*
 * Robolectric tests of the detail screen opened from the home cards. The tests cover a live fetch
 * for Visakhapatnam, a reading served from the offline cache, and catching up once connectivity
 * returns. Each test starts HomeActivity, clicks a card and waits until the shown fragment is a
 * DetailFragment. It then builds rows straight from the ListView adapter with getView, so the
 * checks do not depend on which rows are laid out. openCachedDetails is the shared offline setup:
 * it stores CACHED in preferences before the activity starts, so the detail rows must be built
 * from that saved JSON.
 */
package com.ixrefen.app.weatherapp;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.ixrefen.app.weatherapp.Modals.DetailModal;
import com.ixrefen.app.weatherapp.ui.activity.HomeActivity;
import com.ixrefen.app.weatherapp.ui.adapters.DetailAdapter;
import com.ixrefen.app.weatherapp.ui.fragment.DetailFragment;
import com.ixrefen.app.weatherapp.ui.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DetailsTest extends AppTestBase {
    /**
     * Single quotes keep the JSON readable as a Java literal; openCachedDetails swaps every ' for
     * " before saving. It holds five readings, two of them Wind, and the reuse test relies on
     * their rows showing different visibility.
     */
    private static final String CACHED = "["
            + "{'Param':'Temperature','Value':'20','Unit':'°C','Ordinal':'Normal','Last24HrsMax':'29','Last24HrsMin':'15','RequiredActions':['N/A']},"
            + "{'Param':'Humidity','Value':'93','Unit':'%','Ordinal':'VeryHigh','RequiredActions':['Watch crops']},"
            + "{'Param':'SoilMoisture','Value':'20','Unit':'%','Ordinal':'Low','RequiredActions':['Irrigate']},"
            + "{'Param':'Wind','Value':'62','Unit':'km/h','Ordinal':'VeryHigh','Direction':'E','RequiredActions':['Stay indoors']},"
            + "{'Param':'Wind','Value':'2','Unit':'km/h','Ordinal':'VeryLow','Direction':'NA','RequiredActions':['N/A']}]";

    @Test
    public void showsEveryParameterOfTheLocation() throws Exception {
        // Clicking the humidity card should open details with the humidity row selected, which is
        // why position 2 is expected: "Humidity" is third in the names list.
        final HomeActivity home = startHomeAt(VIZAG_LAT, VIZAG_LONG, "27.3 °C");
        home.findViewById(R.id.card_humid).performClick();
        waitUntil(() -> shown(home) instanceof DetailFragment);
        ListView list = home.findViewById(R.id.list_view);
        assertEquals(2, list.getSelectedItemPosition());

        ListAdapter rows = list.getAdapter();
        List<String> names = new ArrayList<>();
        // The loop stops one row short of getCount because the last adapter row is the map footer,
        // whose lat/long text MapTest reads, and it is not a parameter row.
        for (int i = 0; i < rows.getCount() - 1; i++)
            names.add(text(rows.getView(i, null, list), R.id.txt_name));
        // Eight display names are expected, spelled for people, so "Soil moisture" appears here
        // where HomeWeatherTest sees the key "SoilMoisture".
        assertEquals(Arrays.asList("Temperature", "Rainfall", "Humidity", "Soil moisture", "Wind direction",
                "Wind speed", "Ground water level", "Reservoir water level"), names);

        final View temperature = rows.getView(0, null, list);
        assertEquals("27.3 °C", text(temperature, R.id.txt_value));
        assertEquals("Normal", text(temperature, R.id.txt_ordinal_value));
        // Min and max are written with no space before °C, unlike the main value "27.3 °C".
        assertEquals("Min 24.6°C", text(temperature, R.id.txt_min));
        assertEquals("Max 29°C", text(temperature, R.id.txt_max));
        assertEquals(View.VISIBLE, temperature.findViewById(R.id.txt_time_ago).getVisibility());
        assertTrue(text(temperature, R.id.txt_time_ago).endsWith(" minutes ago"));
        // The row icon is polled rather than asserted at once, because its drawable is set only
        // after getView returns.
        waitUntil(() -> ((ImageView) temperature.findViewById(R.id.img_item)).getDrawable() != null);
        // Row 4 is the wind direction: its value is spelled out as "East" and its ordinal text is
        // hidden.
        View direction = rows.getView(4, null, list);
        assertEquals("East", text(direction, R.id.txt_value));
        assertEquals(View.GONE, direction.findViewById(R.id.txt_ordinal_value).getVisibility());

        // Clicking the humidity row's details layout opens a dialog listing the required actions,
        // here a single line of text.
        rows.getView(2, null, list).findViewById(R.id.layout_details).performClick();
        Dialog actions = ShadowDialog.getLatestDialog();
        ListAdapter lines = ((ListView) actions.findViewById(R.id.lv)).getAdapter();
        assertEquals(1, lines.getCount());
        assertEquals("Watch crops for fungal disease", lines.getItem(0));

        // btn_home must lead back to HomeFragment.
        home.findViewById(R.id.btn_home).performClick();
        waitUntil(() -> shown(home) instanceof HomeFragment);
    }

    @Test
    public void rowsReusedForAnotherParameterShowTheirOwnState() throws Exception {
        HomeActivity home = openCachedDetails();
        ListView list = home.findViewById(R.id.list_view);
        ListAdapter rows = list.getAdapter();
        View temperature = rows.getView(0, null, list);
        // The temperature row hides its info icon, and rows 1 and 4 must show theirs even when
        // given the temperature row's view.
        assertEquals(View.GONE, temperature.findViewById(R.id.info_icon).getVisibility());
        assertEquals(View.VISIBLE, rows.getView(1, temperature, list).findViewById(R.id.info_icon).getVisibility());
        // A fresh temperature row is built because the previous one was just rebound to position
        // 1.
        temperature = rows.getView(0, null, list);
        assertEquals(View.VISIBLE, rows.getView(4, temperature, list).findViewById(R.id.info_icon).getVisibility());

        View soil = rows.getView(2, null, list);
        // The soil row hides its max text, so reusing it for temperature must make it visible
        // again with temperature's own "Max 29°C".
        assertEquals(View.GONE, soil.findViewById(R.id.txt_max).getVisibility());
        temperature = rows.getView(0, soil, list);
        assertEquals(View.VISIBLE, temperature.findViewById(R.id.txt_max).getVisibility());
        assertEquals("Max 29°C", text(temperature, R.id.txt_max));

        // Row 5 hides its value, and reusing it for row 0 must show the value again.
        View calm = rows.getView(5, null, list);
        assertEquals(View.GONE, calm.findViewById(R.id.txt_value).getVisibility());
        assertEquals(View.VISIBLE, rows.getView(0, calm, list).findViewById(R.id.txt_value).getVisibility());

        // The same reuse check for the RecyclerView DetailAdapter: item 0 has a name, a value and
        // a drawable, and item 1 has a null name, an empty value and a null drawable. Binding item
        // 1 onto the holder that showed item 0 must clear all three.
        RecyclerView.Adapter items = new DetailAdapter(Arrays.asList(
                new DetailModal("Rainfall", "3 mm", ContextCompat.getDrawable(app, R.drawable.info)),
                new DetailModal(null, "", null), new DetailModal()));
        // A bare FrameLayout is enough as the parent, because the holder is only created and
        // bound, never attached.
        RecyclerView.ViewHolder item = items.createViewHolder(new FrameLayout(home), items.getItemViewType(0));
        items.bindViewHolder(item, 0);
        items.bindViewHolder(item, 1);
        assertEquals("", text(item.itemView, R.id.txt_name));
        assertEquals("", text(item.itemView, R.id.txt_value));
        assertNull(((ImageView) item.itemView.findViewById(R.id.img_item)).getDrawable());
    }

    @Test
    public void detailsOpenedOfflineCatchUpOnceOnline() throws Exception {
        final HomeActivity home = openCachedDetails();
        final ListView list = home.findViewById(R.id.list_view);
        final GoogleMap map = map(home.getSupportFragmentManager(), R.id.map_view);
        assertEquals(1, map.getMarkers().size());

        setOnline(true);
        // EXTRA_NO_CONNECTIVITY set to false marks this broadcast as a switch to connected.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        waitUntil(() -> map.getMarkers().size() == 6);

        home.findViewById(R.id.btn_refresh).performClick();
        waitUntil(() -> text(list.getAdapter().getView(0, null, list), R.id.txt_value).equals("27.3 °C"));
    }

    private HomeActivity openCachedDetails() throws Exception {
        setOnline(false);
        // The cache key is latitude, "_", longitude, the same form ScheduledUpdaterTest reads, for
        // example "17.385_78.4867".
        preference.saveWeatherResponse(VIZAG_LAT + "_" + VIZAG_LONG, CACHED.replace('\'', '"'));
        final HomeActivity home = startHomeAt(VIZAG_LAT, VIZAG_LONG, "20 °C");
        home.findViewById(R.id.card_temp).performClick();
        waitUntil(() -> shown(home) instanceof DetailFragment);
        ListView list = home.findViewById(R.id.list_view);
        // "20 °C" is CACHED's temperature, which proves the rows came from the cache and not from
        // the server.
        assertEquals("20 °C", text(list.getAdapter().getView(0, null, list), R.id.txt_value));
        return home;
    }
}
