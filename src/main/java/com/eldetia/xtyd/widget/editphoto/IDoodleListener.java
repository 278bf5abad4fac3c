package com.eldetia.xtyd.widget.editphoto;

import android.graphics.Bitmap;

import com.eldetia.xtyd.widget.editphoto.core.IDoodle;

public interface IDoodleListener {

    /**
     * Called by {@link IDoodle#save()} on the main thread with the rendered bitmap.
     *
     * @param callback always null here
     */
    void onSaved(IDoodle doodle, Bitmap bitmap, Runnable callback);

    /**
     * Called once, when the view first has a size; the doodle can be configured from here on.
     */
    void onReady(IDoodle doodle);
}
