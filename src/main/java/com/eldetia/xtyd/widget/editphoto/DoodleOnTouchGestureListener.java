package com.eldetia.xtyd.widget.editphoto;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.eldetia.xtyd.widget.editphoto.core.IDoodle;
import com.eldetia.xtyd.widget.editphoto.core.IDoodleItem;
import com.eldetia.xtyd.widget.editphoto.core.IDoodleSelectableItem;

import java.util.List;

/**
 * Turns the gestures of a {@link DoodleTouchDetector} into doodle actions.
 * <ul>
 * <li>Brush and eraser: one finger draws a stroke (a tap draws a dot).</li>
 * <li>Text and label, or edit mode: a tap on an item selects it, a tap elsewhere asks the
 * selection listener to create one; dragging the selected item moves it, dragging elsewhere moves
 * the picture.</li>
 * <li>Two fingers zoom and move the picture, or scale the selected item when that is
 * supported.</li>
 * </ul>
 */
public class DoodleOnTouchGestureListener extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener {

    public interface ISelectionListener {

        /**
         * An item was selected or deselected by a tap or by {@link #setSelectedItem}; the
         * listener may open an editor for it.
         */
        void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected);

        /**
         * An item was selected or deselected through {@link #setSelectedItem(IDoodleSelectableItem,
         * boolean)} with edit false.
         *
         * @param removeListener true when the item is deselected
         */
        void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected,
                            boolean removeListener);

        /**
         * A tap hit no item, at (x, y) in bitmap coordinates.
         */
        void onCreateSelectableItem(IDoodle doodle, float x, float y);
    }

    private final DoodleView mDoodle;
    private final ISelectionListener mSelectionListener;
    private IDoodleSelectableItem mSelectedItem;
    private boolean mSupportScaleItem;

    private DoodlePath mPath;
    private float mLastX;
    private float mLastY;
    private boolean mMovingItem;
    private boolean mScaling;
    private float mLastFocusX;
    private float mLastFocusY;

    public DoodleOnTouchGestureListener(DoodleView doodleView, ISelectionListener listener) {
        mDoodle = doodleView;
        mSelectionListener = listener;
    }

    public IDoodleSelectableItem getSelectedItem() {
        return mSelectedItem;
    }

    public void setSelectedItem(IDoodleSelectableItem selectedItem) {
        setSelectedItem(selectedItem, true);
    }

    /**
     * @param edit true reports through the three-argument callback, which may open an editor;
     *             false through the four-argument one
     */
    public void setSelectedItem(IDoodleSelectableItem selectedItem, boolean edit) {
        IDoodleSelectableItem old = mSelectedItem;
        if (old == selectedItem) {
            return;
        }
        mSelectedItem = selectedItem;
        if (old != null) {
            old.setSelected(false);
            if (edit) {
                mSelectionListener.onSelectedItem(mDoodle, old, false);
            } else {
                mSelectionListener.onSelectedItem(mDoodle, old, false, true);
            }
        }
        if (selectedItem != null) {
            selectedItem.setSelected(true);
            if (edit) {
                mSelectionListener.onSelectedItem(mDoodle, selectedItem, true);
            } else {
                mSelectionListener.onSelectedItem(mDoodle, selectedItem, true, false);
            }
        }
        mDoodle.refresh();
    }

    /**
     * Whether two fingers scale the selected item instead of zooming the picture.
     */
    public void setSupportScaleItem(boolean supportScaleItem) {
        mSupportScaleItem = supportScaleItem;
    }

    private boolean isSelectMode() {
        return mDoodle.isEditMode()
                || (mDoodle.getPen() instanceof DoodlePen && ((DoodlePen) mDoodle.getPen()).isSelectable());
    }

    private IDoodleSelectableItem findItem(float x, float y) {
        List<IDoodleItem> items = mDoodle.getTextLabelItemStack();
        // From the top: the last drawn item is hit first.
        for (int i = items.size() - 1; i >= 0; i--) {
            IDoodleItem item = items.get(i);
            if (item instanceof IDoodleSelectableItem && ((IDoodleSelectableItem) item).contains(x, y)) {
                return (IDoodleSelectableItem) item;
            }
        }
        return null;
    }

    private DoodlePath newPath(float x, float y) {
        return new DoodlePath(mDoodle, mDoodle.getPen(), mDoodle.getSize() / mDoodle.getCenterScale(),
                mDoodle.getColor() == null ? null : mDoodle.getColor().copy(), x, y);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        mScaling = false;
        mPath = null;
        PointF point = mDoodle.toDoodlePoint(e.getX(), e.getY());
        mLastX = point.x;
        mLastY = point.y;
        mMovingItem = isSelectMode() && mSelectedItem != null && mSelectedItem.contains(point.x, point.y);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Once two fingers were down, the rest of the gesture neither draws nor drags.
        if (mScaling || e2.getPointerCount() > 1) {
            return true;
        }
        PointF point = mDoodle.toDoodlePoint(e2.getX(), e2.getY());
        if (isSelectMode()) {
            if (mMovingItem && mSelectedItem != null) {
                PointF location = mSelectedItem.getLocation();
                mSelectedItem.setLocation(location.x + point.x - mLastX, location.y + point.y - mLastY);
                mLastX = point.x;
                mLastY = point.y;
            } else {
                mDoodle.translate(-distanceX, -distanceY);
            }
            return true;
        }
        if (mDoodle.getShape() != DoodleShape.HAND_WRITE) {
            return true;
        }
        if (mPath == null) {
            mPath = newPath(mLastX, mLastY);
            mDoodle.addItem(mPath);
        }
        // A curve to the midpoint, with the last point as control, smooths the stroke.
        mPath.quadTo(mLastX, mLastY, (mLastX + point.x) / 2, (mLastY + point.y) / 2);
        mLastX = point.x;
        mLastY = point.y;
        mDoodle.setZoomerTouch(true, e2.getX(), e2.getY());
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (mScaling) {
            return true;
        }
        PointF point = mDoodle.toDoodlePoint(e.getX(), e.getY());
        if (isSelectMode()) {
            IDoodleSelectableItem item = findItem(point.x, point.y);
            if (item == null) {
                mSelectionListener.onCreateSelectableItem(mDoodle, point.x, point.y);
            } else if (item == mSelectedItem) {
                // Tapping the selected item again reports it again, so an editor can reopen.
                mSelectionListener.onSelectedItem(mDoodle, item, true);
            } else {
                setSelectedItem(item);
            }
        } else if (mDoodle.getShape() == DoodleShape.HAND_WRITE) {
            DoodlePath dot = newPath(point.x, point.y);
            dot.lineTo(point.x + 0.1f, point.y);
            mDoodle.addItem(dot);
        }
        return true;
    }

    /**
     * Called by the detector when the last finger leaves or the gesture is cancelled.
     */
    public void onUpOrCancel(MotionEvent e) {
        if (mPath != null) {
            mPath.lineTo(mLastX, mLastY);
            mPath = null;
        }
        mMovingItem = false;
        mDoodle.setZoomerTouch(false, 0, 0);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        mScaling = true;
        // A stroke begun by the first finger is dropped when a second one comes down.
        if (mPath != null) {
            mDoodle.removeItem(mPath);
            mPath = null;
        }
        mDoodle.setZoomerTouch(false, 0, 0);
        mLastFocusX = detector.getFocusX();
        mLastFocusY = detector.getFocusY();
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        if (mSupportScaleItem && isSelectMode() && mSelectedItem != null) {
            mSelectedItem.setScale(mSelectedItem.getScale() * factor);
        } else {
            mDoodle.zoom(factor, detector.getFocusX(), detector.getFocusY());
            mDoodle.translate(detector.getFocusX() - mLastFocusX, detector.getFocusY() - mLastFocusY);
        }
        mLastFocusX = detector.getFocusX();
        mLastFocusY = detector.getFocusY();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
