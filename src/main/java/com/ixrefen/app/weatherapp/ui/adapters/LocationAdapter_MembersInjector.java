/*
 * Fills LocationAdapter's @Inject fields from Dagger Provider objects. The constructor, or create,
 * stores one injector for the adapter's supertype and five providers. injectMembers first runs the
 * supertype injector on the instance, then calls get on each provider and assigns the result to
 * the matching package-private field. The providers are asked again on every injectMembers call,
 * so whether instances are shared depends on how those providers are scoped.
 */
package com.ixrefen.app.weatherapp.ui.adapters;

import android.support.v7.widget.RecyclerView;

import com.ixrefen.app.weatherapp.backend.ApiInterface;
import com.ixrefen.app.weatherapp.backend.Connection;
import com.ixrefen.app.weatherapp.databases.AppPreference;
import com.ixrefen.app.weatherapp.utility.AppConstants;
import com.ixrefen.app.weatherapp.utility.Utility;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationAdapter_MembersInjector implements MembersInjector<LocationAdapter> {
    private final MembersInjector<RecyclerView.Adapter<LocationAdapter.Mholder>>
            supertypeInjector;
    private final Provider<Connection> connectionProvider;
    /**
     * serviceProvider fills the apiInterface field, even though the two names differ.
     */
    private final Provider<ApiInterface> serviceProvider;
    private final Provider<AppConstants> constantsProvider;
    private final Provider<Utility> utilityProvider;
    private final Provider<AppPreference> preferenceProvider;

    public LocationAdapter_MembersInjector(
            MembersInjector<RecyclerView.Adapter<LocationAdapter.Mholder>> supertypeInjector,
            Provider<Connection> connectionProvider,
            Provider<ApiInterface> serviceProvider,
            Provider<AppConstants> constantsProvider,
            Provider<Utility> utilityProvider,
            Provider<AppPreference> preferenceProvider) {
        // Null arguments are rejected here only when assertions are enabled, which Java leaves off
        // by default; otherwise a null provider would fail later with a NullPointerException
        // inside injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert connectionProvider != null;
        this.connectionProvider = connectionProvider;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
        assert constantsProvider != null;
        this.constantsProvider = constantsProvider;
        assert utilityProvider != null;
        this.utilityProvider = utilityProvider;
        assert preferenceProvider != null;
        this.preferenceProvider = preferenceProvider;
    }

    /**
     * Static factory that takes the same arguments as the constructor and only forwards them to
     * it.
     */
    public static MembersInjector<LocationAdapter> create(
            MembersInjector<RecyclerView.Adapter<LocationAdapter.Mholder>>
                    supertypeInjector,
            Provider<Connection> connectionProvider,
            Provider<ApiInterface> serviceProvider,
            Provider<AppConstants> constantsProvider,
            Provider<Utility> utilityProvider,
            Provider<AppPreference> preferenceProvider) {
        return new LocationAdapter_MembersInjector(
                supertypeInjector,
                connectionProvider,
                serviceProvider,
                constantsProvider,
                utilityProvider,
                preferenceProvider);
    }

    @Override
    public void injectMembers(LocationAdapter instance) {
        // A null instance is rejected before any injector or provider runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype members are injected first, so fields declared higher in the hierarchy are set
        // before this class's own fields.
        supertypeInjector.injectMembers(instance);
        instance.connection = connectionProvider.get();
        instance.apiInterface = serviceProvider.get();
        instance.constants = constantsProvider.get();
        instance.utility = utilityProvider.get();
        instance.preference = preferenceProvider.get();
    }
}
