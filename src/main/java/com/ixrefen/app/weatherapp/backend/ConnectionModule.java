/*
 * Tells Dagger how to build the app's shared objects. Preferences and the database come from the
 * stored Context, and Retrofit points at the dummy base URL with a Gson converter. The
 * ApiInterface is created from that Retrofit, alongside a Connection, Utility, AppConstants, a
 * Gson and a fixed message string. Dagger reuses an @Singleton result only within a component
 * scoped as Singleton.
 */
package com.ixrefen.app.weatherapp.backend;

import android.content.Context;

import com.google.gson.Gson;
import com.ixrefen.app.weatherapp.databases.AppPreference;
import com.ixrefen.app.weatherapp.databases.WeatherDataBase;
import com.ixrefen.app.weatherapp.utility.AppConstants;
import com.ixrefen.app.weatherapp.utility.Utility;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class ConnectionModule {

    /**
     * Kept for the life of the module and passed to AppPreference and WeatherDataBase.
     */
    private Context context;


    public ConnectionModule(Context context) {
        this.context = context;


    }

    @Provides
    @Singleton
    AppPreference provideAppPreference() {
        return new AppPreference(this.context);
    }

    @Provides
    @Singleton
    Utility provideUtility() {
        return new Utility();
    }

    @Provides
    @Singleton
    AppConstants provideAppConstants() {
        return new AppConstants();
    }



    @Provides
    @Singleton
    Retrofit provideRetrofit() {
       // Changing the URL here changes the host for every call, while the _Live endpoints are
       // separate methods on ApiInterface.
       return new Retrofit.Builder()
               .baseUrl(ApiInterface.SERVER_URL_DUMMY)
               .addConverterFactory(GsonConverterFactory.create())
               .build();
    }


    @Provides
    @Singleton
    ApiInterface provideApiInterface() {

        // Calls provideRetrofit directly instead of taking Retrofit as a parameter, so this builds
        // its own Retrofit apart from the one Dagger hands out.
        return provideRetrofit().create(ApiInterface.class);
    }


    @Provides
    @Singleton
    Connection provideConnection() {


        return new Connection();
    }

    @Provides
    @Singleton
    String provideDisplayMessage() {
        return "message from provider";
    }

    @Provides
    @Singleton
    WeatherDataBase provideDatabase() {
        return new WeatherDataBase(context);
    }

    @Provides
    @Singleton
    Gson provideGson() {


        return new Gson();
    }

}
