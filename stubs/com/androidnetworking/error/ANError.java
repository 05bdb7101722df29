// Replacement for Fast Android Networking's error (see AndroidNetworking): a failed transfer or
// an HTTP error status.
package com.androidnetworking.error;

/**
 * Only the cause is kept; the library's ANError also carries an error code, body and detail.
 */
public class ANError extends Exception {
    public ANError(Throwable cause) {
        super(cause);
    }
}
