package com.eldetia.xtyd.widget.editphoto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.eldetia.xtyd.widget.editphoto.core.IDoodle;
import com.eldetia.xtyd.widget.editphoto.core.IDoodleColor;
import com.eldetia.xtyd.widget.editphoto.core.IDoodleItem;
import com.eldetia.xtyd.widget.editphoto.core.IDoodlePen;
import com.eldetia.xtyd.widget.editphoto.core.IDoodleSelectableItem;
import com.eldetia.xtyd.widget.editphoto.core.IDoodleTouchDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a bitmap fitted into the view, rotated, zoomed and moved, with the doodle items over it.
 * Items live in bitmap coordinates. Strokes are drawn first, in order, then text and labels, so
 * the eraser never covers those. Touches go to the touch detector set with
 * {@link #setDefaultTouchDetector}.
 * <p>
 * The constructor calls none of the overridable setters, so subclasses may override them with
 * code that needs their own fields.
 */
@SuppressLint("ViewConstructor")
public class DoodleView extends View implements IDoodle {
    private final IDoodleListener mListener;
    private Bitmap mBitmap;
    private final List<IDoodleItem> mHandWriteItemStack = new ArrayList<>();
    private final List<IDoodleItem> mTextLabelItemStack = new ArrayList<>();
    private IDoodleTouchDetector mTouchDetector;
    private boolean mReady;

    private IDoodlePen mPen = DoodlePen.BRUSH;
    private DoodleShape mShape = DoodleShape.HAND_WRITE;
    private float mSize;
    private IDoodleColor mColor = new DoodleColor(Color.RED);
    private boolean mTextBold;
    private boolean mEditMode;
    private boolean mDrawableOutside = true;

    private int mRotation;
    private float mScale = 1;
    private float mMinScale = 1;
    private float mMaxScale = 1;
    private float mTransX;
    private float mTransY;
    private final Matrix mMatrix = new Matrix();
    private final Matrix mInverse = new Matrix();
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private float mZoomerScale;
    private boolean mZoomerShown;
    private float mZoomerTouchX;
    private float mZoomerTouchY;
    private final Path mZoomerPath = new Path();
    private final Paint mZoomerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param optimizeDrawing unused: every frame draws all items
     * @param listener        told when the view is ready and when a save is done
     */
    public DoodleView(Context context, Bitmap bitmap, boolean optimizeDrawing, IDoodleListener listener) {
        super(context);
        mListener = listener;
        mBitmap = softwareBitmap(bitmap);
        mSize = getResources().getDisplayMetrics().density * 4;
        mZoomerPaint.setStyle(Paint.Style.STROKE);
        mZoomerPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        mZoomerPaint.setColor(Color.WHITE);
    }

    /**
     * Canvases that are not hardware accelerated (saving, and the eraser's shader) cannot read
     * hardware bitmaps, so those are copied.
     */
    private static Bitmap softwareBitmap(Bitmap bitmap) {
        if (bitmap != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && bitmap.getConfig() == Bitmap.Config.HARDWARE) {
            return bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        return bitmap;
    }

    /**
     * Shows another bitmap: all items are cleared and zoom and movement are reset.
     */
    public void setNewBitmap(Bitmap bitmap) {
        mBitmap = softwareBitmap(bitmap);
        mScale = 1;
        mTransX = 0;
        mTransY = 0;
        clear();
    }

    @Override
    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setDefaultTouchDetector(IDoodleTouchDetector touchDetector) {
        mTouchDetector = touchDetector;
    }

    /**
     * The paths (brush and eraser), in drawing order.
     */
    public List<IDoodleItem> getHandWriteItemStack() {
        return mHandWriteItemStack;
    }

    /**
     * The text and label items, in drawing order.
     */
    public List<IDoodleItem> getTextLabelItemStack() {
        return mTextLabelItemStack;
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    /**
     * In edit mode touches select and move items whatever the pen.
     */
    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!mReady && w > 0 && h > 0) {
            mReady = true;
            if (mListener != null) {
                mListener.onReady(this);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTouchDetector != null) {
            return mTouchDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    private void updateMatrix() {
        mMatrix.reset();
        if (mBitmap == null) {
            return;
        }
        float scale = getCenterScale() * mScale;
        mMatrix.postTranslate(-mBitmap.getWidth() / 2f, -mBitmap.getHeight() / 2f);
        mMatrix.postScale(scale, scale);
        mMatrix.postRotate(mRotation);
        mMatrix.postTranslate(getWidth() / 2f + mTransX, getHeight() / 2f + mTransY);
    }

    /**
     * Maps a point of the view to bitmap coordinates.
     */
    public PointF toDoodlePoint(float x, float y) {
        updateMatrix();
        mMatrix.invert(mInverse);
        float[] point = {x, y};
        mInverse.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /**
     * Multiplies the zoom by factor, within the min and max scale, keeping the bitmap point under
     * (focusX, focusY) in place.
     */
    public void zoom(float factor, float focusX, float focusY) {
        PointF focus = toDoodlePoint(focusX, focusY);
        mScale = Math.max(mMinScale, Math.min(mMaxScale, mScale * factor));
        updateMatrix();
        float[] point = {focus.x, focus.y};
        mMatrix.mapPoints(point);
        translate(focusX - point[0], focusY - point[1]);
    }

    /**
     * Moves the bitmap by view pixels. Its centre is kept inside the view.
     */
    public void translate(float dx, float dy) {
        mTransX = Math.max(-getWidth() / 2f, Math.min(getWidth() / 2f, mTransX + dx));
        mTransY = Math.max(-getHeight() / 2f, Math.min(getHeight() / 2f, mTransY + dy));
        refresh();
    }

    /**
     * Shows the loupe around the touch point (view coordinates), or hides it.
     */
    public void setZoomerTouch(boolean shown, float x, float y) {
        mZoomerShown = shown;
        mZoomerTouchX = x;
        mZoomerTouchY = y;
        refresh();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        drawContent(canvas);
        if (mZoomerShown && mZoomerScale > 0) {
            float radius = Math.min(getWidth(), getHeight()) / 6f;
            float margin = radius / 4;
            float centerX = margin + radius;
            float centerY = margin + radius;
            // The loupe moves to the right when the finger is under its left position.
            if (mZoomerTouchX < 2 * (radius + margin) && mZoomerTouchY < 2 * (radius + margin)) {
                centerX = getWidth() - margin - radius;
            }
            canvas.save();
            mZoomerPath.reset();
            mZoomerPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
            canvas.clipPath(mZoomerPath);
            canvas.drawColor(Color.BLACK);
            canvas.translate(centerX, centerY);
            canvas.scale(mZoomerScale, mZoomerScale);
            canvas.translate(-mZoomerTouchX, -mZoomerTouchY);
            drawContent(canvas);
            canvas.restore();
            canvas.drawCircle(centerX, centerY, radius, mZoomerPaint);
        }
    }

    private void drawContent(Canvas canvas) {
        updateMatrix();
        canvas.save();
        canvas.concat(mMatrix);
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        if (!mDrawableOutside) {
            canvas.clipRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        }
        drawItems(canvas);
        canvas.restore();
    }

    private void drawItems(Canvas canvas) {
        for (IDoodleItem item : mHandWriteItemStack) {
            item.draw(canvas);
        }
        for (IDoodleItem item : mTextLabelItemStack) {
            item.draw(canvas);
        }
    }

    /**
     * Draws the bitmap and the items into a new bitmap of the bitmap's size, turned by the
     * rotation rounded to a quarter turn, and passes it to {@link IDoodleListener#onSaved}. The
     * work is posted, so a progress dialog shown just before gets drawn first.
     */
    @Override
    public void save() {
        if (mBitmap == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
                drawItems(canvas);
                int degrees = ((Math.round(mRotation / 90f) * 90) % 360 + 360) % 360;
                if (degrees != 0) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(degrees);
                    Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                            bitmap.getHeight(), matrix, true);
                    if (rotated != bitmap) {
                        bitmap.recycle();
                    }
                    bitmap = rotated;
                }
                if (mListener != null) {
                    mListener.onSaved(DoodleView.this, bitmap, null);
                }
            }
        });
    }

    @Override
    public void refresh() {
        invalidate();
    }

    @Override
    public void addItem(IDoodleItem item) {
        if (item == null || mHandWriteItemStack.contains(item) || mTextLabelItemStack.contains(item)) {
            return;
        }
        if (item instanceof IDoodleSelectableItem) {
            mTextLabelItemStack.add(item);
        } else {
            mHandWriteItemStack.add(item);
        }
        refresh();
    }

    @Override
    public void removeItem(IDoodleItem item) {
        mHandWriteItemStack.remove(item);
        mTextLabelItemStack.remove(item);
        refresh();
    }

    /**
     * Removes the last path; text and labels are removed only through removeItem or clear.
     */
    @Override
    public boolean undo() {
        if (mHandWriteItemStack.isEmpty()) {
            return false;
        }
        mHandWriteItemStack.remove(mHandWriteItemStack.size() - 1);
        refresh();
        return true;
    }

    @Override
    public void clear() {
        mHandWriteItemStack.clear();
        mTextLabelItemStack.clear();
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
    public DoodleShape getShape() {
        return mShape;
    }

    @Override
    public void setShape(DoodleShape shape) {
        mShape = shape;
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
    public boolean isTextBold() {
        return mTextBold;
    }

    @Override
    public void setTextBold(boolean textBold) {
        mTextBold = textBold;
    }

    @Override
    public int getDoodleRotation() {
        return mRotation;
    }

    @Override
    public void setDoodleRotation(int rotation) {
        mRotation = rotation;
        refresh();
    }

    @Override
    public float getCenterScale() {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return 1;
        }
        // Fits the bounding box of the rotated bitmap, so the whole picture stays visible while
        // it turns.
        double radians = Math.toRadians(mRotation);
        float cos = (float) Math.abs(Math.cos(radians));
        float sin = (float) Math.abs(Math.sin(radians));
        float width = mBitmap.getWidth() * cos + mBitmap.getHeight() * sin;
        float height = mBitmap.getWidth() * sin + mBitmap.getHeight() * cos;
        return Math.min(getWidth() / width, getHeight() / height);
    }

    @Override
    public float getDoodleMinScale() {
        return mMinScale;
    }

    @Override
    public void setDoodleMinScale(float minScale) {
        mMinScale = minScale;
    }

    @Override
    public float getDoodleMaxScale() {
        return mMaxScale;
    }

    @Override
    public void setDoodleMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    @Override
    public void setZoomerScale(float scale) {
        mZoomerScale = scale;
    }

    @Override
    public void setIsDrawableOutside(boolean drawableOutside) {
        mDrawableOutside = drawableOutside;
        refresh();
    }
}
