/*
 * Holds an organization's settings as a Serializable value and derives display colours from its
 * stored accent string. getColorOnAccent builds on getAccentColor, and the two Boolean flags are
 * read through getters that turn null into false.
 */
package com.evvetia.axus.models;

import android.graphics.Color;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;

public class Organization implements Serializable {

    // region Serializable keys

    public static final String SERIALIZABLE_ID = "organization";

    // endregion

    // region Properties
    public int key;
    public int statusKey;
    public String address;
    public String accentColor;
    public String agencyName;
    public String consortia;
    public Date expirationDate;
    public String iataNumber;
    public Boolean staff;
    public Boolean disableTravelerLite;
    public String logoUrl = "";
    public String labelPastTrips;
    public String labelViewPastTrips;
    // endregion

    // region Getters

    public int getAccentColor() {
        // A null or empty accentColor falls back to a fixed colour string; any other value goes to
        // Color.parseColor, which throws IllegalArgumentException if it cannot parse it.
        return Color.parseColor(TextUtils.isEmpty(this.accentColor) ? "#200000" : this.accentColor);
    }

    public int getColorOnAccent() {
        int color = getAccentColor();
        // Perceived brightness of the accent colour decides between white and black content
        double brightness = Math.sqrt(
            0.299 * Math.pow(Color.red(color),2) +
            0.587 * Math.pow(Color.green(color),2) +
            0.114 * Math.pow(Color.blue(color),2)
        );

        // The weights sum to 1, so brightness spans 0 to 255: pure white gives 255 and black
        // content, while pure red (255,0,0) gives about 139 and white content.
        return 160 > brightness ?  Color.WHITE : Color.BLACK;
    }

    public Boolean isDisableTravelerLite() {
        return this.disableTravelerLite == null ? false : this.disableTravelerLite;
    }

    public Boolean isStaff() {
        return this.staff == null ? false : this.staff;
    }

    // endregion

}
