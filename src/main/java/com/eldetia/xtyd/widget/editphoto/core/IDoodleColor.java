package com.eldetia.xtyd.widget.editphoto.core;

import android.graphics.Paint;

/**
 * The colour of a doodle item, applied to the paint the item draws with.
 */
public interface IDoodleColor {

    /**
     * Sets up the paint of the given item to draw in this colour.
     */
    void config(IDoodleItem item, Paint paint);

    /**
     * A separate instance, so later changes to this colour do not reach the copy.
     */
    IDoodleColor copy();
}
