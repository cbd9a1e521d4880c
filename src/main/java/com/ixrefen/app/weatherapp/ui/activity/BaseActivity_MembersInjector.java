/*
 * Fills BaseActivity's @Inject fields. It runs the AppCompatActivity injector first and then
 * assigns each of the six fields from its Provider. It lives in BaseActivity's package because
 * those fields are package-private.
 */
package com.ixrefen.app.weatherapp.ui.activity;

import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.ixrefen.app.weatherapp.backend.ApiInterface;
import com.ixrefen.app.weatherapp.backend.Connection;
import com.ixrefen.app.weatherapp.databases.AppPreference;
import com.ixrefen.app.weatherapp.databases.WeatherDataBase;
import com.ixrefen.app.weatherapp.utility.AppConstants;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<AppConstants> constantsProvider;
  private final Provider<AppPreference> preferenceProvider;
  private final Provider<Connection> connectionProvider;
  private final Provider<ApiInterface> serviceProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<WeatherDataBase> dataBaseProvider;

  public BaseActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<AppConstants> constantsProvider,
      Provider<AppPreference> preferenceProvider,
      Provider<Connection> connectionProvider,
      Provider<ApiInterface> serviceProvider,
      Provider<Gson> gsonProvider,
      Provider<WeatherDataBase> dataBaseProvider) {
    // These assertions run only when the JVM has assertions enabled; otherwise a null provider
    // fails later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert constantsProvider != null;
    this.constantsProvider = constantsProvider;
    assert preferenceProvider != null;
    this.preferenceProvider = preferenceProvider;
    assert connectionProvider != null;
    this.connectionProvider = connectionProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert dataBaseProvider != null;
    this.dataBaseProvider = dataBaseProvider;
  }

  /**
   * Static factory that takes the same arguments as the constructor.
   */
  public static MembersInjector<BaseActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<AppConstants> constantsProvider,
      Provider<AppPreference> preferenceProvider,
      Provider<Connection> connectionProvider,
      Provider<ApiInterface> serviceProvider,
      Provider<Gson> gsonProvider,
      Provider<WeatherDataBase> dataBaseProvider) {
    return new BaseActivity_MembersInjector(
        supertypeInjector,
        constantsProvider,
        preferenceProvider,
        connectionProvider,
        serviceProvider,
        gsonProvider,
        dataBaseProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // A null target throws a NullPointerException before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled before this class's own, so BaseActivity's values are set last.
    supertypeInjector.injectMembers(instance);
    // Each field gets whatever its provider returns on this call; whether that is a shared or a
    // new instance depends on the provider.
    instance.constants = constantsProvider.get();
    instance.preference = preferenceProvider.get();
    instance.connection = connectionProvider.get();
    instance.service = serviceProvider.get();
    instance.gson = gsonProvider.get();
    instance.dataBase = dataBaseProvider.get();
  }
}
