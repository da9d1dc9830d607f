/*
 * Tracks downloads by id and by remote URL, and persists itself as JSON under one preference key.
 * While a download is pending, its id maps to its URL. markDownloadCompleted then records the
 * local path and MIME type under that URL, and isUrlDownloaded checks that path on disk. Changes
 * stay in memory until saveDownloadsToPref runs.
 */
package com.evvetia.axus.models;

import android.net.Uri;

import com.evvetia.axus.Application;
import com.evvetia.axus.utils.AppUtils;
import com.evvetia.axus.utils.DebugLog;

import java.io.File;
import java.util.HashMap;

public class Downloads {
    public static final String SERIALIZABLE_ID = "PENDING_DOWNLOAD";

    public HashMap<Long, String> pendingDownloadsToUrls = new HashMap<>();
    public HashMap<Long, String> pendingDownloadsToUris = new HashMap<>();
    public HashMap<String, String> remoteUrlToPath = new HashMap<>();
    public HashMap<String, String> remoteUrlToMime = new HashMap<>();

    public static Downloads fromJson(String json) {
        return AppUtils.fromJson(json,Downloads.class);
    }

    public static Downloads getDownloadsFromPref(){
        String json = Application.getInstance().getPreference(SERIALIZABLE_ID);
        // With no stored JSON, an empty tracker is returned instead of null.
        if(null!=json) {
            return fromJson(json);
        } else {
            return new Downloads();
        }
    }

    public static void saveDownloadsToPref(Downloads downloads){
        Application.getInstance().putPreference(SERIALIZABLE_ID,downloads.toJson());
    }


    public boolean isPendingOrReady(String url){
        // containsValue scans all pending entries.
        return remoteUrlToPath.containsKey(url) || pendingDownloadsToUrls.containsValue(url);
    }

    public boolean isUrlDownloaded(String url){
        if(remoteUrlToPath.containsKey(url)) {
            String localPath = remoteUrlToPath.get(url);

            DebugLog.log("LOGGER","FILE PATH: " +Uri.parse(localPath).toString());
            File file = new File(Uri.parse(localPath).getPath());

            if(file.exists())
                return true;
            else
                return false;
        } else
            return false;
    }

    public void markDownloadCompleted(long id, String localPath, String mimeType) {
        // An unknown id gives a null URL, which HashMap stores as a null key. The pending entry is
        // not removed, so isPendingOrReady keeps matching it.
        String remoteUrl = pendingDownloadsToUrls.get(id);

        remoteUrlToPath.put(remoteUrl, localPath);
        remoteUrlToMime.put(remoteUrl, mimeType);
    }


    public String toJson() {
        return AppUtils.getGson().toJson(this);
    }

}
