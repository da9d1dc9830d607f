package com.evvetia.axus.models;

import i.b.a.a.b_2;

/**
 * Response whose success is signalled only by its message text.
 */
public class GenericResponse {
    public String message;

    /**
     * True only when message equals "Success" as judged by b_2.d.
     */
    public boolean isSuccessful() {
        return b_2.d(this.message, "Success");
    }
}
