/*
 * Base class for video detail screens, holding the play and pause flags and an optional
 * orientation helper for subclasses.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.eldetia.xtyd.base.BaseActivity

abstract class VideoDetailsActivity : BaseActivity() {
    protected var isPlay: Boolean = false
    protected var isPause: Boolean = false
    protected var orientationUtils: OrientationUtils? = null
}
