package com.eldetia.xtyd.widget.editphoto;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.eldetia.xtyd.widget.editphoto.core.IDoodle;
import com.eldetia.xtyd.widget.editphoto.core.IDoodleColor;

/**
 * A text item; its size is the text size. Lines are split at '\n'. A selected text shows a frame.
 */
public class DoodleText extends DoodleSelectableItemBase {
    private String mText;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mFramePadding;

    public DoodleText(IDoodle doodle, String text, float size, IDoodleColor color, float x, float y) {
        // Turned against the doodle's rotation, so the text reads upright on screen.
        super(doodle, -doodle.getDoodleRotation(), x, y);
        // Like the label, sizes are divided by the center scale so they look the same on screen
        // whatever the bitmap's resolution.
        mFramePadding = (int) (SizeUtils.dp2px(3) / doodle.getCenterScale());
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(SizeUtils.dp2px(1) / doodle.getCenterScale());
        mFramePaint.setColor(Color.parseColor("#1A66FF"));
        setPen(DoodlePen.TEXT);
        mText = text;
        setColor(color);
        setTextBold(doodle.isTextBold());
        setSize(size / doodle.getCenterScale());
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        resetBoundsAndPivot();
    }

    private String[] lines() {
        return (mText == null ? "" : mText).split("\n", -1);
    }

    private void setUpPaint() {
        mPaint.setTextSize(getSize());
        mPaint.setTypeface(isTextBold() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    public void resetBounds(Rect bounds) {
        // Empty text leaves the bounds unchanged.
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        setUpPaint();
        float width = 0;
        String[] lines = lines();
        for (String line : lines) {
            width = Math.max(width, mPaint.measureText(line));
        }
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float lineHeight = fontMetrics.descent - fontMetrics.ascent;
        bounds.set(-mFramePadding, -mFramePadding, (int) Math.ceil(width) + mFramePadding,
                (int) Math.ceil(lineHeight * lines.length) + mFramePadding);
    }

    @Override
    public void doDraw(Canvas canvas) {
        IDoodleColor color = getColor();
        if (color != null) {
            color.config(this, mPaint);
        }
        setUpPaint();
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float lineHeight = fontMetrics.descent - fontMetrics.ascent;
        String[] lines = lines();
        for (int i = 0; i < lines.length; i++) {
            // ascent is negative, so subtracting it puts the baseline below the line's top.
            canvas.drawText(lines[i], 0, i * lineHeight - fontMetrics.ascent, mPaint);
        }
        if (isSelected()) {
            Rect bounds = getBounds();
            float scale = getScale();
            canvas.drawRect(new RectF(bounds.left / scale, bounds.top / scale,
                    bounds.right / scale, bounds.bottom / scale), mFramePaint);
        }
    }
}
