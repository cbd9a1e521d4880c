/*
 * Background service that fetches weather for every stored location on a fixed schedule and caches
 * each response in app preferences. onStartCommand builds the database, connection, preferences
 * and two Retrofit clients, then reads the interval and unit from preferences. It then posts a
 * one-time setup that starts a fixed-rate task calling updateLocationDb. The static interval, unit
 * and preference fields are shared with updateRefreshTime, which re-reads them and restarts the
 * service so a new schedule takes effect. The schedule ends when onDestroy shuts the executor
 * down.
 */
package com.ixrefen.app.weatherapp.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.ixrefen.app.weatherapp.Modals.LocationModalServer;
import com.ixrefen.app.weatherapp.backend.ApiInterface;
import com.ixrefen.app.weatherapp.backend.Connection;
import com.ixrefen.app.weatherapp.databases.AppPreference;
import com.ixrefen.app.weatherapp.databases.WeatherDataBase;
import com.ixrefen.app.weatherapp.listeners.ResponseListener;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ScheduledUpdater extends Service {

    /**
     * Period of the update task, counted in TIME_UNIT; it stays at 3 seconds until preferences are
     * read.
     */
    private static int UPDATE_TIME_INTERVAL = 3;
    private static TimeUnit TIME_UNIT = TimeUnit.SECONDS;

    private WeatherDataBase dataBase = null;
    protected Handler handler;
    private Connection connection;
    private ScheduledExecutorService scheduleTaskExecutor;
    /**
     * Static so that updateRefreshTime can read settings; it is assigned only in onStartCommand,
     * so that method relies on the service having started once.
     */
    private static AppPreference preference;

    /**
     * service targets the fixed default base URL; liveservice targets whatever server URL is saved
     * in preferences.
     */
    ApiInterface service,liveservice;
    private final LocalBinder mBinder = new LocalBinder();
    private String TAG = getClass().getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        // Clients binding in the same process get LocalBinder, whose getService returns this
        // instance directly.
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scheduleTaskExecutor != null) {
            // Stops further runs of the periodic update; without it the pool threads would keep
            // calling updateLocationDb after the service is gone.
            scheduleTaskExecutor.shutdown();
        }
        if (handler != null) {
            handler = null;
        }
    }

    /**
     * Unit names are matched case-insensitively: interval 15 with "min" gives a run every 15
     * minutes, and any other unit name falls back to once per hour, ignoring the stored interval.
     * Stopping and then starting the service tears down the old executor and lets onStartCommand
     * schedule afresh. Any exception is only printed.
     */
    public static void updateRefreshTime(Context context) {
        try {
            UPDATE_TIME_INTERVAL = preference.getUpdateInterval();
            String timeunit = preference.getUpdateTimeUnit();
            if(timeunit.equalsIgnoreCase("SEC")){
                TIME_UNIT=TimeUnit.SECONDS;
            }else if(timeunit.equalsIgnoreCase("MIN")){
                TIME_UNIT=TimeUnit.MINUTES;
            }else if(timeunit.equalsIgnoreCase("HOUR")){
                TIME_UNIT=TimeUnit.HOURS;
            }else{
                TIME_UNIT=TimeUnit.HOURS;
                UPDATE_TIME_INTERVAL=1;
            }
            context.stopService(new Intent(context, ScheduledUpdater.class));
            context.startService(new Intent(context, ScheduledUpdater.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        dataBase = new WeatherDataBase(getApplicationContext());
        connection = new Connection();
        preference = new AppPreference(getApplicationContext());
        service =
                new Retrofit.Builder()
                        .baseUrl("http://weather-api.example/")
                        .addConverterFactory(
                                GsonConverterFactory.create())
                        .build().create(ApiInterface.class);
        liveservice =
                new Retrofit.Builder()
                        .baseUrl(preference.getServerUrl())
                        .addConverterFactory(
                                GsonConverterFactory.create())
                        .build().create(ApiInterface.class);
        // The Handler is tied to the thread running onStartCommand, so the posted setup Runnable
        // runs later on that thread's looper.
        if (handler == null) {
          handler = new Handler();
        }
        // Uses the same unit mapping as updateRefreshTime: SEC, MIN or HOUR in any case, and
        // anything else means 1 hour.
        UPDATE_TIME_INTERVAL = preference.getUpdateInterval();
        String timeunit = preference.getUpdateTimeUnit();
        if(timeunit.equalsIgnoreCase("SEC")){
            TIME_UNIT=TimeUnit.SECONDS;
        }else if(timeunit.equalsIgnoreCase("MIN")){
            TIME_UNIT=TimeUnit.MINUTES;
        }else if(timeunit.equalsIgnoreCase("HOUR")){
            TIME_UNIT=TimeUnit.HOURS;
        }else{
            TIME_UNIT=TimeUnit.HOURS;
            UPDATE_TIME_INTERVAL=1;
        }
        handler.post(new Runnable() {
            public void run() {
                // A repeated start finds the task already scheduled and adds no second one.
                if (scheduleTaskExecutor != null)
                    return;
                // Five pool threads are created. The first run starts at once (delay 0) and then
                // repeats every UPDATE_TIME_INTERVAL TIME_UNIT, for example every 3 seconds by
                // default.
                scheduleTaskExecutor = Executors.newScheduledThreadPool(5);
                scheduleTaskExecutor.scheduleAtFixedRate(new Runnable() {
                    public void run() {
                        updateLocationDb();
                    }
                }, 0, UPDATE_TIME_INTERVAL, TIME_UNIT);
            }
        });
        // START_STICKY asks the system to recreate the service if its process is killed, so the
        // updates resume.
        return Service.START_STICKY;
    }

    public class LocalBinder extends Binder {
        public ScheduledUpdater getService() {
            return ScheduledUpdater.this;
        }
    }

    /**
     * Collects the default saved locations plus the custom ones into one list and sends one
     * weather request per location that has both coordinates; locations missing either coordinate
     * are skipped.
     */
    private void updateLocationDb() {
        try {
            List<LocationModalServer> list = dataBase.getDefaultSavedLocations();
            list.addAll(dataBase.getCustomLocations());
            for (final LocationModalServer location : list) {
                if (connection != null && location.getLatitude() != null && location.getLongitude() != null ) {
                    Call<ResponseBody> call;
                    // When the saved server URL equals the default base URL, the default API call
                    // is used; otherwise the live endpoint on liveservice is used.
                    if(preference.getServerUrl().equalsIgnoreCase("http://weather-api.example/")){
                        call = service.getWeatherUpdate(location.getLongitude(), location.getLatitude(), preference.getMyLanguage());
                    }else {
                        call = liveservice.getWeatherUpdate_Live(location.getLongitude(), location.getLatitude(), preference.getMyLanguage());
                    }
                    connection.request(call, new ResponseListener() {
                        @Override
                        public void onSuccess(String response) {
                            // The cache key joins latitude and longitude with an underscore, so
                            // latitude 17.4 and longitude 78.5 give the key "17.4_78.5".
                            preference.saveWeatherResponse(location.getLatitude()+"_"+location.getLongitude(), response);
                        }

                        @Override
                        public void onError(String error) {
                            // A failed request deletes the cached entry for that key, so stale
                            // weather is not kept.
                            preference.deleteWeatherResponse(location.getLatitude()+"_"+location.getLongitude());
                        }

                        @Override
                        public void noInternet(String message) {
                            // Without a connection the cached response is left as it is and the
                            // message is only logged.
                            Log.e(TAG, message + "");
                        }
                    });
                }
            }
        } catch (Exception e){
            // Catching here keeps the fixed-rate task alive; an exception escaping run would stop
            // all later scheduled runs.
            e.printStackTrace();
        }
    }

}
