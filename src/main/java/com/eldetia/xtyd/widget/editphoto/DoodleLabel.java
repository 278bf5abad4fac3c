/*
 * Draws a text label as a round badge on the doodle: a white disc with a smaller disc inside,
 * coloured by selection state, and the text centred on it. Every dp and sp size is divided by the
 * doodle's center scale, so the badge keeps the same on-screen size at any zoom. setText updates
 * the text, then the bounds, then the pivot, then the scaled bounds, and then redraws.
 */
package com.eldetia.xtyd.widget.editphoto;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.eldetia.xtyd.widget.editphoto.core.IDoodle;
import com.eldetia.xtyd.widget.editphoto.core.IDoodleColor;

public class DoodleLabel extends DoodleSelectableItemBase {
    private String mText;
    private Rect mRect = new Rect();
    private final Paint mPaint = new Paint();

    private int twentydpTopx = 0;
    private int twentyTwodpTopx = 0;

    private int oneDp = 0;


    public DoodleLabel(IDoodle doodle, String text, float size, IDoodleColor color, float x, float y) {
        // The item starts with the negative of the doodle's rotation.
        super(doodle, -doodle.getDoodleRotation(), x, y);
        // For example, dp2px(20) of 60 px with a center scale of 2 gives 30.
        twentydpTopx = (int) (SizeUtils.dp2px(20) / doodle.getCenterScale());
        twentyTwodpTopx = (int) (SizeUtils.dp2px(22) / doodle.getCenterScale());
        oneDp = (int) (SizeUtils.dp2px(1) / doodle.getCenterScale());
        setPen(DoodlePen.LABEL);

        mText = text;
        setSize(size / doodle.getCenterScale());
        setColor(color);

        mPaint.setTextSize(SizeUtils.sp2px(11) / doodle.getCenterScale());
        mPaint.setStyle(Paint.Style.FILL);
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
        // The pivot below reads mRect, so the bounds must be reset first.
        resetBounds(mRect);
        setPivotX(getLocation().x + mRect.width() / 2);
        setPivotY(getLocation().y + mRect.height() / 2);
        resetBoundsScaled(getBounds());
        refresh();
    }

    @Override
    public void resetBounds(Rect bounds) {
        // With empty text the bounds are left as they were.
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        bounds.set(0, 0, twentydpTopx, twentydpTopx);
    }

    @Override
    public void doDraw(Canvas canvas) {
        IDoodleColor color = getColor();
        color.config(this, mPaint);
        canvas.save();
        // This moves the origin to the bottom edge, so the shapes below are drawn upward with
        // negative y.
        canvas.translate(0, (float) getBounds().height() / getScale());

        //绘制白圆
        mPaint.setColor(Color.parseColor("#FFFFFF"));
        RectF bigRectF = new RectF(0, -twentyTwodpTopx, twentyTwodpTopx, 0);
        // A corner radius of half the side turns the square into a circle.
        canvas.drawRoundRect(bigRectF, twentyTwodpTopx / 2, twentyTwodpTopx / 2, mPaint);

        //绘制内圆（选中为蓝色，否则为橙色）
        canvas.translate(oneDp, -oneDp);
        if (isSelected()) {
            mPaint.setColor(Color.parseColor("#1A66FF"));
        } else {
            mPaint.setColor(Color.parseColor("#FFAD1C"));
        }
        RectF rectF = new RectF(0, -twentydpTopx, twentydpTopx, 0);
        canvas.drawRoundRect(rectF, twentydpTopx / 2, twentydpTopx / 2, mPaint);
        mPaint.setColor(Color.WHITE);
        float textWidth = mPaint.measureText(mText);
        float x = (twentydpTopx - textWidth) / 2;
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        // fontMetrics.top is negative, so subtracting it moves the baseline down and centres the
        // text box on the disc.
        float y = (rectF.centerY() - textHeight / 2) - fontMetrics.top;
        canvas.drawText(mText, x, y, mPaint);
        // This undoes both translations.
        canvas.restore();
    }

}
