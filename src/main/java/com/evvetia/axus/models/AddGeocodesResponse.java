/*
 * Serializable type with no fields, so it carries no data of its own.
 */
package com.evvetia.axus.models;

import java.io.Serializable;

public class AddGeocodesResponse implements Serializable {
}
