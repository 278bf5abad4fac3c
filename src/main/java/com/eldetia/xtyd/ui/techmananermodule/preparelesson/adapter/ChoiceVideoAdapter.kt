/*
 * Shows up to three picked videos in a RecyclerView, with a trailing add cell while fewer than
 * three are held. getItemCount and VideoViewHolder.bind share that limit to place the add cell.
 * Each video cell sets up its player view with the video path, hides the title and back button,
 * and shows a cover image that Glide loads from the same path. Add and delete taps go to the
 * adapter's ClickListenerCallBack, and setData swaps the list and rebinds every cell.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.luck.picture.lib.entity.LocalMedia
import com.eldetia.xtyd.R
import com.eldetia.xtyd.databinding.ItemChoiceVideoBinding
import java.util.ArrayList

class ChoiceVideoAdapter(private var videoLists:ArrayList<LocalMedia>):RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var clickListenerCallBack: ClickListenerCallBack?=null

    interface ClickListenerCallBack{

        fun addVideo()

        fun deleteOneVideo(position: Int)

    }

    fun setData(videoLists: ArrayList<LocalMedia>){
        this.videoLists = videoLists
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Example: 2 videos give 3 cells with the add cell last; 3 videos give 3 cells and no add
        // cell.
        return if (videoLists.size<3){
            videoLists.size+1
        }else videoLists.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemChoiceVideoBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return VideoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as VideoViewHolder).bind(position,videoLists,clickListenerCallBack)
    }

    class VideoViewHolder(val binding:ItemChoiceVideoBinding):RecyclerView.ViewHolder(binding.root){

        fun bind(position: Int, videoLists: ArrayList<LocalMedia>, clickListenerCallBack: ClickListenerCallBack?){

            // With 3 videos no position equals the size, so every cell falls to the video branch.
            if (videoLists.size<3&&position==videoLists.size){
                binding.videoView.visibility = View.GONE
                binding.imgDelete.visibility = View.GONE
                binding.rlAddPic.visibility = View.VISIBLE
            }else{
                binding.videoView.visibility = View.VISIBLE
                binding.imgDelete.visibility = View.VISIBLE
                binding.rlAddPic.visibility = View.GONE

                // Run on every bind because recycled holders may still hold a previous video.
                binding.videoView.initUIState()
                binding.videoView.setUpLazy(videoLists[position].path,true,null,null," ")

                binding.videoView.titleTextView.visibility = View.GONE
                binding.videoView.backButton.visibility = View.GONE

                // Setting the listener on each bind replaces the old one, so a recycled holder
                // keeps only one.
                binding.videoView.fullscreenButton.setOnClickListener { //直接横屏

                    binding.videoView.startWindowFullscreen(binding.videoView.context, false, true)
                }

                binding.videoView.setAutoFullWithSize(false)
                binding.videoView.setReleaseWhenLossAudio(false)
                binding.videoView.setShowFullAnimation(true)
                binding.videoView.setIsTouchWiget(false)

                // A new cover view is inflated on every bind with no parent and handed to the
                // player as its thumbnail.
                val imageView = LayoutInflater.from(binding.videoView.context).inflate(R.layout.video_cover_view, null)

                val imgCover = imageView.findViewById<ImageView>(R.id.imgCover)

                // The cover shows an image Glide decodes from the video's own path, not a separate
                // thumbnail file.
                Glide.with(binding.videoView.context).load(videoLists[position].path).into(imgCover)

                binding.videoView.setThumbImageView(imageView)

            }

            binding.rlAddPic.setOnClickListener {

                clickListenerCallBack?.addVideo()

            }

            // Position is captured at bind time; after a deletion, setData rebinds all cells so
            // positions are refreshed.
            binding.imgDelete.setOnClickListener {

                clickListenerCallBack?.deleteOneVideo(position)

            }

            binding.executePendingBindings()
        }


    }
}
