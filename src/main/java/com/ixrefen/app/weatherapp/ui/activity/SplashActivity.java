package com.ixrefen.app.weatherapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixrefen.app.weatherapp.databases.AppPreference;

/**
 * Launcher: home once the terms are accepted, else the terms, which finish this screen when
 * accepted.
 */
public class SplashActivity extends Activity {

    /**
     * Lets the terms screen finish this one once the terms are accepted.
     */
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // isLocked is true once the terms are accepted. Only that path finishes this screen;
        // otherwise it stays under the terms screen.
        if (new AppPreference(this).isLocked()) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, TermsConditionActivity.class));
        }
    }
}
