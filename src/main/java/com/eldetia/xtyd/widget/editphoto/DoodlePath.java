package com.eldetia.xtyd.widget.editphoto;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.eldetia.xtyd.widget.editphoto.core.IDoodle;
import com.eldetia.xtyd.widget.editphoto.core.IDoodleColor;
import com.eldetia.xtyd.widget.editphoto.core.IDoodleItem;
import com.eldetia.xtyd.widget.editphoto.core.IDoodlePen;

/**
 * A free-hand stroke in bitmap coordinates. An eraser stroke paints the doodle's bitmap, so it
 * covers the strokes below it and shows the photo again.
 */
public class DoodlePath implements IDoodleItem {
    private final IDoodle mDoodle;
    private IDoodlePen mPen;
    private float mSize;
    private IDoodleColor mColor;
    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BitmapShader mEraserShader;

    /**
     * @param size stroke width in bitmap pixels
     * @param x    start point in bitmap coordinates
     */
    public DoodlePath(IDoodle doodle, IDoodlePen pen, float size, IDoodleColor color, float x, float y) {
        mDoodle = doodle;
        mPen = pen;
        mSize = size;
        mColor = color;
        mPath.moveTo(x, y);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Continues the stroke with a curve through the control point to the end point.
     */
    public void quadTo(float x1, float y1, float x2, float y2) {
        mPath.quadTo(x1, y1, x2, y2);
    }

    public void lineTo(float x, float y) {
        mPath.lineTo(x, y);
    }

    @Override
    public IDoodlePen getPen() {
        return mPen;
    }

    @Override
    public void setPen(IDoodlePen pen) {
        mPen = pen;
    }

    @Override
    public float getSize() {
        return mSize;
    }

    @Override
    public void setSize(float size) {
        mSize = size;
    }

    @Override
    public IDoodleColor getColor() {
        return mColor;
    }

    @Override
    public void setColor(IDoodleColor color) {
        mColor = color;
    }

    @Override
    public void draw(Canvas canvas) {
        mPaint.setStrokeWidth(mSize);
        if (mColor != null) {
            mColor.config(this, mPaint);
        }
        if (mPen == DoodlePen.ERASER) {
            Bitmap bitmap = mDoodle.getBitmap();
            if (bitmap == null) {
                return;
            }
            if (mEraserShader == null) {
                mEraserShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            }
            // The shader draws the bitmap's own pixels, so only the alpha of the colour counts.
            mPaint.setAlpha(255);
            mPaint.setShader(mEraserShader);
        } else {
            mPaint.setShader(null);
        }
        canvas.drawPath(mPath, mPaint);
    }
}
