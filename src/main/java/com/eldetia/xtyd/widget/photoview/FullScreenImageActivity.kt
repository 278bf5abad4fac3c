/*
 * Opens a swipeable image viewer from a list of urls. launch packs a copy of the urls and the
 * start index into the intent, initView reads them back into urls and only then installs
 * ImagePagerAdapter, so getCount sees the final list. The adapter builds one PhotoView per page on
 * demand, and the pager drops it through destroyItem when it leaves the pager's window.
 */
package com.eldetia.xtyd.widget.photoview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.NewBaseActivity
import com.eldetia.xtyd.databinding.ActivityFullScreenImageBinding

/**
 * Shows images full screen, one zoomable page per url, opened at the given position. A tap on an
 * image closes the viewer.
 */
class FullScreenImageActivity : NewBaseActivity<ActivityFullScreenImageBinding>() {

    companion object {
        private const val URLS = "urls"
        private const val POSITION = "position"

        /**
         * Callers pass the whole list and the index of the image to show first; the activity does
         * no bounds check of its own.
         */
        fun launch(context: Context, urls: List<String>, position: Int) {
            val intent = Intent(context, FullScreenImageActivity::class.java).apply {
                // putStringArrayListExtra takes only an ArrayList, so any List is copied into one
                // here.
                putStringArrayListExtra(URLS, ArrayList(urls))
                putExtra(POSITION, position)
                // Needed when the context is not an Activity, e.g. an application context.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Stays empty until initView runs; the adapter reads this field on every getCount and
     * instantiateItem.
     */
    private var urls: List<String> = emptyList()

    override fun getLayout(): Int {
        return R.layout.activity_full_screen_image
    }

    override fun initView() {
        QMUIStatusBarHelper.translucent(this)

        // A missing extra leaves the list empty, so the pager shows no pages.
        urls = intent.getStringArrayListExtra(URLS) ?: emptyList()
        binding.viewPager.adapter = ImagePagerAdapter()
        // Set after the adapter so the pager already has its page count when it moves to the
        // position.
        binding.viewPager.currentItem = intent.getIntExtra(POSITION, 0)
    }

    private inner class ImagePagerAdapter : PagerAdapter() {

        override fun getCount(): Int = urls.size

        /**
         * The returned PhotoView doubles as the page key: isViewFromObject compares it by identity
         * and destroyItem removes that same view from the container.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val photoView = PhotoView(container.context)
            photoView.setOnPhotoTapListener { _, _, _ ->
                finish()
            }
            // The load is tied to the PhotoView's own context, so the request follows that view's
            // lifecycle.
            Glide.with(photoView.context).load(urls[position]).into(photoView)
            container.addView(
                photoView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            return photoView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }
    }
}
