/*
 * Turns each item, a video URL string, into an inline PlayerVideoView row: the player is reset,
 * lazily set up with the URL, stripped of title and back button, and given a fullscreen handler
 * and a cover image that Glide loads from the same URL. Of the player callbacks only pressing
 * start or resume acts, and both forward to onVideoClickListener so the host can react when
 * playback begins.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.myclass.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.eldetia.xtyd.R
import com.eldetia.xtyd.widget.PlayerVideoView

class VideoAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_video_play) {

    interface OnItemClickListener {
        fun startPlayVideo()
    }

    /**
     * Read through the adapter when the click happens, not captured at bind, so it can be set or
     * replaced after rows are bound; while null the event is dropped.
     */
    var onVideoClickListener: OnItemClickListener? = null

    override fun convert(helper: BaseViewHolder, item: String) {

        val videoPlayer = helper.getView<PlayerVideoView>(R.id.videoView)

        // Rows are recycled, so the UI state left by the row's previous item is reset before the
        // new URL is set up.
        videoPlayer.initUIState()
        videoPlayer.setUpLazy(item, true, null, null, " ")

        videoPlayer.titleTextView.visibility = View.GONE
        videoPlayer.backButton.visibility = View.GONE

        // This listener, the options below and the callback are reassigned on every bind, so a
        // recycled player only holds handlers for its current item.
        videoPlayer.fullscreenButton.setOnClickListener {
            videoPlayer.startWindowFullscreen(videoPlayer.context, false, true)
        }
        videoPlayer.setAutoFullWithSize(false)
        videoPlayer.setReleaseWhenLossAudio(false)

        videoPlayer.setShowFullAnimation(true)

        videoPlayer.setIsTouchWiget(false)

        // Inflating with a null parent drops the root's layout_ attributes; the inflated view
        // becomes the player's thumbnail.
        val imgCoverView = LayoutInflater.from(videoPlayer.context)
            .inflate(R.layout.video_cover_view, null)
        val imgCover = imgCoverView.findViewById<ImageView>(R.id.imgCover)
        Glide.with(videoPlayer.context).load(item).into(imgCover)
        videoPlayer.setThumbImageView(imgCoverView)
        // A fresh anonymous callback is made per bind; every method but the two that log is empty.
        videoPlayer.setVideoAllCallBack(object : VideoAllCallBack {
            override fun onStartPrepared(url: String?, vararg objects: Any?) {
            }

            override fun onPrepared(url: String?, vararg objects: Any?) {
            }

            // Starting and resuming both end in startPlayVideo, so the host gets one signal for
            // either way playback begins.
            override fun onClickStartIcon(url: String?, vararg objects: Any?) {
                Log.e("video", "onClickStartIcon")
                onVideoClickListener?.startPlayVideo()
            }

            override fun onClickStartError(url: String?, vararg objects: Any?) {
            }

            override fun onClickStop(url: String?, vararg objects: Any?) {
            }

            override fun onClickStopFullscreen(url: String?, vararg objects: Any?) {
            }

            override fun onClickResume(url: String?, vararg objects: Any?) {
                Log.e("video", "onClickResume")
                onVideoClickListener?.startPlayVideo()
            }

            override fun onClickResumeFullscreen(url: String?, vararg objects: Any?) {
            }

            override fun onClickSeekbar(url: String?, vararg objects: Any?) {
            }

            override fun onClickSeekbarFullscreen(url: String?, vararg objects: Any?) {
            }

            override fun onAutoComplete(url: String?, vararg objects: Any?) {
            }

            override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
            }

            override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
            }

            override fun onEnterSmallWidget(url: String?, vararg objects: Any?) {
            }

            override fun onQuitSmallWidget(url: String?, vararg objects: Any?) {
            }

            override fun onTouchScreenSeekVolume(url: String?, vararg objects: Any?) {
            }

            override fun onTouchScreenSeekPosition(url: String?, vararg objects: Any?) {
            }

            override fun onTouchScreenSeekLight(url: String?, vararg objects: Any?) {
            }

            override fun onPlayError(url: String?, vararg objects: Any?) {
            }

            override fun onClickStartThumb(url: String?, vararg objects: Any?) {
            }

            override fun onClickBlank(url: String?, vararg objects: Any?) {
            }

            override fun onClickBlankFullscreen(url: String?, vararg objects: Any?) {
            }

        })
    }
}
