package com.eldetia.xtyd.widget

import android.content.res.Resources
import android.graphics.Bitmap

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Rounds the corners of the loaded bitmap. radiusDp is in dp, e.g. 4 gives 12 px on a 3x screen.
 */
class GlideRoundTransform(radiusDp: Int) : BitmapTransformation() {

    private val radius: Int = (radiusDp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return TransformationUtils.roundedCorners(pool, toTransform, radius)
    }

    override fun equals(other: Any?): Boolean {
        return other is GlideRoundTransform && other.radius == radius
    }

    override fun hashCode(): Int {
        return ID.hashCode() * 31 + radius
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array())
    }

    companion object {
        private const val ID = "com.eldetia.xtyd.widget.GlideRoundTransform"
        private val ID_BYTES = ID.toByteArray(Charsets.UTF_8)
    }
}
