package com.eldetia.xtyd.widget.editphoto;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;

import com.eldetia.xtyd.widget.editphoto.core.IDoodle;
import com.eldetia.xtyd.widget.editphoto.core.IDoodleColor;
import com.eldetia.xtyd.widget.editphoto.core.IDoodleItemListener;
import com.eldetia.xtyd.widget.editphoto.core.IDoodlePen;
import com.eldetia.xtyd.widget.editphoto.core.IDoodleSelectableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the items that can be selected, moved and scaled. An item has a location (its top-left
 * corner in bitmap coordinates), a rotation in degrees around an absolute pivot, and a scale
 * around its location. Subclasses give their unscaled bounds relative to the location, and draw
 * in those coordinates.
 */
public abstract class DoodleSelectableItemBase implements IDoodleSelectableItem {
    private final IDoodle mDoodle;
    private final PointF mLocation = new PointF();
    private float mPivotX;
    private float mPivotY;
    private final float mRotate;
    private float mScale = 1;
    private final Rect mBounds = new Rect();
    private final Rect mTempRect = new Rect();
    private IDoodlePen mPen;
    private float mSize;
    private IDoodleColor mColor;
    private boolean mTextBold;
    private boolean mSelected;
    private final List<IDoodleItemListener> mItemListeners = new ArrayList<>();
    private final Matrix mMatrix = new Matrix();
    private final float[] mPoint = new float[2];

    /**
     * @param rotate degrees the item is turned around its pivot
     * @param x      left of the item in bitmap coordinates
     * @param y      top of the item in bitmap coordinates
     */
    public DoodleSelectableItemBase(IDoodle doodle, float rotate, float x, float y) {
        mDoodle = doodle;
        mRotate = rotate;
        mLocation.set(x, y);
        mPivotX = x;
        mPivotY = y;
    }

    /**
     * Sets the bounds of the unscaled item, with (0, 0) at its location.
     */
    public abstract void resetBounds(Rect bounds);

    /**
     * Draws the unscaled item, with (0, 0) at its location.
     */
    public abstract void doDraw(Canvas canvas);

    /**
     * Sets bounds to the item's bounds multiplied by its scale. Bounds that resetBounds leaves
     * empty keep their old value.
     */
    public void resetBoundsScaled(Rect bounds) {
        mTempRect.setEmpty();
        resetBounds(mTempRect);
        if (mTempRect.isEmpty()) {
            return;
        }
        bounds.set(Math.round(mTempRect.left * mScale), Math.round(mTempRect.top * mScale),
                Math.round(mTempRect.right * mScale), Math.round(mTempRect.bottom * mScale));
    }

    /**
     * Recomputes the bounds and puts the pivot at their centre.
     */
    protected void resetBoundsAndPivot() {
        resetBoundsScaled(mBounds);
        mPivotX = mLocation.x + mBounds.exactCenterX();
        mPivotY = mLocation.y + mBounds.exactCenterY();
        refresh();
    }

    /**
     * The scaled bounds, relative to the location.
     */
    public Rect getBounds() {
        return mBounds;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.rotate(mRotate, mPivotX, mPivotY);
        canvas.translate(mLocation.x, mLocation.y);
        canvas.scale(mScale, mScale);
        doDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean contains(float x, float y) {
        mPoint[0] = x;
        mPoint[1] = y;
        mMatrix.setRotate(-mRotate, mPivotX, mPivotY);
        mMatrix.mapPoints(mPoint);
        float localX = mPoint[0] - mLocation.x;
        float localY = mPoint[1] - mLocation.y;
        return localX >= mBounds.left && localX <= mBounds.right
                && localY >= mBounds.top && localY <= mBounds.bottom;
    }

    @Override
    public PointF getLocation() {
        return mLocation;
    }

    /**
     * Moves the item; the pivot moves with it.
     */
    @Override
    public void setLocation(float x, float y) {
        mPivotX += x - mLocation.x;
        mPivotY += y - mLocation.y;
        mLocation.set(x, y);
        notifyPropertyChanged(IDoodleItemListener.PROPERTY_LOCATION);
        refresh();
    }

    public void setPivotX(float pivotX) {
        mPivotX = pivotX;
    }

    public void setPivotY(float pivotY) {
        mPivotY = pivotY;
    }

    @Override
    public float getScale() {
        return mScale;
    }

    /**
     * Scales the item and moves it so its centre stays at the pivot.
     */
    @Override
    public void setScale(float scale) {
        mScale = scale;
        resetBoundsScaled(mBounds);
        mLocation.set(mPivotX - mBounds.exactCenterX(), mPivotY - mBounds.exactCenterY());
        notifyPropertyChanged(IDoodleItemListener.PROPERTY_SCALE);
        refresh();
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
        resetBoundsAndPivot();
        notifyPropertyChanged(IDoodleItemListener.PROPERTY_SIZE);
    }

    @Override
    public IDoodleColor getColor() {
        return mColor;
    }

    @Override
    public void setColor(IDoodleColor color) {
        mColor = color;
        notifyPropertyChanged(IDoodleItemListener.PROPERTY_COLOR);
        refresh();
    }

    public boolean isTextBold() {
        return mTextBold;
    }

    @Override
    public void setTextBold(boolean textBold) {
        mTextBold = textBold;
        resetBoundsAndPivot();
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        mSelected = selected;
        refresh();
    }

    @Override
    public void addItemListener(IDoodleItemListener listener) {
        if (listener != null && !mItemListeners.contains(listener)) {
            mItemListeners.add(listener);
        }
    }

    @Override
    public void removeItemListener(IDoodleItemListener listener) {
        mItemListeners.remove(listener);
    }

    private void notifyPropertyChanged(int property) {
        for (IDoodleItemListener listener : new ArrayList<>(mItemListeners)) {
            listener.onPropertyChanged(property);
        }
    }

    public void refresh() {
        if (mDoodle != null) {
            mDoodle.refresh();
        }
    }
}
