/*
 * Pages through a lesson log's files, one url per page. When type is 1 each page is a clickable
 * image; for any other type each page is a PlayerVideoView. The owner sets type, activity and
 * clickListenerCallBack before giving the adapter data, because convert reads them on every bind.
 * For video pages, entering fullscreen uses activity and first calls videoFullScreen. Leaving
 * fullscreen returns through GSYVideoManager.backFromWindowFull with the same activity and then
 * calls hideVideoFullScreen.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.eldetia.xtyd.R
import com.eldetia.xtyd.widget.PlayerVideoView

class CheckPicAdapter() :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_single_pic) {

    /**
     * Applies to every page of this adapter, not to single items: 1 selects picture pages and any
     * other value selects video pages.
     */
    var type = 1
    /**
     * This is the context used both to open a video page fullscreen and to return from it.
     */
    var activity: Activity? = null
    var clickListenerCallBack: ClickListenerCallBack? = null

    override fun convert(helper: BaseViewHolder, item: String) {
        // The click is registered for both types, but the image is GONE on video pages, so only
        // picture pages report img clicks.
        helper.addOnClickListener(R.id.img)
        val img = helper.getView<ImageView>(R.id.img)
        val player = helper.getView<PlayerVideoView>(R.id.videoView)
        // Visibility is set both ways because one row view may be reused for a picture and later
        // for a video.
        if (type == 1) {
            img.visibility = View.VISIBLE
            player.visibility = View.GONE
            Glide.with(mContext).load(item).into(img)
        } else {
            img.visibility = View.GONE
            player.visibility = View.VISIBLE
            player.initUIState()
            player.setUpLazy(item, true, null, null, " ")
            player.titleTextView.visibility = View.GONE
            player.backButton.visibility = View.GONE
            player.fullscreenButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The host is told before the fullscreen window opens.
                    clickListenerCallBack?.videoFullScreen()
                    player.startWindowFullscreen(activity, false, true)
                }
            })
            player.setAutoFullWithSize(false)
            player.setReleaseWhenLossAudio(false)
            player.setShowFullAnimation(true)
            player.setIsTouchWiget(false)
            // This mirrors the fullscreen button: it leaves the window through the manager with
            // the same activity, then tells the host with hideVideoFullScreen.
            player.setBackFromFullScreenListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    GSYVideoManager.backFromWindowFull(activity)
                    clickListenerCallBack?.hideVideoFullScreen()
                }

            })
            // Cover image taken from the video url
            val imageView = LayoutInflater.from(player.context).inflate(R.layout.video_cover_view, null)
            val imgCover = imageView.findViewById<ImageView>(R.id.imgCover)
            Glide.with(player.context).load(item).into(imgCover)
            player.thumbImageView = imageView
        }
    }

    /**
     * The host implements this to react when a video page enters or leaves fullscreen.
     */
    interface ClickListenerCallBack {
        fun videoFullScreen()

        fun hideVideoFullScreen()
    }

}
