/*
 * Supplies ApiInterface to Dagger through provideApiInterface, so each get also builds a fresh
 * Retrofit inside the module.
 */
package com.ixrefen.app.weatherapp.backend;

import dagger.internal.Factory;

public final class ConnectionModule_ProvideIterfaceFactory implements Factory<ApiInterface> {
    private final ConnectionModule module;

    public ConnectionModule_ProvideIterfaceFactory(ConnectionModule module) {
        // Checked only when assertions are on; otherwise a null module fails later in get.
        assert module != null;
        this.module = module;
    }

    public ApiInterface get() {
        ApiInterface provided = this.module.provideApiInterface();
        // A null result is rejected at once because the binding is not nullable.
        if(provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }

    public static Factory<ApiInterface> create(ConnectionModule module) {
        return new ConnectionModule_ProvideIterfaceFactory(module);
    }

}
