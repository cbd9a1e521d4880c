/*
 * Tests of the home screen's four reading cards against the weather server: a normal load, a
 * server that never answers, a stopped server, offline fallback to the cache, and Connection's
 * callbacks. INDICATORS, VALUES and CARDS are parallel arrays in the same card order, so the
 * helpers can loop over all four cards. Several tests pair a home state with a click on btn_detail
 * and check the toast shown, which ties the detail button's refusal message to whether data is
 * still loading or is absent.
 */
package com.ixrefen.app.weatherapp;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.ixrefen.app.weatherapp.Modals.WeatherUpdateDAta;
import com.ixrefen.app.weatherapp.backend.ApiInterface;
import com.ixrefen.app.weatherapp.backend.Connection;
import com.ixrefen.app.weatherapp.listeners.ResponseListener;
import com.ixrefen.app.weatherapp.ui.activity.HomeActivity;
import com.ixrefen.app.weatherapp.ui.fragment.HomeFragment;
import com.ixrefen.app.weatherapp.ui.fragment.HomeState;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import weatherserver.WeatherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class HomeWeatherTest extends AppTestBase {
    /**
     * All three arrays list temperature, rain, humidity and soil moisture in that order.
     * INDICATORS are the loading views that stay visible while a fetch is pending.
     */
    static final int[] INDICATORS = {R.id.avload_temp, R.id.avload_rain, R.id.avload_humidity, R.id.avload_soil_mosture};
    static final int[] VALUES = {R.id.txt_temp, R.id.txt_rain, R.id.txt_humidity, R.id.txt_soil_mosture};
    static final int[] CARDS = {R.id.card_temp, R.id.card_rain, R.id.card_humid, R.id.card_moist};

    @Test
    public void showsTheWeatherOfTheDeviceLocation() throws Exception {
        final HomeActivity home = startHomeAt(HYDERABAD_LAT, HYDERABAD_LONG, "36.8 °C");
        assertEquals("0 mm", text(home, R.id.txt_rain));
        assertEquals("36 %", text(home, R.id.txt_humidity));
        assertEquals(View.GONE, home.findViewById(R.id.avload_temp).getVisibility());
    }

    @Test
    public void showsTheDownloadAndDetailsWaitsForIt() throws Exception {
        // The socket is bound on a free port but never accepts or writes, so the app's request
        // never gets a reply and the screen stays in its loading state for the whole check.
        // try-with-resources closes the socket afterwards.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            preference.setServerUrl("http://127.0.0.1:" + silent.getLocalPort() + "/");
            setDeviceLocation(HYDERABAD_LAT, HYDERABAD_LONG);
            HomeActivity home = startHome();
            waitUntil(() -> true);
            for (int id : INDICATORS)
                assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
            assertEquals(View.VISIBLE, home.findViewById(R.id.txt_downloading_data).getVisibility());
            // While the download is pending, the detail button gives the wait_for_download toast
            // instead of opening details.
            assertLatestToastAfterDetails(home, R.string.wait_for_download);
        }
    }

    @Test
    public void serverErrorShowsNotAvailableAndDetailsHasNoData() throws Exception {
        // Starting and then stopping the server leaves a URL with nothing listening, so every
        // request fails. The app then shows no_data_from_alert and writes comp_n_a into all four
        // values.
        WeatherServer dead = WeatherServer.start();
        dead.stop();
        preference.setServerUrl(dead.url());
        setDeviceLocation(HYDERABAD_LAT, HYDERABAD_LONG);
        final HomeActivity home = startHome();
        waitUntil(() -> ShadowToast.showedToast(home.getString(R.string.no_data_from_alert)));
        assertValues(home, home.getString(R.string.comp_n_a));
        assertLatestToastAfterDetails(home, R.string.no_data);
    }

    @Test
    public void filtersTheReadingsOnlineAndFromTheCacheThenRefreshGoesBackOnline() throws Exception {
        setDeviceLocation(TIRUPATI_LAT, TIRUPATI_LONG);
        final HomeActivity home = startHome();
        HomeFragment fragment = (HomeFragment) shown(home);
        waitUntil(() -> text(home, R.id.txt_temp).equals("21.4 °C"));
        assertTirupatiRows(HomeState.of(fragment).CurrentWeatherDataModal_list);

        // Calling the activity's locationReceived listener directly acts as a new location fix.
        home.locationReceived.locationReceived(new LatLng(HYDERABAD_LAT, HYDERABAD_LONG));
        waitUntil(() -> text(home, R.id.txt_temp).equals("36.8 °C"));
        setOnline(false);
        home.locationReceived.locationReceived(new LatLng(TIRUPATI_LAT, TIRUPATI_LONG));
        assertEquals("21.4 °C", text(home, R.id.txt_temp));
        assertEquals("55 %", text(home, R.id.txt_humidity));
        assertCardColour(home, R.color.no_internet);
        assertTirupatiRows(HomeState.of(fragment).CurrentWeatherDataModal_list);

        setOnline(true);
        home.findViewById(R.id.btn_refresh).performClick();
        // The wait is on the card colour because the text already reads 21.4 °C from the cache and
        // cannot show that the refresh finished.
        waitUntil(() -> cardColour(home, R.id.card_temp) == ContextCompat.getColor(home, R.color.cardview_dark_background));
        assertCardColour(home, R.color.cardview_dark_background);
        assertEquals("21.4 °C", text(home, R.id.txt_temp));
    }

    @Test
    public void offlineWithoutCacheShowsNotAvailableAndRefreshRecovers() throws Exception {
        final HomeActivity home = startHomeAt(HYDERABAD_LAT, HYDERABAD_LONG, "36.8 °C");
        setOnline(false);
        home.locationReceived.locationReceived(new LatLng(VIZAG_LAT, VIZAG_LONG));
        assertValues(home, home.getString(R.string.comp_n_a));
        assertLatestToastAfterDetails(home, R.string.no_data);

        home.findViewById(R.id.btn_refresh).performClick();
        waitUntil(() -> true);
        for (int id : INDICATORS)
            assertEquals(View.GONE, home.findViewById(id).getVisibility());
        for (int id : VALUES)
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        assertLatestToastAfterDetails(home, R.string.no_data);

        setOnline(true);
        home.findViewById(R.id.btn_refresh).performClick();
        waitUntil(() -> text(home, R.id.txt_temp).equals("27.3 °C"));
        assertEquals("132.4 mm", text(home, R.id.txt_rain));
    }

    @Test
    public void connectionIsSkippedOfflineAndAnswerWithoutBodyIsAnError() throws Exception {
        // The Retrofit instance has no converter, so the call yields a raw ResponseBody.
        ApiInterface api = new Retrofit.Builder().baseUrl(server.url()).build().create(ApiInterface.class);
        final List<String> heard = new ArrayList<>();
        ResponseListener listener = new ResponseListener() {
            public void onSuccess(String response) { heard.add("success"); }
            public void onError(String error) { heard.add("error"); }
            public void noInternet(String message) { heard.add("noInternet"); }
        };
        setOnline(false);
        Call<ResponseBody> call = api.getLocationList_Live("ENG");
        new Connection().request(call, listener);
        // The callbacks can come after request returns, so the test polls until something is heard
        // and then checks that exactly one callback fired.
        waitUntil(() -> !heard.isEmpty());
        assertEquals(Arrays.asList("noInternet"), heard);
        assertFalse(call.isExecuted());

        setOnline(true);
        heard.clear();
        new Connection().request(api.getLocationList_Live(""), listener);
        waitUntil(() -> !heard.isEmpty());
        assertEquals(Arrays.asList("error"), heard);
    }

    /**
     * The params are server keys, with WindDirection separate from Wind. Index 4 is WindDirection,
     * whose direction must be "S".
     */
    private static void assertTirupatiRows(List<WeatherUpdateDAta> rows) {
        List<String> params = new ArrayList<>();
        for (WeatherUpdateDAta row : rows)
            params.add(row.getParam());
        assertEquals(Arrays.asList("Temperature", "Rainfall", "Humidity", "SoilMoisture", "WindDirection", "Wind", "GroundWaterLevel"), params);
        assertEquals("S", rows.get(4).getDirection());
    }

    /**
     * Clicks the detail button in a state where details cannot open and checks that the latest
     * toast gives the expected reason.
     */
    private static void assertLatestToastAfterDetails(HomeActivity home, int message) {
        home.findViewById(R.id.btn_detail).performClick();
        assertEquals(home.getString(message), ShadowToast.getTextOfLatestToast());
    }

    private static void assertValues(HomeActivity home, String value) {
        for (int id : VALUES)
            assertEquals(value, text(home, id));
    }

    private static int cardColour(HomeActivity home, int card) {
        // The card background is a ColorStateList, and its default colour is what gets compared
        // with the resolved resource colour.
        return ((CardView) home.findViewById(card)).getCardBackgroundColor().getDefaultColor();
    }

    private static void assertCardColour(HomeActivity home, int colour) {
        for (int id : CARDS)
            assertEquals(ContextCompat.getColor(home, colour), cardColour(home, id));
    }
}
