/*
 * Builds a point-of-interest guide entry from one cursor row of at least 24 columns and stores
 * every value as text. The constructor copies columns into fields and then fixes formattedAddress
 * from the address parts. Latitude and longitude are parsed from text only when they are asked
 * for. hasAddress combines a non-blank first address line with non-zero coordinates.
 */
package com.evvetia.axus.models;

import android.database.Cursor;

import com.evvetia.axus.utils.AppUtils;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;

public class GuideDetailPOI extends GuideDetail {
    public String Address1;
    public String Address2;
    public String Comments;
    public String CostRate1;
    public String CostRate2;
    public String DressCode;
    public String Fax;
    public String GeoDisplay;
    public String HrsOper;
    public String Latitude;
    public String Longitude;
    public String Phone;
    public String PmtAccept;
    public String PmtAcceptDetail;
    public String ResvDetail;
    public String ResvPolicy;
    public String ShortDesc;
    public String Tollfree;
    public String Website;
    public String ZipCode;
    /**
     * Set once, at the end of the constructor, from Address1, Address2, ZipCode and GeoDisplay.
     * Changing those public fields later does not update it.
     */
    public final String formattedAddress;
    public final String type = "POI";
    public String FeesDetail;
    public String content;

    /**
     * Returns 0.0 when Latitude fails the StringUtils.isNotBlank check; a non-numeric value throws
     * NumberFormatException.
     */
    public double getLatitude() {
        if (StringUtils.isNotBlank(this.Latitude)) {
            return Double.parseDouble(this.Latitude);
        }
        return 0.0d;
    }

    /**
     * Follows the same rule as getLatitude: a blank value gives 0.0, and non-numeric text fails in
     * parseDouble.
     */
    public double getLongitude() {
        if (StringUtils.isNotBlank(this.Longitude)) {
            return Double.parseDouble(this.Longitude);
        }
        return 0.0d;
    }

    @Override
    public boolean hasAddress() {
        // A coordinate of exactly 0.0 counts as missing, whether it was blank or parsed. For
        // example, Address1 "1 Main St" with Latitude "48.2" and a blank Longitude gives false.
        // Because && stops early, a blank Address1 returns false before either coordinate is
        // parsed.
        return StringUtils.isNotBlank(this.Address1) && Math.abs(getLatitude()) > 0.0d && Math.abs(getLongitude()) > 0.0d;
    }

    @Override
    public String getType() {
        return "POI";
    }

    public GuideDetailPOI(Cursor cursor) {
        // Contact details are only read for rows not flagged with this marker
        if (!cursor.getString(23).equals("#DG-SEEDO#")) {
            this.Phone = cursor.getString(7);
            this.Tollfree = cursor.getString(8);
            this.Fax = cursor.getString(9);
            this.Website = cursor.getString(10);
        }
        // Column 0 holds the content and column 1 the name. Columns 2 to 22 then fill the address,
        // coordinate and detail fields in order, skipping columns 7 to 10, which are read only
        // inside the marker check above.
        this.content = cursor.getString(0);
        this.name = cursor.getString(1);
        this.Address1 = cursor.getString(2);
        this.Address2 = cursor.getString(3);
        this.ZipCode = cursor.getString(4);
        this.Latitude = cursor.getString(5);
        this.Longitude = cursor.getString(6);
        this.ShortDesc = cursor.getString(11);
        this.HrsOper = cursor.getString(12);
        this.CostRate1 = cursor.getString(13);
        this.CostRate2 = cursor.getString(14);
        this.FeesDetail = cursor.getString(15);
        this.PmtAccept = cursor.getString(16);
        this.PmtAcceptDetail = cursor.getString(17);
        this.ResvPolicy = cursor.getString(18);
        this.ResvDetail = cursor.getString(19);
        this.DressCode = cursor.getString(20);
        this.Comments = cursor.getString(21);
        this.GeoDisplay = cursor.getString(22);
        // Must run after every address field is assigned, because formatAddress reads them.
        this.formattedAddress = formatAddress();
    }

    /**
     * Collects the non-blank values among Address1, Address2, ZipCode and GeoDisplay in that order
     * and passes them to AppUtils.join with ", ". For example, "1 Main St", a blank Address2,
     * "10001" and "Paris" give the list ["1 Main St", "10001", "Paris"].
     */
    private String formatAddress() {
        ArrayList<String> parts = new ArrayList<>();
        if (StringUtils.isNotBlank(this.Address1)) {
            parts.add(this.Address1);
        }
        if (StringUtils.isNotBlank(this.Address2)) {
            parts.add(this.Address2);
        }
        if (StringUtils.isNotBlank(this.ZipCode)) {
            parts.add(this.ZipCode);
        }
        if (StringUtils.isNotBlank(this.GeoDisplay)) {
            parts.add(this.GeoDisplay);
        }
        return AppUtils.join(", ", parts);
    }
}
