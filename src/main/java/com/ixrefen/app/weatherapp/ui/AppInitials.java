/*
 * Application subclass that, when the process starts, stores itself in a static field, builds the
 * dependency component from ConnectionModule and starts ScheduledUpdater.
 */
package com.ixrefen.app.weatherapp.ui;

import android.app.Application;
import android.content.Intent;

import com.ixrefen.app.weatherapp.backend.ConnectionModule;
import com.ixrefen.app.weatherapp.backend.DaggerNetComponent;
import com.ixrefen.app.weatherapp.backend.NetComponent;
import com.ixrefen.app.weatherapp.services.ScheduledUpdater;

public class AppInitials extends Application {

    private static AppInitials context;
    NetComponent netComponent;

    /**
     * Returns null until onCreate has run.
     */
    public static AppInitials getContext() {
        return context;
    }

    public NetComponent getNetComponent() {
        return netComponent;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before the component build, which passes getContext() to ConnectionModule.
        context = this;

        netComponent = DaggerNetComponent.builder()
                .connectionModule(new ConnectionModule(getContext()))
                .build();
        Intent intent = new Intent(getContext(), ScheduledUpdater.class);
        startService(intent);
    }
}
