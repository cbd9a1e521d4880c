package com.ixrefen.app.weatherapp;

import android.view.View;

import com.ixrefen.app.weatherapp.ui.activity.HomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeWeatherTest extends AppTestBase {

    @Test
    public void showsTheWeatherOfTheDeviceLocation() throws Exception {
        setDeviceLocation(HYDERABAD_LAT, HYDERABAD_LONG);
        final HomeActivity home = startHome();
        waitUntil(() -> text(home, R.id.txt_temp).equals("36.8 °C"));
        assertEquals("0 mm", text(home, R.id.txt_rain));
        assertEquals("36 %", text(home, R.id.txt_humidity));
        assertEquals(View.GONE, home.findViewById(R.id.avload_temp).getVisibility());
    }
}
