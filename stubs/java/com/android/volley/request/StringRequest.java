/*
 * Stand-in for VolleyPlus, which no registry here serves: a small working replacement holding only
 * the members that the app and its AppController call. See README.md, "Stand-ins".
 */
package com.android.volley.request;

import com.android.volley.Request;
import com.android.volley.Response;

/** A request whose response body is handed over as text. */
public class StringRequest extends Request<String> {
    private final Response.Listener<String> listener;

    public StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected String parseResponse(String body) {
        return body;
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
