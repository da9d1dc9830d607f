/*
 * Process-wide Application that exposes itself statically and sets up fonts, the Volley request
 * queue and notification channels at startup. It also wraps the default SharedPreferences with
 * string-only helpers.
 */
package com.evvetia.axus;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDex;

import c.c.fonts.FontConfig;

import com.android.volley.toolbox.Volley;

import com.evvetia.axus.utils.http.HttpExecutor;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class Application extends android.app.Application {

	private static Application instance;

	private SharedPreferences preferences;

	public static Application getInstance() {
		return instance;
	}

	/**
	 * Only the first constructed instance is kept, so getInstance returns null until the framework
	 * builds the Application.
	 */
	public Application() {
		super();
		if (instance == null) {
			instance = this;
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Must run in attachBaseContext, before any class from a secondary dex is loaded.
		MultiDex.install(this);
	}

	private void createChannel(String channelId, CharSequence channelName, String channelDescription) {
		// Notification channels exist only from API 26 (Android O); on older devices this method
		// does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
			channel.setDescription(channelDescription);
			NotificationManager notificationManager = getSystemService(NotificationManager.class);
			notificationManager.createNotificationChannel(channel);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Set before any view resolves fonts, because FontCache.getTypeface throws while the
		// folder is unset.
		FontConfig.setFolderPath(this, "Fonts");

		HttpExecutor.setRequestQueue(Volley.newRequestQueue(this));

		// The preference helpers below dereference this field, so they must not be called before
		// onCreate.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		createChannel("message_sent", "Messages", "Itinerary Messages");
		createChannel("booking_updated", "Booking Updated", "Itinerary Booking Updates");
		createChannel("booking_added", "Booking Added", "New Booking");
	}

	public String getPreference(String key) {
		// Null when the key is absent.
		return preferences.getString(key, null);
	}

	public boolean hasPreference(String key) {
		return preferences.contains(key);
	}

	public void putPreference(String key, String value) {
		// apply() writes to disk asynchronously, but the in-memory value is visible at once.
		preferences.edit().putString(key, value).apply();
	}

	public void removePreference(String key) {
		preferences.edit().remove(key).apply();
	}

	/**
	 * Background work runs on RxJava's io threads.
	 */
	public static Scheduler getBackgroundScheduler() {
		return Schedulers.io();
	}

	public static boolean isAtLeastSdk(int apiLevel) {
		return Build.VERSION.SDK_INT >= apiLevel;
	}
}
