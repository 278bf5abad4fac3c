package com.eldetia.xtyd.widget.editphoto;

import android.graphics.Paint;

import com.eldetia.xtyd.widget.editphoto.core.IDoodleColor;
import com.eldetia.xtyd.widget.editphoto.core.IDoodleItem;

/**
 * A plain ARGB colour.
 */
public class DoodleColor implements IDoodleColor {
    private final int mColor;

    public DoodleColor(int color) {
        mColor = color;
    }

    @Override
    public void config(IDoodleItem item, Paint paint) {
        paint.setColor(mColor);
    }

    @Override
    public IDoodleColor copy() {
        return new DoodleColor(mColor);
    }
}
