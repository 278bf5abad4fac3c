/*
 * Draws a repeating diagonal text watermark, usually the current user's real name followed by
 * `toTailPhone()` of their phone, and attaches it to a screen. Each show method measures the
 * display or a target view, then calls `getMarkTextBitmapDrawable`. That method renders one square
 * bitmap through `getMarkTextBitmap` and wraps it in a `BitmapDrawable` that tiles in both
 * directions. The result becomes either a view's background or the image of `ivWm` inside an
 * inflated `layout_watermark`, which is inserted into a container. The variants that need a view's
 * size post their work to that view so it runs after layout; `drawableToBitmap` is a standalone
 * helper.
 */
package com.eldetia.xtyd.common

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.eldetia.xtyd.R
import com.eldetia.xtyd.global.UserManager
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.getYLocation
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.toTailPhone
import com.eldetia.xtyd.widget.VideoView

import kotlin.math.sqrt

/**
 * 水印
 */
object WaterMarkUtil {
    //背景水印
    fun showWatermarkView(activity: Activity, string: String, bgView: View? = null) {
        if (TextUtils.isEmpty(string)) {
        }
        // The activity's content container; adding the watermark at index 1 puts it after the
        // first child, and this needs the container to already hold at least one child.
        val rootView =
            activity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        val framView = LayoutInflater.from(activity).inflate(R.layout.layout_watermark, null)
        val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // Display size in pixels becomes the watermark bitmap's size basis.
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        val width = dm.widthPixels
        val height = dm.heightPixels
        if (bgView != null) {
            // A nullable `String` plus another value concatenates in Kotlin, so a missing user or
            // name yields text starting with `null` rather than an error.
            bgView.background =
                getMarkTextBitmapDrawable(
                    activity,
                    UserManager.user?.realName + UserManager.user?.phone.toTailPhone(),
                    width,
                    height,
                    R.color.color_c8c8c8
                )
        } else {
            val mIvWm = framView.findViewById<ImageView>(R.id.ivWm)
            mIvWm.setImageDrawable(
                getMarkTextBitmapDrawable(
                    activity,
                    UserManager.user?.realName + UserManager.user?.phone.toTailPhone(),
                    width,
                    height
                )
            )
            rootView.addView(framView, 1)
        }
    }


    /**
     * Acts only when `bgView` is given; nothing is added otherwise.
     */
    fun showWatermarkViewF(fragment: Fragment, string: String, bgView: FrameLayout? = null) {
        if (TextUtils.isEmpty(string)) {
        }
        val framView = LayoutInflater.from(fragment.context).inflate(R.layout.layout_watermark, null)
        // A detached fragment has no activity, and the non-null cast of that null result throws.
        val wm = fragment.activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        val width = dm.widthPixels
        val height = dm.heightPixels
        if (bgView != null) {
            val mIvWm = framView.findViewById<ImageView>(R.id.ivWm)
            mIvWm.setImageDrawable(
                getMarkTextBitmapDrawable(
                    fragment.context!!,
                    UserManager.user?.realName + UserManager.user?.phone.toTailPhone(),
                    width,
                    height
                )
            )
            // The index `childCount - 1` places the overlay just before the last child, e.g. with
            // 3 children it goes between the second and third; with none the index is -1, which
            // `addView` treats as append.
            bgView.addView(framView, bgView.childCount - 1)
        }
    }

    //中间水印
    fun showWatermarkViewMiddle(
        activity: Activity,
        string: String,
        bgView: View? = null,
        layout: VideoView
    ) {
        val rootView =
            activity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        val framView = LayoutInflater.from(activity).inflate(R.layout.layout_watermark, null)
        val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        val width = dm.widthPixels
        val height = dm.heightPixels
        // Posting defers the work until the video view has been laid out, so its size and video
        // dimensions are available.
        layout.post(object : Runnable {
            override fun run() {
                if (bgView != null) {
                    var layoutParams: ViewGroup.LayoutParams = bgView.layoutParams
                    //改变高度
                    layoutParams.height = layout.currentVideoHeight
                    //重新设置
                    bgView.layoutParams =layoutParams
                    bgView.setBackgroundDrawable(
                        getMarkTextBitmapDrawable(
                            activity,
                            UserManager.user?.realName + UserManager.user?.phone.toTailPhone(),
                            if (layout.currentVideoWidth == 0) width else layout.currentVideoWidth,
                            if (layout.currentVideoHeight == 0) height else layout.currentVideoHeight
                        )
                    )
                    Log.e(
                        "播放器view",
                        "kuan=" + layout.gsyVideoManager.currentVideoWidth + "," + layout.gsyVideoManager.currentVideoHeight
                    )
                } else {
                    // Without `bgView`, the overlay bitmap is sized from the player view's
                    // laid-out width and height rather than the screen.
                    val mIvWm = framView.findViewById<ImageView>(R.id.ivWm)
                    mIvWm.setImageDrawable(
                        getMarkTextBitmapDrawable(
                            activity,
                            UserManager.user?.realName + UserManager.user?.phone.toTailPhone(),
                            layout.width,
                            layout.height
                        )
                    )
                    rootView.addView(framView, 1)
                }
            }
        })

    }

