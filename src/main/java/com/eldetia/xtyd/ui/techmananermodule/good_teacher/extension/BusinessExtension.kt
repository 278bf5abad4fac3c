/*
 * Extension helpers for teacher and homework screens. They launch a document picker and format
 * durations, scores, phone numbers, file extensions and Chinese numerals. They map status labels
 * to codes and back, switch MultiStateView states, and keep score input in an EditText within set
 * limits. The one shared state is the file-level isShow flag: both showDialog overloads read it
 * before showing, set it after show(), and clear it in the dialog's button callbacks, and addScore
 * reaches it through Activity.showDialog. setRecorderWith does its width arithmetic through mul.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ConvertUtils
import com.kennyc.view.MultiStateView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.common.ScreenUtils
import com.eldetia.xtyd.databinding.ItemTeacherRecorderBinding
import com.eldetia.xtyd.databinding.LayoutDocumentBinding
import com.eldetia.xtyd.databinding.LayoutVideoFalseBinding
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.FileTagBean
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.MapFile
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.UploadBean
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.dialog.BaseDialog
import com.eldetia.xtyd.widget.CustomLoadingView

import java.math.BigDecimal
import java.text.DecimalFormat

import kotlin.math.max

/**
 * Shared by both showDialog overloads; while true, any further showDialog call returns without
 * showing anything, and only the BaseDialog listener callbacks set it back to false.
 */
var isShow = false

/**
 * The picker's result is delivered to this fragment's onActivityResult under request code 1001.
 */
fun Fragment.startFileManager() {
    val intent = Intent(Intent.ACTION_GET_CONTENT)
    intent.addCategory(Intent.CATEGORY_OPENABLE)//筛选，只显示可以打开的结果，如文件
    intent.type = "application/msword|application/vnd.ms-powerpoint|" +
            "application/vnd.openxmlformats-officedocument.presentationml.presentation|" +
            "application/pdf"
    // From KITKAT on, EXTRA_MIME_TYPES lists the accepted types one by one, including the .docx
    // type that the combined type string above does not name.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        // 设置MIME类型
        val mimetypes = arrayOf(
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "application/pdf"
        )

        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
    }
    startActivityForResult(intent, 1001)
}

/**
 * Returning null keeps the typed text, "" rejects it, and any other value replaces it. Example:
 * dest "12.5" plus "3" splits to ["12","5"], whose second part already has one digit, so the input
 * is rejected. dest "12." splits to ["12"] because the trailing empty part is dropped, so one
 * decimal is still allowed. The check looks at dest as a whole, not at the cursor position.
 */
val lengthFilter: InputFilter = InputFilter { source, start, end, dest, dstart, dend ->
    //如果用户第一次输入时就输入了.号，重置内容为"0."
    if (dest.length == 0 && source == ".") return@InputFilter "0."
    //根据小数点确定开始位置
    val array = dest.toString().split("\\.".toRegex())
    //如果小数点之后已经输入一位，则不让继续输入
    if (array.size > 1 && array[1].length == 1) return@InputFilter ""

    null
}

/**
 * Runs in post so that layoutParams exist; they must be LinearLayout.LayoutParams or the cast
 * throws. Width is time × (screen width − 32dp) / 600, floored at a quarter of the screen.
 * Example: 1080px screen, 32dp = 96px gives 1.64 px per unit. time 60 gives 98, raised to 270;
 * time 300 gives 492; time 600 fills 984.
 */
fun View.setRecorderWith(layout: LinearLayout?=null, time: Int) {
    this.post {
        val displayWidth = ScreenUtils.getDisplayWidth()
        val params = this.layoutParams as LinearLayout.LayoutParams
        params.width =
            max(
                (mul(
                    time.toDouble(),
                    (displayWidth - ConvertUtils.dp2px(32f)) / 600.0
                )).toInt(),
                displayWidth / 4
            )
        // A raw pixel value, not converted from dp.
        params.topMargin = 15

        val width = (displayWidth / 600).toDouble()

        this.layoutParams = params
        Log.e("扩展函数","684.0,"+ displayWidth+","+(displayWidth - ConvertUtils.dp2px(32f))/600.0+ ","+  (width * time )+","+
                mul(time.toDouble(),displayWidth/600.0)+","+ params.width+","+(displayWidth / 4))
    }
}

