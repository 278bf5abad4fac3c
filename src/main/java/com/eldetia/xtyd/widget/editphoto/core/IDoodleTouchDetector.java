package com.eldetia.xtyd.widget.editphoto.core;

import android.view.MotionEvent;

/**
 * Receives the touch events of the doodle view.
 */
public interface IDoodleTouchDetector {

    boolean onTouchEvent(MotionEvent event);
}
