/*
 * Reads guide content from a local SQLite database and hands it out through Observables. Every
 * query branches on the RowType stored in utb_Guide for a class id. POI rows join utb_POI for
 * point-of-interest data, while any other value, GEO included, joins utb_GuideIndex for class
 * names. Both public methods run their query when subscribed, on the subscribing thread unless a
 * scheduler is applied, and emit one value and then complete, or fail with onError for an unknown
 * class id.
 */
package com.evvetia.axus.services;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvetia.axus.models.GuideDetail;
import com.evvetia.axus.models.GuideDetailOther;
import com.evvetia.axus.models.GuideDetailPOI;
import com.evvetia.axus.models.GuideOverview;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

/**
 * Repository for managing Guide Tables:
 * - utb_GuideIndex,
 * - utb_Guide,
 * - utb_POI
 */
public class GuideRepository {

    /**
     * Supplied by the caller. This class only runs SELECT queries on it and never closes it.
     */
    private final SQLiteDatabase database;

    public GuideRepository(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Returns the RowType of the first utb_Guide row for classId, or null when no row matches. The
     * cursor is closed before returning.
     */
    private String getRowType(String classId) {
        Cursor cursor = database.rawQuery("SELECT RowType FROM utb_Guide WHERE classId = ?", new String[]{classId});
        String rowType = null;
        if (cursor.moveToNext()) {
            rowType = cursor.getString(0);
        }
        cursor.close();
        return rowType;
    }

    /**
     * Get list of GuideOverview objects.
     **/
    public Observable<ArrayList<GuideOverview>> getGuideOverviews(final String classId) {
        return Observable.create(new Observable.OnSubscribe<ArrayList<GuideOverview>>() {
            @Override
            public void call(Subscriber<? super ArrayList<GuideOverview>> responseObserver) {
                Cursor cursor;
                // A null classId lists the top-level guides, those at LevelNbr 1, sorted by
                // sequenceNbr. The literal empty PoiPlaceKey column gives every branch the same
                // four columns.
                if (classId == null) {
                    cursor = database.rawQuery("SELECT DISTINCT ClassId, ClassName, RowType, '' PoiPlaceKey FROM utb_Guide JOIN utb_GuideIndex USING (ClassId) " +
                            " WHERE utb_Guide.LevelNbr = 1 ORDER BY utb_Guide.sequenceNbr", new String[0]);
                } else {
                    String rowType = getRowType(classId);
                    if (rowType == null) {
                        // An unknown class id ends the stream with onError, and no list is
                        // emitted.
                        responseObserver.onError(new Throwable("Guide with id: '" + classId + "' not found"));
                        return;
                    }
                    switch (rowType) {
                        // For a POI class, returns one row per POI of that class, named by PoiName
                        // and carrying its PoiPlaceKey.
                        case "POI":
                            cursor = database.rawQuery("SELECT ClassId, PoiName, RowType, PoiPlaceKey " +
                                    " FROM utb_POI JOIN utb_Guide USING (ClassId,PoiPlaceKey) WHERE ClassId = ?" +
                                    " ORDER BY utb_Guide.sequenceNbr", new String[]{classId});
                            break;
                        // Any RowType other than POI, not just GEO, lists the classes whose
                        // RefClassId equals classId. DISTINCT merges identical rows from the join.
                        case "GEO":
                        default:
                            cursor = database.rawQuery("SELECT DISTINCT ClassId, ClassName, RowType, '' PoiPlaceKey FROM utb_Guide JOIN utb_GuideIndex USING (ClassId)" +
                                    " WHERE utb_Guide.RefClassId=? ORDER BY utb_Guide.sequenceNbr", new String[]{classId});
                    }
                }
                // A query with no rows still emits an empty list before completing.
                ArrayList<GuideOverview> objects = new ArrayList<>();
                while (cursor.moveToNext()) {
                    objects.add(new GuideOverview(cursor));
                }
                responseObserver.onNext(objects);
                responseObserver.onCompleted();
                cursor.close();
            }
        });
    }

    /**
     * For POI guides, poiId selects the row and classId only chooses the query type.
     */
    public Observable<GuideDetail> getGuideDetail(final String classId, final String poiId) {
        return Observable.create(new Observable.OnSubscribe<GuideDetail>() {
            @Override
            public void call(Subscriber<? super GuideDetail> responseObserver) {
                Cursor cursor;
                // The row type is looked up by classId even for POI details, so classId must exist
                // in utb_Guide or the stream ends with onError.
                String rowType = getRowType(classId);
                if (rowType == null) {
                    responseObserver.onError(new Throwable("Guide with id: '" + classId + "' not found"));
                    return;
                }
                GuideDetail guideDetail = null;
                switch (rowType) {
                    case "POI":
                        // The poiId is matched against PoiPlaceKey, and only the first resulting
                        // row is used.
                        cursor = database.rawQuery("SELECT utb_Guide.Content, PoiName, Address1, Address2,ZipCode,Latitude,Longitude," +
                                "Phone,Tollfree,Fax,Website,ShortDesc,HrsOper,CostRate1,CostRate2,FeesDetail,PmtAccept,PmtAcceptDetail,ResvPolicy," +
                                "ResvDetail,DressCode,Comments,GeoDisplay, utb_Guide.TopClassId" +
                                " FROM utb_Guide JOIN utb_Poi USING(PoiPlaceKey) WHERE PoiPlaceKey = ?", new String[]{poiId});
                        if (cursor.moveToNext()) {
                            guideDetail = new GuideDetailPOI(cursor);
                        }
                        break;
                    case "GEO":
                    default:
                        cursor = database.rawQuery("SELECT utb_Guide.ClassId, ClassName, RowType, utb_Guide.Content FROM utb_Guide JOIN utb_GuideIndex USING (ClassId)" +
                                " WHERE utb_Guide.ClassId=?", new String[]{classId});
                        if (cursor.moveToNext()) {
                            guideDetail = new GuideDetailOther(cursor);
                        }
                        break;
                }
                // When the query finds no row, null is emitted as the detail before completion.
                responseObserver.onNext(guideDetail);
                responseObserver.onCompleted();
                cursor.close();
            }
        });
    }

}
