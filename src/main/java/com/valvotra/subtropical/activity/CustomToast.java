/*
 * Shows a short toast whose view is a white-on-colour TextView, a fixed red for errors and a fixed
 * green for successes; both public methods pass their colour to the one private show step.
 */
package com.valvotra.subtropical.activity;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Short toasts, red for errors and green for successes.
 */
public class CustomToast {
    private final Activity activity;

    public CustomToast(Activity activity) {
        this.activity = activity;
    }

    public void showToastError(String message) {
        show(message, Color.parseColor("#C62828"));
    }

    public void showToastSuccess(String message) {
        show(message, Color.parseColor("#2E7D32"));
    }

    private void show(String message, int color) {
        TextView view = new TextView(activity);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setPadding(32, 16, 32, 16);
        // makeText is given the message too, but setView then replaces its default view with the
        // coloured TextView.
        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
