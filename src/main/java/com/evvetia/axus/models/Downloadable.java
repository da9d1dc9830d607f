/*
 * Contract exposing an item's name, URL, privacy flag and title prefix.
 */
package com.evvetia.axus.models;

public interface Downloadable {
    public final static String IS_PRIVATE_ID = "IS_PRIVATE";

    String name();
    String url();
    boolean isPrivate();
    String prefixTitle();
}
