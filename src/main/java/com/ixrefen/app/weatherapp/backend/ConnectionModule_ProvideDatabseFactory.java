/*
 * Supplies WeatherDataBase to Dagger, and each get calls provideDatabase, which builds a new
 * database object from the module's Context.
 */
package com.ixrefen.app.weatherapp.backend;

import com.ixrefen.app.weatherapp.databases.WeatherDataBase;

import dagger.internal.Factory;

public final class ConnectionModule_ProvideDatabseFactory implements Factory<WeatherDataBase> {
    private final ConnectionModule module;

    public ConnectionModule_ProvideDatabseFactory(ConnectionModule module) {
        // Checked only when assertions are on; otherwise a null module fails later in get.
        assert module != null;
        this.module = module;
    }

    public WeatherDataBase get() {
        WeatherDataBase provided = this.module.provideDatabase();
        // A null result is rejected at once because the binding is not nullable.
        if(provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }

    public static Factory<WeatherDataBase> create(ConnectionModule module) {
        return new ConnectionModule_ProvideDatabseFactory(module);
    }
}
