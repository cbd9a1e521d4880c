/*
 * Supplies the AppPreference binding by calling ConnectionModule.provideAppPreference on every
 * get, keeping no instance itself; DaggerNetComponent wraps it in ScopedProvider so one instance
 * is shared.
 */
package com.ixrefen.app.weatherapp.backend;

import com.ixrefen.app.weatherapp.databases.AppPreference;

import dagger.internal.Factory;

public final class ConnectionModule_ProvidesSharedPreferencesFactory implements Factory<AppPreference> {
  private final ConnectionModule module;

  public ConnectionModule_ProvidesSharedPreferencesFactory(ConnectionModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AppPreference get() {
    AppPreference provided = module.provideAppPreference();
    // A null from the module becomes an immediate NullPointerException rather than a null binding.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AppPreference> create(ConnectionModule module) {
    return new ConnectionModule_ProvidesSharedPreferencesFactory(module);
  }
}
