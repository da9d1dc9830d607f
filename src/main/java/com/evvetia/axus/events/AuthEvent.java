/*
 * Carries an auth code and organization on the event bus; an event whose auth code is null, empty
 * or whitespace counts as empty, which is how a failed login is posted.
 */
package com.evvetia.axus.events;

import com.evvetia.axus.models.Organization;

import org.apache.commons.lang3.StringUtils;

public class AuthEvent extends BaseEvent {

  public String authCode;
  public Organization organization;

  public AuthEvent() {
    // default constructor
  }

  public AuthEvent(String authCode, Organization organization) {
    this.authCode = authCode;
    this.organization = organization;
  }

  public boolean isEmpty() {
    return StringUtils.isBlank(authCode);
  }

  public static AuthEvent empty() {
    return new AuthEvent();
  }

}
