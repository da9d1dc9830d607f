package com.evvetia.axus.events;

/**
 * Base class for the event to be fired on EventBus
 */
public class BaseEvent {
}
