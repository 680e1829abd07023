/*
 * Stand-in for VolleyPlus, which no registry here serves: a small working replacement holding only
 * the members that the app and its AppController call. See README.md, "Stand-ins".
 */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends each request with HttpURLConnection on a background thread and hands the body, or a
 * VolleyError, to the request's listeners on the main looper.
 */
public class RequestQueue {
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> Request<T> add(final Request<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = request.parseResponse(perform(request));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.deliverResponse(result);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.deliverError(new VolleyError(e));
                        }
                    });
                }
            }
        });
        return request;
    }

    private static String perform(Request<?> request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        // Each request is tried once with the policy's current timeout, unlike Volley, which
        // retries under its RetryPolicy; a timeout here goes straight to deliverError.
        int timeout = request.getRetryPolicy().getCurrentTimeout();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        try {
            // Only POST gets special handling here, so any other method goes out as a GET. The
            // Content-Type is also fixed rather than taken from the request as Volley does.
            if (request.getMethod() == Request.Method.POST) {
                byte[] body = request.getBody();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new VolleyError("HTTP " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
