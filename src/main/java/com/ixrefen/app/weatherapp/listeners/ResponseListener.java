/*
 * Callback for a network request: a success body, an error text or a no-connection message.
 */
package com.ixrefen.app.weatherapp.listeners;

public interface ResponseListener {
    void onSuccess(String response);
    void onError(String error);
    void noInternet(String message);
}
