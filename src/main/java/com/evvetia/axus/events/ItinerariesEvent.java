/*
 * Wraps a list of itineraries in a final field so it travels as one event object.
 */
package com.evvetia.axus.events;

import com.evvetia.axus.models.Itinerary;

import java.util.ArrayList;

public class ItinerariesEvent {
  public final ArrayList<Itinerary> itineraries;

  public ItinerariesEvent(ArrayList<Itinerary> itineraries) {
    this.itineraries = itineraries;
  }
}
