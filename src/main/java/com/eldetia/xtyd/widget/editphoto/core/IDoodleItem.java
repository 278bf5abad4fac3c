package com.eldetia.xtyd.widget.editphoto.core;

import android.graphics.Canvas;

/**
 * Something drawn over the doodle's bitmap. Coordinates and sizes are in bitmap pixels.
 */
public interface IDoodleItem {

    IDoodlePen getPen();

    void setPen(IDoodlePen pen);

    float getSize();

    void setSize(float size);

    IDoodleColor getColor();

    void setColor(IDoodleColor color);

    /**
     * Draws the item on a canvas whose coordinates are the bitmap's.
     */
    void draw(Canvas canvas);
}
