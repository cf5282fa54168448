/* Stand-in for the Facebook SDK's FacebookException: an unchecked error with a message. */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
