/*
 * Drives the photo marking screens under Robolectric with native graphics and checks real pixels
 * of saved images, not only view state. Each test builds a bare caller activity and lets the
 * screen's static start method record an intent on it. It then builds the target activity from
 * that recorded intent, so the extras under test are the ones the production start path writes.
 * Helpers write solid-colour PNGs into the cache folder, replay gestures as timed MotionEvents,
 * and pump the main looper until Glide's loads land.
 */
package com.eldetia.xtyd.photoedit

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.MarkPicBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.PhotoEditActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.PhotoPreviewActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.MarkBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkPicBean
import com.eldetia.xtyd.ui.techmananermodule.homework.myclass.PhotoMarkActivity
import com.eldetia.xtyd.widget.editphoto.DoodleSelectableItemBase
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoEditTest {
    /**
     * The Robolectric application, used for its cache folder and to grant storage permission
     * before a save.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs even after a failed assertion, so the next test always gets a fresh Glide instance.
     */
    @After
    fun tearDown() = Glide.tearDown()

    /**
     * Writes a solid ARGB_8888 bitmap as PNG (lossless, so the quality argument has no effect) and
     * returns its absolute path. A repeated name overwrites the earlier file. The default 200×300
     * size is the width the first test expects back from the saved image.
     */
    private fun png(name: String, color: Int, width: Int = 200, height: Int = 300): String {
        val file = File(app.cacheDir, name)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    /** Glide loads on its own threads: idle the main looper until its result has arrived. */
    private fun waitFor(condition: () -> Boolean) {
        // Polls at most 300 rounds with 20 ms sleeps, about six seconds of wall time. The looper
        // is idled before each check because results posted to the main thread only arrive when it
        // runs.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        // Reached only when no round saw the condition true.
        fail("timed out")
    }

    /**
     * Sends DOWN at the first point, MOVE for every later point and UP at the last, all with one
     * downTime and event times 20 ms apart. A single point therefore gives a tap, with DOWN and UP
     * at the same place and time.
     */
    private fun touch(view: View, vararg points: PointF) {
        val time = SystemClock.uptimeMillis()
        fun send(action: Int, index: Int) = view.dispatchTouchEvent(
            MotionEvent.obtain(time, time + index * 20L, action, points[index].x, points[index].y, 0))
        send(MotionEvent.ACTION_DOWN, 0)
        for (i in 1 until points.size) send(MotionEvent.ACTION_MOVE, i)
        // UP reuses the last point's index, so its time equals the last MOVE's, or DOWN's when
        // only one point is given.
        send(MotionEvent.ACTION_UP, points.size - 1)
        // Past the double-tap timeout, so the next tap counts as a new single tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /** A horizontal stroke through (x, y) in view coordinates. */
    private fun stroke(view: View, x: Float, y: Float) =
        touch(view, *(-3..3).map { PointF(x + it * 15, y) }.toTypedArray())

    /**
     * Asserts that the editor is started for a result with its own request code, then builds it
     * from that exact intent. The wait covers both the nullable doodle view being set and its
     * being laid out; the extra idle flushes work posted after that.
     */
    private fun launchEditor(list: ArrayList<WorkPicBean>): PhotoEditActivity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        PhotoEditActivity.start(caller, list, 0)
        val started = shadowOf(caller).nextStartedActivityForResult
        assertEquals(PhotoEditActivity.REQUEST_CODE_PHOTO_EDIT, started.requestCode)
        val editor = Robolectric.buildActivity(PhotoEditActivity::class.java, started.intent).setup().get()
        waitFor { (editor.mDoodleView?.width ?: 0) > 0 }
        shadowOf(Looper.getMainLooper()).idle()
        return editor
    }

    /**
     * Clicks the type icon in the pen type list row at the given adapter position; the !! fails
     * the test if that row has not been laid out.
     */
    private fun choosePen(editor: PhotoEditActivity, position: Int) {
        val penTypes = editor.findViewById<RecyclerView>(R.id.rvPenType)
        penTypes.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.imgType).performClick()
    }

    /**
     * Counts a pixel as untouched white when every channel is above 230, which allows for
     * antialiasing. For example, (240, 245, 250) counts and a stroke pixel (200, 40, 40) does not.
     */
    private fun isOriginal(pixel: Int) =
        Color.red(pixel) > 230 && Color.green(pixel) > 230 && Color.blue(pixel) > 230

    @Test
    fun markWithPenTextAndLabelThenSave() {
        // The page is plain white, so any non-white pixel in the saved file comes from marking.
        val editor = launchEditor(arrayListOf(WorkPicBean(png("page.png", Color.WHITE))))
        val doodle = editor.mDoodleView!!
        val cx = doodle.width / 2f
        val cy = doodle.height / 2f
        // Drawn 60 px above centre with the pen selected at launch, before any pen change.
        stroke(doodle, cx, cy - 60)
        choosePen(editor, 2)
        // With the pen at position 2, this tap places a new text item at that point.
        touch(doodle, PointF(cx - 40, cy))
        // A tap on the new text opens its editor.
        touch(doodle, PointF(cx - 35, cy + 5))
        // The latest dialog is the text editor just opened; its tvFinish is the dialog's own
        // button, not the activity's.
        val textDialog = ShadowDialog.getLatestDialog()
        textDialog.findViewById<EditText>(R.id.etInputText).setText("Good")
        textDialog.findViewById<View>(R.id.tvFinish).performClick()
        choosePen(editor, 4)
        // With the pen at position 4, a single tap opens the label dialog straight away.
        touch(doodle, PointF(cx - 20, cy + 60))
        val labelDialog = ShadowDialog.getLatestDialog()
        labelDialog.findViewById<EditText>(R.id.etInputLabel).setText("步骤完整")
        labelDialog.findViewById<View>(R.id.tvFinish).performClick()
        // Destructuring needs at least two entries and takes the text as the first and the label
        // as the second, so it depends on the stack's insertion order.
        val (text, label) = doodle.textLabelItemStack.map { it as DoodleSelectableItemBase }
        // Converts view coordinates to doodle coordinates, which the test then uses directly as
        // pixel coordinates in the saved bitmap.
        val strokePoint = doodle.toDoodlePoint(cx, cy - 60)

        // Granted before tapping finish because the save writes under external storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        editor.findViewById<View>(R.id.tvFinish).performClick()
        waitFor { editor.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // The toast uses a custom view, so its text is read from the message TextView rather than
        // from the toast text.
        assertEquals("批改成功", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.message).text.toString())
        @Suppress("UNCHECKED_CAST")
        val saved = (shadowOf(editor).resultIntent.getSerializableExtra(PhotoEditActivity.PIC_LIST) as List<WorkPicBean>)[0]
        assertTrue(saved.isRevised)
        // Only the label becomes a MarkBean, numbered from 1; the stroke and the text item add
        // nothing to markList.
        assertEquals(listOf(MarkBean(1, "步骤完整")), saved.markList)
        // The edited image is written under XTYD/Doodle on external storage.
        assertTrue(saved.editUrl.startsWith(File(Environment.getExternalStorageDirectory(), "XTYD/Doodle").path))
        val bitmap = BitmapFactory.decodeFile(saved.editUrl)
        assertEquals(200, bitmap.width)
        // Scans every offset inside the item's bounds added to its location, so bounds are treated
        // as relative to location. It is true if any pixel there is not white. For example,
        // location (50, 160) with bounds (0, 0, 40, 20) checks x 50..89 and y 160..179.
        fun marked(item: DoodleSelectableItemBase): Boolean {
            val bounds = item.bounds
            return (bounds.left until bounds.right).any { dx ->
                (bounds.top until bounds.bottom).any { dy ->
                    !isOriginal(bitmap.getPixel((item.location.x + dx).toInt(), (item.location.y + dy).toInt()))
                }
            }
        }
        // The red stroke, the text and the label are in the picture; a corner away from them is not.
        val strokePixel = bitmap.getPixel(strokePoint.x.toInt(), strokePoint.y.toInt())
        // Red must exceed green by more than 60, which rules out white (difference 0) and grey
        // antialiasing.
        assertTrue(Color.red(strokePixel) - Color.green(strokePixel) > 60)
        assertTrue(marked(text))
        assertTrue(marked(label))
        // Pixel (5, 5) lies far from the centre, where all three marks were made.
        assertTrue(isOriginal(bitmap.getPixel(5, 5)))
    }

    @Test
    fun undoRemovesTheLastStroke() {
        val editor = launchEditor(arrayListOf(WorkPicBean(png("page.png", Color.WHITE))))
        val doodle = editor.mDoodleView!!
        val finish = editor.findViewById<View>(R.id.tvFinish)
        // A fresh, unrevised page with nothing drawn cannot be finished.
        assertFalse(finish.isEnabled)
        stroke(doodle, doodle.width / 2f, doodle.height / 2f - 40)
        // single() fails if one stroke produced more than one stack entry.
        val first = doodle.handWriteItemStack.single()
        stroke(doodle, doodle.width / 2f, doodle.height / 2f + 40)
        assertEquals(2, doodle.handWriteItemStack.size)
        assertTrue(finish.isEnabled)

        // Each undo removes the newest entry; the earlier stroke stays as the same object.
        editor.findViewById<View>(R.id.imgUndo).performClick()
        assertEquals(listOf(first), doodle.handWriteItemStack)
        editor.findViewById<View>(R.id.imgUndo).performClick()
        assertTrue(doodle.handWriteItemStack.isEmpty())
        // Nothing left to save on a page not yet revised.
        assertFalse(finish.isEnabled)
    }

    @Test
    fun previewShowsTheSavedPhotoAndReEditsIt() {
        val original = png("page.png", Color.WHITE)
        // Picture 1 has a separate blue editUrl, the revised flag and one label; the preview opens
        // at index 1.
        val marked = WorkPicBean(png("page2.png", Color.WHITE), png("marked.png", Color.BLUE), true,
            arrayListOf(MarkBean(1, "步骤完整")))
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        PhotoPreviewActivity.start(caller, arrayListOf(WorkPicBean(original), marked), 1)
        val preview = Robolectric.buildActivity(PhotoPreviewActivity::class.java,
            shadowOf(caller).nextStartedActivityForResult.intent).setup().get()

        val photo = preview.findViewById<ImageView>(R.id.ivPhoto)
        waitFor { photo.drawable is BitmapDrawable }
        val shown = (photo.drawable as BitmapDrawable).bitmap
        // Blue at the centre shows that the preview loads editUrl, not url, for a revised picture.
        assertEquals(Color.BLUE, shown.getPixel(shown.width / 2, shown.height / 2))
        assertEquals(1, preview.findViewById<RecyclerView>(R.id.recycleViewLabel).adapter!!.itemCount)
        // Tapping the photo opens a viewer with only the edited picture's path under the urls
        // extra.
        photo.performClick()
        assertEquals(arrayListOf(marked.editUrl),
            shadowOf(preview).nextStartedActivity.getStringArrayListExtra("urls"))

        preview.findViewById<View>(R.id.tvReEdit).performClick()
        val edit = shadowOf(preview).nextStartedActivityForResult
        assertEquals(PhotoEditActivity::class.java.name, edit.intent.component!!.className)
        assertTrue(edit.intent.getBooleanExtra("isReEdit", false))
        // The re-edit intent carries only the current picture under list, not the whole list.
        assertEquals(listOf(marked), edit.intent.getSerializableExtra("list"))
        val editor = Robolectric.buildActivity(PhotoEditActivity::class.java, edit.intent).setup().get()
        waitFor { (editor.mDoodleView?.width ?: 0) > 0 }
        // Already revised and nothing new drawn: the editor says so and may finish at once.
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.tvHasEdit).visibility)
        assertTrue(editor.findViewById<View>(R.id.tvFinish).isEnabled)

        // The editor's reply is built from a copy with a new green file and no labels.
        val edited = marked.copy(editUrl = png("marked2.png", Color.GREEN), markList = arrayListOf())
        shadowOf(preview).receiveResult(edit.intent, Activity.RESULT_OK,
            Intent().putExtra(PhotoEditActivity.PIC_LIST, arrayListOf(edited)))
        // On RESULT_OK the preview replaces the picture at its index, keeps the others in order,
        // finishes, and returns the merged list under picList.
        assertTrue(preview.isFinishing)
        assertEquals(listOf(WorkPicBean(original), edited),
            shadowOf(preview).resultIntent.getSerializableExtra("picList"))
    }

    @Test
    fun markedPhotoShowsItsLabelsAndIsSavedToThePhone() {
        // A 20×20 red PNG is served as the remote photo. The saved file is compared byte for byte,
        // so the save must write the downloaded bytes unchanged.
        val bytes = File(png("remote.png", Color.RED, 20, 20)).readBytes()
        // The shown photo and the save may each fetch it, in either order.
        val server = MockWebServer().apply { repeat(2) { enqueue(MockResponse().setBody(Buffer().write(bytes))) }; start() }
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        PhotoMarkActivity.start(caller, arrayListOf(MarkPicBean(server.url("/mark.png").toString(),
            arrayListOf(MarkBean(1, "步骤完整"), MarkBean(2, "计算错误")))), 0)
        // This screen is started with startActivity, not for a result.
        val mark = Robolectric.buildActivity(PhotoMarkActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()

        // The counter shows a 1-based current index, and the total after a slash.
        assertEquals("1", mark.findViewById<TextView>(R.id.tvCurrent).text.toString())
        assertEquals("/1", mark.findViewById<TextView>(R.id.tvTotal).text.toString())
        assertEquals(2, mark.findViewById<RecyclerView>(R.id.recycleViewLabel).adapter!!.itemCount)

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        mark.findViewById<View>(R.id.tvSave).performClick()
        // Saves go straight into XTYD, not its Doodle subfolder; single fails if more than one
        // plain file is found there.
        val folder = File(Environment.getExternalStorageDirectory(), "XTYD")
        waitFor { folder.listFiles()?.any { it.isFile } == true }
        val saved = folder.listFiles()!!.single { it.isFile }
        assertArrayEquals(bytes, saved.readBytes())
        server.shutdown()
    }
}
