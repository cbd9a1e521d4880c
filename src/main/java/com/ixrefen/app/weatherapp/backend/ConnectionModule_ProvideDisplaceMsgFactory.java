/*
 * Supplies a String to Dagger by calling provideDisplayMessage on each get, which returns a fixed
 * text.
 */
package com.ixrefen.app.weatherapp.backend;

import dagger.internal.Factory;

public final class ConnectionModule_ProvideDisplaceMsgFactory implements Factory<String> {
    private final ConnectionModule module;

    public ConnectionModule_ProvideDisplaceMsgFactory(ConnectionModule module) {
        // Checked only when assertions are on; otherwise a null module fails later in get.
        assert module != null;
        this.module = module;
    }

    @Override
    public String get() {
        String provided = this.module.provideDisplayMessage();
        // A null result is rejected at once because the binding is not nullable.
        if(provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }

    public static Factory<String> create(ConnectionModule module) {
        return new ConnectionModule_ProvideDisplaceMsgFactory(module);
    }
}
