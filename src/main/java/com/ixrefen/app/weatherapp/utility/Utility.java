/*
 * Helpers used by the screens: a connectivity check, a plain OK dialog, a browser intent, relative
 * time text and a day-or-night test by hour. The constants and preference fields are filled by
 * member injection through Utility_MembersInjector, so an instance made with new has them null
 * until it is injected.
 */
package com.ixrefen.app.weatherapp.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;

import com.ixrefen.app.weatherapp.databases.AppPreference;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

public class Utility {

    @Inject
    AppConstants constants;
    @Inject
    AppPreference preference;

    /**
     * True only when there is an active network and it reports connected; no active network gives
     * false.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showNoInternetAlert(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW; startActivity throws
     * ActivityNotFoundException when no app handles it.
     */
    public void openWebPage(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * How long ago the time was, e.g. "5 minutes ago", or null when it does not read in the format.
     */
    public String getTimeAgo(Context context, String time, String format) {
        try {
            // Parsed with English month and day names, so named months read the same whatever the
            // device language.
            long then = new SimpleDateFormat(format, Locale.ENGLISH).parse(time).getTime();
            return DateUtils.getRelativeTimeSpanString(then, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isDay() {
        // Read in the device's default time zone.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Day runs from hour 6 up to but not including hour 18, e.g. hour 17 is day and hour 18 is
        // night.
        return hour >= 6 && hour < 18;
    }
}
