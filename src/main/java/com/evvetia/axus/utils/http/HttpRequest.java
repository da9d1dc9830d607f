package com.evvetia.axus.utils.http;

import com.android.volley.Cache;
import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;

import com.evvetia.axus.services.itineraries.Response;
import com.evvetia.axus.utils.AppUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * A request whose answer is the raw body as text. The answer is cached for the given seconds: it is
 * served as is until softTtlSeconds pass, served and refreshed until hardTtlSeconds pass, and a
 * hardTtlSeconds of 0 keeps it out of the cache.
 */
public class HttpRequest extends Request<Response> {
  /**
   * Sent with a JSONObject body; the "charset=utf-8" matches the UTF-8 bytes that getBody
   * produces.
   */
  private static final String JSON_CONTENT_TYPE = "application/json; charset=utf-8";
  private static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";

  private final Listener<Response> listener;
  private final int softTtlSeconds;
  private final int hardTtlSeconds;
  private final String body;
  private final String contentType;

  public HttpRequest(String url, Listener<Response> listener, ErrorListener errorListener, int softTtlSeconds, int hardTtlSeconds, int method) {
    this(url, listener, errorListener, softTtlSeconds, hardTtlSeconds, null, null, method);
  }

  public HttpRequest(String url, Listener<Response> listener, ErrorListener errorListener, int softTtlSeconds, int hardTtlSeconds, JSONObject body, int method) {
    // A null JSONObject throws a NullPointerException here, before any request is built.
    this(url, listener, errorListener, softTtlSeconds, hardTtlSeconds, body.toString(), JSON_CONTENT_TYPE, method);
  }

  public HttpRequest(String url, Listener<Response> listener, ErrorListener errorListener, int softTtlSeconds, int hardTtlSeconds, String formBody, int method) {
    this(url, listener, errorListener, softTtlSeconds, hardTtlSeconds, formBody, FORM_CONTENT_TYPE, method);
  }

  private HttpRequest(String url, Listener<Response> listener, ErrorListener errorListener, int softTtlSeconds, int hardTtlSeconds, String body, String contentType, int method) {
    super(method, url, errorListener);
    this.listener = listener;
    this.softTtlSeconds = softTtlSeconds;
    this.hardTtlSeconds = hardTtlSeconds;
    this.body = body;
    this.contentType = contentType;
    // A hardTtlSeconds of 0 or less turns caching off, so Volley neither reads nor stores an entry
    // for this request.
    setShouldCache(hardTtlSeconds > 0);
  }

  @Override
  public String getBodyContentType() {
    // Without a body of its own, the request keeps Volley's default content type.
    return contentType != null ? contentType : super.getBodyContentType();
  }

  @Override
  public byte[] getBody() {
    // A null body means Volley sends no body at all.
    return body != null ? body.getBytes(StandardCharsets.UTF_8) : null;
  }

  @Override
  protected com.android.volley.Response<Response> parseNetworkResponse(NetworkResponse response) {
    try {
      // The gzip body is unpacked before decoding, whether it came from the network or from a
      // cached entry.
      byte[] data = AppUtils.isGzipped(response) ? AppUtils.gunzip(response.data) : response.data;
      // The charset comes from the Content-Type header, or is UTF-8 when the header names none.
      Response result = new Response(new String(data, HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
      result.cacheKey = getCacheKey();
      // Volley parses a cache hit on its cache thread and a network answer on a network thread.
      result.fromCache = response.notModified || Thread.currentThread() instanceof CacheDispatcher;
      return com.android.volley.Response.success(result, shouldCache() ? cacheEntry(response) : null);
    } catch (IOException e) {
      return com.android.volley.Response.error(new ParseError(e));
    }
  }

  /**
   * The raw data is stored, so a gzipped answer is unpacked again when it is read from the cache.
   */
  private Cache.Entry cacheEntry(NetworkResponse response) {
    long now = System.currentTimeMillis();
    Cache.Entry entry = new Cache.Entry();
    entry.data = response.data;
    entry.responseHeaders = response.headers;
    entry.allResponseHeaders = response.allHeaders;
    // The seconds are multiplied as a long, so large values do not overflow an int. For example,
    // 3,000,000 s times 1000 is 3e9 ms, which is past the int maximum. With a softTtlSeconds of
    // 60, the entry turns stale 60,000 ms after now.
    entry.softTtl = now + softTtlSeconds * 1000L;
    entry.ttl = now + hardTtlSeconds * 1000L;
    return entry;
  }

  @Override
  protected void deliverResponse(Response response) {
    listener.onResponse(response);
  }
}
