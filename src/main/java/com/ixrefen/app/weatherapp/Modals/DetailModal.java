/*
 * Holds one name and value pair with an optional Drawable, plus two separate flags, isFooter and
 * isNormal. The flags start false and are set one at a time, and nothing stops both from being
 * true at once.
 */
package com.ixrefen.app.weatherapp.Modals;

import android.graphics.drawable.Drawable;

public class DetailModal {

    private String item_name;
    private String item_value;
    /**
     * Despite its name this holds a Drawable object, not a URL string, and it stays null if the
     * no-argument constructor is used.
     */
    private Drawable img_url;
    private boolean isFooter;
    private boolean isNormal;

    /**
     * Leaves both strings and the Drawable null and both flags false until the setters are called.
     */
    public DetailModal(){

    }

    public DetailModal(String item_name, String item_value, Drawable img_url) {
        this.item_name = item_name;
        this.item_value = item_value;
        this.img_url = img_url;
    }

    public Drawable getImg_url() {
        return img_url;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getItem_value() {
        return item_value;
    }

    public boolean isFooter() {
        return isFooter;
    }

    public boolean isNormal() {
        return isNormal;
    }

    public void setFooter(boolean footer) {
        isFooter = footer;
    }

    public void setImg_url(Drawable img_url) {
        this.img_url = img_url;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setItem_value(String item_value) {
        this.item_value = item_value;
    }

    public void setNormal(boolean normal) {
        isNormal = normal;
    }
}
