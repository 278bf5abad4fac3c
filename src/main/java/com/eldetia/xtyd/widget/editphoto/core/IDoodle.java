package com.eldetia.xtyd.widget.editphoto.core;

import android.graphics.Bitmap;

import com.eldetia.xtyd.widget.editphoto.DoodleShape;

/**
 * A drawing surface over a bitmap, holding the items drawn on it.
 */
public interface IDoodle {

    Bitmap getBitmap();

    IDoodlePen getPen();

    void setPen(IDoodlePen pen);

    DoodleShape getShape();

    void setShape(DoodleShape shape);

    /**
     * The size new items take (stroke width for paths, text size for text) in view pixels at the
     * fitted scale; the items divide it by the center scale.
     */
    float getSize();

    void setSize(float size);

    IDoodleColor getColor();

    void setColor(IDoodleColor color);

    boolean isTextBold();

    void setTextBold(boolean textBold);

    /**
     * Rotation of the shown bitmap in degrees, clockwise.
     */
    int getDoodleRotation();

    void setDoodleRotation(int rotation);

    /**
     * The scale that fits the (rotated) bitmap into the view, before any zoom.
     */
    float getCenterScale();

    float getDoodleMinScale();

    void setDoodleMinScale(float minScale);

    float getDoodleMaxScale();

    void setDoodleMaxScale(float maxScale);

    /**
     * Magnification of the loupe shown while drawing; 0 or less shows none.
     */
    void setZoomerScale(float scale);

    /**
     * Whether items may be drawn outside the bitmap's area.
     */
    void setIsDrawableOutside(boolean drawableOutside);

    void addItem(IDoodleItem item);

    void removeItem(IDoodleItem item);

    /**
     * Removes the last drawn path. Returns false when there is none.
     */
    boolean undo();

    /**
     * Removes all items.
     */
    void clear();

    /**
     * Renders the bitmap with its items into a new bitmap and hands it to the listener.
     */
    void save();

    void refresh();
}
