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
        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        toast.getView().setBackgroundColor(color);
        ((TextView) toast.getView().findViewById(android.R.id.message)).setTextColor(Color.WHITE);
        toast.show();
    }
}