/**
 * Minutes are not wrapped into hours. Example: 125 gives 2'05", 3700 gives 61'40", and zero or
 * negative gives 0'00".
 */
fun Int.secToTime(): String {
    val timeStr: String
    val minute: Int
    val second: Int

    if (this <= 0) {
        return "0'00\""
    } else {
        minute = this / 60
        second = this % 60
        timeStr = "${minute}'${unitFormat(second)}\""
    }
    return timeStr
}
/**
 * The extension and this function would both compile to a static secToTime(int) in the file class,
 * so JvmName gives this one a distinct JVM name.
 */
@JvmName("secToTimeOf") fun secToTime(time: Int) = time.secToTime()

/**
 * Only 0 to 9 get a leading zero: 7 gives "07", while 12 and -3 are returned as they are.
 */
fun unitFormat(i: Int): String {
    return if (i in 0..9) {
        "0$i"
    } else {
        "" + i
    }
}

/**
 * Requires the fragment to be attached, since activity!! throws otherwise. The same isShowCancel
 * flag drives both setCancelHide and setViewCrossLineHide, and this overload leaves the cancel
 * text at BaseDialog's own value.
 */
fun Fragment.showDialog(
    title: String = "提示",
    subTitle: String,
    isShowCancel: Boolean = false,
    cancel: ((BaseDialog) -> Unit)? = { it.dismiss() },
    confirm: () -> Unit = {},
    confirmText: String = "确定",
    isCanncelTouch: Boolean = true
) {
    Log.e("dismiss",isShow.toString())
    // The flag is shared with Activity.showDialog, so a dialog open from either one blocks both.
    if (isShow) return
    BaseDialog(this.activity!!).apply {
        setTitle(title)
        setSubTitle(subTitle)
        setCancelHide(isShowCancel)
        setViewCrossLineHide(isShowCancel)
        setConfirmText(confirmText)
        setCanceledTouchOutside(isCanncelTouch)
        setButtonClick(object : BaseDialog.OnButtonClickListener {
            override fun cancel(dialog: BaseDialog) {
                // isShow is cleared only after the caller's callback, so a showDialog made from
                // inside cancel or confirm still sees true and returns.
                cancel?.invoke(dialog)
                isShow = false
            }

            override fun confirm() {
                confirm.invoke()
                isShow = false
            }

            override fun dismiss() {
                Log.e("dismiss",isShow.toString())
                isShow = false
            }

        })
    }.show()
    // Set after show(); the listener callbacks are the only places that set it back to false.
    isShow = true
}

/**
 * Unlike the Fragment overload, it also sets the cancel text. cancel and confirm clear isShow
 * before running the caller's callback, so that callback can open a new dialog.
 */
fun Activity.showDialog(
    title: String = "提示",
    subTitle: String,
    isShowCancel: Boolean = false,
    cancel: ((BaseDialog) -> Unit)? = { it.dismiss() },
    confirm: () -> Unit = {},
    confirmText: String = "确定",
    cancelText: String="取消",
    isCanncelTouch: Boolean = true
) {
    Log.e("showDialog",isShow.toString())
    if (isShow) return
    BaseDialog(this).apply {
        setTitle(title)
        setSubTitle(subTitle)
        setCancelHide(isShowCancel)
        setViewCrossLineHide(isShowCancel)
        setCancelText(cancelText)
        setConfirmText(confirmText)
        setCanceledTouchOutside(isCanncelTouch)
        setButtonClick(object : BaseDialog.OnButtonClickListener {
            override fun cancel(dialog: BaseDialog) {
                dismiss()
                isShow = false
                cancel?.invoke(dialog)
            }

            override fun confirm() {
                isShow = false
                dismiss()
                confirm.invoke()
            }

            override fun dismiss() {
                isShow = false
                Log.e("dismiss",isShow.toString())
            }

        })
    }.show()
    isShow = true
}

