/*
 * Wraps a list of past itineraries in a final field so the list travels as one event object.
 */
package com.evvetia.axus.events;

import com.evvetia.axus.models.PastItinerary;

import java.util.ArrayList;

public class PastItinerariesEvent {
  public final ArrayList<PastItinerary> pastItineraries;

  public PastItinerariesEvent(ArrayList<PastItinerary> pastItineraries) {
    this.pastItineraries = pastItineraries;
  }
}
