/*
 * Holds one alert-style record as Gson reads it from JSON. It uses the same keys as AlertModal
 * except MinimumSupportedVersion, which has no field here and so is skipped. Each value is a raw
 * string that stays null when its key is absent, and the accessors only read and write the fields.
 */
package com.ixrefen.app.weatherapp.Modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WeatherModal {

    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("DetailsLink")
    @Expose
    private String detailsLink;
    @SerializedName("ImageID")
    @Expose
    private String imageID;
    /**
     * Stored as text with no format enforced; check it for null before parsing it.
     */
    @SerializedName("LastUpdate")
    @Expose
    private String lastUpdate;
    @SerializedName("Level")
    @Expose
    private String level;
    @SerializedName("LocationListLastUpdate")
    @Expose
    private String locationListLastUpdate;
    @SerializedName("Title")
    @Expose
    private String title;
    /**
     * The field names start with a lowercase s while the accessors say SOS; Gson uses only the
     * annotated key.
     */
    @SerializedName("SOSMsgID")
    @Expose
    private String sOSMsgID;
    @SerializedName("SOSMsgExpDateTime")
    @Expose
    private String sOSMsgExpDateTime;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetailsLink() {
        return detailsLink;
    }

    public void setDetailsLink(String detailsLink) {
        this.detailsLink = detailsLink;
    }

    public String getImageID() {
        return imageID;
    }

    public void setImageID(String imageID) {
        this.imageID = imageID;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLocationListLastUpdate() {
        return locationListLastUpdate;
    }

    public void setLocationListLastUpdate(String locationListLastUpdate) {
        this.locationListLastUpdate = locationListLastUpdate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSOSMsgID() {
        return sOSMsgID;
    }

    public void setSOSMsgID(String sosMsgID) {
        this.sOSMsgID = sosMsgID;
    }

    public String getSOSMsgExpDateTime() {
        return sOSMsgExpDateTime;
    }

    public void setSOSMsgExpDateTime(String sosMsgExpDateTime) {
        this.sOSMsgExpDateTime = sosMsgExpDateTime;
    }

}
