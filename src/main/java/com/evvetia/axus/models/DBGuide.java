package com.evvetia.axus.models;

import android.database.Cursor;

/**
 * One row of the local guide table, built from a database cursor.
 */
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
     * Only ClassId is set; every other field keeps its default, null or 0.
     */
    public DBGuide (Cursor cursor) {

        // Stores the name of column 1, not the value in that column of the current row.
        ClassId = cursor.getColumnName(1);
    }
}
