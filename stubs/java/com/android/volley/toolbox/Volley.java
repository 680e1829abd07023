/*
 * Stand-in for VolleyPlus, which no registry here serves: a small working replacement holding only
 * the members that the app and its AppController call. See README.md, "Stand-ins".
 */
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public class Volley {
    /**
     * Context is ignored: no disk cache, unlike Volley.
     */
    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
