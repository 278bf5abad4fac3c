package com.eldetia.xtyd.prepare

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity
import com.luck.picture.lib.adapter.PictureImageGridAdapter
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.eldetia.xtyd.R
import com.eldetia.xtyd.global.TokenEntity
import com.eldetia.xtyd.global.UserManager
import com.eldetia.xtyd.ui.facademodule.login.bean.UserBaseInfo
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Logs user 7 in the way the login screen does. */
fun logIn() = UserManager.setUser(
    UserBaseInfo("", "王老师", 7, "13800000000", "", "王老师", 1, "uuid", 1), TokenEntity("token", 7)
)

/** Runs [start] (a screen's own start(...)) from a calling screen and opens the activity it asked for. */
inline fun <reified T : Activity> launch(start: (android.content.Context) -> Unit): T {
    val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
    start(caller)
    return Robolectric.buildActivity(T::class.java, shadowOf(caller).nextStartedActivity).setup().get().also { idle() }
}

fun MockWebServer.requests(): List<RecordedRequest> = generateSequence { takeRequest(0, TimeUnit.SECONDS) }.toList()

/**
 * Serves the object storage from this server too: the STS token calls ("api/uploadToken", homework's "dt/sts", the trainee's "sts/token") answer
 * with this server as the OSS endpoint and objects kept under [store]; puts, multipart init / part / complete under
 * [store] answer as OSS does. Other paths go to the routes given to TestServer.start.
 */
fun MockWebServer.servesOss(store: String): MockWebServer {
    val api = dispatcher
    val endpoint = "http://localhost:$port" // a host name, as OSS endpoints are
    dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            val path = request.path
            val xml = MockResponse().setHeader("Content-Type", "application/xml")
            return when {
                path.contains("api/uploadToken") -> MockResponse().setBody("""{"statusCode":200,"message":"ok","data":
                    {"endpoint":"$endpoint","bucket":"xtyd","EffectiveTime":"3600","StorePath":"$store",
                    "Credentials":{"AccessKeySecret":"sts-secret","AccessKeyId":"STS.key7","Expiration":"2099-01-01T00:00:00Z",
                    "SecurityToken":"sts-token"}}}""")
                path.contains("dt/sts") || path.contains("sts/token") -> MockResponse().setBody("""{"statusCode":200,"message":"ok","data":{"access_id":"STS.key7",
                    "access_key":"sts-secret","access_token":"sts-token","bucket":"xtyd","endpoint":"$endpoint","path":"$store"}}""")
                !path.contains(store) -> api.dispatch(request)
                path.contains("partNumber=") -> MockResponse().setHeader("ETag", "\"part1\"")
                path.contains("uploadId=") -> xml.setBody("<CompleteMultipartUploadResult><Location>$endpoint${path.substringBefore('?')}" +
                    "</Location><Bucket>xtyd</Bucket><Key>k</Key><ETag>\"all\"</ETag></CompleteMultipartUploadResult>")
                path.contains("uploads") -> xml.setBody("<InitiateMultipartUploadResult><Bucket>xtyd</Bucket><Key>k</Key>" +
                    "<UploadId>U1</UploadId></InitiateMultipartUploadResult>")
                else -> MockResponse().setHeader("ETag", "\"obj\"")
            }
        }
    }
    return this
}

fun lastToast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.message)?.text?.toString()
    ?: ShadowToast.getTextOfLatestToast()

/** Text of the app's message dialog showing now (one or two buttons). */
fun dialogText(): String? {
    val d = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return null
    return (d.findViewById<TextView>(R.id.dialog_single_content) ?: d.findViewById(R.id.dialog_single_two_content))?.text?.toString()
}

/** Taps the confirming (right) button of the latest two-button dialog. */
fun confirmDialog() {
    ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_single_two_right_button).performClick()
    idle()
}

fun RecyclerView.layOut() {
    requestLayout()
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
}

/** Lays the list out and taps the row at [position] (or its child view [childId]) as a user does. */
fun RecyclerView.tapRow(position: Int, childId: Int? = null) {
    layOut()
    val row = findViewHolderForAdapterPosition(position)!!.itemView
    (if (childId == null) row else row.findViewById<View>(childId)).performClick()
    idle()
}

val RecyclerView.rows: Int get() = (adapter as BaseQuickAdapter<*, *>).data.size

fun Intent.target(): String = component!!.className

/** Every text shown under this view, e.g. the tab titles of an indicator. */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/**
 * Opens the gallery choice of the latest bottom sheet. PictureSelector drops an open within 800 ms of the last one
 * by System.currentTimeMillis, which Robolectric's clock barely moves between tests, so that guard is cleared first.
 */
fun pickFromGallery(choice: Int = R.id.tvTeacherPhone) {
    com.luck.picture.lib.tools.DoubleUtils::class.java.getDeclaredField("lastClickTime")
        .apply { isAccessible = true }.setLong(null, -1_000_000_000L)
    ShadowDialog.getLatestDialog().findViewById<View>(choice).performClick()
}

/**
 * Picks [files] in the PictureSelector gallery this screen opened last, with the screen's own selection settings, as
 * on Android 10 and later: storage access is allowed, the gallery lists the device's media (none here; that listing
 * ends first, as its end cancels the picker's pending background work), each file is ticked as its MediaStore content
 * URI (readable through the content resolver), and send hands the pick over through the picker's own result handling.
 */
fun Activity.pickInGallery(vararg files: File) {
    shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    val picker = Robolectric.buildActivity(PictureSelectorWeChatStyleActivity::class.java, shadowOf(this).nextStartedActivity).setup().get()
    fun await(done: () -> Boolean) { for (i in 0..500) if (done()) break else { Thread.sleep(10); idle() } }
    await { picker.findViewById<View>(com.luck.picture.lib.R.id.tv_empty).visibility == View.VISIBLE }
    val media = files.mapIndexed { i, file ->
        val mime = if (file.extension == "mp4") "video/mp4" else "image/png"
        val uri = PictureMimeType.getRealPathUri(i + 1L, mime)
        shadowOf(picker.contentResolver).registerInputStream(Uri.parse(uri), file.inputStream())
        LocalMedia.parseLocalMedia(i + 1L, uri, file.path, file.name, file.parentFile!!.name, 0,
            PictureSelectionConfig.getInstance().chooseMode, mime, 0, 0, file.length(), 1, 0)
    }
    (picker.findViewById<RecyclerView>(com.luck.picture.lib.R.id.picture_recycler).adapter as PictureImageGridAdapter).bindSelectData(media)
    picker.findViewById<View>(com.luck.picture.lib.R.id.picture_right).performClick()
    await { picker.isFinishing }
}
