/*
 * Builds the object graph behind NetComponent from one ConnectionModule and fills the injected
 * fields of activities, fragments and Utility objects. Builder.build checks that a module was
 * supplied. Then initialize wraps each module method's factory in ScopedProvider, so each binding
 * is made on first request and that same instance is handed out afterwards by this component.
 * Those shared providers are passed into the members injectors, and each inject method hands its
 * argument to the matching injector.
 */
package com.ixrefen.app.weatherapp.backend;

import com.google.gson.Gson;
import com.ixrefen.app.weatherapp.databases.AppPreference;
import com.ixrefen.app.weatherapp.databases.WeatherDataBase;
import com.ixrefen.app.weatherapp.ui.activity.BaseActivity;
import com.ixrefen.app.weatherapp.ui.activity.BaseActivity_MembersInjector;
import com.ixrefen.app.weatherapp.ui.fragment.BaseFragment;
import com.ixrefen.app.weatherapp.ui.fragment.BaseFragment_MembersInjector;
import com.ixrefen.app.weatherapp.utility.AppConstants;
import com.ixrefen.app.weatherapp.utility.Utility;
import com.ixrefen.app.weatherapp.utility.Utility_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerNetComponent implements NetComponent {
  private Provider<ApiInterface> apiInterfaceProvider;

  private Provider<Connection> provideConnectionProvider;

  private Provider<Utility> provideUtilityProvider;

  private Provider<AppPreference> appPreferenceProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<AppConstants> appConstantsProvider;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private MembersInjector<Utility> utilityMembersInjector;

  private Provider<WeatherDataBase> databaseProvider;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private DaggerNetComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers must be assigned before any injector that takes them is created, because create
   * receives the field's value at that moment. databaseProvider is built after the fragment and
   * Utility injectors, which do not take it, and before the activity injector, which does.
   */
  private void initialize(final Builder builder) {

    this.apiInterfaceProvider =
        ScopedProvider.create(ConnectionModule_ProvideIterfaceFactory.create(builder.connectionModule));

    this.provideConnectionProvider =
        ScopedProvider.create(ConnectionModule_ProvideConnectionFactory.create(builder.connectionModule));

    this.provideUtilityProvider =
        ScopedProvider.create(ConnectionModule_ProvideUtilityFactory.create(builder.connectionModule));

    this.appPreferenceProvider =
        ScopedProvider.create(ConnectionModule_ProvidesSharedPreferencesFactory.create(builder.connectionModule));

    this.provideGsonProvider =
        ScopedProvider.create(ConnectionModule_ProvideGsonFactory.create(builder.connectionModule));

    this.appConstantsProvider =
        ScopedProvider.create(ConnectionModule_ProvideAppConstantsFactory.create(builder.connectionModule));

    // The no-op injector stands for the support Fragment supertype, so nothing is injected at that
    // level; the six providers follow in the order BaseFragment_MembersInjector.create takes them.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<android.support.v4.app.Fragment>noOp(),
            apiInterfaceProvider,
            provideConnectionProvider,
            provideUtilityProvider,
            appPreferenceProvider,
            provideGsonProvider,
            appConstantsProvider);

    // Utility gets only the constants and preference bindings, the same cached instances the
    // activity and fragment injectors receive.
    this.utilityMembersInjector =
        Utility_MembersInjector.create(appConstantsProvider, appPreferenceProvider);

    this.databaseProvider =
        ScopedProvider.create(ConnectionModule_ProvideDatabseFactory.create(builder.connectionModule));

    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.<android.support.v7.app.AppCompatActivity>noOp(),
            appConstantsProvider,
            appPreferenceProvider,
            provideConnectionProvider,
            apiInterfaceProvider,
            provideGsonProvider,
            databaseProvider);
  }

  /**
   * Because the providers are scoped, two activities injected from one component share the same
   * Connection, ApiInterface and other bound objects.
   */
  @Override
  public void inject(BaseActivity activity) {
    baseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BaseFragment fragment) {
    baseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(Utility utility) {
    utilityMembersInjector.injectMembers(utility);
  }

  /**
   * A fresh Builder holds no module. The setter rejects null at once, and build rejects a builder
   * whose module was never set.
   */
  public static final class Builder {
    private ConnectionModule connectionModule;

    private Builder() {}

    public NetComponent build() {
      if (connectionModule == null) {
        throw new IllegalStateException("connectionModule must be set");
      }
      return new DaggerNetComponent(this);
    }

    public Builder connectionModule(ConnectionModule connectionModule) {
      if (connectionModule == null) {
        throw new NullPointerException("connectionModule");
      }
      this.connectionModule = connectionModule;
      return this;
    }
  }
}
