/*
 * Stand-in for the sign-in SDK (not the real library): the error a failed stand-in sign-in reports.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
