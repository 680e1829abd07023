/*
 * Stand-in for VolleyPlus, which no registry here serves: a small working replacement holding only
 * the members that the app and its AppController call. See README.md, "Stand-ins".
 */
package com.android.volley;

import com.android.volley.error.VolleyError;

/** The callbacks a request hands its result to, on the main thread. */
public class Response<T> {
    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
