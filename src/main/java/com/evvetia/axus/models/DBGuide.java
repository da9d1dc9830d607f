/*
 * Copies one database cursor row into public fields, reading strings and ints by column name with
 * no further checks. The object keeps no link to the cursor afterwards.
 */
package com.evvetia.axus.models;

import android.database.Cursor;

public class DBGuide {
    public String ClassId;
    public String RefClassId;
    public int PoiPlaceKey;
    public int GeoPlaceKey;
    public String RowType;
    public String TopClassId;
    public int LevelNbr;
    public int SequenceNbr;
    public String Content;


    /**
     * Reads the cursor's current row, its columns named as the fields.
     */
    public DBGuide (Cursor cursor) {

        // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so a
        // query lacking any of these nine columns fails here rather than leaving a field unset.
        ClassId = cursor.getString(cursor.getColumnIndexOrThrow("ClassId"));
        RefClassId = cursor.getString(cursor.getColumnIndexOrThrow("RefClassId"));
        PoiPlaceKey = cursor.getInt(cursor.getColumnIndexOrThrow("PoiPlaceKey"));
        GeoPlaceKey = cursor.getInt(cursor.getColumnIndexOrThrow("GeoPlaceKey"));
        RowType = cursor.getString(cursor.getColumnIndexOrThrow("RowType"));
        TopClassId = cursor.getString(cursor.getColumnIndexOrThrow("TopClassId"));
        LevelNbr = cursor.getInt(cursor.getColumnIndexOrThrow("LevelNbr"));
        SequenceNbr = cursor.getInt(cursor.getColumnIndexOrThrow("SequenceNbr"));
        Content = cursor.getString(cursor.getColumnIndexOrThrow("Content"));
    }
}
