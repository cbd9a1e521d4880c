/*
 * Supplies Retrofit to Dagger, and each get builds a new Retrofit for the dummy base URL through
 * provideRetrofit.
 */
package com.ixrefen.app.weatherapp.backend;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class ConnectionModule_ProvideRetrofitFactory implements Factory<Retrofit> {
    private final ConnectionModule module;

    public ConnectionModule_ProvideRetrofitFactory(ConnectionModule module) {
        // Checked only when assertions are on; otherwise a null module fails later in get.
        assert module != null;
        this.module = module;
    }

    public Retrofit get() {
        Retrofit provided = this.module.provideRetrofit();
        // A null result is rejected at once because the binding is not nullable.
        if(provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }

    public static Factory<Retrofit> create(ConnectionModule module) {
        return new ConnectionModule_ProvideRetrofitFactory(module);
    }

}
