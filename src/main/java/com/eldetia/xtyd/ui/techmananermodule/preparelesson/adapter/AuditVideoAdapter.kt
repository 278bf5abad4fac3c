/*
 * Turns each video url into an embedded PlayerVideoView row. Each bind resets the player, sets it
 * up lazily for the url, and hides the title and back button. It also routes the fullscreen button
 * to a fullscreen window on the player's context and inflates a cover view that Glide fills from
 * the same url.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.widget.PlayerVideoView

class AuditVideoAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_audit_video) {

    override fun convert(helper: BaseViewHolder, item: String) {
        val player = helper.getView<PlayerVideoView>(R.id.videoView)
        // This runs before setUpLazy, so a recycled player starts from its initial UI rather than
        // the state left by an earlier row.
        player.initUIState()
        player.setUpLazy(item, true, null, null, " ")
        player.titleTextView.visibility = View.GONE
        player.backButton.visibility = View.GONE
        // This replaces the player's default fullscreen handling, and a new listener is set on
        // every bind.
        player.fullscreenButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                player.startWindowFullscreen(player.context, false, true)
            }
        })
        player.setAutoFullWithSize(false)
        player.setReleaseWhenLossAudio(false)
        player.setShowFullAnimation(true)
        player.setIsTouchWiget(false)
        // Cover image taken from the video url
        val imageView = LayoutInflater.from(player.context).inflate(R.layout.video_cover_view, null)
        val imgCover = imageView.findViewById<ImageView>(R.id.imgCover)
        Glide.with(player.context).load(item).into(imgCover)
        // A new cover view is inflated and attached on each bind, so a recycled row never shows
        // the previous video's cover.
        player.thumbImageView = imageView
    }
}
