/*
 * Gives Dagger a Connection by calling provideConnection anew on each get, so reuse of a single
 * instance has to come from scoping outside this class.
 */
package com.ixrefen.app.weatherapp.backend;

import dagger.internal.Factory;

public final class ConnectionModule_ProvideConnectionFactory implements Factory<Connection> {
    private final ConnectionModule module;

    public ConnectionModule_ProvideConnectionFactory(ConnectionModule module) {
        // Checked only when assertions are on; otherwise a null module fails later in get.
        assert module != null;
        this.module = module;
    }

    public Connection get() {
        Connection provided = this.module.provideConnection();
        // A null result is turned into an immediate NullPointerException.
        if(provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }

    public static Factory<Connection> create(ConnectionModule module) {
        return new ConnectionModule_ProvideConnectionFactory(module);
    }

}
