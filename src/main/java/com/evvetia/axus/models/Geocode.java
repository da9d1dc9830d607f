/*
 * Serializable pair of an id and display text, with getText exposing the text.
 */
package com.evvetia.axus.models;

import java.io.Serializable;

public class Geocode implements Serializable {
    public String id;
    public String text;

    public String getText() {
        return this.text;
    }
}
