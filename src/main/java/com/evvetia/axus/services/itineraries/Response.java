/*
 * Holds a response body, its cache key, and whether it came from cache.
 */
package com.evvetia.axus.services.itineraries;

public class Response {
  public boolean fromCache;
  public String cacheKey;
  public String body;

  public Response(String body) {
    this.body = body;
  }
}
