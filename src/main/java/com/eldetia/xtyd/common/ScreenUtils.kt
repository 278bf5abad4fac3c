/*
 * Caches the application context's display metrics in a singleton and converts between dp, sp and
 * pixels. getInfo is the one place that fills the sizes, densities, dpi values and bar heights.
 * Most getters call it lazily through XTYDApplication.instance while their cached value is still
 * 0, but getDisplayHeight and isPad refresh it on every call. The fields are plain mutable vars,
 * so they hold whatever the last getInfo run saw, for example before or after a rotation.
 */
package com.eldetia.xtyd.common

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import com.eldetia.xtyd.R
import com.eldetia.xtyd.app.XTYDApplication
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.getDimensFromRes
import java.util.Locale

object ScreenUtils {
    /** 获取显示尺寸最小的宽高  */
    var screenMin = 0
        get() {
            // 0 means not yet measured; a display that really reported 0 would trigger getInfo on
            // every read.
            if (field == 0) {
                getInfo(XTYDApplication.instance!!)
            }
            return field
        }
    var screenWidth = 0
    var screenHeight = 0
    var screenMax = 0
        get() {
            // The lazy check uses screenMin instead of this field because getInfo sets both in the
            // same pass.
            if (screenMin == 0) {
                getInfo(XTYDApplication.instance!!)
            }
            return field
        }
    var density = 0f
    var densityDpi = 0
    var scaleDensity = 0f
    var xdpi = 0f
    var ydpi = 0f
    var navbarheight = 0
    var statusbarheight = 0
    var actionbarheight = 0f
    private fun getDisplayDensity(): Float {
        if (density == 0f) {
            getInfo(XTYDApplication.instance!!)
        }
        return density
    }

    /** 设备的实际像素宽度  */
    fun getDisplayWidth(): Int {
        if (screenWidth == 0) {
            getInfo(XTYDApplication.instance!!)
        }
        return screenWidth
    }

    /** 设备的实际像素高度  */
    fun getDisplayHeight(): Int {
        // Unlike getDisplayWidth, this re-reads the metrics on every call, so it follows
        // orientation changes.
        getInfo(XTYDApplication.instance!!)
        return screenHeight
    }

    /**
     * 获取显示屏幕的信息
     */
    fun getInfo(context: Context?) {
        // A null context leaves every cached value as it was.
        if (context == null) {
            return
        }
        val dm: DisplayMetrics = context.applicationContext.resources.displayMetrics
        screenWidth = dm.widthPixels
        screenHeight = dm.heightPixels
        // For a 1080x2340 display, screenMin is 1080 and screenMax is 2340 in either orientation.
        screenMin =
            if (screenWidth > screenHeight) screenHeight else screenWidth
        screenMax =
            if (screenWidth < screenHeight) screenHeight else screenWidth
        density = dm.density
        scaleDensity = dm.scaledDensity
        xdpi = dm.xdpi
        ydpi = dm.ydpi
        densityDpi = dm.densityDpi
        statusbarheight = getStatusBarHeight(context)
        navbarheight = getNavBarHeight()
        Log.d(
            TAG,
            "screenWidth=" + screenWidth +
                    " screenHeight=" + screenHeight + " density=" + density
        )
        Log.d(
            TAG, "xdpi=" + xdpi + " ydpi=" + ydpi + " densityDpi=" + densityDpi +
                    "scaleDensity" + scaleDensity
        )
    }

    /** 对话框或者popupwindow 的宽度  */
    var dialogWidth = 0
        get() {
            // Recomputed on each read as half of screenMin, e.g. 1080 gives 540, so an assigned
            // value is replaced on the next read.
            field = (screenMin * RATIO).toInt()
            return field
        }

    fun isPad(): Boolean {
        getInfo(XTYDApplication.instance!!)
        // Physical size per axis is pixels divided by dpi. For 1200 px and 1920 px at 240 dpi that
        // is 5 and 8 inches, so the diagonal is sqrt(25+64) ≈ 9.4 and the result is true (7 or
        // more).
        val x: Float = screenWidth / xdpi * (screenWidth / xdpi) +
                screenHeight / ydpi * (screenHeight / ydpi)
        val screenInches: Double = Math.sqrt(x.toDouble())
        return screenInches >= 7
    }

    fun getStatusBarHeight(context: Context): Int {
        if (statusbarheight == 0) {
            // Reads the framework's internal status_bar_height resource id by reflection; any
            // failure is printed, and the dp_25 app dimension below is used instead.
            try {
                val c = Class.forName("com.android.internal.R\$dimen")
                val o = c.newInstance()
                val field = c.getField("status_bar_height")
                val x = field[o] as Int
                statusbarheight = context.resources.getDimensionPixelSize(x)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (statusbarheight == 0) {
            statusbarheight = R.dimen.dp_25.getDimensFromRes()
        }
        return statusbarheight
    }

    fun getNavBarHeight(): Int {
        val res = XTYDApplication.instance!!.resources
        // Looks up the platform's navigation_bar_height dimen by name; an id of 0 means not found
        // and returns 0, whether or not a bar is on screen.
        val resourceId = res.getIdentifier(
            "navigation_bar_height",
            "dimen", "android"
        )
        return if (resourceId > 0) {
            res.getDimensionPixelSize(resourceId)
        } else 0
    }

    private const val TAG = "ScreenUtils"

    fun isFullScreen(): Boolean {
        // 小米
        try {
            // Only the manufacturer matching this lowercase string is checked, and a nonzero
            // global setting gives true. Every other device, and any thrown error, gives false.
            if (Build.MANUFACTURER.toLowerCase(Locale.ROOT) == "xiaomi") {
                return if (Settings.Global.getInt(
                        XTYDApplication.instance!!.contentResolver, "force_fsg_nav_bar", 0
                    )
                    != 0
                ) true else false
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }

    fun dip2px(dipValue: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 is 28.
        return (dipValue * getDisplayDensity() + 0.5f).toInt()
    }

    fun px2dip(pxValue: Float): Int {
        return (pxValue / getDisplayDensity() + 0.5f).toInt()
    }

    fun getScreenHeight(context: Context): Int {
        val mWM =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        // Reads the default display at call time instead of the cached values.
        mWM.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels
    }

    fun sp2px(spValue: Float): Int {
        val fontScale =
            XTYDApplication.instance!!.resources.displayMetrics.scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }

    private const val RATIO = 0.5
}
