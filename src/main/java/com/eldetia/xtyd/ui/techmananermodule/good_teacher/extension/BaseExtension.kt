/*
 * Provides Kotlin extension helpers for this module's screens: debug-only logging, resource
 * lookups, activity navigation, visibility and compound drawables, text watchers, tab styling,
 * scroll paging, HTML rendering and RxJava scheduling. Most helpers act on their receiver at once.
 * The listener helpers register objects whose closures keep the passed callback for as long as the
 * view keeps the listener. The @JvmName top-level forms take the receiver as a plain first
 * argument so Java code can call the same logic. The resource helpers depend on
 * XTYDApplication.instance being set before they run.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ConvertUtils
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.mabeijianxi.smallvideorecord2.DeviceUtils
import com.eldetia.xtyd.BuildConfig
import com.eldetia.xtyd.app.XTYDApplication
import com.eldetia.xtyd.common.ScreenUtils
import com.eldetia.xtyd.widget.IToast
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.SchedulerSupport
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.schedulers.Schedulers
import java.net.URL

/**
 * 输出一个Info的日志.
 */
fun Any.logI(tag: String, msg:Any) = if (BuildConfig.IS_DEBUG) Log.i(tag, msg.toString()) else Unit


/**
 * 输出一个Error的日志.
 */
fun Any.logE(tag: String, msg:Any) = if (BuildConfig.IS_DEBUG) Log.e(tag, msg.toString()) else Unit
/**
 * Java-callable form of logE; the receiver is only passed through and does not change the output.
 */
@JvmName("logEOf") fun logE(any: Any, tag: String, msg: Any) = any.logE(tag, msg)

fun Any.logD(tag: String, msg:Any) = if (BuildConfig.IS_DEBUG) Log.e(tag, msg.toString()) else Unit


/**
 * The lambda runs immediately on each call and its result is shown through IToast.
 */
fun toast(msg:()->String){
    IToast.show(msg())
}

/**
 * Returns null rather than throwing when the application instance is not set.
 */
fun getStringFromRes(id: Int) = XTYDApplication.instance?.getString(id)

/**
 * The receiver is a dimension resource id; the !! throws NullPointerException when the application
 * instance or its resources are null.
 */
fun Int.getDimensFromRes() = XTYDApplication.instance?.resources?.getDimensionPixelSize(this)!!

fun Int.getColorFromRes() = ContextCompat.getColor(XTYDApplication.instance!!, this)

fun TextView.setColor(id:Int){
    this.setTextColor(this.context.resources.getColor(id))
}

fun Activity.navigationActivity(cl: Class<*>) {
    this.startActivity(Intent(this, cl))
}
/**
 * The Java-callable forms take the Activity or Fragment as the first argument and delegate to the
 * extensions.
 */
@JvmName("navigationActivityOf") fun navigationActivity(activity: Activity, cl: Class<*>) = activity.navigationActivity(cl)

fun Activity.navigationActivity(cl: Class<*>, bundle: Bundle) {
    this.startActivity(Intent(this,cl).putExtras(bundle))
}
@JvmName("navigationActivityOf") fun navigationActivity(activity: Activity, cl: Class<*>, bundle: Bundle) = activity.navigationActivity(cl, bundle)

fun Fragment.navigationActivity(cl: Class<*>,bundle: Bundle) {
    this.startActivity(Intent(activity, cl).putExtras(bundle))
}
@JvmName("navigationActivityOf") fun navigationActivity(fragment: Fragment, cl: Class<*>, bundle: Bundle) = fragment.navigationActivity(cl, bundle)

fun Fragment.navigationActivity(cl: Class<*>) {
    // Unlike the bundle variant, the safe call makes this do nothing when the fragment has no
    // activity.
    this.activity?.startActivity(Intent(this.activity, cl))
}

/**
 * 可见或不可见
 */
fun View.setVisibility(gone: Boolean) {
    // Passing true hides the view without keeping its layout space, and false shows it; this
    // helper never sets INVISIBLE.
    this.visibility = if (gone) View.GONE else View.VISIBLE
}


fun ViewGroup.setVisibility(gone: Boolean) {
    this.visibility = if (gone) View.GONE else View.VISIBLE
}


/**
 * PopupWindow背景透明度
 */
