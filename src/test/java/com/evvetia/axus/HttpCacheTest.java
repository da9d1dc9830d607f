/*
 * Checks the app's HTTP cache and gzip handling against a local HTTP server started fresh for each
 * test that counts its hits. The execute helper sends a request through HttpExecutor with a chosen
 * soft and hard TTL and collects every answer delivered, and comparing the hit count with the
 * fromCache flags tells network answers from cached ones. The gzip test goes through
 * OrganizationService, calling it twice per path so that the second, cached answer must be
 * unpacked too.
 */
package com.evvetia.axus;

import static org.junit.Assert.assertEquals;

import com.evvetia.axus.models.Organization;
import com.evvetia.axus.services.OrganizationService;
import com.evvetia.axus.services.itineraries.Response;
import com.evvetia.axus.utils.http.HttpExecutor;
import com.evvetia.axus.utils.http.HttpRequest;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rx.Observable;
import rx.Subscriber;

public class HttpCacheTest extends AppTestCase {
	/**
	 * Every request gets this body, gzipped or not; the gzip test reads its agency name back.
	 */
	private static final String ORGANIZATION = "{\"organization\":{\"agencyName\":\"Counted Travel\"}}";

	/**
	 * Incremented on the server's handler thread, hence atomic; each test instance starts from
	 * zero.
	 */
	private final AtomicInteger hits = new AtomicInteger();
	private HttpServer local;
	private String base;

	@Before
	public void startLocal() throws IOException {
		// serve binds port 0, so the system picks a free port, read back here for the base URL.
		local = serve(hits, () -> ORGANIZATION);
		base = "http://127.0.0.1:" + local.getAddress().getPort();
	}

	@After
	public void stopLocal() {
		// Stops with no delay so the port is released before the next test.
		local.stop(0);
	}

	@Test
	public void ttlsDecideWhatTheCacheServes() {
		// With both TTLs at 300 the second call is answered from the cache alone: one answer, one
		// hit.
		List<Response> fresh = execute(base + "/fresh", 300, 300, 1);
		List<Response> again = execute(base + "/fresh", 300, 300, 1);
		assertEquals(false, fresh.get(0).fromCache);
		assertEquals(true, again.get(0).fromCache);
		assertEquals(1, hits.get());

		// past the soft TTL: the cached answer first, then the server's
		execute(base + "/stale", 0, 300, 1);
		// A soft TTL of 0 makes the cached copy stale at once: the first call reached the server
		// (2 hits), this one gets the cached copy and then a refetch (3 hits).
		List<Response> stale = execute(base + "/stale", 0, 300, 2);
		assertEquals(true, stale.get(0).fromCache);
		assertEquals(false, stale.get(1).fromCache);
		assertEquals(3, hits.get());

		// a hard TTL of 0 is never cached
		execute(base + "/uncached", 300, 0, 1);
		// With a hard TTL of 0 each of the two calls reaches the server, taking the count from 3
		// to 5.
		assertEquals(false, execute(base + "/uncached", 300, 0, 1).get(0).fromCache);
		assertEquals(5, hits.get());
	}

	@Test
	public void gzippedAnswerIsUnpackedAlsoFromCache() {
		// with a Content-Encoding header, and recognized by its magic bytes without one
		for (String path : new String[]{"/gzip", "/gzip-bare"}) {
			OrganizationService service = new OrganizationService(base + path);
			// Each path is fetched twice but hit once, giving two hits over both paths; the second
			// read comes from the cache and must still be unpacked.
			assertEquals("Counted Travel", ((Organization) await(service.getOrganization("t", false)).get(0)).agencyName);
			assertEquals("Counted Travel", ((Organization) await(service.getOrganization("t", false)).get(0)).agencyName);
		}
		assertEquals(2, hits.get());
	}

	private List<Response> execute(String url, int softTtl, int hardTtl, int answers) {
		List<Response> got = new ArrayList<>();
		// An error is recorded as a null entry, so it counts towards the wait like an answer.
		HttpExecutor.execute(new HttpRequest(url, got::add, error -> got.add(null), softTtl, hardTtl, 0), false);
		waitUntil(() -> got.size() >= answers);
		return got;
	}

	/** Subscribes and runs the main looper until the observable ends: its values, or its error. */
	private static List<Object> await(Observable<?> observable) {
		List<Object> got = new ArrayList<>();
		// A one-slot array lets the anonymous subscriber set the flag.
		boolean[] ended = {false};
		observable.subscribe(new Subscriber<Object>() {
			@Override
			public void onNext(Object value) {
				got.add(value);
			}

			@Override
			public void onCompleted() {
				ended[0] = true;
			}

			@Override
			public void onError(Throwable error) {
				// The error goes into the list as a value, so a caller can tell it apart by its
				// type.
				got.add(error);
				ended[0] = true;
			}
		});
		waitUntil(() -> ended[0]);
		return got;
	}

	/**
	 * A server on a free port that counts its hits and answers every call with the body; paths
	 * starting with /gzip get it gzipped, with a Content-Encoding header unless /gzip-bare.
	 */
	private static HttpServer serve(AtomicInteger hits, Supplier<String> body) throws IOException {
		// A backlog of 0 asks for the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			hits.incrementAndGet();
			byte[] data = body.get().getBytes(StandardCharsets.UTF_8);
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/gzip")) {
				ByteArrayOutputStream packed = new ByteArrayOutputStream();
				try (GZIPOutputStream out = new GZIPOutputStream(packed)) {
					out.write(data);
				}
				data = packed.toByteArray();
				// /gzip-bare also starts with /gzip, so it gets the gzipped body but no
				// Content-Encoding header.
				if (!path.startsWith("/gzip-bare"))
					exchange.getResponseHeaders().add("Content-Encoding", "gzip");
			}
			// When gzipped, data was replaced, so the length sent is the packed length.
			exchange.sendResponseHeaders(200, data.length);
			exchange.getResponseBody().write(data);
			exchange.close();
		});
		server.start();
		return server;
	}
}
