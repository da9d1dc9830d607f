/*
 * Unchecked exception whose only state is the detail message given to its constructor.
 */
package com.evvetia.axus.exceptions;

public class MessageException extends RuntimeException {

  public MessageException(String detailMessage) {
    super(detailMessage);
  }
}