fun PopupWindow.setBackgroundAlpha(bgAlpha: Float,mContext: Context) {
    // The cast needs an Activity context and throws ClassCastException otherwise. The alpha
    // applies to the whole activity window: 0.5f dims it while the popup shows, and 1f restores
    // it.
    val window = (mContext as Activity).window
    val lp = window.attributes
    lp.alpha = bgAlpha //0.0-1.0
    window.attributes = lp
}
@JvmName("setBackgroundAlphaOf") fun setBackgroundAlpha(popupWindow: PopupWindow, bgAlpha: Float, mContext: Context) = popupWindow.setBackgroundAlpha(bgAlpha, mContext)

/**
 * Null and empty input both give the empty string, so callers always get a non-null value; other
 * strings come back unchanged.
 */
fun String?.toNull():String{
    return if (TextUtils.isEmpty(this)){
        ""
    }else this!!
}

/**
 * A missing list counts the same as an empty one: null or size 0 gives true.
 */
fun<T> List<T>?.isNull():Boolean{
    if (this == null){
        return true
    }
    return this.isEmpty()
}


fun ViewGroup.getYLocation():IntArray{
    val location = IntArray(2)
    this.getLocationInWindow(location) //获取在窗口内的坐标
    val x = location[0]
    val y = location[1]
    // The array holds both window coordinates as [x, y], not only y.
    return location
}

fun View.getYLocation():IntArray{
    val location = IntArray(2)
    this.getLocationInWindow(location) //获取在窗口内的坐标
    val x = location[0]
    val y = location[1]
    return location
}

/**
 * 上图标
 */
fun TextView.setImageTop(id: Int){
    val drawable = this.resources.getDrawable(id)
    // setCompoundDrawables draws using the drawable's bounds, so they are set here to the
    // drawable's minimum size.
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    this.setCompoundDrawables(null, drawable, null, null)
}

/**
 * 左图标
 */
fun TextView.setImageLeft(id: Int){
    // An id of 0 clears every compound drawable, including any top or right icon, not just the
    // left one.
    if (id == 0){
        this.setCompoundDrawables(null, null, null, null)
        return
    }
    val drawable = this.resources.getDrawable(id)
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    this.setCompoundDrawables(drawable, null, null, null)
}

fun TextView.setImageRight(id: Int,width:Int){
    if (id == 0){
        this.setCompoundDrawables(null, null, null, null)
        return
    }
    val drawable = this.resources.getDrawable(id)
    // Width is in dp and is used for both sides, so 20 gives a square 20 dp on each side,
    // converted to pixels.
    drawable.setBounds(0, 0, ConvertUtils.dp2px(width.toFloat()), ConvertUtils.dp2px(width.toFloat()))
    this.setCompoundDrawables(null, null, drawable, null)
}

/**
 * 右图标
 */
fun TextView.setImageRight(id: Int){
    if (id == 0){
        this.setCompoundDrawables(null, null, null, null)
        return
    }
    val drawable = this.resources.getDrawable(id)
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    this.setCompoundDrawables(null, null, drawable, null)
}

/**
 * Runs the upstream work on the IO scheduler and delivers results on the Android main thread, so
 * subscribers can touch views.
 */
fun <T> Single<T>.single(): Single<T> {
    return this.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}

fun <T> Observable<T>.async(): Observable<T> {
    return this.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}

fun EditText.setTextChanger(textView: TextView){
    addTextChangedListener(object :TextWatcher{
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Shows the current length against this EditText's maxEms, e.g. 12/50 when 12
            // characters are typed and maxEms is 50, and updates after every change.
            textView.text = "${s.length}/${this@setTextChanger.maxEms}"
        }

        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }
    })
}

fun EditText.addTextChanger(changed:(String)->Unit){
    addTextChangedListener(object :TextWatcher{
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            Log.e("输入监听", "$start,$before,$count,${s.toString()}")
            changed(s.toString())
        }

        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }
    })
}


fun EditText.addSearchTextChanger(changed:(String)->Unit){
    addTextChangedListener(object :TextWatcher{
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            Log.e("输入监听", "$start,$before,$count,${s.toString()}")
            // A change with start 0 and count 0 is dropped. Clearing a 5-character field (start 0,
            // before 5, count 0) never reaches the callback. Typing into an empty field (start 0,
            // count 1) does reach it.
            if (start == 0 && count==0){
                return
            }
            changed(s.toString())
        }

        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }
    })
}

fun SlidingTabLayout.setCurrentTab(viewPager: ViewPager){
    // Styles the first tab as selected up front, then keeps the styling in step with both tab taps
    // and page swipes.
    setView(0)
    this.setOnTabSelectListener(object : OnTabSelectListener {
        override fun onTabSelect(position: Int) {
            setView(position)
        }

        override fun onTabReselect(position: Int) {

        }
    })
    viewPager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            setView(position)
        }

    })

}

