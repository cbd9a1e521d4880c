/*
 * Declares the singleton-scoped injection entry points backed by ConnectionModule;
 * DaggerNetComponent implements them, and each inject method fills one object's fields from the
 * shared bindings.
 */
package com.ixrefen.app.weatherapp.backend;

import com.ixrefen.app.weatherapp.ui.activity.BaseActivity;
import com.ixrefen.app.weatherapp.ui.fragment.BaseFragment;
import com.ixrefen.app.weatherapp.utility.Utility;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ConnectionModule.class})
public interface NetComponent {
    void inject(BaseActivity baseActivity);
    void inject(BaseFragment baseFragment);
    void inject(Utility utility);
}
