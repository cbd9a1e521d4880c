/*
 * Supplies Gson to Dagger, calling provideGson on each get, which returns a new default Gson each
 * time.
 */
package com.ixrefen.app.weatherapp.backend;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class ConnectionModule_ProvideGsonFactory implements Factory<Gson> {
    private final ConnectionModule module;

    public ConnectionModule_ProvideGsonFactory(ConnectionModule module) {
        // Checked only when assertions are on; otherwise a null module fails later in get.
        assert module != null;
        this.module = module;
    }

    public Gson get() {
        Gson provided = this.module.provideGson();
        // A null result is rejected at once because the binding is not nullable.
        if(provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }

    public static Factory<Gson> create(ConnectionModule module) {
        return new ConnectionModule_ProvideGsonFactory(module);
    }
}
