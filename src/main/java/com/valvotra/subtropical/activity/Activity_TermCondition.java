/*
 * Shows the static terms and conditions screen: onCreate only inflates activity__term_condition,
 * with no click handlers and no data loading.
 */
package com.valvotra.subtropical.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valvotra.subtropical.R;

public class Activity_TermCondition extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__term_condition);
    }
}
