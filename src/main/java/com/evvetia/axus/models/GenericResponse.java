package com.evvetia.axus.models;

import org.apache.commons.lang3.StringUtils;

/**
 * Response whose success is signalled only by its message text.
 */
public class GenericResponse {
    public String message;

    /**
     * True only when message equals "Success" as judged by StringUtils.equalsIgnoreCase.
     */
    public boolean isSuccessful() {
        return StringUtils.equalsIgnoreCase(this.message, "Success");
    }
}
