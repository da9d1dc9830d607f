/*
 * Bridges Volley callbacks to an RxJava Subscriber. A successful Response is parsed by the
 * subclass's parseResponse and emitted with onNext, followed by onCompleted. A VolleyError, or any
 * failure a subclass routes through handleException, is reported to ErrorNotifier and then passed
 * to onError. Subclasses also supply the target class through getResponseType.
 */
package com.evvetia.axus.services.itineraries;

import com.android.volley.VolleyError;

import com.evvetia.axus.exceptions.AuthException;
import com.evvetia.axus.services.ErrorNotifier;

import rx.Subscriber;

public abstract class ResultCallback<OUT> implements com.android.volley.Response.Listener<Response>, com.android.volley.Response.ErrorListener {
  Subscriber<? super OUT> listener;

  public ResultCallback(Subscriber<? super OUT> listener) {
    this.listener = listener;
  }

  protected abstract Class<?> getResponseType();

  protected abstract OUT parseResponse(Response response);

  @Override
  public void onErrorResponse(VolleyError error) {
    handleException(error);
  }

  @Override
  public void onResponse(Response response) {
    try {
      listener.onNext(parseResponse(response));
      listener.onCompleted();
    } catch (AuthException e) {
      // the failure was already reported through handleException
    }
  }

  protected void handleException(Exception error) {
    ErrorNotifier.getInstance().reportError(error);
    listener.onError(error);
  }
}
