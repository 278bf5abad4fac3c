package com.eldetia.xtyd.widget.editphoto.core;

/**
 * Told when a property of a selectable item changes.
 */
public interface IDoodleItemListener {
    int PROPERTY_SIZE = 1;
    int PROPERTY_COLOR = 2;
    int PROPERTY_SCALE = 3;
    int PROPERTY_LOCATION = 4;

    /**
     * @param property one of the PROPERTY_ constants
     */
    void onPropertyChanged(int property);
}
