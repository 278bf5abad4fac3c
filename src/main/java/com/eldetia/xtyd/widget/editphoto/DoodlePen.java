package com.eldetia.xtyd.widget.editphoto;

import com.eldetia.xtyd.widget.editphoto.core.IDoodlePen;

public enum DoodlePen implements IDoodlePen {
    /**
     * Free-hand strokes in the current colour.
     */
    BRUSH,
    /**
     * Taps create and select text items.
     */
    TEXT,
    /**
     * Strokes that paint the original bitmap back over earlier strokes.
     */
    ERASER,
    /**
     * Taps create and select numbered labels.
     */
    LABEL;

    /**
     * Whether touches with this pen select and create items instead of drawing strokes.
     */
    boolean isSelectable() {
        return this == TEXT || this == LABEL;
    }
}
