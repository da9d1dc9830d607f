/*
 * Serializable holder of one message: body, read flag, author details and a Joda DateTime posting
 * time.
 */
package com.evvetia.axus.models;

import java.io.Serializable;

import org.joda.time.DateTime;

public class CreateMessageResponse implements Serializable {

    public String body;
    public boolean isRead;
    public String authorType;
    public String authorName;
    public DateTime postedAtUtc;

}
