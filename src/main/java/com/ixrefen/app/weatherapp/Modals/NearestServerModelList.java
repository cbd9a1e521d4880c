/*
 * Wraps an error flag and a list of NearestServerModal items read by Gson, and its accessors call
 * that list tasks.
 */
package com.ixrefen.app.weatherapp.Modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NearestServerModelList {

    @SerializedName("")
    @Expose
    private List<NearestServerModal> nearestServerModal = null;
    /**
     * Boxed, so it is null when the error key is missing, and unboxing it without a check throws.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;

    public List<NearestServerModal> getTasks() {
        return nearestServerModal;
    }

    public void setTasks(List<NearestServerModal> tasks) {
        this.nearestServerModal = tasks;
    }

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }
}
