/*
 * Shows a full-screen, swipeable gallery of images loaded from the URLs in the launching intent,
 * opening at a given index. start puts the URL list and index into the intent, and initView reads
 * them back. initView then builds an inline ViewPager2 adapter where each page loads one URL
 * through Glide into a zoomable photo view, and jumps to the requested page. Tapping an image or
 * the back button closes the screen.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.GlideApp
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.databinding.ItemPhotoViewBinding

class BigPhotoActivity : BaseActivity(), BaseView {
    companion object {

        private const val URLS = "urls"
        private const val POSITION = "position"
        /**
         * Both extras are read back in initView under these same keys. The activity is only
         * launched when context is non-null.
         */
        fun start(context: Activity?, urls: ArrayList<String>, position: Int) {
            val intent = (if (context != null) Intent(context, BigPhotoActivity::class.java) else Intent()).apply {
                putStringArrayListExtra(URLS, urls)
                putExtra(POSITION, position)
            }
            context?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarDarkMode(this)
    }
    override fun getContentViewId(): Int {
        return R.layout.activity_big_photo
    }

    override fun init() {
        initView()
    }

    /**
     * Holds the Glide target of the current load so that a recycled holder can cancel it before
     * loading another page's URL.
     */
    class PhotoViewHolder(val binding: ItemPhotoViewBinding) : RecyclerView.ViewHolder(binding.root) {
        var target: SimpleTarget<Bitmap>? = null
    }

    private fun initView() {

        // A missing position defaults to page 0. getItemCount and onBindViewHolder require the
        // urls extra to be present.
        val ssUrls = intent.getStringArrayListExtra(URLS)
        val position = intent.getIntExtra(POSITION, 0)

        val mAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): RecyclerView.ViewHolder {
                val binding = ItemPhotoViewBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return PhotoViewHolder(binding)
            }

            override fun getItemCount(): Int {
                return ssUrls!!.size
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                holder as PhotoViewHolder

                holder.binding.photoView.maximumScale = 10F

                // The placeholder stays until the bitmap arrives, so a reused page never shows the
                // previous page's image meanwhile.
                holder.binding.photoView.setImageResource(R.drawable.ph_image)
                // Cancels any earlier request on this holder, so a slower load for an old position
                // cannot overwrite the newly bound page.
                GlideApp.with(this@BigPhotoActivity).clear(holder.target)
                holder.target = GlideApp.with(this@BigPhotoActivity)
                    .asBitmap()
                    .load(ssUrls!![position])
                    .into(object : SimpleTarget<Bitmap>(){
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

                            var bitmap = resource
                            // Each pass scales both sides by 0.8 until the pixel count is at most
                            // 5200000. For example, 3000x2000 (6,000,000 pixels) becomes 2400x1600
                            // (3,840,000 pixels) after one pass. Every pass creates a new filtered
                            // bitmap.
                            while (bitmap.width * bitmap.height > 5200000 /*极限配置上限5200000*/) {
                                val matrix = Matrix()
                                matrix.setScale(0.8F, 0.8F)
                                bitmap = Bitmap.createBitmap(
                                    bitmap,
                                    0,
                                    0,
                                    bitmap.width,
                                    bitmap.height,
                                    matrix,
                                    true
                                )
                            }
                            holder.binding.photoView.setImageBitmap(bitmap)
                        }
                    })


                holder.binding.photoView.setOnClickListener {
                    finish()
                }
            }
        }

        findViewById<ViewPager2>(R.id.viewpager).adapter = mAdapter

        // Switches without animation so the pager opens directly on the requested image.
        findViewById<ViewPager2>(R.id.viewpager).setCurrentItem(position, false)

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
    }

    override fun showMessage(message: String) {
    }
}
