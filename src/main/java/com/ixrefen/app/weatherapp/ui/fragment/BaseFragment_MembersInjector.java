/*
 * Dagger MembersInjector that fills the @Inject fields of BaseFragment. The static create method
 * or the constructor stores one Provider for each field, plus an injector for the Fragment
 * supertype. Each injectMembers call first runs the supertype injector and then assigns each field
 * from provider.get(). It can assign the fields directly because they are package-private and in
 * the same package. Whether two injections share instances depends on each provider's scope.
 */
package com.ixrefen.app.weatherapp.ui.fragment;

import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.ixrefen.app.weatherapp.backend.ApiInterface;
import com.ixrefen.app.weatherapp.backend.Connection;
import com.ixrefen.app.weatherapp.databases.AppPreference;
import com.ixrefen.app.weatherapp.utility.AppConstants;
import com.ixrefen.app.weatherapp.utility.Utility;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<ApiInterface> serviceProvider;
  private final Provider<Connection> connectionProvider;
  private final Provider<Utility> utilityProvider;
  private final Provider<AppPreference> preferenceProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<AppConstants> constantsProvider;

  public BaseFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ApiInterface> serviceProvider,
      Provider<Connection> connectionProvider,
      Provider<Utility> utilityProvider,
      Provider<AppPreference> preferenceProvider,
      Provider<Gson> gsonProvider,
      Provider<AppConstants> constantsProvider) {
    // These null checks only run when JVM assertions are enabled, so a null provider may otherwise
    // fail later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert connectionProvider != null;
    this.connectionProvider = connectionProvider;
    assert utilityProvider != null;
    this.utilityProvider = utilityProvider;
    assert preferenceProvider != null;
    this.preferenceProvider = preferenceProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert constantsProvider != null;
    this.constantsProvider = constantsProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // A null instance is rejected up front, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected before this class's own fields, following Dagger's order from
    // superclass to subclass.
    supertypeInjector.injectMembers(instance);
    // A new get() is made on every injection, so an unscoped provider gives each fragment its own
    // object.
    instance.service = serviceProvider.get();
    instance.connection = connectionProvider.get();
    instance.utility = utilityProvider.get();
    instance.preference = preferenceProvider.get();
    instance.gson = gsonProvider.get();
    instance.constants = constantsProvider.get();
  }

  /**
   * Static factory that takes the same arguments as the constructor in the same order, and is used
   * when wiring the component.
   */
  public static MembersInjector<BaseFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ApiInterface> serviceProvider,
      Provider<Connection> connectionProvider,
      Provider<Utility> utilityProvider,
      Provider<AppPreference> preferenceProvider,
      Provider<Gson> gsonProvider,
      Provider<AppConstants> constantsProvider) {
    return new BaseFragment_MembersInjector(
        supertypeInjector,
        serviceProvider,
        connectionProvider,
        utilityProvider,
        preferenceProvider,
        gsonProvider,
        constantsProvider);
  }
}
