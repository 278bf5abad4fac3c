package com.eldetia.xtyd.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The list-item player: a VideoView that callers set up themselves (setUpLazy, their own
 * fullscreen button), without VideoView.setFullscreen. The constructors match VideoView's, so the
 * player can also build its fullscreen copy of this class.
 */
class PlayerVideoView : VideoView {

    constructor(context: Context) : super(context)
    constructor(context: Context, fullFlag: Boolean?) : super(context, fullFlag)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * VideoView.onPrepared throws unless setFullscreen ran first, which list items never call.
     * Here it only sets isPlay, as VideoView does after that check (no seek: setProgress is not
     * used on list items).
     */
    override fun onPrepared(url: String?, vararg objects: Any?) {
        isPlay = true
    }
}
