/*
 * Stand-in for VolleyPlus, which no registry here serves: a small working replacement holding only
 * the members that the app and its AppController call. See README.md, "Stand-ins".
 */
package com.android.volley;

/** How long one attempt of a request may take. */
public interface RetryPolicy {
    int getCurrentTimeout();
}
