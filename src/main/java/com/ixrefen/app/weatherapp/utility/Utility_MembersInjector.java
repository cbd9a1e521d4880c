/*
 * Fills a Utility's constants and preference fields from two providers; those fields are
 * package-private, which lets this class in the same package set them. create builds the injector,
 * and injectMembers takes one value from each provider per call and refuses a null instance.
 */
package com.ixrefen.app.weatherapp.utility;

import com.ixrefen.app.weatherapp.databases.AppPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Utility_MembersInjector implements MembersInjector<Utility> {
  private final Provider<AppConstants> constantsProvider;
  private final Provider<AppPreference> preferenceProvider;

  public Utility_MembersInjector(
      Provider<AppConstants> constantsProvider,
      Provider<AppPreference> preferenceProvider) {
    // The asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails at the first injection.
    assert constantsProvider != null;
    this.constantsProvider = constantsProvider;
    assert preferenceProvider != null;
    this.preferenceProvider = preferenceProvider;
  }

  public static MembersInjector<Utility> create(
      Provider<AppConstants> constantsProvider,
      Provider<AppPreference> preferenceProvider) {
    return new Utility_MembersInjector(constantsProvider, preferenceProvider);
  }

  @Override
  public void injectMembers(Utility instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are asked again on each call, so whether two instances share one AppConstants
    // depends on how those providers are scoped.
    instance.constants = constantsProvider.get();
    instance.preference = preferenceProvider.get();
  }
}
