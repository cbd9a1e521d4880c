/*
 * Shows four weather cards (temperature, rainfall, soil moisture, humidity) for a chosen location.
 * Readings come from one of two server endpoints, with a fallback to a cached response stored
 * under a "latitude_longitude" key. initView wires the views and registers this fragment with the
 * host activity; locationReceived then records the location and either requests fresh data through
 * getWeatherUpdate or parses the cached copy. Both paths filter the readings, add wind-direction
 * entries, publish the result to constants.CurrentWeatherDataModal_list, and pass the filtered
 * list to setNewWeatherData, which fills the card texts and icons. The isDownloading flag blocks
 * refresh and detail navigation during a request, onResume redraws the cards from the shared list,
 * and a connectivity receiver fetches the location list again when the device comes back online.
 */
package com.ixrefen.app.weatherapp.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;
import com.ixrefen.app.weatherapp.Modals.LocationModalServer;
import com.ixrefen.app.weatherapp.Modals.WeatherUpdateDAta;
import com.ixrefen.app.weatherapp.R;
import com.ixrefen.app.weatherapp.listeners.LanguageChangeListener;
import com.ixrefen.app.weatherapp.listeners.LocationReceived;
import com.ixrefen.app.weatherapp.listeners.ResponseListener;
import com.ixrefen.app.weatherapp.utility.AppConstants;
import com.ixrefen.app.weatherapp.utility.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Acts as its own click listener for the cards and buttons, its own touch listener for the card
 * highlight, and receives language-change and location callbacks from the host activity once
 * initView has registered it.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, LanguageChangeListener, LocationReceived {
    CardView tempCard;
    CardView moistureCard;
    CardView rainCard;
    CardView humidityCard;
    TextView tempText;
    TextView humidityText;
    TextView rainText;
    TextView soilMoistureText;
    /**
     * Created once in onStart and reused; it is registered in each onStart and unregistered in
     * each onStop, so the two calls stay paired across visibility changes.
     */
    NetworkChangeReceiver networkReceiver;
    /**
     * Set to true when getWeatherUpdate starts a request and back to false in each of its
     * callbacks. While it is true, refreshData and openDetialFragment do nothing, and onResume
     * shows the loading spinners again.
     */
    private boolean isDownloading = false;
    /**
     * An empty list makes getLocationList send a request; a successful response fills it, and an
     * error leaves it empty so the next call tries again.
     */
    List<LocationModalServer> locationList = new ArrayList<>();
    private AVLoadingIndicatorView avload_rain;
    private AVLoadingIndicatorView avload_humidity;
    private AVLoadingIndicatorView avload_soil_mosture;
    private AVLoadingIndicatorView avload_temp;
    private TextView txt_downloading_data;
    /**
     * Built in initView and read in onStart. onCreateView (and so initView) runs before onStart in
     * the fragment lifecycle, so the filter exists when the receiver is registered.
     */
    private IntentFilter filter;
    private TextView txt_lbl_tempreature;
    private TextView txt_lbl_humidity;
    private TextView txt_lbl_rain;
    private TextView txt_lbl_soilmoisture;
    /**
     * Stays null until initView runs. changeLanguage and onLanguageChange check for null, but
     * setRefreshState uses the button directly, so it may only be called after initView.
     */
    private Button btn_refresh = null;
    private Button btn_detail = null;
    private ImageView img_temp;
    private ImageView img_soil_mosture;
    private ImageView img_humidity;
    private ImageView img_rain;
    private String TAG = getClass().getSimpleName();
    /**
     * The readings after dropping water-level entries that have no usable value. This list,
     * without the synthetic wind-direction entries, is what setNewWeatherData draws.
     */
    List<WeatherUpdateDAta> filteredWeatherList = new ArrayList<>();
    /**
     * The filtered readings plus a wind-direction entry placed before each Wind entry that has a
     * direction. It is published as constants.CurrentWeatherDataModal_list, whose null check gates
     * openDetialFragment.
     */
    List<WeatherUpdateDAta> displayWeatherList = new ArrayList<>();
    /**
     * Records the last connectivity state seen by the receiver, so only a change from offline to
     * online fetches the location list. It starts false, so the first connected broadcast also
     * fetches.
     */
    private boolean hasInternet = false;


    /**
     * Change language
     */
    private void changeLanguage() {
        // Re-reads the four card labels and two button texts in the current language. The isAdded
        // guard matters because string lookups through a detached fragment throw; any other
        // failure is caught and printed.
        try {
            if (isAdded()) {
                txt_lbl_tempreature.setText(homeActivity.getString(R.string.tempreature));
                txt_lbl_rain.setText(homeActivity.getString(R.string.rainfall));
                txt_lbl_humidity.setText(homeActivity.getString(R.string.humidity));
                txt_lbl_soilmoisture.setText(homeActivity.getString(R.string.soil_moisture));
                if (btn_refresh != null)
                    btn_refresh.setText(getString(R.string.refresh));

                if (btn_detail != null)
                    btn_detail.setText(getContext().getString(R.string.details));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * get image from given string
     *
     * @param imageName fileName
     * @param context   context
     * @return drawable object
     */
    private Drawable getImage(String imageName, Context context) {

        // getIdentifier returns 0 when no drawable has this name, and looking up resource 0
        // throws. The soil-moisture code calls this inside a try, so its catch then supplies the
        // fallback image.
        int imageId = context.getResources().getIdentifier(imageName,
                "drawable", context.getPackageName());
        return ContextCompat.getDrawable(getContext(), imageId);
    }


    /**
     * get weather update for the given lat long
     *
     * @param latitude  lat
     * @param longitude longitude
     */
    private void getWeatherUpdate(String latitude, String longitude) {


        // The UI is put into the loading state (message shown, spinners over the values, refresh
        // disabled) before the request is sent. Each callback then undoes that state. The latitude
        // and longitude strings also form the cache key, for example "17.4" and "78.5" give
        // "17.4_78.5".
        try {
            if (null != txt_downloading_data)
                txt_downloading_data.setText(getString(R.string.downloading_weather_data));

            // A helper line in the original spot was not needed; this makes the downloading
            // message visible regardless of the text update above.
            txt_downloading_data.setVisibility(View.VISIBLE);
            isDownloading = true;
            avload_temp.setVisibility(View.VISIBLE);
            tempText.setVisibility(View.GONE);
            avload_soil_mosture.setVisibility(View.VISIBLE);
            soilMoistureText.setVisibility(View.GONE);
            avload_rain.setVisibility(View.VISIBLE);
            rainText.setVisibility(View.GONE);
            avload_humidity.setVisibility(View.VISIBLE);
            humidityText.setVisibility(View.GONE);
            setRefreshState(false);

            // The endpoint is chosen by a case-insensitive comparison of the configured server URL
            // with this literal. Both services take longitude before latitude, followed by the
            // language code from preferences.
            Call<ResponseBody> call = preference.getServerUrl().equalsIgnoreCase("http://weather-api.example/") ? service.getWeatherUpdate(longitude, latitude, preference.getMyLanguage()) : retrofitService.getWeatherUpdate_Live(longitude, latitude, preference.getMyLanguage());
            // connection.request reports through one of three callbacks: noInternet, onError or
            // onSuccess. Each callback clears isDownloading and re-enables refresh, except that
            // the onSuccess catch path leaves isDownloading unchanged.
            connection.request(call, new ResponseListener() {
                @Override
                public void noInternet(String noInternetMessage) {
                    // The response can arrive after the fragment has been detached; the isAdded
                    // guard keeps getActivity and the string lookups from running in that state.
                    if (isAdded()) {
                        isDownloading = false;
                        setRefreshState(true);
                        utility.showNoInternetAlert(getActivity(), noInternetMessage);
                        txt_downloading_data.setVisibility(View.INVISIBLE);
                        avload_temp.setVisibility(View.GONE);
                        avload_humidity.setVisibility(View.GONE);
                        avload_rain.setVisibility(View.GONE);
                        avload_soil_mosture.setVisibility(View.GONE);
                        tempText.setVisibility(View.VISIBLE);
                        humidityText.setVisibility(View.VISIBLE);
                        rainText.setVisibility(View.VISIBLE);
                        soilMoistureText.setVisibility(View.VISIBLE);

                        // The key is built from the same two strings as in saveWeatherResponse, so
                        // the cached body for this exact coordinate text is drawn with the offline
                        // card colour.
                        String offlineData = preference.getWeatherReponse(latitude + "_" + longitude);
                        if (offlineData != null)
                            setOfflineData(offlineData);
                    }

                }

                @Override
                public void onError(String error) {
                    // The error is logged before the isAdded check, so it is recorded even when
                    // the fragment is no longer attached.
                    Log.e(TAG, error + "");
                    if (isAdded()) {
                        isDownloading = false;
                        txt_downloading_data.setVisibility(View.INVISIBLE);
                        tempText.setText(getContext().getString(R.string.comp_n_a));
                        humidityText.setText(getContext().getString(R.string.comp_n_a));
                        rainText.setText(getContext().getString(R.string.comp_n_a));
                        soilMoistureText.setText(getContext().getString(R.string.comp_n_a));

                        tempText.setVisibility(View.VISIBLE);
                        humidityText.setVisibility(View.VISIBLE);
                        rainText.setVisibility(View.VISIBLE);
                        soilMoistureText.setVisibility(View.VISIBLE);

                        try {
                            if (getContext() != null && isAdded())
                                Toast.makeText(getContext(), getString(R.string.no_data_from_alert), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        avload_temp.setVisibility(View.GONE);
                        avload_humidity.setVisibility(View.GONE);
                        avload_rain.setVisibility(View.GONE);
                        avload_soil_mosture.setVisibility(View.GONE);

                        setRefreshState(true);
                        // Clearing the shared list makes openDetialFragment show its no-data
                        // message, unless a cached response for this key is parsed just below and
                        // publishes a list again.
                        constants.CurrentWeatherDataModal_list = null;
                        String offlineData = preference.getWeatherReponse(latitude + "_" + longitude);
                        if (offlineData != null)
                            setOfflineData(offlineData);
                    }
                }

                @Override
                public void onSuccess(String response) {
                    try {

                        txt_downloading_data.setVisibility(View.INVISIBLE);
                        isDownloading = false;
                        setRefreshState(true);
                        // Returns the cards to the normal background, because a successful
                        // response replaces any offline data shown earlier.
                        isFromOffline(false);


                        // The anonymous TypeToken subclass keeps the generic element type that
                        // erasure would otherwise lose, so Gson builds WeatherUpdateDAta objects
                        // rather than plain maps.
                        Type type = new TypeToken<List<WeatherUpdateDAta>>() {
                        }.getType();
                        List<WeatherUpdateDAta> weatherList = gson.fromJson(response, type);
                        filteredWeatherList.clear();
                        // Entries for river, reservoir or ground water level are kept only if
                        // their trimmed value does not match the na, n_a or none texts (ignoring
                        // case) and is not empty; every other parameter is kept as is. For
                        // example, a reservoir entry with value "" is dropped, while a temperature
                        // entry with an empty value stays.
                        for (int i = 0; i < weatherList.size(); i++) {
                            if (weatherList.get(i).getParam().equalsIgnoreCase(getString(R.string.comp_river_water_level))) {

                                if (!weatherList.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_na))
                                        && !weatherList.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_n_a))
                                        && !weatherList.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_none))
                                        && !weatherList.get(i).getValue().isEmpty()) {
                                    filteredWeatherList.add(weatherList.get(i));
                                }
                            } else if (weatherList.get(i).getParam().equalsIgnoreCase("ReservoirWaterLevel") || weatherList.get(i).getParam().equalsIgnoreCase("ResorvoirWaterLevel")) {
                                if (!weatherList.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_na))
                                        && !weatherList.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_n_a))
                                        && !weatherList.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_none))
                                        && !weatherList.get(i).getValue().isEmpty()) {
                                    filteredWeatherList.add(weatherList.get(i));

                                }
                            } else if (weatherList.get(i).getParam().equalsIgnoreCase(getString(R.string.comp_ground_water_level))) {
                                if (!weatherList.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_na))
                                        && !weatherList.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_n_a))
                                        && !weatherList.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_none))
                                        && !weatherList.get(i).getValue().isEmpty()) {
                                    filteredWeatherList.add(weatherList.get(i));

                                }
                            } else {
                                filteredWeatherList.add(weatherList.get(i));
                            }
                        }


                        displayWeatherList.clear();

                        for (int i = 0; i < filteredWeatherList.size(); i++) {

                            WeatherUpdateDAta weatherModal = filteredWeatherList.get(i);
                            // For a Wind entry whose direction is non-empty and not the n_a text,
                            // a new entry with the wind-direction parameter is added just before
                            // it, copying the last update, ordinal and direction. The Wind entry
                            // itself is still added, so [Temp, Wind(NE)] becomes [Temp,
                            // WindDirection(NE), Wind(NE)].
                            if (weatherModal.getParam().equalsIgnoreCase("Wind")) {
                                if ((weatherModal.getDirection() != null &&
                                        !weatherModal.getDirection().isEmpty()) && !weatherModal.getDirection().equalsIgnoreCase(getContext().getString(R.string.comp_n_a))) {
                                    WeatherUpdateDAta weatherDirectionModal = new WeatherUpdateDAta();

                                    weatherDirectionModal.setParam(getString(R.string.comp_wind_direction));
                                    if (weatherModal.getLastUpdate() != null)
                                        weatherDirectionModal.setLastUpdate(weatherModal.getLastUpdate());
                                    if (weatherModal.getOrdinal() != null)
                                        weatherDirectionModal.setOrdinal(weatherModal.getOrdinal());
                                    if (weatherModal.getDirection() != null && !weatherModal.getDirection().isEmpty())
                                        weatherDirectionModal.setDirection(weatherModal.getDirection());
                                    else
                                        weatherDirectionModal.setDirection(getContext().getString(R.string.comp_n_a));

                                    displayWeatherList.add(weatherDirectionModal);
                                }
                            }
                            displayWeatherList.add(weatherModal);
                        }

                        // The raw response is cached only once it has parsed, so a malformed body
                        // never replaces what the offline paths read back for this key.
                        preference.saveWeatherResponse(latitude + "_" + longitude, response);

                        // The display list goes to the shared constant, but the filtered list is
                        // drawn. setNewWeatherData only matches four parameters, so the synthetic
                        // entries would add nothing there.
                        constants.CurrentWeatherDataModal_list = displayWeatherList;
                        setNewWeatherData(filteredWeatherList);

                    } catch (Exception e) {
                        // If parsing or drawing fails, the spinners are hidden, the shared list is
                        // cleared, each card shows the N/A text and refresh is enabled again.
                        e.printStackTrace();
                        avload_temp.setVisibility(View.GONE);
                        avload_humidity.setVisibility(View.GONE);
                        avload_rain.setVisibility(View.GONE);
                        avload_soil_mosture.setVisibility(View.GONE);

                        constants.CurrentWeatherDataModal_list = null;
                        tempText.setText(getContext().getString(R.string.comp_n_a));
                        humidityText.setText(getContext().getString(R.string.comp_n_a));
                        rainText.setText(getContext().getString(R.string.comp_n_a));
                        soilMoistureText.setText(getContext().getString(R.string.comp_n_a));
                        setRefreshState(true);
                        String offlineData = preference.getWeatherReponse(latitude + "_" + longitude);
                        if (offlineData != null) {
                            constants.CurrentWeatherDataModal_list = displayWeatherList;
                            setNewWeatherData(filteredWeatherList);

                        }

                    }
                }

            });

        } catch (Exception ex) {
            // Catches failures while setting up the loading state or building the call, before any
            // callback can run.
            ex.printStackTrace();

        }

    }


    /**
     * set offline
     */
    private void isFromOffline(boolean isFromOffline) {
        // A true argument applies the no-internet colour, but only when a context and all four
        // cards exist. Otherwise the default dark card colour is applied with no null checks, so
        // this needs initView to have run and the fragment to be attached.
        if (isFromOffline && getContext() != null && tempCard != null && humidityCard != null && moistureCard != null && rainCard != null) {
            tempCard.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.no_internet));
            humidityCard.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.no_internet));
            moistureCard.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.no_internet));
            rainCard.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.no_internet));

        } else {
            tempCard.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.cardview_dark_background));
            humidityCard.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.cardview_dark_background));
            moistureCard.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.cardview_dark_background));
            rainCard.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.cardview_dark_background));

        }
    }

    /**
     * check whether device is tablet
     *
     * @param context context
     * @return boolean
     */
    public static boolean isTablet(Context context) {
        // Keeps only the screen-size bits of the configuration, so LARGE (3) and XLARGE (4) count
        // as a tablet; a NORMAL (2) phone layout gives false.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * refresh weather update
     */
    private void refreshData() {
        // Ignores the request while a download is in progress or before any location has been
        // selected. The coordinates are turned into text the same way as in locationReceived, so
        // both paths use the same cache keys.
        if (!isDownloading && constants.selected_locaiton != null)
            getWeatherUpdate(constants.selected_locaiton.latitude + "", constants.selected_locaiton.longitude + "");
    }


    /**
     * update new weather data to UI
     *
     * @param currentWeatherDataModal_list currentWeatherDataModal_list
     */
    private void setNewWeatherData(List<WeatherUpdateDAta> currentWeatherDataModal_list) {
        // Each entry is matched, ignoring case, against four localized parameter names; its card
        // shows "value unit" (for example "31" and "C" give "31 C"), its spinner is hidden and its
        // icon is chosen from the ordinal. A try inside the loop keeps one bad entry from stopping
        // the rest, and entries with other parameters are skipped.
        for (WeatherUpdateDAta data : currentWeatherDataModal_list) {
            try {

                if (data.getParam().equalsIgnoreCase(getString(R.string.comp_tempreature))) {
                    tempText.setText(data.getValue() + " " + data.getUnit());
                    avload_temp.setVisibility(View.GONE);
                    tempText.setVisibility(View.VISIBLE);


                    // The five ordinal levels map to five temperature icons, and the none, n_a and
                    // na texts map to the lowest one. Any other ordinal, or an empty one, leaves
                    // the current icon in place.
                    if (data.getOrdinal() != null && !data.getOrdinal().isEmpty()) {
                        if (data.getOrdinal().equalsIgnoreCase(getResources().getString(R.string.comp_verylow))) {
                            img_temp.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.temperature_level_one));
                        } else if (data.getOrdinal().equalsIgnoreCase(getResources().getString(R.string.comp_low))) {
                            img_temp.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.temperature_level_two));
                        } else if (data.getOrdinal().equalsIgnoreCase(getResources().getString(R.string.comp_normal))) {
                            img_temp.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.temperature_level_three));
                        } else if (data.getOrdinal().equalsIgnoreCase(getResources().getString(R.string.comp_high))) {
                            img_temp.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.temperature_level_four));
                        } else if (data.getOrdinal().equalsIgnoreCase(getResources().getString(R.string.comp_very_high))) {
                            img_temp.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.temperature_level_five));
                        } else if (data.getOrdinal().equalsIgnoreCase(getContext().getString(R.string.comp_none)) || data.getOrdinal().equalsIgnoreCase(getContext().getString(R.string.comp_n_a)) || data.getOrdinal().equalsIgnoreCase(getContext().getString(R.string.comp_na))) {
                            img_temp.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.temperature_level_one));
                        }
                    }
                }

                if (data.getParam().equalsIgnoreCase(getString(R.string.comp_rain))) {
                    rainText.setText(data.getValue() + " " + data.getUnit());
                    avload_rain.setVisibility(View.GONE);
                    rainText.setVisibility(View.VISIBLE);


                    if (data.getOrdinal() != null && !data.getOrdinal().isEmpty()) {

                        // With a none-like ordinal, Utility.isDay chooses between the day and
                        // night no-rain icons. The trace level and the five levels each have their
                        // own icon, and a null or empty ordinal falls back to the day no-rain
                        // icon.
                        if (data.getOrdinal().equalsIgnoreCase(getContext().getString(R.string.comp_none)) || data.getOrdinal().equalsIgnoreCase(getContext().getString(R.string.comp_n_a)) || data.getOrdinal().equalsIgnoreCase(getContext().getString(R.string.comp_na))) {

                            if (Utility.isDay()) {
                                img_rain.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rain_none_day));
                            } else {
                                img_rain.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rain_none_night));
                            }
                        } else if (data.getOrdinal().equalsIgnoreCase(getString(R.string.comp_trace))) {
                            img_rain.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rain_trace));

                        } else if (data.getOrdinal().equalsIgnoreCase(getResources().getString(R.string.comp_verylow))) {
                            img_rain.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rain_very_low));
                        } else if (data.getOrdinal().equalsIgnoreCase(getResources().getString(R.string.comp_low))) {
                            img_rain.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rain_low));
                        } else if (data.getOrdinal().equalsIgnoreCase(getResources().getString(R.string.comp_normal))) {
                            img_rain.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rain_normal));
                        } else if (data.getOrdinal().equalsIgnoreCase(getResources().getString(R.string.comp_high))) {
                            img_rain.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rain_high));
                        } else if (data.getOrdinal().equalsIgnoreCase(getResources().getString(R.string.comp_very_high))) {
                            img_rain.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rain_very_high));
                        }
                    } else {
                        img_rain.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rain_none_day));
                    }

                }

                if (data.getParam().equalsIgnoreCase(getString(R.string.comp_soil_moisture))) {
                    soilMoistureText.setText(data.getValue() + " " + data.getUnit());
                    avload_soil_mosture.setVisibility(View.GONE);
                    soilMoistureText.setVisibility(View.VISIBLE);


                    Context context = getContext();
                    if (data.getOrdinal() != null && !data.getOrdinal().isEmpty()) {

                        try {
                            // The soil-moisture ordinal is expected to have three colon-separated
                            // parts. Any part matching the medium text becomes the normal text,
                            // and the parts are joined with underscores and lowercased to form a
                            // drawable name, so "Low:High:High" becomes "low_high_high" when no
                            // part matches medium. Any other number of parts leaves the icon
                            // unchanged.
                            String[] ordinals = data.getOrdinal().split(":");
                            if (ordinals.length == 3) {
                                if (ordinals[0].equalsIgnoreCase(getString(R.string.comp_medium)))
                                    ordinals[0] = getString(R.string.comp_normal);
                                if (ordinals[1].equalsIgnoreCase(getString(R.string.comp_medium)))
                                    ordinals[1] = getString(R.string.comp_normal);
                                if (ordinals[2].equalsIgnoreCase(getString(R.string.comp_medium)))
                                    ordinals[2] = getString(R.string.comp_normal);

                                String imageName = ordinals[0] + "_" + ordinals[1] + "_" + ordinals[2];
                                try {
                                    // getImage here only checks that the drawable exists. The
                                    // identifier is then looked up again so Glide can load it by
                                    // resource id into the soil-moisture image.
                                    if (getImage(imageName.toLowerCase(), context) != null) {
                                        int id = getResources().getIdentifier(imageName.toLowerCase(), "drawable", getContext().getPackageName());
                                        Glide.with(getContext())
                                                .load(id)
                                                .into(img_soil_mosture);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    img_soil_mosture.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.low_normal_high));
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            img_soil_mosture.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.low_normal_high));
                        }

                    }
                }
                if (data.getParam().equalsIgnoreCase(getString(R.string.comp_humidity))) {
                    // Humidity may arrive without a unit; in that case only the value is shown,
                    // with no trailing space.
                    if (data.getUnit() != null)
                        humidityText.setText(data.getValue() + " " + data.getUnit());
                    if (data.getUnit() == null)
                        humidityText.setText(data.getValue());

                    avload_humidity.setVisibility(View.GONE);
                    humidityText.setVisibility(View.VISIBLE);


                    if (data.getOrdinal() != null && !data.getOrdinal().isEmpty()) {
                        // Humidity ordinals map to five icons in the same way, and the none, n_a
                        // and na texts share the very-low icon.
                        if (data.getOrdinal().equalsIgnoreCase(getResources().getString(R.string.comp_verylow))) {
                            img_humidity.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.humidity_very_low));
                        } else if (data.getOrdinal().equalsIgnoreCase(getResources().getString(R.string.comp_low))) {
                            img_humidity.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.humidity_low));
                        } else if (data.getOrdinal().equalsIgnoreCase(getResources().getString(R.string.comp_normal))) {
                            img_humidity.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.humidity_normal));
                        } else if (data.getOrdinal().equalsIgnoreCase(getResources().getString(R.string.comp_high))) {
                            img_humidity.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.humidity_high));
                        } else if (data.getOrdinal().equalsIgnoreCase(getResources().getString(R.string.comp_very_high))) {
                            img_humidity.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.humidity_very_high));
                        } else if (data.getOrdinal().equalsIgnoreCase(getContext().getString(R.string.comp_none)) || data.getOrdinal().equalsIgnoreCase(getContext().getString(R.string.comp_n_a)) || data.getOrdinal().equalsIgnoreCase(getContext().getString(R.string.comp_na))) {
                            img_humidity.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.humidity_very_low));
                        }
                    }
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

    }

    /**
     * publish the data to the UI
     *
     * @param offlineData offlineData string
     */
    private void setOfflineData(String offlineData) {

        // Draws a cached response string with the offline card colour. It uses the same filter and
        // wind-direction steps as the live path but does not write to the cache, and any failure
        // is printed while the cards keep their current contents.
        try {

            isFromOffline(true);
            txt_downloading_data.setVisibility(View.INVISIBLE);
            isDownloading = false;


            Type type = new TypeToken<List<WeatherUpdateDAta>>() {
            }.getType();
            List<WeatherUpdateDAta> weatherList = gson.fromJson(offlineData, type);
            filteredWeatherList.clear();
            for (int i = 0; i < weatherList.size(); i++) {

                if (weatherList.get(i).getParam().equalsIgnoreCase(getString(R.string.comp_river_water_level))) {

                    if (!weatherList.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_na))
                            && !weatherList.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_n_a))
                            && !weatherList.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_none))
                            && !weatherList.get(i).getValue().isEmpty()) {
                        filteredWeatherList.add(weatherList.get(i));

                    }
                } else if (weatherList.get(i).getParam().equalsIgnoreCase("ReservoirWaterLevel") || weatherList.get(i).getParam().equalsIgnoreCase("ResorvoirWaterLevel")) {
                    if (!weatherList.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_na))
                            && !weatherList.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_n_a))
                            && !weatherList.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_none))
                            && !weatherList.get(i).getValue().isEmpty()) {
                        filteredWeatherList.add(weatherList.get(i));

                    }
                } else if (weatherList.get(i).getParam().equalsIgnoreCase(getString(R.string.comp_ground_water_level))) {
                    if (!weatherList.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_na))
                            && !weatherList.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_n_a))
                            && !weatherList.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_none))
                            && !weatherList.get(i).getValue().isEmpty()) {

                        filteredWeatherList.add(weatherList.get(i));

                    }
                } else {
                    filteredWeatherList.add(weatherList.get(i));
                }
            }



            displayWeatherList.clear();

            for (int i = 0; i < filteredWeatherList.size(); i++) {

                WeatherUpdateDAta weatherModal = filteredWeatherList.get(i);
                // Unlike the live path, which compares against the literal "Wind", this path
                // matches wind against the localized wind text.
                if (weatherModal.getParam().equalsIgnoreCase(getString(R.string.comp_wind))) {
                    if ((weatherModal.getDirection() != null &&
                            !weatherModal.getDirection().isEmpty()) && !weatherModal.getDirection().equalsIgnoreCase(getContext().getString(R.string.comp_n_a))) {
                        WeatherUpdateDAta weatherDirectionModal = new WeatherUpdateDAta();

                        weatherDirectionModal.setParam(getString(R.string.comp_wind_direction));
                        if (weatherModal.getLastUpdate() != null)
                            weatherDirectionModal.setLastUpdate(weatherModal.getLastUpdate());
                        if (weatherModal.getOrdinal() != null)
                            weatherDirectionModal.setOrdinal(weatherModal.getOrdinal());
                        if (weatherModal.getDirection() != null && !weatherModal.getDirection().isEmpty())
                            weatherDirectionModal.setDirection(weatherModal.getDirection());
                        else
                            weatherDirectionModal.setDirection(getContext().getString(R.string.comp_n_a));

                        displayWeatherList.add(weatherDirectionModal);

                    }
                }
                displayWeatherList.add(weatherModal);
            }

            // Publishing the rebuilt display list lets openDetialFragment open the detail screen
            // while offline.
            constants.CurrentWeatherDataModal_list = displayWeatherList;
            setNewWeatherData(filteredWeatherList);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    /**
     * set refresh state
     *
     * @param refreshClickeble true/false
     */
    private void setRefreshState(boolean refreshClickeble) {
        // Refresh is disabled and shown in the dark primary colour while a download runs, then
        // made clickable again in the primary colour by each completion path.
        if (refreshClickeble) {
            btn_refresh.setClickable(true);
            btn_refresh.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        } else {
            btn_refresh.setClickable(false);
            btn_refresh.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        }
    }

    /**
     * set the typeface
     */
    private void setTypeFace() {
        // Used only on tablets, from initView. When the language preference equals the code TLG, a
        // font file from the assets' fonts folder is applied to the four labels; any other
        // language gets the default typeface.
        if (preference.getMyLanguage().equalsIgnoreCase("TLG")) {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Hemalatha.ttf");
            txt_lbl_soilmoisture.setTypeface(typeface);
            txt_lbl_tempreature.setTypeface(typeface);
            txt_lbl_humidity.setTypeface(typeface);
            txt_lbl_rain.setTypeface(typeface);
        } else {
            Typeface typeface = Typeface.DEFAULT;
            txt_lbl_soilmoisture.setTypeface(typeface);
            txt_lbl_tempreature.setTypeface(typeface);
            txt_lbl_humidity.setTypeface(typeface);
            txt_lbl_rain.setTypeface(typeface);
        }
    }


    public void getLocationList() {

        // The list is fetched again after a language change or while it is empty; the flag is
        // reset when the list has arrived, so a failed request retries on the next call.
        if (homeActivity.isLanguageChanged || locationList.size() <= 0) {

            // The call is built before the connectivity check but only sent when a connection is
            // reported.
            Call<ResponseBody> call = preference.getServerUrl().equalsIgnoreCase("http://weather-api.example/") ?
                    service.getLocationList(preference.getMyLanguage()) : retrofitService.getLocationList_Live(preference.getMyLanguage());

            // When offline, the downloading text is hidden and a fixed "No Internet" alert is
            // shown. The list stays as it was, so a later call or the connectivity receiver can
            // try again.
            if (!Utility.isConnectingToInternet(getActivity())) {
                txt_downloading_data.setVisibility(View.INVISIBLE);
                utility.showNoInternetAlert(getActivity(), "No Internet");
            } else {
                try {
                    connection.request(call, new ResponseListener() {
                        @Override
                        public void noInternet(String noInternetMessage) {
                            utility.showNoInternetAlert(getActivity(), noInternetMessage);
                            txt_downloading_data.setVisibility(View.INVISIBLE);


                        }

                        @Override
                        public void onError(String error) {

                            Log.e(TAG, error + "");

                            LocationModalServer locationModal = new LocationModalServer();
                            locationModal.setName("No Data");
                            locationModal.setLatitude("");
                            locationModal.setLongitude("");
                            locationModal.setLocation_type("location_type_default");
                            locationList.add(locationModal);
                            // On error the list ends up empty, so the emptiness check in
                            // getLocationList sends a new request on its next call.
                            locationList.clear();
                            txt_downloading_data.setVisibility(View.INVISIBLE);

                            try {
                                if (getContext() != null && isAdded())
                                    Toast.makeText(getContext(), getString(R.string.no_response), Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void onSuccess(String response) {

                            // The language flag is cleared first, so only the next language change
                            // forces a fetch again. Each entry is copied into a new model with the
                            // default location type, and an entry whose copy throws is skipped
                            // without affecting the others.
                            homeActivity.isLanguageChanged = false;
                            locationList.clear();
                            Type type = new TypeToken<List<LocationModalServer>>() {
                            }.getType();
                            List<LocationModalServer> responseList = gson.fromJson(response, type);
                            for (int i = 0; i < responseList.size(); i++) {
                                try {
                                    LocationModalServer locationModal = new LocationModalServer();
                                    locationModal.setName(responseList.get(i).getName());
                                    locationModal.setLatitude(responseList.get(i).getLatitude());
                                    locationModal.setLongitude(responseList.get(i).getLongitude());
                                    locationModal.setLocation_type("location_type_default");
                                    locationList.add(locationModal);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The list goes to the host activity only when it has entries. A saved
                            // location is matched by comparing coordinate strings ignoring case,
                            // so "17.4" matches "17.4" but not "17.40". Once matched, its update
                            // is requested and the saved location is cleared, so the match happens
                            // only once.
                            if (locationList.size() > 0) {
                                homeActivity.setLocationList(locationList);
                                if (homeActivity.LAST_SAVED_LOCTION != null) {

                                    for (LocationModalServer locationModal : locationList) {

                                        if (locationModal.getLatitude().equalsIgnoreCase(homeActivity.LAST_SAVED_LOCTION.latitude + "")
                                                && locationModal.getLongitude().equalsIgnoreCase(homeActivity.LAST_SAVED_LOCTION.longitude + "")) {
                                            homeActivity.getUpdateforLocation(locationModal);
                                            homeActivity.LAST_SAVED_LOCTION = null;
                                            break;
                                        }

                                    }

                                }

                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * Looks up all card views, then attaches listeners, fetches the location list, and registers
     * with the host activity. If the activity already has a current location, it is handled at
     * once rather than waiting for a callback.
     */
    @Override
    public void initView(View view) {


        txt_downloading_data = (TextView) view.findViewById(R.id.txt_downloading_data);

        avload_temp = view.findViewById(R.id.avload_temp);
        avload_soil_mosture = view.findViewById(R.id.avload_soil_mosture);
        avload_humidity = view.findViewById(R.id.avload_humidity);
        avload_rain = view.findViewById(R.id.avload_rain);
        tempText = view.findViewById(R.id.txt_temp);
        soilMoistureText = view.findViewById(R.id.txt_soil_mosture);
        humidityText = view.findViewById(R.id.txt_humidity);
        rainText = view.findViewById(R.id.txt_rain);
        ImageView info_tempreature = view.findViewById(R.id.img_info_tempreature);
        ImageView info_rainfall = view.findViewById(R.id.img_info_rainfall);
        ImageView info_humidity = view.findViewById(R.id.img_info_humidity);
        ImageView info_soilmoisture = view.findViewById(R.id.img_info_soilmoisture);
        tempCard = view.findViewById(R.id.card_temp);
        humidityCard = view.findViewById(R.id.card_humid);
        moistureCard = view.findViewById(R.id.card_moist);
        rainCard = view.findViewById(R.id.card_rain);
        txt_lbl_soilmoisture = view.findViewById(R.id.txt_lbl_soilmoisture);
        txt_lbl_tempreature = view.findViewById(R.id.txt_lbl_tempreature);
        txt_lbl_rain = view.findViewById(R.id.txt_lbl_rain);
        txt_lbl_humidity = view.findViewById(R.id.txt_lbl_humidity);


        // The info icons are hidden here even though click listeners are attached to them below.
        info_tempreature.setVisibility(View.GONE);
        info_rainfall.setVisibility(View.GONE);
        info_humidity.setVisibility(View.GONE);
        info_soilmoisture.setVisibility(View.GONE);


        img_temp = view.findViewById(R.id.img_temp);
        img_soil_mosture = view.findViewById(R.id.img_soil_mosture);
        img_humidity = view.findViewById(R.id.img_humidity);
        img_rain = view.findViewById(R.id.img_rain);

        btn_refresh = view.findViewById(R.id.btn_refresh);
        btn_detail = view.findViewById(R.id.btn_detail);

        humidityCard.setOnClickListener(this);
        moistureCard.setOnClickListener(this);
        rainCard.setOnClickListener(this);
        tempCard.setOnClickListener(this);

        tempCard.setOnTouchListener(this);
        moistureCard.setOnTouchListener(this);
        rainCard.setOnTouchListener(this);
        humidityCard.setOnTouchListener(this);

        btn_refresh.setOnClickListener(this);
        btn_detail.setOnClickListener(this);

        info_tempreature.setOnClickListener(this);
        info_rainfall.setOnClickListener(this);
        info_humidity.setOnClickListener(this);
        info_soilmoisture.setOnClickListener(this);

        // This must come after the view lookups, since getLocationList changes
        // txt_downloading_data when offline or on a callback.
        getLocationList();
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        if (homeActivity != null) {
            homeActivity.locationReceived = this;
            // Calling locationReceived directly covers the case where the activity found the
            // location before this fragment registered as its listener.
            LatLng cLocation = homeActivity.getCurrentLocation();
            if (cLocation != null)
                locationReceived(cLocation);
        }

        Bundle bundle = new Bundle();
        // Logs a select-content analytics event named after this class each time the view is
        // built.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, TAG);
        if (homeActivity != null)
            homeActivity.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);


        if (isTablet(getContext()))
            setTypeFace();

        // After this, language changes and location-list callbacks from the activity reach this
        // fragment.
        if (homeActivity != null) {
            homeActivity.listener_languageChange = this;
            homeActivity.listener_get_locations = this;
        }
    }

    @Override
    public void locationReceived(LatLng latLng) {
        if (homeActivity != null && latLng != null) {
            constants.selected_locaiton = latLng;
            if (database != null) {
                // The stored update time is passed to utility.getTimeAgo with the date format that
                // matches the server in use, chosen by the same URL comparison as the endpoints.
                String time = database.getWeatherUpdateTime(latLng.latitude + "_" + latLng.longitude);
                if (time != null && !time.isEmpty())
                    if (preference.getServerUrl().equalsIgnoreCase("http://weather-api.example/")) {
                        utility.getTimeAgo(getContext(), time, AppConstants.DummyServerDateFormat);
                    } else {
                        utility.getTimeAgo(getContext(), time, AppConstants.LiveServerDateFormat);
                    }
            }
            // The cache is read before the connectivity check but used only in the offline branch
            // below.
            String offlineData = preference.getWeatherReponse(latLng.latitude + "_" + latLng.longitude);

            if (Utility.isConnectingToInternet(getContext())) {
                // Resets the card colour before requesting, since the cards may still show the
                // offline colour from an earlier draw.
                isFromOffline(false);
                getWeatherUpdate(latLng.latitude + "", latLng.longitude + "");
            } else {
                // Offline with nothing cached for this key, the cards show N/A and the shared list
                // is cleared, as on a server error.
                if (offlineData != null) {

                    try {

                        // Follows the same parse, filter, wind-direction and publish steps as
                        // setOfflineData, inline, using the cache read above.
                        isFromOffline(true);
                        txt_downloading_data.setVisibility(View.INVISIBLE);
                        isDownloading = false;


                        Type type = new TypeToken<List<WeatherUpdateDAta>>() {
                        }.getType();
                        List<WeatherUpdateDAta> weatherList = gson.fromJson(offlineData, type);
                        filteredWeatherList.clear();
                        for (int i = 0; i < weatherList.size(); i++) {

                            if (weatherList.get(i).getParam().equalsIgnoreCase(getString(R.string.comp_river_water_level))) {

                                if (!weatherList.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_na))
                                        && !weatherList.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_n_a))
                                        && !weatherList.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_none))
                                        && !weatherList.get(i).getValue().isEmpty()) {
                                    filteredWeatherList.add(weatherList.get(i));

                                }
                            } else if (weatherList.get(i).getParam().equalsIgnoreCase("ReservoirWaterLevel") || weatherList.get(i).getParam().equalsIgnoreCase("ResorvoirWaterLevel")) {
                                if (!weatherList.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_na))
                                        && !weatherList.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_n_a))
                                        && !weatherList.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_none))
                                        && !weatherList.get(i).getValue().isEmpty()) {
                                    filteredWeatherList.add(weatherList.get(i));

                                }
                            } else if (weatherList.get(i).getParam().equalsIgnoreCase(getString(R.string.comp_ground_water_level))) {
                                if (!weatherList.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_na))
                                        && !weatherList.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_n_a))
                                        && !weatherList.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_none))
                                        && !weatherList.get(i).getValue().isEmpty()) {
                                    filteredWeatherList.add(weatherList.get(i));

                                }
                            } else {
                                filteredWeatherList.add(weatherList.get(i));
                            }
                        }



                        displayWeatherList.clear();

                        for (int i = 0; i < filteredWeatherList.size(); i++) {

                            WeatherUpdateDAta weatherModal = filteredWeatherList.get(i);
                            if (weatherModal.getParam().equalsIgnoreCase(getString(R.string.comp_wind))) {
                                if ((weatherModal.getDirection() != null &&
                                        !weatherModal.getDirection().isEmpty()) && !weatherModal.getDirection().equalsIgnoreCase(getContext().getString(R.string.comp_n_a))) {
                                    WeatherUpdateDAta weatherDirectionModal = new WeatherUpdateDAta();

                                    weatherDirectionModal.setParam(getString(R.string.comp_wind_direction));
                                    if (weatherModal.getLastUpdate() != null)
                                        weatherDirectionModal.setLastUpdate(weatherModal.getLastUpdate());
                                    if (weatherModal.getOrdinal() != null)
                                        weatherDirectionModal.setOrdinal(weatherModal.getOrdinal());
                                    if (weatherModal.getDirection() != null && !weatherModal.getDirection().isEmpty())
                                        weatherDirectionModal.setDirection(weatherModal.getDirection());
                                    else
                                        weatherDirectionModal.setDirection(getContext().getString(R.string.comp_n_a));

                                    displayWeatherList.add(weatherDirectionModal);

                                }
                            }
                            displayWeatherList.add(weatherModal);
                        }

                        constants.CurrentWeatherDataModal_list = displayWeatherList;
                        setNewWeatherData(filteredWeatherList);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                } else {
                    constants.CurrentWeatherDataModal_list = null;
                    tempText.setText(getContext().getString(R.string.comp_n_a));
                    humidityText.setText(getContext().getString(R.string.comp_n_a));
                    rainText.setText(getContext().getString(R.string.comp_n_a));
                    soilMoistureText.setText(getContext().getString(R.string.comp_n_a));
                }

            }

        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        // Each card opens the detail screen with its own category string, the detail button passes
        // "default", and refresh goes through refreshData. Any other view id, such as the info
        // icons, does nothing.
        switch (v.getId()) {
            case R.id.card_temp:
                openDetialFragment("Temperature");
                break;
            case R.id.card_moist:
                openDetialFragment("SoilMoisture");
                break;
            case R.id.card_rain:
                openDetialFragment("Rainfall");
                break;
            case R.id.card_humid:
                openDetialFragment("Humidity");
                break;
            case R.id.btn_refresh:
                refreshData();
                break;
            case R.id.btn_detail:
                openDetialFragment("default");
                break;
            default:
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Binds ButterKnife before initView, which itself looks up every view with findViewById.
        ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onLanguageChange() {
        // Relabels the views, then fetches the location list (the activity's language flag forces
        // a fetch), then clicks refresh programmatically. That click goes through onClick to
        // refreshData, so it does nothing while a download is running or before a location has
        // been chosen.
        changeLanguage();
        getLocationList();
        if (btn_refresh != null)
            btn_refresh.performClick();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The card colour follows the current connectivity each time the fragment resumes,
        // whatever data is on screen.
        if (Utility.isConnectingToInternet(getContext()))
            isFromOffline(false);
        else
            isFromOffline(true);
        try {

            if (null != txt_downloading_data)
                txt_downloading_data.setText(getString(R.string.downloading_weather_data));
            if (isDownloading) {
                txt_downloading_data.setVisibility(View.VISIBLE);
            } else {
                txt_downloading_data.setVisibility(View.INVISIBLE);
            }

            // Redraws from the shared display list. Its synthetic wind-direction entries match
            // none of the four cards, so only the real readings are drawn.
            if (constants.CurrentWeatherDataModal_list != null && constants.CurrentWeatherDataModal_list.size() > 0) {
                setNewWeatherData(constants.CurrentWeatherDataModal_list);
            }
            // A pending alert held in the shared constants is shown again each time the fragment
            // resumes.
            if (constants.alertModal != null && homeActivity != null)
                homeActivity.showAlert(constants.alertModal, false, utility);

            // This runs after the redraw above, which hides the spinners, so an ongoing download
            // shows its spinners and hides the values again.
            if (isDownloading) {
                try {
                    txt_downloading_data.setVisibility(View.VISIBLE);
                    avload_temp.setVisibility(View.VISIBLE);
                    tempText.setVisibility(View.GONE);
                    avload_soil_mosture.setVisibility(View.VISIBLE);
                    soilMoistureText.setVisibility(View.GONE);
                    avload_rain.setVisibility(View.VISIBLE);
                    rainText.setVisibility(View.GONE);
                    avload_humidity.setVisibility(View.VISIBLE);
                    humidityText.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is reused across start and stop cycles, so the hasInternet flag it reads
        // keeps its value between them.
        if (networkReceiver == null)
            networkReceiver = new NetworkChangeReceiver();
        if (getActivity() != null)
            getActivity().registerReceiver(networkReceiver, filter);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering is paired with the registration in onStart.
        if (getActivity() != null &&
                networkReceiver != null)
            getActivity().unregisterReceiver(networkReceiver);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // ACTION_DOWN highlights the touched card. ACTION_UP sets the background by connectivity
        // and fires the click by hand, because returning true consumes every event and the view
        // would not produce the click on its own.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.tile_border));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (Utility.isConnectingToInternet(getContext()))
                v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.cardview_dark_background));
            else
                v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.hyper_link));
            v.callOnClick();
        }
        return true;
    }

    /**
     * Reacts to connectivity broadcasts through the filter built in initView, and calls
     * getLocationList on the enclosing fragment.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {

            // Only a change from offline to online fetches the list. For example, a disconnected
            // broadcast sets the flag to false, the next connected one fetches and sets it to
            // true, and further connected broadcasts do nothing.
            if (Utility.isConnectingToInternet(context)) {
                if (!hasInternet) {
                    getLocationList();
                    hasInternet = true;
                }

            } else {
                hasInternet = false;
            }

        }
    }

    /**
     * Checks, in order, that the host activity exists, that it has a location, that no download is
     * running and that a shared list is published, showing a message for each failed check except
     * the first. The bundle keys "selected_position", "latitude" and "logitude" must be read with
     * exactly these spellings. The coordinates come from the activity's latLng, not from the
     * shared selected location.
     */
    public void openDetialFragment(String category) {
        if (homeActivity != null) {
            if (homeActivity.latLng != null) {
                if (!isDownloading) {
                    if (constants.CurrentWeatherDataModal_list != null) {
                        DetailFragment weatherDetial = new DetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("selected_position", category);
                        if (homeActivity != null && homeActivity.latLng != null) {
                            bundle.putDouble("latitude", homeActivity.latLng.latitude);
                            bundle.putDouble("logitude", homeActivity.latLng.longitude);
                        }
                        weatherDetial.setArguments(bundle);
                        // The true argument is passed through to the activity's fragment
                        // replacement together with the new detail fragment.
                        homeActivity.replaceFragment(weatherDetial, true);
                    } else {
                        try {
                            if (getContext() != null && isAdded())
                                Toast.makeText(getActivity(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        if (getContext() != null && isAdded())
                            Toast.makeText(getActivity(), getString(R.string.wait_for_download), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    if (getContext() != null && isAdded())
                        Toast.makeText(getActivity(), getString(R.string.fetching_location_alert), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
