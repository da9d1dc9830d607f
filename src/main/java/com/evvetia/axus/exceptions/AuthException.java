/*
 * Unchecked exception type that carries no message or cause of its own.
 */
package com.evvetia.axus.exceptions;

public class AuthException extends RuntimeException {
}
