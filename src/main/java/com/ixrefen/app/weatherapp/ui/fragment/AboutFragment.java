/*
 * Lets the user choose whether the app starts from the current location or the last visited one,
 * and keeps the labels in the current language. The radio buttons are set from the stored setting
 * first, and their listeners are attached afterwards, so each later check writes its value back.
 * The fragment also registers itself as the host HomeActivity's language listener, so that
 * activity can call onLanguageChange to reload both labels.
 */
package com.ixrefen.app.weatherapp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.ixrefen.app.weatherapp.R;
import com.ixrefen.app.weatherapp.listeners.LanguageChangeListener;

public class AboutFragment extends BaseFragment implements LanguageChangeListener {

    private RadioButton radio_current_location, radio_last_visited;

    public AboutFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        initView(view);
        return view;
    }

    @Override
    public void initView(View view) {
        // The preference, view and listener code below relies on onCreate in BaseFragment having
        // already injected the preference and set homeActivity.
        radio_current_location = (RadioButton) view.findViewById(R.id.radio_current_location);
        radio_last_visited = (RadioButton) view.findViewById(R.id.radio_last_visited);

        // Any stored value other than "current_location" (compared ignoring case) selects the
        // last-visited button. Note that this button writes "last_location", not "last_visited".
        if (preference.getLocationSetting().equalsIgnoreCase("current_location"))
            radio_current_location.setChecked(true);
        else
            radio_last_visited.setChecked(true);

        // The listeners are attached only after the initial check, so restoring the saved state
        // does not write it back. The unchecked button of the pair also fires, but only the newly
        // checked one writes.
        radio_current_location.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    preference.changeLocationSetting("current_location");
            }
        });
        radio_last_visited.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    preference.changeLocationSetting("last_location");
            }
        });

        // The activity holds a single listener field, so this replaces any fragment registered
        // earlier.
        if (homeActivity != null)
            homeActivity.listener_languageChange = this;

    }

    @Override
    public void onLanguageChange() {
        // The guard stops the update when the fragment is detached or has no HomeActivity host,
        // because the label strings are looked up through that activity.
        if (!isAdded() || homeActivity == null)
            return;
        radio_current_location.setText(homeActivity.getString(R.string.current_location));
        radio_last_visited.setText(homeActivity.getString(R.string.last_visited_locations));

    }
}
