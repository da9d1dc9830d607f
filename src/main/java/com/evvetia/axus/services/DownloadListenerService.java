/*
 * Tracks files handed to the system DownloadManager. registerPendingDownload stores each download
 * id's url and target path in the persisted Downloads object. When a completion broadcast arrives,
 * onReceive checks that the id is one of these. It then fetches the file's URI and MIME type,
 * copies files whose path holds "__private__" into app-private storage, marks the download
 * completed, drops its pending entries and saves. Every read-modify-write of the stored Downloads
 * happens under the shared static lock.
 */
package com.evvetia.axus.services;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evvetia.axus.models.Downloads;
import com.evvetia.axus.utils.ErrorLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;

public class DownloadListenerService extends BroadcastReceiver {

    /**
     * Held around each read-modify-write of the stored Downloads here, so a registration and a
     * completion cannot overwrite each other's changes.
     */
    public static Object lock = new Object();

    /**
     * Registering an id that is already present replaces its url and path.
     */
    static public void registerPendingDownload(String url, Uri uri, long id) {
        synchronized (lock) {
            Downloads downloads = Downloads.getDownloadsFromPref();
            downloads.pendingDownloadsToUrls.put(id, url);
            downloads.pendingDownloadsToUris.put(id, uri.getPath());
            Downloads.saveDownloadsToPref(downloads);
        }
    }

    private static HashMap<Long, String> getPendingUrls() {
        synchronized (lock) {
            return Downloads.getDownloadsFromPref().pendingDownloadsToUrls;
        }
    }

    /**
     * Copies a downloaded file marked "__private__" into the app's private files
     * and returns the path of the copy.
     */
    static public String copyFromPrivateStorage(Context context, String srcPath) throws IOException {
        FileInputStream inStream = new FileInputStream(new File(srcPath));
        // Example: "/dl/__private__report.pdf" becomes "/dl/report.pdf", and getName keeps
        // "report.pdf". An existing private file with that name is overwritten, since
        // openFileOutput in MODE_PRIVATE truncates it.
        String targetPath = new File(srcPath.replace("__private__", "")).getName();
        FileOutputStream outStream = context.openFileOutput(targetPath, Context.MODE_PRIVATE);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        Uri uri = Uri.fromFile(context.getFileStreamPath(targetPath));
        try {
            // Copies the whole source, from position 0 through its current size, into the private
            // file.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
        return uri.getPath();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            // A missing id extra yields 0, which is then looked up like any other id.
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            synchronized (lock) {
                // Completion broadcasts for ids never registered through registerPendingDownload
                // are ignored.
                if (!getPendingUrls().containsKey(referenceId)) {
                    return;
                }
                DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = dm.getUriForDownloadedFile(referenceId);
                String mimeType = dm.getMimeTypeForDownloadedFile(referenceId);
                if (uri == null || mimeType == null) {
                    // Returning here leaves the id pending in both stored maps.
                    return;
                }
                Downloads downloads = Downloads.getDownloadsFromPref();
                String path = Downloads.getDownloadsFromPref().pendingDownloadsToUris.get(referenceId);
                if (path.contains("__private__")) {
                    try {
                        // If copying fails, the error is logged and the original source path is
                        // recorded instead.
                        path = copyFromPrivateStorage(context, path);
                    } catch (IOException e) {
                        ErrorLogger.logError(e);
                    }
                }
                // Java monitors are reentrant, so entering lock again while the outer block holds
                // it does not block.
                synchronized (lock) {
                    downloads.markDownloadCompleted(referenceId, path, mimeType);
                    downloads.pendingDownloadsToUrls.remove(referenceId);
                    downloads.pendingDownloadsToUris.remove(referenceId);
                }
                Downloads.saveDownloadsToPref(downloads);
            }
        }
    }

}
