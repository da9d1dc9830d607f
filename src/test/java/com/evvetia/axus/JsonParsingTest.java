/*
 * Checks how the app's Gson setup reads and writes a Message's date-time, by parsing a one-field
 * JSON object through AppUtils.fromJson. One test covers the accepted formats, the inputs read as
 * null and a round trip through AppUtils.getGson; the other switches the default time zone to show
 * a bare date is read in it.
 */
package com.evvetia.axus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvetia.axus.models.Message;
import com.evvetia.axus.utils.AppUtils;

import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParsingTest {

	/**
	 * Wraps the text as the only field, so each assertion exercises the date parsing alone.
	 */
	private static DateTime postedAt(String text) {
		return AppUtils.fromJson("{\"postedAtUtc\":\"" + text + "\"}", Message.class).postedAtUtc;
	}

	private static DateTime utc(int year, int month, int day, int hour, int minute) {
		return new DateTime(year, month, day, hour, minute, DateTimeZone.UTC);
	}

	@Test
	public void dateTimeFormats() {
		DateTime morning = utc(2026, 12, 12, 9, 30);
		assertEquals(morning.getMillis(), postedAt("2026-12-12 09:30:00 UTC").getMillis());
		assertEquals(morning.getMillis(), postedAt("2026-12-12 09:30:00.250 UTC").getMillis());
		assertEquals(morning.getMillis(), postedAt("2026-12-12T09:30:00Z UTC").getMillis());
		// Empty text and a zone without a date both read as null, not as an error.
		assertNull(postedAt(""));
		assertNull(postedAt("UTC"));
		// a wall time in the DST gap moves back an hour (EST names New York)
		assertEquals(utc(2026, 3, 8, 6, 30).getMillis(), postedAt("2026-03-08 02:30:00 EST").getMillis());

		Message message = new Message();
		message.postedAtUtc = morning;
		String json = AppUtils.getGson().toJson(message);
		assertTrue(json, json.contains("\"postedAtUtc\":\"2026-12-12 09:30:00 UTC\""));
		assertEquals(morning.getMillis(), AppUtils.fromJson(json, Message.class).postedAtUtc.getMillis());
	}

	@Test
	public void bareDateIsMidnightInTheDeviceZone() {
		TimeZone zone = TimeZone.getDefault();
		try {
			// Under UTC a bare date is midnight UTC; under GMT+02:00 the same local midnight is
			// 22:00 UTC on the day before.
			TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
			assertEquals(utc(2026, 12, 12, 0, 0).getMillis(), postedAt("2026-12-12").getMillis());
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
			assertEquals(utc(2026, 12, 11, 22, 0).getMillis(), postedAt("2026-12-12").getMillis());
		} finally {
			// Restores the JVM-wide default so other tests are unaffected.
			TimeZone.setDefault(zone);
		}
	}
}
