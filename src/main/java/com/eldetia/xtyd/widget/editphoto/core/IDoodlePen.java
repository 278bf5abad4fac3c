package com.eldetia.xtyd.widget.editphoto.core;

/**
 * A drawing tool of the doodle. The doodle and its touch listener decide by the pen whether a
 * touch draws a path or selects and creates items.
 */
public interface IDoodlePen {
}
