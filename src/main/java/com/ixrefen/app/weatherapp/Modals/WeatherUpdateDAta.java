/*
 * Holds one measured parameter as Gson reads it from JSON: its name, value, unit, direction,
 * 24-hour figures, ordinal, last update time and a list of required actions. Every single value is
 * a raw string, so numbers such as Value or Last24HrsMax must be parsed by the caller. Any missing
 * key leaves its field null.
 */
package com.ixrefen.app.weatherapp.Modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeatherUpdateDAta{

    /**
     * Direction is plain text like the rest, and nothing here limits it to a fixed set of values.
     */
    @SerializedName("Direction")
    @Expose
    private String direction;
    @SerializedName("Last24Hrs")
    @Expose
    private String last24Hrs;
    @SerializedName("Last24HrsMax")
    @Expose
    private String last24HrsMax;
    @SerializedName("Last24HrsMin")
    @Expose
    private String last24HrsMin;
    @SerializedName("LastUpdate")
    @Expose
    private String lastUpdate;
    @SerializedName("Name")
    @Expose
    private String name;

    /**
     * Ordinal is text too, so sorting on it compares strings and puts "10" before "9" unless it is
     * parsed first.
     */
    @SerializedName("Ordinal")
    @Expose
    private String ordinal;
    @SerializedName("Param")
    @Expose
    private String param;
    /**
     * Null when the key is missing or the JSON holds null, while an empty JSON array gives an
     * empty list, so callers must check for both.
     */
    @SerializedName("RequiredActions")
    @Expose
    private List<String> requiredActions = null;
    @SerializedName("Unit")
    @Expose
    private String unit;
    @SerializedName("Value")
    @Expose
    private String value;

    public String getDirection() {
        return direction;
    }

    public String getLast24Hrs() {
        return last24Hrs;
    }

    public String getLast24HrsMax() {
        return last24HrsMax;
    }

    public String getLast24HrsMin() {
        return last24HrsMin;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getName() {
        return name;
    }

    public String getOrdinal() {
        return ordinal;
    }

    public String getParam() {
        return param;
    }

    /**
     * Returns the stored list itself, so any change the caller makes to it also shows in this
     * object.
     */
    public List<String> getRequiredActions() {
        return requiredActions;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setLast24Hrs(String last24Hrs) {
        this.last24Hrs = last24Hrs;
    }

    public void setLast24HrsMax(String last24HrsMax) {
        this.last24HrsMax = last24HrsMax;
    }

    public void setLast24HrsMin(String last24HrsMin) {
        this.last24HrsMin = last24HrsMin;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrdinal(String ordinal) {
        this.ordinal = ordinal;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setRequiredActions(List<String> requiredActions) {
        this.requiredActions = requiredActions;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
