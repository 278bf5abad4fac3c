/*
 * Binds each recorded audio item to a recorder row and wires three row actions to callbacks
 * supplied through setListener: delete, play and upload retry. Until setListener is called, the
 * delete and play callbacks do nothing and the upload listener is null, so those taps have no
 * effect beyond the adapter's own list removal. Deleting changes the adapter's backing list
 * directly and notifies the removal so RecyclerView animates it.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter

import android.view.View
import com.eldetia.xtyd.R
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.databinding.ItemTeacherRecorderBinding
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.base.BaseDataBingViewHolder
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.base.BaseRecyclerViewAdapter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.secToTime
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setRecorderWith
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.RecorderItem

class TAudioAdapter(
    itemData: ArrayList<RecorderItem>,
    layoutId: Int,
    brId: Int
) :
    BaseRecyclerViewAdapter<RecorderItem, ItemTeacherRecorderBinding>(itemData, layoutId, brId) {

    private var delete: () -> Unit = {}
    private var play: (String) -> Unit = {}
    private var uploadAudio: UploadListener? = null
    /**
     * Replaces all three callbacks at once. The delete callback takes no argument, so the caller
     * is not told which item was removed.
     */
    fun setListener(
        delete: () -> Unit = {},
        play: (String) -> Unit = {},
        uploadAudio: UploadListener
    ) {
        this.delete = delete
        this.play = play
        this.uploadAudio = uploadAudio;
    }

    override fun bindViewHolder(
        viewHolder: BaseDataBingViewHolder<ItemTeacherRecorderBinding>,
        position: Int,
        recorderItem: RecorderItem
    ) {
        super.bindViewHolder(viewHolder, position, recorderItem)
        val binding = viewHolder.binding

        binding.deleteRecorder.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                delete()
                itemData.remove(recorderItem)
                // layoutPosition is read at click time rather than taken from the bound position,
                // so it stays correct after earlier rows were removed without a rebind.
                notifyItemRemoved(viewHolder.layoutPosition)
            }
        }
        binding.root.apply {
            setOnClickListener {
                // Playback is blocked while the item is still uploading
                if (binding.progressBar.visibility == View.VISIBLE) {
                    toast(R.string.hint_ing)
                    return@setOnClickListener
                }
                play(recorderItem.voice_url)
            }
        }
        binding.errorImage.apply {
            setOnClickListener {
                // With no listener set, this tap is ignored.
                uploadAudio?.uploadAudio(binding, recorderItem)
            }
        }
        binding.root.tag = recorderItem.voice_url
        binding.recorderTimeTv.text = secToTime(recorderItem.voice_time)
        binding.root.setRecorderWith(null, recorderItem.voice_time)
    }

    interface UploadListener {
        fun uploadAudio(binding: ItemTeacherRecorderBinding, item: RecorderItem)
    }

}
