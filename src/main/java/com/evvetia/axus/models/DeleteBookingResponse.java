/*
 * Empty serializable class with no fields or methods.
 */
package com.evvetia.axus.models;

import java.io.Serializable;

public class DeleteBookingResponse implements Serializable {
}
