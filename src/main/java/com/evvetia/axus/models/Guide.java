/*
 * Serializable guide entry that answers the Downloadable calls: it always reports itself private,
 * gives a null title prefix and names dbFileUrl as its download URL. getLocalFilePath looks up
 * that same URL in the remoteUrlToPath map of a Downloads object to find the saved file.
 */
package com.evvetia.axus.models;

import java.io.Serializable;

public class Guide implements Serializable, Downloadable {
    public static final String SERIALIZABLE_ID = "GUIDE";
    public String dbFileUrl;
    public String imageUrl;
    public String name;

    @Override
    public boolean isPrivate() {
        return true;
    }

    @Override
    public String name() {
        return this.name;
    }

    @Override
    public String prefixTitle() {
        return null;
    }

    @Override
    public String url() {
        return this.dbFileUrl;
    }

    public String getLocalFilePath(Downloads downloads) {
        return downloads.remoteUrlToPath.get(url());
    }
}
