/*
 * Serializable wrapper around a list of Geocode entries; the list is null until assigned.
 */
package com.evvetia.axus.models;

import java.io.Serializable;
import java.util.ArrayList;

public class GetGeocodesResponse implements Serializable {
    public ArrayList<Geocode> geocodes;
}
