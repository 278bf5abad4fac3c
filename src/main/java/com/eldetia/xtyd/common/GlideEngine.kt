/*
 * Implements PictureSelector's ImageEngine with Glide for its grid, folder and preview images, all
 * through one shared instance from createGlideEngine(). The preview loader decodes to a Bitmap
 * through a CustomTarget. It then shows the result in either the plain ImageView or the
 * subsampling long-image view, chosen by the bitmap's proportions, and shows and hides the
 * callback's loading indicator around the request.
 */
package com.eldetia.xtyd.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.tools.MediaUtils
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.ImageViewState
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * PictureSelector's image loader, backed by Glide.
 */
class GlideEngine private constructor() : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /**
     * Preview: a long image goes to the subsampling view, anything else to the plain ImageView.
     */
    override fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        longImageView: SubsamplingScaleImageView?,
        callback: OnImageCompleteCallback?
    ) {
        // Loading is shown before the request, and it is hidden in both the ready and failed
        // paths.
        callback?.onShowLoading()
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    callback?.onHideLoading()
                    // MediaUtils.isLongImg decides from the decoded width and height; without a
                    // long view, even a long image falls back to the plain ImageView.
                    val isLongImage = MediaUtils.isLongImg(resource.width, resource.height)
                    if (isLongImage && longImageView != null) {
                        imageView.visibility = View.GONE
                        longImageView.visibility = View.VISIBLE
                        longImageView.setQuickScaleEnabled(true)
                        longImageView.setZoomEnabled(true)
                        longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
                        // The starting view state has scale 0, centre point (0,0) and orientation
                        // 0, anchoring the image at its top-left corner.
                        longImageView.setImage(
                            ImageSource.cachedBitmap(resource),
                            ImageViewState(0f, PointF(0f, 0f), 0)
                        )
                    } else {
                        // Hiding the long view here undoes an earlier long-image result shown on
                        // the same pair of views.
                        longImageView?.visibility = View.GONE
                        imageView.visibility = View.VISIBLE
                        imageView.setImageBitmap(resource)
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    callback?.onHideLoading()
                }

                // The bitmap went straight into the views, so there is nothing to release when
                // Glide clears this target.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * Folder covers decode to 180x180 and grid cells to 200x200, both center-cropped, which keeps
     * thumbnail memory small.
     */
    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView)
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so the single engine is created once, on the
         * first createGlideEngine() call.
         */
        private val instance by lazy { GlideEngine() }

        fun createGlideEngine(): GlideEngine = instance
    }
}
