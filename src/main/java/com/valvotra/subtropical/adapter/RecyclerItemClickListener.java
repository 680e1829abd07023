package com.valvotra.subtropical.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports single taps on a RecyclerView's rows as onItemClick(view, position) and consumes them, so
 * of several listeners on one list only the first added reports a tap. The detector listens for no
 * double taps, so the second tap of a quick pair is a single tap that the first listener consumes too.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes onTouchEvent report true only on the up of a single tap.
                return true;
            }
        });
        // With no double-tap listener, onSingleTapUp reports each tap at once rather than waiting
        // to confirm it.
        mGestureDetector.setOnDoubleTapListener(null);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        // The row is looked up at the event's point. A touch between rows, or a null listener,
        // passes the event on.
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition gives NO_POSITION (-1) for a row whose position is not
            // known, and the listener receives it unchanged.
            mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
            // Intercepting on the up sends the row's own views a cancel, so their click listeners
            // do not fire.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