    /**下移水印**/
    fun showWatermarkAsDropDown(activity: Activity, string: String, anchor: View) {

        val rootView =
            activity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        val framView = LayoutInflater.from(activity).inflate(R.layout.layout_watermark, null)
        val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        val width = dm.widthPixels
        val height = dm.heightPixels
        val mIvWm = framView.findViewById<ImageView>(R.id.ivWm)
        val params = mIvWm.layoutParams as LinearLayout.LayoutParams
        // `anchor.bottom` is relative to the anchor's parent, so the watermark starts below the
        // anchor; the cast requires `ivWm`'s parent to be a `LinearLayout`.
        params.topMargin = anchor.bottom
        framView.findViewById<ImageView>(R.id.ivWm).layoutParams = params

        val yLocation: Int = anchor.getYLocation()[1]
        Log.e("水印高度", "$height,$yLocation,${framView.findViewById<ImageView>(R.id.ivWm).height}")
        // Unlike the other variants, this one draws the passed `string` instead of the user's name
        // and phone.
        framView.findViewById<ImageView>(R.id.ivWm)
            .setImageDrawable(
                getMarkTextBitmapDrawable(
                    activity,
                    string,
                    width,
                    height
                )
            )

        rootView.addView(framView, 1)
    }

    /**Any水印**/
    fun showWatermarkViewAny(activity: Activity, string: String, bgView: View? = null, layout: View) {
        if (TextUtils.isEmpty(string)) {
        }
        val rootView =
            activity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        val framView = LayoutInflater.from(activity).inflate(R.layout.layout_watermark, null)
        val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)

