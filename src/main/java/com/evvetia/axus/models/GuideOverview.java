/*
 * Menu entry for a guide built from one cursor row, where columns 0 to 3 give id, name, type and
 * poiId in that order. toString returns the name. The static MENU_ID, MENU_TITLE, MENU_TYPE and
 * POI_ID strings are key constants that this class does not use itself.
 */
package com.evvetia.axus.models;

import android.database.Cursor;

public class GuideOverview {
    public static final String MENU_ID = "MENU_ID";
    public static final String MENU_TITLE = "MENU_TITLE";
    public static final String MENU_TYPE = "MENU_TYPE";
    public static final String POI_ID = "POI_ID";
    public String id;
    public String name;
    public String poiId;
    public String type;

    public GuideOverview(Cursor cursor) {
        this.id = cursor.getString(0);
        this.name = cursor.getString(1);
        this.type = cursor.getString(2);
        this.poiId = cursor.getString(3);
    }

    @Override
    public String toString() {
        return this.name;
    }
}
