package com.valvotra.subtropical.webservices;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Hands requests to the one request queue of the process. The tag only names a request in the
 * callers' code; nothing cancels by it.
 */
public class AppController {
    private static RequestQueue mRequestQueue;
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The queue is static and is built from the first caller's context. setContext must run before
     * the first call on an instance.
     */
    public RequestQueue getRequestQueue() {
        synchronized (AppController.class) {
            if (mRequestQueue == null) {
                // The application context keeps the queue from holding on to an activity.
                mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            return mRequestQueue;
        }
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        getRequestQueue().add(req);
    }
}
