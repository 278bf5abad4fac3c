package com.eldetia.xtyd.widget.editphoto;

/**
 * The shape a stroke takes.
 */
public enum DoodleShape {
    /**
     * The stroke follows the finger.
     */
    HAND_WRITE
}