/**
 * Does nothing if the error view or its year_errorlayout child is missing.
 */
fun MultiStateView.setError(onErrorClick: () -> Unit = {}) {
    getView(MultiStateView.ViewState.ERROR)
        ?.findViewById<LinearLayout>(R.id.year_errorlayout)
        ?.setOnClickListener {
            onErrorClick()
        }
}

/**
 * noShow=true leaves the current state untouched. The !! throws if the loading view lacks
 * common_loading_layout.
 */
fun MultiStateView.showLoading(noShow: Boolean = false) {
    if (noShow) return
    viewState = MultiStateView.ViewState.LOADING
    getView(MultiStateView.ViewState.LOADING)
        ?.findViewById<CustomLoadingView>(R.id.common_loading_layout)!!
        .startAnim(600)
}

/**
 * The view is hidden at once, whatever the current state. If the state is already CONTENT, it
 * stays hidden until the next state change reaches this listener.
 */
fun MultiStateView.changeStateGone(view: View) {
    view.visibility = View.GONE
    this.setListener(object : MultiStateView.StateListener {
        override fun onStateChanged(viewState: MultiStateView.ViewState) {
            Log.e("VIEW状态监听",viewState.toString())
            view.visibility = if (viewState != MultiStateView.ViewState.CONTENT) View.GONE else View.VISIBLE
        }
    })
}


fun MultiStateView.showEmpty(empty: String = "暂无作业") {
    viewState = MultiStateView.ViewState.EMPTY
    getView(MultiStateView.ViewState.EMPTY)?.findViewById<TextView>(R.id.message)?.text = empty
}
/**
 * color follows a defaulted parameter and has no default, so callers must pass it by name or pass
 * both arguments. The color resource id is applied through setBackgroundResource.
 */
fun MultiStateView.showEmpty(empty: String = "暂无作业",@ColorRes color :Int) {
    viewState = MultiStateView.ViewState.EMPTY
    getView(MultiStateView.ViewState.EMPTY)?.setBackgroundResource(color)
    getView(MultiStateView.ViewState.EMPTY)?.findViewById<TextView>(R.id.message)?.text = empty
}


/**
 * Only the LOADING view's background changes.
 */
fun MultiStateView.setBgColor(@ColorRes color: Int) {
    getView(MultiStateView.ViewState.LOADING)?.setBackgroundResource(color)
}
fun MultiStateView.showContent() {
    viewState = MultiStateView.ViewState.CONTENT
}

fun MultiStateView.showError() {
    viewState = MultiStateView.ViewState.ERROR
}

/**
 * Maps a type code to its label: "1" gives 课程作业, "2" gives 培训考核, null or empty gives 未知作业, and any
 * other value gives 其他作业.
 */
fun String?.getWorkType(): String {
    val text = when {
        TextUtils.isEmpty(this) -> "未知作业"
        this == "1" -> "课程作业"
        this == "2" -> "培训考核"
        else -> "其他作业"
    }
    return text
}

/**
 * Null, empty or 待批改 gives "2"; every other label gives "3".
 */
fun String?.getCorrectStatus(): String {
    val state = when {
        TextUtils.isEmpty(this) -> "2"
        this == "待批改" -> "2"
        else -> "3"
    }
    return state
}

/**
 * The reverse of getWorkType's labels; any unmatched label, including 其他作业 and 未知作业, gives "3".
 */
fun String?.getHomeType(): String {
    val type = when {
        TextUtils.isEmpty(this) -> "3"
        this == "课程作业" -> "1"
        this == "培训考核" -> "2"
        else -> "3"
    }
    return type
}

