/*
 * Turns a Volley response body into a typed result. parseResponse first runs the body through the
 * preprocessJson hook, then parses it leniently into getResponseType with AppUtils.fromJson, and
 * finally hands the object and the body's hash code to the subclass's processResult. A blank body
 * skips parsing, so processResult receives null. A JSON syntax error drops the cached entry and
 * reports the error instead.
 */
package com.evvetia.axus.services.itineraries;

import com.google.gson.JsonSyntaxException;

import com.evvetia.axus.exceptions.AuthException;
import com.evvetia.axus.utils.AppUtils;
import com.evvetia.axus.utils.http.HttpExecutor;

import org.apache.commons.lang3.StringUtils;

import rx.Subscriber;

public abstract class JsonResultCallback<OUT> extends ResultCallback<OUT> {
  public JsonResultCallback(Subscriber<? super OUT> listener) {
    super(listener);
  }

  @Override
  protected OUT parseResponse(Response response) {
    Object result = null;
    if (StringUtils.isNotBlank(response.body)) {
      try {
        result = AppUtils.fromJson(preprocessJson(response.body), getResponseType());
      } catch (JsonSyntaxException e) {
        HttpExecutor.invalidateCache(response.cacheKey, true);
        handleException(e);
        // Thrown only after handleException has already notified the listener.
        // ResultCallback.onResponse catches it so success is not signalled as well.
        throw new AuthException();
      }
    }
    return processResult(result, response.body.hashCode());
  }

  /**
   * Returns the body unchanged by default; subclasses override it to patch the raw text before
   * parsing.
   */
  protected String preprocessJson(String body) {
    return body;
  }

  protected abstract OUT processResult(Object response, int responseHash);
}
