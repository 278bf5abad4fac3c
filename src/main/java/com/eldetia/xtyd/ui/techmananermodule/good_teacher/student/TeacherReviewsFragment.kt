/*
 * Shows a teacher's review of a student's homework: the score, the remark text, the voice comments
 * and the marked-up correction images, or an empty state when no score exists yet. customInit
 * reads the WorkDetailsData from the arguments, sets up both grids and the player, and then fills
 * them. Tapping a voice item downloads it through mAudioFileCache. That cache calls back into this
 * fragment, which shows a spinner and then passes the file to playHelper, whose listener animates
 * the item. Playback stops on pause, and the helper is released on destroy.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.ConvertUtils
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.common.AudioPlayHelper
import com.eldetia.xtyd.common.FileCache
import com.eldetia.xtyd.common.ScreenUtils
import com.eldetia.xtyd.common.gone
import com.eldetia.xtyd.common.show
import com.eldetia.xtyd.databinding.ItemTeacherRecorderBinding
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.CorrectImageAdapter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.RecorderAdapter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.TeacherMarkPicBean
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.UploadBean
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.WorkDetailsData
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.isNull
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setVisibility
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showContent
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showEmpty
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.MarkPicBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.MarkBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.RecorderItem
import com.eldetia.xtyd.ui.techmananermodule.homework.myclass.PhotoMarkActivity
import com.eldetia.xtyd.widget.RecycleGridDivider

import kotlinx.android.synthetic.main.fragment_teacher_reviews.*

import java.io.File

class TeacherReviewsFragment : BaseFragment(), FileCache.CacheListener<ItemTeacherRecorderBinding> {
    private val mWorkAudioAdapter by lazy { RecorderAdapter() }
    private val correctAdapter by lazy { CorrectImageAdapter() }
    private lateinit var playHelper: AudioPlayHelper<ItemTeacherRecorderBinding>

    //点评语音下载缓存
    private val mAudioFileCache by lazy { FileCache<ItemTeacherRecorderBinding>("audio/cache", "mp3", this) }
    /**
     * Holds the arguments payload. It stays null until customInit reads it.
     */
    private var data:WorkDetailsData? = null
    companion object {
        /**
         * The data travels in the arguments so it survives fragment recreation. The "data" key
         * must match the one read in customInit.
         */
        fun newInstance(data: WorkDetailsData): TeacherReviewsFragment {
            val bundle = Bundle().apply {
                putSerializable("data", data)
            }

            val fragment = TeacherReviewsFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_teacher_reviews
    }

    override fun customInit() {
        data = arguments?.getSerializable("data") as WorkDetailsData
        initRecycle()
        initPlayHelper()

        data?.let {
            // TextUtils.isEmpty treats both null and "" as empty. A missing score means the work
            // is unreviewed, so none of the other review fields are shown.
            if (TextUtils.isEmpty(it.score)){
                statusViews.showEmpty("暂无点评，请耐心等待哦")
            }else{
                statusViews.showContent()
                setScore(it.score)
                evaluation.text = it.correctRemark
                setStudentAudio(it.correctAudio)
                correctAdapter.setNewData(setCorrImageData(it.marks, it.correctImage))
                // This must run after the adapters and the remark text are filled, because it
                // reads their counts and the remark text.
                setUiGone()
            }
        }
    }

    private fun initRecycle() {

        voiceRecyclerView.layoutManager = GridLayoutManager(activity, 3)
        voiceRecyclerView.adapter = mWorkAudioAdapter

        mWorkAudioAdapter.setClick(object : RecorderAdapter.OnItemClick {
            override fun onItemClick(
                holder: ItemTeacherRecorderBinding,
                position: Int
            ) {
                // Downloads the clicked row's voice_url. Playback starts from onDownloadSucceed,
                // not from here.
                mAudioFileCache.download(holder, mWorkAudioAdapter.data[position].voice_url)
            }
        })

        voiceRecyclerView.addItemDecoration(
            RecycleGridDivider(
                ConvertUtils.dp2px(
                    12f
                )
            )
        )
        // The correction images use a three-column grid, like the voice list.
        recycleView.layoutManager = GridLayoutManager(activity, 3)
        recycleView.adapter = correctAdapter
        //实现多图浏览
        correctAdapter.setOnItemClickListener { adapter, view, i ->
            //点击了图片
            Log.e("ddddddd", "" + i)
            // Passes the whole image list and the tapped index, so the viewer can page through
            // every correction image.
            PhotoMarkActivity.start(activity, correctAdapter.data, i)
        }

    }



    /**
     * For example, txt "95" builds "95分\n 作业得分". Characters 0..2 get 40sp and bold, "分" at 2..3
     * gets 18sp, and 0..3 is blue. The caption line keeps the default style.
     */
    private fun setScore(txt: String) {
        val withUnit = "${txt}分"
        val span = SpannableString("$withUnit\n 作业得分")
        span.setSpan(AbsoluteSizeSpan(ScreenUtils.sp2px(40f)), 0, txt.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(AbsoluteSizeSpan(ScreenUtils.sp2px(18f)), txt.length, withUnit.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(StyleSpan(Typeface.BOLD), 0, txt.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(Color.parseColor("#1A66FF")), 0, withUnit.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        scoreText.text = span
    }

    private fun initPlayHelper() {
        playHelper = AudioPlayHelper(object :
            AudioPlayHelper.RecordPlayListener<ItemTeacherRecorderBinding> {
            override fun onPlayStart(holder: ItemTeacherRecorderBinding) {
                // On start, the download spinner gives way to the duration text and the play
                // icon's frame animation runs. This expects playImg's drawable to be an
                // AnimationDrawable.
                holder.progressBar.stopAnimation()
                gone(holder.progressBar)
                show(holder.recorderTimeTv)
                (holder.playImg.getDrawable() as AnimationDrawable).start()
            }

            // Besides stopping the animation, this resets the icon to frame 0 so it shows its idle
            // image.
            override fun onPlayStop(holder: ItemTeacherRecorderBinding) {
                holder.progressBar.stopAnimation()
                gone(holder.progressBar)
                show(holder.recorderTimeTv)
                (holder.playImg.getDrawable() as AnimationDrawable).stop()
                (holder.playImg.getDrawable() as AnimationDrawable).selectDrawable(0)
            }

            override fun onPlayError(holder: ItemTeacherRecorderBinding) {

            }


        })
    }

    /**
     * Builds one MarkPicBean per correction image, in cImage order, pairing each URL with its
     * marks. An image with no matching mark entry gets an empty mark list.
     */
    private fun setCorrImageData(listItem: List<TeacherMarkPicBean>, cImage: List<UploadBean>): List<MarkPicBean> {
        val list = mutableListOf<MarkPicBean>()
        cImage.forEach {
            list.add(MarkPicBean(it.url, getMarkList(it.url, listItem).toMutableList()))
        }
        return list
    }

    /**
     * Returns the list of the first entry whose image_url equals url and whose list passes the
     * isNull check. Later entries with the same URL are ignored.
     */
    private fun getMarkList(url: String?, listItem: List<TeacherMarkPicBean>): List<MarkBean> {
        if (listItem.isNull()) return emptyList()
        listItem.forEach {
            if (it.image_url == url) {
                if (!it.list.isNull()) return it.list!!
            }
        }
        return emptyList()
    }

    private fun setCorrectImageData(listItem: List<TeacherMarkPicBean>): List<MarkPicBean> {
        val list = mutableListOf<MarkPicBean>()
        if (!listItem.isNull()){
            listItem.forEach {
                list.add(MarkPicBean(it.image_url, it.list?.toMutableList()))
            }
        }
        return list
    }

    /**
     * Appends one RecorderItem per uploaded audio, carrying its url and duration.
     */
    private fun setStudentAudio(teacherAudio: List<UploadBean>) {
        teacherAudio.forEach {
            mWorkAudioAdapter.addData(RecorderItem(it.url, it.time))
        }
    }

    //根据点评文字、语音和批改图片是否为空切换各区块的显示
    private fun setUiGone() {
        // view1 and text_t take the combined condition of remark text and voice count.
        // voiceRecyclerView and evaluation each take only their own condition.
        view1.setVisibility(
            evaluation.text.isEmpty()
                    &&  mWorkAudioAdapter.itemCount == 0
        )
        text_t.setVisibility(
            evaluation.text.isEmpty()
                    && mWorkAudioAdapter.itemCount == 0
        )
        voiceRecyclerView.setVisibility(mWorkAudioAdapter.itemCount == 0)
        evaluation.setVisibility(
            evaluation.text.isEmpty()
        )
        // The image section's divider, title and grid all follow the correction image count alone.
        view2.setVisibility(correctAdapter.data.size == 0)
        text_t1.setVisibility(correctAdapter.data.size == 0)
        recycleView.setVisibility(correctAdapter.data.size == 0)
    }

    override fun onPause() {
        super.onPause()
        // Stops any playing voice when the fragment leaves the foreground.
        playHelper.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player. playHelper is assigned in customInit, so this relies on customInit
        // having run.
        playHelper.destroy()
    }

    /**
     * Swaps the duration text for an animated progress bar. onPlayStart and onPlayStop reverse
     * this swap.
     */
    override fun startDownload(holder: ItemTeacherRecorderBinding) {
        show(holder.progressBar)
        holder.progressBar.startAnimation()
        gone(holder.recorderTimeTv)
    }

    override fun onDownloadSucceed(holder: ItemTeacherRecorderBinding, file: File) {
        // Posts to the UI thread because playback touches item views. If the fragment has no
        // activity, the file is not played.
        activity?.runOnUiThread {
            playHelper.trigger(holder, file.absolutePath)
        }
    }

    override fun onDownloadFailed(holder: ItemTeacherRecorderBinding) {

    }
}