/**
 * Only "1" selects ic_confirm; "2", null and every other value give ic_model.
 */
@DrawableRes
fun String?.getModeType(): Int {
    return when {
        this == "2" -> com.eldetia.xtyd.R.drawable.ic_model
        this == "1" -> com.eldetia.xtyd.R.drawable.ic_confirm
        else -> com.eldetia.xtyd.R.drawable.ic_model
    }
}
@JvmName("getModeTypeOf") @DrawableRes fun getModeType(type: String?) = type.getModeType()
/**
 * An unmatched label, including null, gives an empty string.
 */
@Deprecated("参考@link{SelectBean}")
fun String?.getTrainingStatus(): String {
    return if (this == "未开始") "1"
    else if (this == "进行中") "2"
    else if (this == "已终止") "3" else ""

}
/**
 * The codes do not follow the order of the checks: 已通过 gives "5", 未通过 gives "4" and 待统计 gives "3".
 */
@Deprecated("参考@link{SelectBean}")
fun String?.getLearningStatus(): String {
    return if (this == "未学习") "1"
    else if (this == "学习中") "2"
    else if (this == "已通过") "5"
    else if (this == "未通过") "4"
    else if (this == "待统计") "3"
    else ""
}

/**
 * Keeps list order and ignores T; only each item's data field is collected.
 */
fun <T> java.util.ArrayList<FileTagBean<T>>.getData(): java.util.ArrayList<UploadBean> {
    val data = java.util.ArrayList<UploadBean>()
    this.forEach {
        data.add(it.data)
    }
    return data
}


/**
 * name takes localUrl and url takes networkAddress.
 */
fun java.util.ArrayList<MapFile>.getUploadData(): java.util.ArrayList<UploadBean> {
    // Builds a new list in the same order, with one new UploadBean per MapFile.
    val data = java.util.ArrayList<UploadBean>()
    this.forEach {
        val url = it.networkAddress
        val name = it.localUrl
        data.add(UploadBean(name = name, url =  url))
    }
    return data
}

/**
 * Returns a new list of local paths in input order.
 */
fun List<MapFile>.toLocal(): java.util.ArrayList<String> {
    val localUrls = java.util.ArrayList<String>()

    this.forEach {
        localUrls.add(it.localUrl)
    }
    return localUrls
}

/**
 * The parameter isShow shadows the file-level flag, and the negated value is what goes to
 * setVisibility.
 */
fun List<FileTagBean<ItemTeacherRecorderBinding>>.showAudioDelete(isShow: Boolean) {
    this.forEach {
        val recorder = it.binging.deleteRecorder
        recorder.setVisibility(!isShow)
    }

}

/**
 * The same pattern as the audio list, except that video bindings name the button delectVideo.
 */
fun List<FileTagBean<LayoutVideoFalseBinding>>.showVideoDelete(isShow: Boolean) {
    this.forEach {
        val recorder = it.binging.delectVideo
        recorder.setVisibility(!isShow)
    }

}

fun List<FileTagBean<LayoutDocumentBinding>>.showFileDelete(isShow: Boolean) {
    this.forEach {
        val recorder = it.binging.deleteRecorder
        recorder.setVisibility(!isShow)
    }

}

/**
 * Reads the text after the last '#' as whole seconds. Example: "a.mp3#15" gives 15, and no '#'
 * gives 0. A non-numeric or empty tail, as in "a#", throws NumberFormatException.
 */
fun String.getAudioDuration(): Int {
    if (this.contains("#")) {
        val local = this.split("#".toRegex()).toTypedArray()
        return local[local.lastIndex].toInt()
    }
    return 0
}

/**
 * Example: "85" becomes "85分". Characters 0 to 2 get 20sp and bold, and 分 (characters 2 to 3) gets
 * 10sp. Null or empty gives a plain "0" with no unit and no spans.
 */