        // Runs after `layout` is measured so its width and height are non-zero when the bitmap is
        // sized.
        layout.post(object : Runnable {
            override fun run() {
                if (bgView != null) {
                    var layoutParams: ViewGroup.LayoutParams = bgView.layoutParams
                    //改变高度
                    layoutParams.height = layout.height
                    //重新设置
                    bgView.layoutParams =layoutParams
                    bgView.setBackgroundDrawable(
                        getMarkTextBitmapDrawable(
                            activity,
                            UserManager.user?.realName + UserManager.user?.phone.toTailPhone(),
                            layout.width,
                            layout.height
                        )
                    )
                } else {
                    val mIvWm = framView.findViewById<ImageView>(R.id.ivWm)
                    mIvWm.setImageDrawable(
                        getMarkTextBitmapDrawable(
                            activity,
                            UserManager.user?.realName + UserManager.user?.phone.toTailPhone(),
                            layout.width,
                            layout.height
                        )
                    )

                    rootView.addView(framView, 1)
                }
            }
        })
    }

    fun getMarkTextBitmapDrawable(
        gContext: Context,
        gText: String,
        width: Int,
        height: Int,
        color: Int = R.color.color_FFC8C8C8
    ): Drawable? {
        // Null is propagated when the bitmap could not be allocated.
        val mSrcBitmap = getMarkTextBitmap(gContext, gText, width, height, color) ?: return null
        val mDrawable = BitmapDrawable(gContext.resources, mSrcBitmap)
        // `REPEAT` tiles the square bitmap, so a view larger than the bitmap is still fully
        // covered.
        mDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        mDrawable.setDither(true)
        return mDrawable
    }

    /**
     * Renders the text on a transparent square canvas rotated -45 degrees, in staggered rows. The
     * square's side is the longer screen side times sqrt(2), enough to cover the screen after
     * rotation; e.g. 1080x2340 gives sqrt(2340*2340*2) ≈ 3309.
     */
    private fun getMarkTextBitmap(
        gContext: Context,
        gText: String,
        width: Int,
        height: Int,
        color: Int = R.color.color_FFC8C8C8
    ): Bitmap? {
        /**
         * 每个文字的大小
         */
        val fontSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            12f,
            gContext.resources.displayMetrics
        )

        /**
         * 每个文字的间距
         */
        val textMargin =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                25f,
                gContext.resources.displayMetrics
            )

        /**水印边长**/
        val sideLength: Int = (if (width > height) sqrt((width * width * 2).toDouble()) else sqrt((height * height * 2).toDouble()))
            .toInt()
        Log.e("sideLength", "" + sideLength)

        val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        /**
         * 每个字的实际大小
         */
        val textRect = Rect()
        mPaint.textSize = fontSize
        // Bounds of the whole string are measured once; its width and height set the column and
        // row spacing below.
        mPaint.getTextBounds(gText, 0, gText.length, textRect)
        val mTextWidth = textRect.width()
        val mTextHeight = textRect.height()

        val mBitmap: Bitmap
        try {
            // `ARGB_4444` uses 2 bytes per pixel, e.g. about 21.9 MB for 3309x3309; running out of
            // memory returns null instead of crashing.
            mBitmap = Bitmap.createBitmap(sideLength, sideLength, Bitmap.Config.ARGB_4444)
        } catch (error: OutOfMemoryError) {
            return null
        }
        try {
            val canvas = Canvas(mBitmap)
            canvas.drawColor(Color.TRANSPARENT)
            /*设置文字的颜色和透明度*/
            mPaint.color = gContext.resources.getColor(color)
            // 256 * 0.3 = 76.8 truncates to 76, about 30% opacity over the resource color.
            mPaint.alpha = (256 * 0.3).toInt()
            mPaint.isDither = true
            mPaint.isFilterBitmap = true

            // Shifts the origin before rotating so the rotated grid lands over the visible area.
            // For a portrait 1080x2340 screen with a 75 px margin (25 dp at density 3), the
            // translation is (2340-3309-75, 3309-2340+75) = (-1044, 1044).
            if (width > height) {
                canvas.translate(
                    width - sideLength - textMargin,
                    sideLength - width + textMargin
                )
            } else {
                canvas.translate(
                    height - sideLength - textMargin,
                    sideLength - height + textMargin
                )
            }
            // A negative angle rotates counter-clockwise, so each line of text rises to the right.
            canvas.rotate(-45f)
            var nX = 0
            // Columns advance by text width plus margin; within a column, rows advance by text
            // height plus margin plus width/8 (135 px on a 1080-wide screen). `xCount` restarts at
            // 0 for every column, so odd rows in each column are shifted by half the text width.
            while (nX <= sideLength) {
                var nY = 0
                var xCount = 0 //X坐标列计数
                while (nY <= sideLength) {
                    /*让隔行水印起点错开*/
                    if (xCount % 2 == 0) {
                        canvas.drawText(gText, nX.toFloat(), nY.toFloat(), mPaint)
                    } else {
                        canvas.drawText(
                            gText,
                            nX + (mTextWidth / 2).toFloat(),
                            nY.toFloat(),
                            mPaint
                        )
                    }
                    xCount++
                    nY += (mTextHeight.toFloat() + textMargin + width / 8).toInt()
                }
                nX += (mTextWidth.toFloat() + textMargin).toInt()
            }
            canvas.save()
        } catch (error: OutOfMemoryError) {
            // If drawing runs out of memory, the partly drawn bitmap is freed and null returned,
            // matching the allocation failure above.
            if (!mBitmap.isRecycled) {
                mBitmap.recycle()
                return null
            }
        }
        return mBitmap
    }

    /**
     * Renders any drawable at its intrinsic size. A drawable reporting -1, as size-less drawables
     * do, makes `createBitmap` throw. Non-opaque drawables get `ARGB_8888` to keep transparency;
     * opaque ones get `RGB_565` at 2 bytes per pixel.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        val w = drawable.intrinsicWidth
        val h = drawable.intrinsicHeight
        val bitmap = Bitmap.createBitmap(
            w, h,
            if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        // A drawable draws within its bounds, so the bounds must match the bitmap before `draw`.
        drawable.setBounds(0, 0, w, h)
        drawable.draw(canvas)
        return bitmap
    }
}
