package com.eldetia.xtyd.widget.editphoto.core;

import android.graphics.PointF;

/**
 * An item that can be tapped, selected, moved and scaled (text and labels).
 */
public interface IDoodleSelectableItem extends IDoodleItem {

    boolean isSelected();

    void setSelected(boolean selected);

    /**
     * Whether the point, in bitmap coordinates, lies on the item.
     */
    boolean contains(float x, float y);

    PointF getLocation();

    void setLocation(float x, float y);

    float getScale();

    void setScale(float scale);

    void setTextBold(boolean textBold);

    void addItemListener(IDoodleItemListener listener);

    void removeItemListener(IDoodleItemListener listener);
}