fun SlidingTabLayout.setView(position: Int){
    // Every tab is restyled on each call, so only the title at position is bold at 16sp and the
    // rest are normal at 14sp. A position outside 0 until tabCount leaves all tabs unselected.
    for (i in 0 until this.tabCount){
        val titleView = this.getTitleView(i)
        // Size unit 0 is pixels, so ScreenUtils converts the sp values first.
        if (i == position){
            //设置选中时的大小
            titleView.setTextSize(0, ScreenUtils.sp2px(16f).toFloat())
            //设置选中加粗
            titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }else{
            titleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            //设置未选中时的大小
            titleView.setTextSize(0, ScreenUtils.sp2px(14f).toFloat())
        }
    }
}

/**
 * Calls loadMore when scrolling stops after a downward move while the second-to-last item is the
 * last fully visible one, e.g. 20 items with index 18 fully visible. The adapter must be set, or
 * the !! on its count throws. The layout manager must be a LinearLayoutManager.
 */
fun RecyclerView.setOnScrollListenerBlack(loadMore:()->Unit){
    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        //用来标记是否正在向最后一个滑动
        var isSlidingToLast = false

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            val itemCount = recyclerView.adapter?.itemCount

            //数据集为空时，不允许上拉加载
            if (itemCount!! <= 0) {
                return
            }

            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?

            // 当不滚动时
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //判断是否滚动到倒数第二项，并且是向下滚动
                if (layoutManager!!.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount-2 && isSlidingToLast) {
                    //加载更多，这里回调了上拉加载的方法
                    loadMore()
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Only the latest scroll event's direction is kept, so a final upward nudge before
            // stopping blocks the load.
            super.onScrolled(recyclerView, dx, dy)
            // 大于0表示正在向下滚动
            isSlidingToLast = dy > 0
        }
    })
}

/**
 * Parses on a new background thread, where each image is fetched synchronously from its URL. The
 * text is then set through post. Newlines become <br/> because HTML parsing would otherwise
 * collapse them. An empty html string clears the text at once.
 */
fun TextView.setHtml(html: String, mark: String = "") {
    val htmlText = html
    if (TextUtils.isEmpty(htmlText)) {
        text = ""
        return
    }
    val replaceMark = htmlText.replace("\n".toRegex(), "<br/>")
    Thread(Runnable {
        val imageGetter = Html.ImageGetter { // 这里的path路径 应该是你图片得到url路径了，然后根据url路径来请求图片
            var drawable: Drawable =
                    try {
                        // A failed download or decode makes the getter return null for that image
                        // tag.
                        URL(it).openStream().use { stream -> Drawable.createFromStream(stream, "img") }
                    } catch (e: Exception) {
                        return@ImageGetter null
                    }
            val intrinsicWidth = drawable.intrinsicWidth.toDouble()
            val intrinsicHeight = drawable.intrinsicHeight.toDouble()
            // Uses the measured width, falling back to the screen width when the view has not been
            // measured yet.
            var width = measuredWidth
            if (width == 0){
                width = DeviceUtils.getScreenWidth(context)
            }
            var height = 0.0
            // With no known height, a 4:3 box is used, so width 800 gives 600. Otherwise the
            // aspect ratio is kept: a 400x300 image at width 800 gives 300/(400/800) = 600.
            if (intrinsicHeight <= 0){
                height = (width*3/4).toDouble()
            }
            if (intrinsicHeight > 0) {
                height = intrinsicHeight / (intrinsicWidth / width)
            }
            drawable.setBounds(
                0, 0, width, height.toInt()
            );
            return@ImageGetter drawable
        }
        val spanned = Html.fromHtml(
            replaceMark.toString(),
            imageGetter,
            URLTagHandler(
                context,
                mark
            )
        )
        // The spans are built off the main thread, but the TextView may only change on it, so the
        // update is posted. LinkMovementMethod makes the links clickable.
        post {
            text = spanned
            movementMethod = LinkMovementMethod.getInstance()
        }
    }).start()
}

@SchedulerSupport(SchedulerSupport.NONE)
fun <T : Any> Observable<T>.subscribes(onSuccess: (t:T) -> Unit, onError :(BaseResponseThrowable)->Unit ): Disposable {
    ObjectHelper.requireNonNull(onSuccess, "onSuccess is null")
    ObjectHelper.requireNonNull(onError, "onError is null")
    val o = RequestObserver(onSuccess, onError)
    subscribe(o)
    return o
}
