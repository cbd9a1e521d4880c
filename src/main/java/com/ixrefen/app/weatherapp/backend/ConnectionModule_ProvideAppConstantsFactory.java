/*
 * Supplies AppConstants to Dagger by calling the module's provideAppConstants on every get, with
 * no caching here, and turns a null result into an exception.
 */
package com.ixrefen.app.weatherapp.backend;

import com.ixrefen.app.weatherapp.utility.AppConstants;

import dagger.internal.Factory;

public final class ConnectionModule_ProvideAppConstantsFactory implements Factory<AppConstants> {
    private final ConnectionModule module;

    public ConnectionModule_ProvideAppConstantsFactory(ConnectionModule module) {
        // The assert only runs when assertions are enabled; without them a null module shows up as
        // a NullPointerException inside get.
        assert module != null;
        this.module = module;
    }

    public AppConstants get() {
        AppConstants provided = this.module.provideAppConstants();
        // Non-nullable injection cannot accept null, so it fails here right away.
        if(provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }

    public static Factory<AppConstants> create(ConnectionModule module) {
        return new ConnectionModule_ProvideAppConstantsFactory(module);
    }
}
