/*
 * Zooms and pans the image by editing one Matrix that is applied as the view's image matrix. A
 * ScaleGestureDetector scales it about the fingers' focus point while scale tracks the total zoom,
 * and one-finger moves outside a scale gesture translate it by the distance from the last touch
 * point.
 */
package com.valvotra.subtropical.activity;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose image is zoomed with two fingers (1x to 4x) and panned with one.
 */
public class TouchImageView extends ImageView {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final Matrix imageMatrix = new Matrix();
    private final PointF last = new PointF();
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is clamped so the product stays within 1x to 4x: at scale 3 a gesture
                // factor of 2 is cut to 4/3, giving 4.
                float factor = Math.max(MIN_SCALE / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
                scale *= factor;
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // last is reset on each first touch so a new drag does not jump by the distance from where
        // the previous one ended.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            last.set(event.getX(), event.getY());
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()
                && event.getPointerCount() == 1) {
            imageMatrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
            setImageMatrix(imageMatrix);
            last.set(event.getX(), event.getY());
        }
        // Consumes every event so the detector keeps receiving the whole gesture.
        return true;
    }
}
