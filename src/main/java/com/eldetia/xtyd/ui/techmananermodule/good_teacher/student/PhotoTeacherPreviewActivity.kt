/*
 * Shows a list of image URLs as a full-screen swipeable gallery, each page zoomable and overlaid
 * with a watermark built from the mark text, plus a "current/total" counter. The list, start
 * index, mark and delete flag travel in the intent bundle from start and are read back in init
 * before the adapter is attached, because the adapter reads the list. Tapping the pager, the
 * counter or an image closes the screen. Confirming the delete dialog posts the shown URL on the
 * "delete_image" bus channel, removes it from the local list and makes the pager rebuild its
 * pages.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.WaterMarkUtil
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.BaseBus
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.navigationActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setVisibility
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showDialog
import kotlinx.android.synthetic.main.activity_photo_preview.*

class PhotoTeacherPreviewActivity : BaseActivity() {
    private var list = arrayListOf<String>()
    private var isDelete = false//是否可以删除
    private var position: Int = 0
    private var mark = ""

    companion object {
        /**
         * Bundle keys here must match the ones init reads back; isDelete is false when the caller
         * omits it.
         */
        fun start(context: Activity, list: ArrayList<String>, position: Int, mark: String, isDelete: Boolean = false) {
            val bundle = Bundle()
            bundle.putSerializable("list", list)
            bundle.putInt("position", position)
            bundle.putString("mark", mark)
            bundle.putBoolean("isDelete", isDelete)
            context.navigationActivity(PhotoTeacherPreviewActivity::class.java, bundle)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_photo_preview
    }

    override fun init() {
        QMUIStatusBarHelper.translucent(this)

        initClick()
        list = intent.getSerializableExtra("list") as ArrayList<String>
        position = intent.getIntExtra("position", 0)
        mark = intent.getStringExtra("mark")
        isDelete = intent.getBooleanExtra("isDelete", false)
        findViewById<TextView>(R.id.delete).setVisibility(!isDelete)
        viewPager.adapter = PreviewAdapter()
        // position is zero-based, so opening at index 2 of five images shows "3/5".
        black.text = "${position + 1}/${list.size}"
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                black.text = "${position + 1}/${list.size}"
            }
        })
        viewPager.currentItem = position
    }


    private fun initClick() {
        viewPager.setOnClickListener {
            finish()
        }
        black.setOnClickListener {
            finish()
        }
        delete.setOnClickListener {
            showDialog("确认删除这个附件吗?", "", false, {
                it.dismiss()
            }, {
                // Guards against an empty list, where indexing by currentItem would throw.
                if (list.size > 0) {
                    // The URL is posted before it is removed, so listeners receive the image that
                    // was on screen.
                    LiveEventBus.get("delete_image").post(BaseBus(arrayListOf(list[viewPager.currentItem]), "delete_image"))
                    // With one image left the screen finishes, but the removal below still runs on
                    // the list.
                    if (list.size == 1) {
                        finish()
                    }
                    // Removes the first entry equal to the current URL, so with duplicate URLs the
                    // earliest copy is the one removed.
                    list.remove(list[viewPager.currentItem])
                    viewPager.adapter?.notifyDataSetChanged()
                    black.text = "${viewPager.currentItem+1}/${viewPager.adapter?.count}"
                }
            })

        }
        black.text = "${viewPager.currentItem+1}/${viewPager.adapter?.count}"
    }


    inner class PreviewAdapter : PagerAdapter() {
        /**
         * Number of getItemPosition calls still to answer with POSITION_NONE after a data change.
         */
        private var mChildCount = 0
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val itemView = LayoutInflater.from(container.context).inflate(R.layout.layout_photo_preview, container, false)
            val imageView = itemView.findViewById<PhotoView>(R.id.image)
            itemView.setOnClickListener {
                finish()
            }
            imageView.setOnPhotoTapListener {_, _, _ ->
                finish()
            }
            Glide.with(imageView.context).load(list[position]).into(imageView)
            // Deferred by 100 ms, so the watermark is drawn after this page has been added to the
            // container below.
            Handler().postDelayed({
                WaterMarkUtil.showWatermarkViewAny(this@PhotoTeacherPreviewActivity,mark, itemView.findViewById(R.id.watermark), imageView!!)
            },100)
            container.addView(itemView)
            return itemView
        }

        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            container.removeView(view as View)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        override fun getCount(): Int {
            return list.size
        }
        /**
         * Records the new item count so the following getItemPosition calls report that many
         * existing pages as gone.
         */
        override fun notifyDataSetChanged() {
            mChildCount = count
            super.notifyDataSetChanged()
        }

        /**
         * POSITION_NONE makes ViewPager destroy and re-create the page, whereas the base answer,
         * POSITION_UNCHANGED, keeps the old page. For example, deleting one of three images leaves
         * a count of 2, so up to two pages are rebuilt before answers fall back to the default.
         */
        override fun getItemPosition(`object`: Any): Int {
            if (mChildCount > 0) {
                mChildCount--
                return POSITION_NONE}
            return super.getItemPosition(`object`)
        }
    }
}