fun String?.setScore(): SpannableString {
    if (TextUtils.isEmpty(this)) {
        return SpannableString("0")
    } else {
        val str = if (TextUtils.isEmpty(this@setScore)) "0" else "${this}分"
        val builderString = SpannableString(str)
        builderString.setSpan(
            AbsoluteSizeSpan(ScreenUtils.sp2px(20f)),
            0,
            this!!.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builderString.setSpan(
            AbsoluteSizeSpan(ScreenUtils.sp2px(10f)),
            this.length,
            str.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builderString.setSpan(StyleSpan(Typeface.BOLD), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return builderString
    }

}

fun String?.to0(): String {
    if (TextUtils.isEmpty(this)) return "0"
    return this.toString()
}
@JvmName("to0Of") fun to0(text: String?) = text.to0()

/**
 * Only 11-character values are masked, keeping the first three and last four characters:
 * "12345678901" gives "123 **** 8901". Null gives "", and other lengths are returned unchanged.
 */
fun String?.toPhone(): String {
    if (this == null) return ""
    return if (this.length == 11) {
        this.substring(0, 3) + " **** " + this.substring(7, length)
    } else {
        this
    }
}
/**
 * For 11 characters, returns the last four: "12345678901" gives "8901".
 */
fun String?.toTailPhone(): String {
    if (this == null) return ""
    return if (this.length == 11) {
        this.substring( 7, 11)
    } else {
        this
    }
}

/**
 * Returns the text after the last dot, without the dot: "a.b.pdf" gives "pdf". No dot or null
 * gives "".
 */
fun String?.toFile(): String {
    if (this == null) return ""
    var file = ""
    if (this.lastIndexOf(".") != -1) {
        file = this.substring(this.lastIndexOf("."))
        file = file.replace(".", "")
    }
    return file
}

/**
 * Keeps the text before the first dot: "12.50" gives "12", ".5" gives "" and null gives "".
 */
fun String?.rmbZero(): String {
    return this?.split(".")?.get(0) ?: ""
}

/**
 * Each call starts its own Thread to read a frame from the video at this address. The ImageView is
 * only touched through post, so the bitmap is applied on the UI thread.
 */
fun String?.imageUrl(imageView: ImageView){
    val videoThumbTask = Thread {
        val media = MediaMetadataRetriever()
        try {
            media.setDataSource(this, HashMap())
            // The time is in microseconds, so this asks for the sync frame closest to the 1-second
            // mark; getFrameAtTime may return null.
            val bitmap = media.getFrameAtTime(1 * 1000000.toLong(), MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            imageView.post{
                imageView.setImageBitmap(bitmap)
                GlideApps.loadImage(imageView, bitmap,8)
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The retriever is released on both success and failure; exceptions are only printed.
            media.release()
        }
    }
    try {
        videoThumbTask.start()
    } catch (e :IllegalArgumentException){
        e.printStackTrace()
    }
    catch (e :Exception){
        e.printStackTrace()
    }

}

/**
 * True only for strings longer than one character that start with '0': "05" and "0.5" give true,
 * "0" gives false.
 */
fun String.formatScore(): Boolean {
    if (this.length> 1){
        return this.substring(0,1) == "0"
    }
    return false
}
@JvmName("formatScoreOf") fun formatScore(score: String) = score.formatScore()
/**
 * Each pass takes the lowest digit and prefixes it with its place unit; the regex passes then
 * collapse the zeros. Example: 1002 first builds 一千零百零十二, then 零[千百十] gives 一千零零二, and 零+ gives
 * 一千零二. Example: 10 builds 一十零, and the trailing 零 is removed to give 一十. Zero and negative inputs
 * skip the loop and give "".
 */
fun int2chineseNum(src: Int): String {
    var dst = ""
    val num_name = arrayOf("零", "一", "二", "三", "四", "五", "六", "七", "八", "九")
    //万以下4位：0000~9999
    val unit = arrayOf("", "十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千")
    var count = 0
    var num = src
    while (num > 0) {
        dst = num_name[num % 10] + unit[count] + dst
        num /= 10
        count++
    }

    // This pass must run before the 万/亿 passes so that zeros lose their 十/百/千 units first. 零+万 and
    // 零+亿 then let an all-zero group keep only its big unit.
    dst = dst.replace("零[千百十]".toRegex(), "零")
    //eg：1002 一千零二
    dst = dst.replace("零+万".toRegex(), "万")
    dst = dst.replace("零+亿".toRegex(), "亿")
    dst = dst.replace("亿万".toRegex(), "亿零")
    dst = dst.replace("零+".toRegex(), "零")

    //去掉末尾的零
    dst = dst.replace("零$".toRegex(), "")

    return dst
}
fun String?.toFormat(): String {
    if (TextUtils.isEmpty(this)) return ""
    val decimalFormat = DecimalFormat("##.##").format(this.to0().toDouble())
    var show: String = decimalFormat
    if (show.indexOf(".") > 0) {
        show = show.replace("0+?$", "")
        show = show.replace("[.]$", "");
    }
    return show
}
@JvmName("toFormatOf") fun toFormat(text: String?) = text.toFormat()

/**
 * Returns mm:ss with hours folded into the minutes. Example: 3725 has hour 1 and remainder 125,
 * giving min 62 and sec 5, so "62:05". Exactly 3600 is not above 3600 and goes to the else branch,
 * giving "60:00"; 59 gives "00:59".
 */
fun timeConversion(time :Int) : String{
    var sec :Int
    var min :Int
    val hour = if (time >3600){
        time / 3600
    } else{
        0
    }
    if (time !=0){
        if (time > 3600){
            sec = time % 3600
            if (sec != 0){
                if (sec >= 60){
                    min = hour * 60 + sec / 60
                    sec %= 60
                }else{
                    min = hour * 60
                }
            }else{
                min = hour * 60
                sec = 0
            }
        }else{
            sec = time % 60
            min = time / 60
            if (sec == 0){
                sec = 0
            }
        }
    }else{
        sec = 0
        min = 0
    }

    return (if (min < 10) "0${min}" else min.toString()) + ":" + if (sec < 10) "0${sec}" else sec.toString()
}

fun EditText.addScore(totalScore: Int , activity: Activity){
    // Leaving the field with a trailing "." shows a notice only; the text is not changed.
    setOnFocusChangeListener { v, hasFocus ->
        if (!hasFocus && text.toString().endsWith(".")) {
            activity.showDialog(title = "得分格式有误",
                subTitle = "",
                confirmText = "我知道了",
                isShowCancel = true,
                isCanncelTouch = false)
        }
    }
    // A field bound again (a reused row, the next work) drops the watcher with the old total.
    (getTag(R.id.score) as? TextWatcher)?.let { removeTextChangedListener(it) }
    // Each setText below runs this same watcher again on the new text.
    val watcher = object : TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, lengthAfter: Int) {
            Log.e("dddddd",s.toString())
            if (s.toString().isNotEmpty()){
                val startChar =s.toString().substring(0,1)
                if( startChar == ".")  {
                    activity.showDialog(title = "得分格式有误",
                        subTitle = "",
                        confirmText = "我知道了",
                        isShowCancel = true,
                        confirm = { this@addScore.setText("") },
                        isCanncelTouch = false)
                }

            }
            // A double dot drops the last character: "1.." gives "1.".
            if (s.toString().contains("..")) {
                this@addScore.setText(s.subSequence(0, s.length - 1).toString())
            }
            // More than one digit after the dot is cut to one, with the cursor at the end: "12.34"
            // gives "12.3".
            if (s.toString().contains(".")) {
                if ((s.length - 1) - (s.toString().indexOf(".")) > 1) {
                    val subSequence = s.toString()
                        .subSequence(0, s.toString().indexOf(".") + 2)
                    this@addScore.setText(subSequence)
                    this@addScore.setSelection((subSequence.length))
                }

            }
            // substring(0) is the whole trimmed text, so this matches only when the text is
            // exactly ".", which becomes "0." with the cursor after the dot.
            if (s.toString().trim().substring(0) == ".") {
                this@addScore.setText(("0" + s))
                this@addScore.setSelection(2)
            }
            // A leading 0 may only be followed by a dot: "05" becomes "0", while "0.5" stays. The
            // return skips the total check for this call.
            if (s.toString().startsWith("0")) {
                if (s.toString().trim().length > 1) {
                    if ((s.toString().substring(1, 2) != ".")) {
                        this@addScore.setText(s.subSequence(0, 1))
                        this@addScore.setSelection(1);
                        return;
                    }

                }
            }
            // Reads the field's current text rather than s, so it sees what a nested setText left
            // there. Text that does not parse counts as 0.0 and never triggers the dialog.
            if ((this@addScore.text?.toString()?.toDoubleOrNull() ?: 0.0) > totalScore) {
                activity.showDialog(title = "得分超过总分",
                    subTitle = "总分为：${totalScore}分",
                    confirmText = "我知道了",
                    isShowCancel = true,
                    confirm = { this@addScore.setText("") },
                    isCanncelTouch = false
            )
            }
        }

        override fun afterTextChanged(s: Editable?) {

        }

    }
    setTag(R.id.score, watcher)
    addTextChangedListener(watcher)
}

/**
 * Only IME_ACTION_SEARCH is consumed, and the trimmed text is passed on. Other actions return
 * false, so the default editor handling still runs.
 */
fun EditText.addActionListener(
    search:(value:String) -> Unit ={}
) {
    this.setOnEditorActionListener { v: TextView, actionId: Int, key: KeyEvent? ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH ) {
            Log.e("扩展函数", "搜索" + this@addActionListener.text.toString())
            search.invoke(this@addActionListener.text.toString().trim())
            return@setOnEditorActionListener true
        }
        false
    }
}

fun ConstraintLayout.setOn(){
    // The no-argument Handler binds to the calling thread's Looper, so this must run on a thread
    // that has one. The work runs 16 ms later and sees child visibility as it stands then.
    Handler().postDelayed({
        val childCount = this.childCount
        if (childCount == 0) return@postDelayed
        Log.e("总数", childCount.toString())
        var num = 0
        lateinit var view: View
        for (item in 0 until childCount) {
            Log.e("itme", "$item")
            val chind = this.getChildAt(item)
            when {
                chind.visibility == View.VISIBLE -> {
                    num++
                    view = this.getChildAt(item)
                }
                else -> {
                }
            }
        }
            // Only when exactly one child is visible does that child get new params, with
            // horizontalWeight 0 and a fixed width of a quarter of the screen.
            if (num == 1) {
                val params =
                    view.layoutParams as ConstraintLayout.LayoutParams
                val params1 = ConstraintLayout.LayoutParams(ViewGroup.MarginLayoutParams(params) as ViewGroup.LayoutParams).apply {
                    horizontalWeight = 0f
                    width = ScreenUtils.getDisplayWidth() / 4
                }
                view.layoutParams = params1
            }
    },16)

}
//紧缺计算
fun mul(value1: Double, value2: Double): Double {
    // Each Double enters BigDecimal through its string form, so 0.1 × 3.0 multiplies "0.1" by
    // "3.0" to give 0.3 rather than 0.30000000000000004. The product is converted back to Double.
    Log.e("紧缺计算", value1.toString() + "," + value2.toString())
    var b1 = BigDecimal(value1.toString())
    var b2 = BigDecimal(value2.toString())
    return b1.multiply(b2).toDouble()
}

fun EditText.decimalChanger(changed: (String) -> Unit, num:Int =1) {
}
