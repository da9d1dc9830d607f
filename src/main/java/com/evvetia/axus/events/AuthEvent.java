package com.evvetia.axus.events;

import com.evvetia.axus.models.Organization;

import i.b.a.a.b_2;

/**
 * Event carrying the auth code and organization after a login or organization load.
 */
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

  public boolean isValid() {
    return b_2.a(authCode);
  }

  /**
   * Posted when authentication fails; both fields are null.
   */
  public static AuthEvent empty() {
    AuthEvent event = new AuthEvent();
    event.organization = null;
    event.authCode = null;
    return event;
  }

}
