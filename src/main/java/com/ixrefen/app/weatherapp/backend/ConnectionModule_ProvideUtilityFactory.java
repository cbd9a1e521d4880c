/*
 * Supplies Utility to Dagger by calling provideUtility on each get, which creates a new Utility
 * every time.
 */
package com.ixrefen.app.weatherapp.backend;

import com.ixrefen.app.weatherapp.utility.Utility;

import dagger.internal.Factory;

public final class ConnectionModule_ProvideUtilityFactory implements Factory<Utility> {
    private final ConnectionModule module;

    public ConnectionModule_ProvideUtilityFactory(ConnectionModule module) {
        // Checked only when assertions are on; otherwise a null module fails later in get.
        assert module != null;
        this.module = module;
    }

    public Utility get() {
        Utility provided = this.module.provideUtility();
        // A null result is turned into an immediate NullPointerException.
        if(provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }

    public static Factory<Utility> create(ConnectionModule module) {
        return new ConnectionModule_ProvideUtilityFactory(module);
    }

}
