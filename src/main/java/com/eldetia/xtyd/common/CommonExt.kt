package com.eldetia.xtyd.common

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.eldetia.xtyd.R
import com.eldetia.xtyd.app.XTYDApplication
import com.eldetia.xtyd.widget.IToast
import com.google.gson.Gson
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.lucode.hackware.magicindicator.MagicIndicator
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Runs block now when called on the main thread, otherwise posts it there.
 */
private fun runOnMain(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
}

// ---- toast: the app's own centered toast (IToast) ----

fun toast(msg: String?) = runOnMain { IToast.show(msg) }

fun toast(@StringRes resId: Int) = toast(XTYDApplication.getInstance().getString(resId))

fun toast(msg: String?, @DrawableRes icon: Int) = runOnMain { IToast.show(msg, icon) }

@JvmName("toastText")
fun String?.toast() = toast(this)

// ---- Rx ----

/**
 * Subscribes on the io scheduler and delivers on the main thread.
 */
fun <T> ioMain(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
    upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

fun postDelayedOnMainThread(block: () -> Unit, delayMillis: Long) {
    mainHandler.postDelayed(block, delayMillis)
}

// ---- views ----

fun View.show() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

@JvmName("showView")
fun show(view: View) = view.show()

@JvmName("goneView")
fun gone(view: View) = view.gone()

/**
 * A click listener that ignores clicks coming less than time milliseconds after the last one it
 * passed on.
 */
fun <T : View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastClickTime >= time) {
            lastClickTime = now
            @Suppress("UNCHECKED_CAST")
            block(it as T)
        }
    }
}

fun SwipeRefreshLayout.initRefresh() {
    setColorSchemeResources(R.color.color_1A66FF)
}

/**
 * Screen width in pixels.
 */
@get:JvmName("screentWidhtValue")
val screentWidht: Int
    get() = XTYDApplication.getInstance().resources.displayMetrics.widthPixels

fun getScreentWidht(): Int = screentWidht

/**
 * Loads a network image with Glide, cropped to a circle; placeholder shows while loading and on
 * failure. A null context falls back to the ImageView's.
 */
fun loadOnlineImg(context: Context?, url: String?, iv: ImageView, placeholder: Int) {
    Glide.with(context ?: iv.context)
        .load(url)
        .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
        .into(iv)
}

@JvmName("loadOnlineImgOn")
fun Context?.loadOnlineImg(url: String?, iv: ImageView, placeholder: Int) = loadOnlineImg(this, url, iv, placeholder)

// ---- text ----

/**
 * Keeps the field formatted as a phone number in groups of 3-4-4, e.g. "138 1234 5678".
 */
fun formatEditTextPhoneNumStyle(editText: EditText) {
    editText.addTextChangedListener(object : TextWatcher {
        private var formatting = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            if (formatting) return
            val digits = removeSpaces(s.toString())
            val formatted = StringBuilder()
            digits.forEachIndexed { index, c ->
                if (index == 3 || index == 7) formatted.append(' ')
                formatted.append(c)
            }
            if (formatted.toString() != s.toString()) {
                formatting = true
                s.replace(0, s.length, formatted)
                formatting = false
            }
        }
    })
}

/**
 * Removes every space, e.g. "138 1234 5678" gives "13812345678".
 */
fun removeSpaces(text: String): String = text.replace(" ", "")

/**
 * Null when json is null, empty or not valid for clazz.
 */
fun <T> jsonToJavaBean(json: String?, clazz: Class<T>): T? =
    try {
        Gson().fromJson(json, clazz)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

private val DATE_PATTERNS = arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd")

/**
 * Parses "yyyy-MM-dd HH:mm:ss" (or without seconds, or a date alone) in the device time zone.
 * Null or unparsable text gives 0.
 */
fun dateToMillis(date: String?): Long {
    if (date.isNullOrEmpty()) return 0L
    for (pattern in DATE_PATTERNS) {
        try {
            return SimpleDateFormat(pattern, Locale.getDefault()).parse(date)?.time ?: continue
        } catch (e: ParseException) {
        }
    }
    return 0L
}

@JvmName("dateToMillisOf")
fun String?.dateToMillis(): Long = dateToMillis(this)

// ---- files ----

private val appPictureDir: File
    get() = File(Environment.getExternalStorageDirectory(), "XTYD")

/**
 * Deletes the images the doodle editor saved under XTYD/Doodle, together with their media store
 * entries.
 */
fun deleteDoodlePic() {
    val dir = File(appPictureDir, "Doodle")
    val files = dir.listFiles() ?: return
    val resolver = XTYDApplication.getInstance()?.contentResolver
    for (file in files) {
        if (file.isFile && file.delete()) {
            try {
                resolver?.delete(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + "=?",
                    arrayOf(file.absolutePath)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

/**
 * Asks the media scanner to scan every file under the app's XTYD picture folder.
 */
fun scanFile(context: Context) {
    val paths = appPictureDir.walkTopDown().filter { it.isFile }.map { it.absolutePath }.toList()
    if (paths.isEmpty()) return
    MediaScannerConnection.scanFile(context.applicationContext, paths.toTypedArray(), null, null)
}

// ---- MagicIndicator ----

/**
 * Forwards the pager's scroll and selection to the indicator.
 */
fun MagicIndicator.setupIndicatorWithViewPager(viewPager: ViewPager) {
    viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            this@setupIndicatorWithViewPager.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            this@setupIndicatorWithViewPager.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            this@setupIndicatorWithViewPager.onPageScrollStateChanged(state)
        }
    })
}

/**
 * Forwards the pager's scroll and selection to the indicator.
 */
fun MagicIndicator.setupIndicatorWithViewPager2(pager: ViewPager2) {
    pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            this@setupIndicatorWithViewPager2.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            this@setupIndicatorWithViewPager2.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            this@setupIndicatorWithViewPager2.onPageScrollStateChanged(state)
        }
    })
}

@JvmName("setupIndicatorWithViewPager2Of")
fun setupIndicatorWithViewPager2(magicIndicator: MagicIndicator, pager: ViewPager2) =
    magicIndicator.setupIndicatorWithViewPager2(pager)
