/*
 * Wraps one itinerary in a final field for posting as an event.
 */
package com.evvetia.axus.events;

import com.evvetia.axus.models.Itinerary;

public class ItineraryEvent {
  public final Itinerary itinerary;

  public ItineraryEvent(Itinerary itinerary) {
    this.itinerary = itinerary;
  }
}
