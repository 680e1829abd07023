/*
 * Stand-in for VolleyPlus, which no registry here serves: a small working replacement holding only
 * the members that the app and its AppController call. See README.md, "Stand-ins".
 */
package com.android.volley.error;

/** A request that failed: no connection, a timeout or an HTTP error status. */
public class VolleyError extends Exception {
    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
