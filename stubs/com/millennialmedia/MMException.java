/* Stand-in for the AOL (Millennial Media) SDK's MMException: thrown when the SDK is misused. */
package com.millennialmedia;

public class MMException extends Exception {
    MMException(String message) {
        super(message);
    }
}
