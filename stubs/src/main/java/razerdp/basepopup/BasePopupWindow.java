// Stand-in for razerdp BasePopup 2.x (not served by any registry here; 3.x dropped
// onCreateContentView): a full-window android.widget.PopupWindow that dims the screen with the
// background colour and places the subclass's content by popup gravity, either in the window or
// next to an anchor view (BOTTOM = below it). A touch outside the content dismisses it, and so does
// the back key unless setBackPressEnable(false).
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ActivityUtils;

public abstract class BasePopupWindow {

    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
    }

    private final Context mContext;
    private View mContentView;
    private PopupRoot mRoot;
    private PopupWindow mPopupWindow;
    private View mAnchor;

    private int mWidth;
    private int mHeight;
    private int mPopupGravity = Gravity.CENTER;
    private int mBackgroundColor = Color.parseColor("#8f000000");
    private boolean mAlignBackground;
    private int mAlignBackgroundGravity = Gravity.NO_GRAVITY;
    private boolean mBackPressEnable = true;
    private boolean mDismissing;
    private OnDismissListener mOnDismissListener;

    public BasePopupWindow(Context context) {
        this(context, 0, 0);
    }

    public BasePopupWindow(Context context, int width, int height) {
        this(context, width, height, false);
    }

    /** width/height 0 take the content's own layout size; delayInit defers onCreateContentView to first use. */
    public BasePopupWindow(Context context, int width, int height, boolean delayInit) {
        mContext = context;
        mWidth = width;
        mHeight = height;
        if (!delayInit) {
            initView();
        }
    }

    public abstract View onCreateContentView();

    private void initView() {
        if (mRoot != null) {
            return;
        }
        mContentView = onCreateContentView();
        mRoot = new PopupRoot(mContext);
        if (mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mRoot.addView(mContentView, lp);

        mPopupWindow = new PopupWindow(mRoot, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true) {
            @Override
            public void dismiss() {
                // Besides BasePopupWindow.dismiss(), only the back key ends up here.
                if (mDismissing || mBackPressEnable) {
                    super.dismiss();
                }
            }
        };
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setOnDismissListener(() -> {
            mAnchor = null;
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    public Context getContext() {
        return mContext;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        initView();
        return (T) mContentView.findViewById(id);
    }

    // ---- settings ----

    public void setPopupGravity(int gravity) {
        mPopupGravity = gravity;
        requestLayout();
    }

    public int getPopupGravity() {
        return mPopupGravity;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        if (mRoot != null) {
            mRoot.invalidate();
        }
    }

    /** true: with an anchor, the dimmed background starts at the content's edge instead of covering the anchor. */
    public void setAlignBackground(boolean alignBackground) {
        mAlignBackground = alignBackground;
        requestLayout();
    }

    public boolean getAlignBackground() {
        return mAlignBackground;
    }

    public boolean isAlignBackground() {
        return mAlignBackground;
    }

    public void setAlignBackgroundGravity(int gravity) {
        mAlignBackgroundGravity = gravity;
        requestLayout();
    }

    public int getAlignBackgroundGravity() {
        return mAlignBackgroundGravity;
    }

    public void setWidth(int width) {
        mWidth = width;
        requestLayout();
    }

    public int getWidth() {
        if (mWidth != 0 || mContentView == null || mContentView.getLayoutParams() == null) {
            return mWidth;
        }
        return mContentView.getLayoutParams().width;
    }

    public void setHeight(int height) {
        mHeight = height;
        requestLayout();
    }

    public int getHeight() {
        if (mHeight != 0 || mContentView == null || mContentView.getLayoutParams() == null) {
            return mHeight;
        }
        return mContentView.getLayoutParams().height;
    }

    public void setBackPressEnable(boolean enable) {
        mBackPressEnable = enable;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public OnDismissListener getOnDismissListener() {
        return mOnDismissListener;
    }

    public int getScreenWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    /** Touches inside the popup that no content view handled; return true to consume them (no outside dismiss). */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    private void requestLayout() {
        if (mRoot != null) {
            mRoot.requestLayout();
            mRoot.invalidate();
        }
    }

    // ---- show / dismiss ----

    public void showPopupWindow() {
        show(null);
    }

    public void showPopupWindow(View anchorView) {
        show(anchorView);
    }

    /** The anchor is looked up by id in the popup's Activity (see findActivity); not found means no anchor. */
    public void showPopupWindow(int anchorViewResid) {
        Activity activity = findActivity(mContext);
        show(activity != null ? activity.findViewById(anchorViewResid) : null);
    }

    private void show(View anchor) {
        initView();
        mAnchor = anchor;
        if (mPopupWindow.isShowing()) {
            requestLayout();
            return;
        }
        Activity activity = findActivity(mContext);
        final View parent;
        if (activity != null) {
            parent = activity.getWindow().getDecorView();
        } else if (anchor != null) {
            parent = anchor.getRootView();
        } else {
            return;
        }
        if (parent.getWindowToken() != null) {
            // The window appears without any enter animation. The library's BasePopup plays the
            // show animation a subclass creates.
            mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        } else {
            // Not attached yet (e.g. shown from onCreate): runs once the window is attached.
            parent.post(() -> {
                if (parent.getWindowToken() != null && !mPopupWindow.isShowing()
                        && (activity == null || !activity.isFinishing())) {
                    mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
                }
            });
        }
    }

    public void update() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            requestLayout();
            mPopupWindow.update();
        }
    }

    public void dismiss() {
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            return;
        }
        mDismissing = true;
        try {
            // The window goes at once. The library's BasePopup first plays any dismiss animation a
            // subclass creates, and this stub offers no hook for one.
            mPopupWindow.dismiss();
        } finally {
            mDismissing = false;
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Built with a context that is no Activity (an Activity's base context, say): the one on top.
        return ActivityUtils.getTopActivity();
    }

    /** Fills the popup window: draws the dim, places the content, and turns outside touches into dismiss. */
    private class PopupRoot extends FrameLayout {
        private final Paint maskPaint = new Paint();
        private final Rect anchorRect = new Rect();
        private final Rect contentRect = new Rect();
        private final Rect maskRect = new Rect();
        private boolean hasAnchor;
        private boolean downOutside;

        PopupRoot(Context context) {
            super(context);
        }

        private void updateAnchorRect() {
            hasAnchor = mAnchor != null && mAnchor.isAttachedToWindow();
            if (!hasAnchor) {
                return;
            }
            int[] anchorLocation = new int[2];
            int[] rootLocation = new int[2];
            mAnchor.getLocationOnScreen(anchorLocation);
            getLocationOnScreen(rootLocation);
            int left = anchorLocation[0] - rootLocation[0];
            int top = anchorLocation[1] - rootLocation[1];
            anchorRect.set(left, top, left + mAnchor.getWidth(), top + mAnchor.getHeight());
        }

        private int verticalGravity() {
            return mPopupGravity & Gravity.VERTICAL_GRAVITY_MASK;
        }

        private int childSpec(int size, int available) {
            if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
                return MeasureSpec.makeMeasureSpec(Math.max(available, 0), MeasureSpec.EXACTLY);
            }
            if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
                return MeasureSpec.makeMeasureSpec(Math.max(available, 0), MeasureSpec.AT_MOST);
            }
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(width, height);
            updateAnchorRect();
            int availableHeight = height;
            if (hasAnchor) {
                if (verticalGravity() == Gravity.BOTTOM) {
                    availableHeight = height - anchorRect.bottom;
                } else if (verticalGravity() == Gravity.TOP) {
                    availableHeight = anchorRect.top;
                }
            }
            mContentView.measure(childSpec(BasePopupWindow.this.getWidth(), width),
                    childSpec(BasePopupWindow.this.getHeight(), availableHeight));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            updateAnchorRect();
            int cw = mContentView.getMeasuredWidth();
            int ch = mContentView.getMeasuredHeight();
            int horizontal = mPopupGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vertical = verticalGravity();
            int x;
            int y;
            if (hasAnchor) {
                if (horizontal == Gravity.LEFT) {
                    x = anchorRect.left;
                } else if (horizontal == Gravity.RIGHT) {
                    x = anchorRect.right - cw;
                } else {
                    x = anchorRect.centerX() - cw / 2;
                }
                if (vertical == Gravity.BOTTOM) {
                    y = anchorRect.bottom;
                } else if (vertical == Gravity.TOP) {
                    y = anchorRect.top - ch;
                } else {
                    y = anchorRect.centerY() - ch / 2;
                }
            } else {
                if (horizontal == Gravity.LEFT) {
                    x = 0;
                } else if (horizontal == Gravity.RIGHT) {
                    x = width - cw;
                } else {
                    x = (width - cw) / 2;
                }
                if (vertical == Gravity.TOP) {
                    y = 0;
                } else if (vertical == Gravity.BOTTOM) {
                    y = height - ch;
                } else {
                    y = (height - ch) / 2;
                }
            }
            x = Math.max(0, Math.min(x, width - cw));
            contentRect.set(x, y, x + cw, y + ch);
            mContentView.layout(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom);

            maskRect.set(0, 0, width, height);
            if (hasAnchor && mAlignBackground) {
                if (vertical == Gravity.BOTTOM) {
                    maskRect.top = contentRect.top;
                } else if (vertical == Gravity.TOP) {
                    maskRect.bottom = contentRect.bottom;
                }
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            maskPaint.setColor(mBackgroundColor);
            canvas.drawRect(maskRect, maskPaint);
            super.dispatchDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (BasePopupWindow.this.onTouchEvent(event)) {
                return true;
            }
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downOutside = !contentRect.contains(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    if (downOutside && !contentRect.contains(x, y)) {
                        BasePopupWindow.this.dismiss();
                    }
                    downOutside = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    downOutside = false;
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
