package com.valvotra.subtropical.mapps;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * FrameLayout that passes every touch to an optional listener before its children get it.
 */
public class MapWrapperLayout extends FrameLayout {
    /** Reports the touch to the drag listener, then dispatches it as usual */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no listener set, touches go straight to the usual dispatch.
        if (mOnDragListener != null) {
            mOnDragListener.onDrag(ev);
        }
        // The listener cannot consume the event; children still receive every touch.
        return super.dispatchTouchEvent(ev);
    }

    /** Reports when content is touched */
    public interface OnDragListener {
        void onDrag(MotionEvent ev);
    }
    private OnDragListener mOnDragListener;
    /** Set an OnDragListener to report passing through touches */
    public void setOnDragListener(OnDragListener listener) {
        mOnDragListener = listener;
    }
    public MapWrapperLayout(Context context) {
        super(context);
    }
}
