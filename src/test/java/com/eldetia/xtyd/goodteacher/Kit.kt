package com.eldetia.xtyd.goodteacher

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.global.TokenEntity
import com.eldetia.xtyd.global.UserManager
import com.eldetia.xtyd.ui.facademodule.login.bean.UserBaseInfo
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.isShow
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Test helpers of the good_teacher tests. */
object Kit {
    /** Logs the user in as the login does; no confirm dialog of an earlier test is left open. */
    fun login() {
        UserManager.setUser(UserBaseInfo("", "张老师", 7, "13812345678", "", "张三", 1, "u7", 1), TokenEntity("t", 7))
        isShow = false
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Takes the requests the server has received and not yet handed out, oldest first. */
    fun MockWebServer.requests(): List<RecordedRequest> =
        generateSequence { takeRequest(0, TimeUnit.MILLISECONDS) }.toList()

    fun List<RecordedRequest>.last(pathPart: String) = last { it.path.contains(pathPart) }

    fun RecordedRequest.query(name: String) = requestUrl.queryParameter(name) ?: ""

    fun RecordedRequest.json() = body.readUtf8()

    /** Lays the list out and returns the view of row [position]. */
    fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun lastToast(): String =
        ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.message).text.toString()

    /** Title and sub-title of the app's confirm dialog (BaseDialog) shown last. */
    fun lastDialog(): String = ShadowDialog.getLatestDialog().let {
        it.findViewById<TextView>(R.id.title).text.toString() + "|" + it.findViewById<TextView>(R.id.sub_title).text
    }

    fun page(total: Int) = """{"pagination":{"count":"$total","current_page":"1","per_page":"20","total":"$total","total_pages":"1"}}"""
}
