/*
 * Shows the notifications saved in the local database as a vertical list; the list is read once
 * when the screen is created and is not reloaded on resume.
 */
package com.valvotra.subtropical.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.adapter.RecyclerView_notifications;
import com.valvotra.subtropical.webservices.DatabaseHandlershivgrocery;

/**
 * Lists the pushed messages stored on the device; a row's remove icon deletes it.
 */
public class Activity_Notifications extends AppCompatActivity {
    /**
     * Public static, so code outside this activity can reach the list and its layout manager; each
     * onCreate overwrites them.
     */
    public static RecyclerView rv_history;
    public static RecyclerView.LayoutManager llayout2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__notifications);
        rv_history = (RecyclerView) findViewById(R.id.rv_history);
        llayout2 = new LinearLayoutManager(this);
        rv_history.setLayoutManager(llayout2);
        rv_history.setAdapter(new RecyclerView_notifications(this, new DatabaseHandlershivgrocery(this).getNotification(), null));
        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
