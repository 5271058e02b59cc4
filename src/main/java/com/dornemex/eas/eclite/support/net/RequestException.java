/*
 * Checked exception that carries nothing but a message string.
 */
package com.dornemex.eas.eclite.support.net;

public class RequestException extends Exception {

    public RequestException(String message) {
        super(message);
    }
}
