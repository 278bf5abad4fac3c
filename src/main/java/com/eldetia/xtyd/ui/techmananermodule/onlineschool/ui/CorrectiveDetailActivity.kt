/*
 * Shows one student's corrected homework: the score, the teacher's written reply, the annotated
 * photos and the teacher's voice reply. init reads the homework id from the launching intent and
 * asks the presenter for the detail. The presenter calls back showDetailView, which fills the
 * content block that stays hidden until then. Tapping an audio row hands its binding to the file
 * cache, which reports through startDownload and onDownloadSucceed; the local file then goes to
 * the play helper, whose listener switches that row's spinner, time label and frame animation.
 * Playback stops in onPause and the helper is released in onDestroy.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.ui

import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.AudioPlayHelper
import com.eldetia.xtyd.common.FileCache
import com.eldetia.xtyd.common.clickWithTrigger
import com.eldetia.xtyd.common.gone
import com.eldetia.xtyd.common.show
import com.eldetia.xtyd.databinding.ItemAudioBinding
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.isNull
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.MarkPicBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.MarkBean
import com.eldetia.xtyd.ui.techmananermodule.homework.myclass.PhotoMarkActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.myclass.adapter.MarkPicAdapter
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.adapter.AudioAdapter
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.adapter.TeacherCorrectiveAudioAdapter
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.HomeWorkDetailBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp.CorrectiveDetailActivityContract
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp.CorrectiveDetailActivityPresenter
import com.eldetia.xtyd.widget.RecycleGridDivider
import com.eldetia.xtyd.widget.ShareDialog
import kotlinx.android.synthetic.main.activity_corrective_detail.*
import java.io.File

class CorrectiveDetailActivity : BaseActivity(), CorrectiveDetailActivityContract.View,FileCache.CacheListener<ItemAudioBinding> {

    internal val mPresenter by lazy { CorrectiveDetailActivityPresenter(this) }
    private val mMarkPicAdapter by lazy { MarkPicAdapter(false) }
    private val audioAdapter by lazy { TeacherCorrectiveAudioAdapter() }
    /**
     * Created on first use, so the first audio tap builds it; files go under "audio/cache" with an
     * mp3 extension, and results come back to this activity as its CacheListener.
     */
    private val mAudioFileCache by lazy { FileCache<ItemAudioBinding>("audio/cache", "mp3", this)}
    /**
     * Assigned in initRecycleView; onPause and onDestroy read it, so reaching them before init has
     * run throws UninitializedPropertyAccessException.
     */
    private lateinit var playHelper: AudioPlayHelper<ItemAudioBinding>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    override fun init() {
        stateView.inflateStateView()

        val title = intent.getStringExtra("title")
        // The !! throws if the extra is absent; start below always puts it.
        val student_homework_id = intent.getStringExtra("student_homework_id")!!

        ivBack.setOnClickListener { finish() }
        tvTitle.text = title
        // Kept hidden until showDetailView has data to show.
        llContent.visibility = View.GONE

        // The 12dp gap is converted to pixels before it reaches the grid divider.
        rvTeacherPic.addItemDecoration(RecycleGridDivider(ConvertUtils.dp2px(12F)))
        rvTeacherPic.adapter = mMarkPicAdapter
        // Opens the photo viewer with the whole picture list, starting at the tapped position.
        mMarkPicAdapter.setOnItemClickListener { _, _, position ->
            PhotoMarkActivity.start(this, mMarkPicAdapter.data, position)
        }

        mPresenter.getStudentList(student_homework_id)

        initRecycleView()

        btShare.clickWithTrigger {
            // The presenter fetches share data for this homework, and the callback opens the share
            // dialog with it.
            mPresenter.getShare(student_homework_id){
                val dialog = ShareDialog(this)
                dialog.setShareData(it)
                dialog.show()
            }
        }
    }

    private fun initRecycleView() {
        teacherAudio.adapter = audioAdapter
        audioAdapter.isDelete = false
        audioAdapter.click = object : AudioAdapter.OnItemClick {
            override fun onItemClick(bing: ItemAudioBinding, position: Int) {
                Log.e("点击事件","ddddddddd")
                // The tapped binding travels with the download, so the later cache callbacks
                // update that same row.
                mAudioFileCache.download(bing,audioAdapter.data[position].voice_url)
            }
        }
        //回调监听
        playHelper = AudioPlayHelper(object : AudioPlayHelper.RecordPlayListener<ItemAudioBinding> {

            // Undoes startDownload's spinner and brings back the time label; the cast needs
            // playImg's drawable to be an AnimationDrawable.
            override fun onPlayStart(holder: ItemAudioBinding) {
                holder.progressBar.stopAnimation()
                holder.progressBar.gone()
                holder.recorderTimeTv.show()
                (holder.playImg.drawable as AnimationDrawable).start()
            }

            // selectDrawable(0) after stop puts the icon back on its first frame instead of
            // wherever the animation paused.
            override fun onPlayStop(holder: ItemAudioBinding) {
                holder.progressBar.stopAnimation()
                holder.progressBar.gone()
                holder.recorderTimeTv.show()
                (holder.playImg.drawable as AnimationDrawable).stop()
                (holder.playImg.drawable as AnimationDrawable).selectDrawable(0)
            }

            override fun onPlayError(holder: ItemAudioBinding) {

            }
        })
    }

    override fun getContentViewId(): Int = R.layout.activity_corrective_detail

    override fun showMessage(message: String) {
    }

    override fun showLoading(isLoading: Boolean) {
        stateView.showLoading(isLoading)
    }

    override fun showDetailView(homeWorkDetailBean: HomeWorkDetailBean) {
        llContent.visibility = View.VISIBLE
        tvScore.text = homeWorkDetailBean.total_score
        tvTeacherSpeak.text =  homeWorkDetailBean.teacher_reply
        // TextUtils.isEmpty treats null as empty, so a missing reply hides the view too.
        tvTeacherSpeak.visibility = if (TextUtils.isEmpty(homeWorkDetailBean.teacher_reply)) View.GONE else View.VISIBLE

        // Each photo becomes one MarkPicBean with its url and its marks in order; for example,
        // photos with 3 and 0 annotations give two entries, the second with an empty marks list.
        val list = ArrayList<MarkPicBean>()
        homeWorkDetailBean.annotations.forEach { photoBean ->
            val annotation = ArrayList<MarkBean>()
            photoBean.annotation.forEach {
                val mark = MarkBean(serial_number = it.serial_number, content = it.content)
                MarkBean(serial_number = it.serial_number, content = it.content)
                annotation.add(mark)
            }
            list.add(MarkPicBean(picUrl = photoBean.url, marks = annotation))
        }

        // Visibility follows isNull, while the let adds the URL only when it is non-null, so this
        // call adds at most one audio item.
        teacherAudio.visibility = if (homeWorkDetailBean.teacher_voice_reply_url.isNull()) View.GONE else View.VISIBLE
        homeWorkDetailBean.teacher_voice_reply_url?.let {
            audioAdapter.addNewData(it)
        }
        // setNewData replaces the adapter's picture list rather than appending to it.
        mMarkPicAdapter.setNewData(list)
    }

    /**
     * Shows the spinner in place of the time label; onPlayStart and onPlayStop swap them back.
     */
    override fun startDownload(holder: ItemAudioBinding) {
        holder.progressBar.show()
        holder.progressBar.startAnimation()
        holder.recorderTimeTv.gone()
    }

    override fun onDownloadSucceed(holder: ItemAudioBinding, file: File) {
        // Runs playback and its view changes on the UI thread, whichever thread the cache reports
        // from.
        runOnUiThread {
            playHelper.trigger(holder, file.absolutePath)
        }
    }

    override fun onDownloadFailed(holder: ItemAudioBinding) {
    }

    override fun onPause() {
        super.onPause()
        // Stops playback once the screen leaves the foreground.
        playHelper.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        playHelper.destroy()
    }

    companion object {
        /**
         * The extra keys must match those read in init; with a null context the safe call starts
         * nothing.
         */
        fun start(context: Context?, title: String, student_homework_id: String) {
            val intent = Intent(context, CorrectiveDetailActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("student_homework_id", student_homework_id)
            context?.startActivity(intent)
        }
    }

}
