package com.evvetia.axus.events;

/**
 * Posted when signing in fails for another reason than a rejected code; the message is not kept.
 */
public class LoginFailedEvent extends BaseEvent {

	/**
	 * The message argument is dropped, so subscribers can tell this failure only by the event's
	 * class.
	 */
	public LoginFailedEvent(String message) {
	}
}
