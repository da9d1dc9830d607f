// Stands in for the device's DownloadManager download and FCM delivery, the host's part that Robolectric
// lacks, for tests: completeDownloads() fetches what the app enqueued with DownloadManager into its
// destination and broadcasts ACTION_DOWNLOAD_COMPLETE; deliverPush(data) hands a data message to the app's
// messaging service as FCM would. A test that downloads runs with
// @Config(shadows = Host.DownloadManagerShadow.class), which answers getMimeTypeForDownloadedFile.
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

public final class Host {
	private Host() {
	}

	/**
	 * Does each download the app enqueued that has not succeeded or failed yet: fetches its URL into its
	 * destination (a failed fetch marks it failed), broadcasts ACTION_DOWNLOAD_COMPLETE with its id to the
	 * app and runs the main looper so the receiver has it. Returns how many downloads it finished.
	 */
	public static int completeDownloads() {
		Context context = RuntimeEnvironment.getApplication();
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		int count = 0;
		try (Cursor cursor = manager.query(new DownloadManager.Query())) {
			while (cursor.moveToNext()) {
				if ((cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
						& (DownloadManager.STATUS_SUCCESSFUL | DownloadManager.STATUS_FAILED)) != 0)
					continue;
				long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
				DownloadManager.Request request = shadowOf(manager).getRequest(id);
				ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
				int status = DownloadManager.STATUS_SUCCESSFUL;
				try {
					// Downloads are fetched here, one after another on the caller's thread, where
					// the system's download service fetches in the background.
					URLConnection connection = new URL(shadow.getUri().toString()).openConnection();
					try (InputStream in = connection.getInputStream()) {
						Files.copy(in, new File(shadow.getDestination().getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
					}
					request.setMimeType(connection.getContentType());
				} catch (IOException e) {
					status = DownloadManager.STATUS_FAILED;
				}
				shadow.setStatus(status);
				context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
						.setPackage(context.getPackageName()).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
				count++;
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		return count;
	}

	/**
	 * Delivers a data message as FCM would: starts the service the manifest registers for
	 * com.google.firebase.MESSAGING_EVENT and calls its onMessageReceived.
	 */
	public static void deliverPush(Map<String, String> data) throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
		String name = context.getPackageManager().queryIntentServices(intent, 0).get(0).serviceInfo.name;
		Bundle bundle = new Bundle();
		data.forEach(bundle::putString);
		// Called directly after create() only, where FCM delivers on a worker thread of the
		// running service.
		Robolectric.buildService(Class.forName(name).asSubclass(FirebaseMessagingService.class)).create().get()
				.onMessageReceived(new RemoteMessage(bundle));
	}

	/** Robolectric's DownloadManager, answering the mime type of a download completeDownloads() fetched. */
	@Implements(DownloadManager.class)
	public static class DownloadManagerShadow extends ShadowDownloadManager {
		@Implementation
		protected String getMimeTypeForDownloadedFile(long id) {
			DownloadManager.Request request = getRequest(id);
			CharSequence type = request == null ? null : shadowOf(request).getMimeType();
			return type == null ? null : type.toString();
		}
	}
}
