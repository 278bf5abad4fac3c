/*
 * Each event goes to the pinch detector, then to the tap and scroll detector. An up or cancel
 * event is then also passed to the listener's onUpOrCancel, once both detectors have seen it.
 */
package com.eldetia.xtyd.widget.editphoto;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.eldetia.xtyd.widget.editphoto.core.IDoodleTouchDetector;

/**
 * Feeds the doodle view's touch events to a tap/scroll detector and a pinch detector, both
 * reporting to the given listener.
 */
public class DoodleTouchDetector implements IDoodleTouchDetector {
    private final DoodleOnTouchGestureListener mListener;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleGestureDetector;

    public DoodleTouchDetector(Context context, DoodleOnTouchGestureListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, listener);
        // Long presses are turned off, so holding a finger still never reaches the listener's
        // onLongPress.
        mGestureDetector.setIsLongpressEnabled(false);
        mScaleGestureDetector = new ScaleGestureDetector(context, listener);
        // Double-tap-and-drag zoom would fight with drawing.
        mScaleGestureDetector.setQuickScaleEnabled(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Pinch runs first, so scale callbacks for an event reach the listener before its tap or
        // scroll callbacks.
        mScaleGestureDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Handled after both detectors, so their own end-of-gesture callbacks come before
        // onUpOrCancel.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mListener.onUpOrCancel(event);
        }
        // Returning true claims the whole gesture, so later move and up events keep arriving even
        // when neither detector acted.
        return true;
    }
}
