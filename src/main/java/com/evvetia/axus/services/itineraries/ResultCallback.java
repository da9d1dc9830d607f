package com.evvetia.axus.services.itineraries;

import c.a.a.p;
import c.a.a.u;

import com.evvetia.axus.exceptions.AuthException;
import com.evvetia.axus.services.ErrorNotifier;

import j.e_2;

/**
 * Callback for a single request. It delivers the parsed value and completion to the listener on
 * success, or the error on failure.
 */
public abstract class ResultCallback<OUT> implements p.b_2<Response>, p.a_2 {
  e_2<? super OUT> listener;

  public ResultCallback(e_2<? super OUT> listener) {
    this.listener = listener;
  }

  protected abstract Class<?> getResponseType();

  protected abstract OUT parseResponse(Response response);

  @Override
  public void a(u error) {
    handleException(error);
  }

  @Override
  public void a(Response response) {
    try {
      // The listener's completion call runs only after a value is delivered. If parsing throws
      // AuthException, neither the value nor completion reaches the listener.
      listener.a(parseResponse(response));
      listener.c();
    } catch (AuthException e) {
      // the failure was already reported through handleException
    }
  }

  /**
   * Reports the error globally before passing it to the listener, so it is recorded even if the
   * listener drops it.
   */
  protected void handleException(Exception error) {
    ErrorNotifier.getInstance().reportError(error);
    listener.a(error);
  }
}
