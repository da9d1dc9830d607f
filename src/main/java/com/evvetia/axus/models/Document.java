/*
 * Serializable Downloadable whose name and URL come from displayName and url, never private, with
 * a fixed title prefix.
 */
package com.evvetia.axus.models;

import java.io.Serializable;

public class Document implements Serializable, Downloadable{

    public String displayName;
    public String url;
    /**
     * Stored but not used by any Downloadable method.
     */
    public int itineraryKey;

    @Override
    public String name() {
        return displayName;
    }

    @Override
    public String url() {
        return url;
    }

    @Override
    public boolean isPrivate() {
        return false;
    }

    @Override
    public String prefixTitle() {
        return "AXUS Document";
    }
}
