/*
 * Click listener that only shows a toast saying where videos must be uploaded.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import android.view.View
import com.eldetia.xtyd.common.toast

object VideoTipClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        toast("视频请到【心田花园】中的心田优师内上传")
    }
}
