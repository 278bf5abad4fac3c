/*
 * Checks the two attachment previews under Robolectric: a document is downloaded from the mock
 * server and shown, a set of images is paged, both under a tiled watermark of the mark text. Each
 * can be deleted, which posts a LiveEventBus event that the test observes. The document test draws
 * in native graphics mode so it can compare the watermark pixel by pixel with one WaterMarkUtil
 * builds from the same text and colour.
 */
package com.eldetia.xtyd.goodteacher

import android.app.Activity
import android.content.Intent
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.eldetia.xtyd.R
import com.eldetia.xtyd.TestServer
import com.eldetia.xtyd.common.WaterMarkUtil
import com.eldetia.xtyd.goodteacher.Kit.requests
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.BaseBus
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.student.FilePreviewActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.student.PhotoTeacherPreviewActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import kotlin.math.sqrt

/** Attachments are previewed under a watermark, and the watermark itself (the user's name and phone). */
@RunWith(RobolectricTestRunner::class)
class PreviewTest {
    @Before
    fun setUp() = Kit.login()

    /**
     * True only for a non-null drawable that repeats on both axes, so a failed cast to
     * BitmapDrawable fails the check.
     */
    private fun BitmapDrawable?.isTiled() = this != null && tileModeX == Shader.TileMode.REPEAT && tileModeY == Shader.TileMode.REPEAT

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aDocumentIsDownloadedShownUnderAWatermarkAndDeleted() {
        // A route body that starts like a PDF is enough for the download.
        val server = TestServer.start("doc.pdf" to "%PDF-1.4")
        val intent = Intent().putExtra("filePath", server.url("/files/doc.pdf").toString()).putExtra("mark", "张三5678")
            .putExtra("suffix", "pdf").putExtra("name", "教案.pdf").putExtra("tag", "t1").putExtra("isShowDelete", true)
        val activity = Robolectric.buildActivity(FilePreviewActivity::class.java, intent).setup().get()
        Kit.idle()
        // Exactly one request: the download of filePath.
        assertEquals("/files/doc.pdf", server.requests().single().path)
        assertEquals("教案.pdf", activity.findViewById<TextView>(R.id.titleText).text)
        val frame = activity.findViewById<FrameLayout>(R.id.frameLayout)
        // The watermark is the frame's last child, drawn above the document.
        val mark = frame.getChildAt(frame.childCount - 1).background as? BitmapDrawable
        assertTrue(mark.isTiled())
        // The logged-in trainee's name and phone tail, on a tile as wide as the screen's diagonal, so that turned
        // by 45° it still covers the screen.
        val metrics = activity.resources.displayMetrics
        val longest = maxOf(metrics.widthPixels, metrics.heightPixels)
        // On a 1080 × 1920 screen the longest side is 1920, and sqrt(1920² × 2) = 2715.29…,
        // truncated to 2715.
        assertEquals(sqrt(longest * longest * 2.0).toInt(), mark!!.bitmap.width)
        // Built with the same text, screen size and colour, the expected bitmap must match pixel
        // for pixel.
        val user = WaterMarkUtil.getMarkTextBitmapDrawable(activity, "张三5678", metrics.widthPixels, metrics.heightPixels,
            R.color.color_c8c8c8) as BitmapDrawable
        assertTrue(mark.bitmap.sameAs(user.bitmap))

        var deleted: BaseBus? = null
        // Bound to the activity's lifecycle, the observer records the event the delete posts.
        LiveEventBus.get("delete_file", BaseBus::class.java).observe(activity, Observer { deleted = it })
        activity.findViewById<View>(R.id.rightText).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
        Kit.idle()
        // The event carries the tag passed in, and the screen closes after deleting.
        assertEquals("t1", deleted?.msg)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun imagesArePagedUnderAWatermarkAndOneIsDeleted() {
        // A bare host activity serves only to capture the intent that start builds.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Two URLs, starting at index 1, with the mark text and deletion allowed.
        PhotoTeacherPreviewActivity.start(host, arrayListOf("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg"), 1, "张三5678", true)
        val activity = Robolectric.buildActivity(PhotoTeacherPreviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Lets the pager settle for 200 ms of main-looper time.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)
        // Index 1 of 2 shows as 2/2, counting from 1.
        assertEquals("2/2", activity.findViewById<TextView>(R.id.black).text)
        val page = activity.findViewById<ViewPager>(R.id.viewPager).getChildAt(0)
        assertTrue((page.findViewById<View>(R.id.watermark).background as? BitmapDrawable).isTiled())

        var deleted: BaseBus? = null
        LiveEventBus.get("delete_image", BaseBus::class.java).observe(activity, Observer { deleted = it })
        activity.findViewById<View>(R.id.delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
        Kit.idle()
        // The event lists the deleted image, the second one, which was shown, and the counter
        // drops to 1/1.
        assertEquals(listOf("http://127.0.0.1/b.jpg"), deleted?.msg)
        assertEquals("1/1", activity.findViewById<TextView>(R.id.black).text)
    }
}
