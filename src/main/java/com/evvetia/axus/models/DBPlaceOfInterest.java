/*
 * Plain holder of one place's details: name, coordinates, address, costs, contact, payment,
 * reservation and hours text, all public with no logic.
 */
package com.evvetia.axus.models;

public class DBPlaceOfInterest {
    public String ClassId;
    public int GeoPlaceKey;
    public String PoiName;
    /**
     * Coordinates are strings, so they need parsing before numeric use.
     */
    public String Latitude;
    public String Longitude;
    public String GeoDisplay;
    public String Address1;
    public String Address2;
    public String ZipCode;
    public int CostRate1;
    public int CostRate2;
    public String FeesDetail;
    public String ResvDetail;
    public String Phone;
    public String Tollfree;
    public String Fax;
    public String DressCode;
    public String PmtAccept;
    public String PmtAcceptDetail;
    public String Comments;
    public String ResvPolicy;
    public String Website;
    public String HrsOper;
    public String ShortDesc;
}
