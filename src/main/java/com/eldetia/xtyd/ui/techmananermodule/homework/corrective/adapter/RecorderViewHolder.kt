/*
 * Holds one voice recording row and switches it between idle, downloading and playing. bind must
 * run first, because it caches the play icon's animation, which onPlayStart and onPlayStop drive.
 * startDownload replaces the duration with a progress bar, and either play method switches them
 * back.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter

import android.graphics.drawable.AnimationDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.eldetia.xtyd.common.gone
import com.eldetia.xtyd.common.show
import com.eldetia.xtyd.databinding.ItemRecorderBinding
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.RecorderItem
import kotlin.math.roundToInt

class RecorderViewHolder(
    val binding: ItemRecorderBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Stays null until bind runs, so before that the play methods only toggle the progress bar and
     * the time text.
     */
    private var playDrawable: AnimationDrawable? = null

    fun bind(recorderItem: RecorderItem, onPlayClick: View.OnClickListener, deleteClickListener: View.OnClickListener? = null) {
        binding.apply {
            // Without a delete listener the delete button is hidden, so the row cannot be deleted.
            if (deleteClickListener != null) {
                deleteRecorder.show()
                setDeleteListener(deleteClickListener)
            } else {
                deleteRecorder.gone()
            }
            setPlayClick(onPlayClick)
            recorderTimeTv.text = formatTime(recorderItem.voice_time)
            // The play image's drawable must be an AnimationDrawable, or this cast throws.
            playDrawable = playImg.drawable as AnimationDrawable

            // Applies the binding's listeners right away rather than on the next frame.
            executePendingBindings()
        }
    }

    fun startDownload() {
        binding.progressBar.show()
        binding.progressBar.startAnimation()
        binding.recorderTimeTv.gone()
    }

    fun onPlayStart() {
        binding.progressBar.stopAnimation()
        binding.progressBar.gone()
        binding.recorderTimeTv.show()
        playDrawable?.start()
    }

    fun onPlayStop() {
        binding.progressBar.stopAnimation()
        binding.progressBar.gone()
        binding.recorderTimeTv.show()
        playDrawable?.stop()
        // Selecting frame 0 returns the icon to its first image after the animation stops.
        playDrawable?.selectDrawable(0)
    }

    /**
     * Durations are whole seconds, so rounding to one decimal always leaves ".0", which the regex
     * removes. For example, 45 gives 45″ and 125 gives 2'5″. Exactly 60 stays 60″, because only
     * values above 60 are split into minutes.
     */
    private fun formatTime(time: Int): String = if (time > 60) {
        val min = time / 60
        "%s'%s″".format(min, (((time - min * 60) * 10F).roundToInt() / 10F).toString().replace("[.]0+?$|0+?$".toRegex(), ""))
    } else {
        "%s″".format(((time * 10F).roundToInt() / 10F).toString().replace("[.]0+?$|0+?$".toRegex(), ""))
    }
}
