/*
 * Guide entry of type GEO built from one cursor row. Column 0 is the id, column 1 the name and
 * column 3 the content, while column 2 is not read. It never reports an address, and toString
 * returns the name.
 */
package com.evvetia.axus.models;

import android.database.Cursor;

public class GuideDetailOther extends GuideDetail {
    public static final String PARENT_MENU_ID = "MENU_ID";
    public final String type = "GEO";
    public String id;
    public String content;

    @Override
    public boolean hasAddress() {
        return false;
    }

    @Override
    public String getType() {
        return "GEO";
    }

    public GuideDetailOther(Cursor cursor) {
        this.id = cursor.getString(0);
        this.name = cursor.getString(1);
        this.content = cursor.getString(3);
    }

    @Override
    public String toString() {
        return this.name;
    }
}
