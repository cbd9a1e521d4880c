/*
 * Runs a prepared Retrofit call asynchronously and reports its outcome through one of three
 * ResponseListener callbacks. These are onSuccess with the body text, onError with a message, or
 * noInternet when the check before sending finds no connection. The connectivity check uses the
 * context returned by AppInitials.
 */
package com.ixrefen.app.weatherapp.backend;

import android.util.Log;

import com.ixrefen.app.weatherapp.listeners.ResponseListener;
import com.ixrefen.app.weatherapp.ui.AppInitials;
import com.ixrefen.app.weatherapp.utility.Utility;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Connection {

    private final String TAG = Connection.this.getClass().getSimpleName();

    /**
     * Builds a new instance on each call rather than sharing one, and it can only be called on an
     * instance that already exists.
     */
    public Connection getInstance() {
        return new Connection();
    }

    public void request(Call<ResponseBody> call, final ResponseListener listener) {
        try {


            // When offline the call is never enqueued, so noInternet is the only callback that
            // fires.
            if (Utility.isConnectingToInternet(AppInitials.getContext())) {

                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A response with a null body, which Retrofit gives for non-success
                            // statuses, goes to onError with a fixed message.
                            if (response != null && response.body() != null) {
                                // string() reads the whole body and can be read only once. An
                                // IOException here, or whatever onSuccess throws, is caught below
                                // and reported as an error.
                                String service_response = response.body().string();
                                listener.onSuccess(service_response);
                            } else listener.onError("null received");
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onError(e.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failures and cancellations arrive here, and the message passed
                        // on may be null.
                        Log.e(TAG, "response" + t);
                        listener.onError(t.getMessage());
                    }
                });
            } else listener.noInternet("No Internet Connection");
        } catch (Exception e) {
            // Exceptions raised before enqueueing, including any from noInternet, are only printed
            // and reach no callback.
            e.printStackTrace();
        }
    }
}
