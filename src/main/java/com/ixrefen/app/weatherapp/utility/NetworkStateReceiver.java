package com.ixrefen.app.weatherapp.utility;

import android.content.BroadcastReceiver;

/**
 * Receiver of connectivity changes; each screen says in onReceive what it retries.
 */
public abstract class NetworkStateReceiver extends BroadcastReceiver {
}
