/*
 * Shared base for the app's fragments that supplies injected services, the host HomeActivity, a
 * local database and a Retrofit client. onCreate fills everything in order: it runs the injection
 * first, because the Retrofit base URL is read from the injected preference. Subclasses override
 * onCreateView and call initView on the inflated view, and they navigate through replaceFragment.
 */
package com.ixrefen.app.weatherapp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ixrefen.app.weatherapp.R;
import com.ixrefen.app.weatherapp.backend.ApiInterface;
import com.ixrefen.app.weatherapp.backend.Connection;
import com.ixrefen.app.weatherapp.databases.AppPreference;
import com.ixrefen.app.weatherapp.databases.WeatherDataBase;
import com.ixrefen.app.weatherapp.ui.AppInitials;
import com.ixrefen.app.weatherapp.ui.activity.HomeActivity;
import com.ixrefen.app.weatherapp.utility.AppConstants;
import com.ixrefen.app.weatherapp.utility.Utility;

import javax.inject.Inject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseFragment extends Fragment {

    @Inject
    ApiInterface service;

    @Inject
    Connection connection;

    @Inject
    Utility utility;

    @Inject
    AppPreference preference;

    @Inject
    Gson gson;

    @Inject
    AppConstants constants;

    /**
     * Set only when the host activity is a HomeActivity, otherwise it stays null.
     */
    HomeActivity homeActivity;

    /**
     * Built separately from the injected service, using the server URL stored in preferences at
     * the moment this fragment is created.
     */
    ApiInterface retrofitService;

    WeatherDataBase database = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitials.getContext().getNetComponent().inject(this);

        if (getActivity() instanceof HomeActivity)
            this.homeActivity = (HomeActivity) getActivity();

        // Each fragment instance opens its own database helper on the host activity.
        database = new WeatherDataBase(getActivity());

        retrofitService = new Retrofit.Builder().baseUrl(preference.getServerUrl()).addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base, container, false);
    }

    /**
     * Subclasses bind their widgets here. The base class never calls it, so each subclass calls it
     * from its own onCreateView.
     */
    public abstract void initView(View view);

    /**
     * Hands navigation to the host activity, so it needs homeActivity to be non-null, which means
     * a HomeActivity host.
     */
    public void replaceFragment(BaseFragment baseFragment, boolean addToBackStack) {
        homeActivity.replaceFragment(baseFragment, addToBackStack);
    }

}
