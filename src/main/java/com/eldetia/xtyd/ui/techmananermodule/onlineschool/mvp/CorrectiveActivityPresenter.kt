/*
 * Presenter for the homework-correction screen that sends view requests to CorrectiveActivityModel
 * and passes results or error messages back to the view. getCorrectiveIds and
 * getStudentHomeWorkDetail each make one request and show a loading state while it runs.
 * commitReview submits a teacher's score, reply, marked pictures and voice recordings. When there
 * are no files it posts the review at once; otherwise it gets upload settings from getOssService,
 * uploads the files with upLoadImg, and posts the review with the returned URLs. Every chain is
 * bound to the view lifecycle, and mView and mModel must be set in init before any request runs.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp

import android.util.Log
import com.google.gson.Gson
import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.ErrorConsumer
import com.eldetia.xtyd.common.http.RequestConsumer
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.common.upLoadImg
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.isNull
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.MarkSubmit
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.RecorderItem
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkPicBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.CommitHomeWorkBody
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.StudentHomeWorkBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class CorrectiveActivityPresenter(view: CorrectiveActivityContract.View) : CorrectiveActivityContract.Presenter() {
    init {
        // Both fields are assigned here because every request method uses them right away.
        mView = view
        mModel = CorrectiveActivityModel()
    }

    /**
     * Passes the three ids to getIds and hands the returned id list to getIdsSuccess. Loading
     * turns on at subscribe, and an error shows its message and turns loading off.
     */
    fun getCorrectiveIds(lesson_id: String, course_class_id: String,course_live_id:String) {
        mModel.getIds(lesson_id, course_class_id,course_live_id)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                mView.showLoading(true)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<List<String>>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<List<String>>) {
                    mView.getIdsSuccess(t.data)
                }
            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    mView.showMessage(message)
                    mView.showLoading(false)
                }
            })
    }

    /**
     * Loads one student's homework and passes its data to getDetailSuccess. doFinally clears the
     * loading state after both success and error.
     */
    fun getStudentHomeWorkDetail(student_homework_id:String){
        mModel.getStudentHomeWorkDetail(student_homework_id)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                mView.showLoading(true)
            }
            .doFinally {
                mView.showLoading(false)
            }
            .subscribe(object :RequestConsumer<BaseHttpResult<StudentHomeWorkBean>>(mView){
                override fun onDataSuccess(t: BaseHttpResult<StudentHomeWorkBean>) {
                    mView.getDetailSuccess(t.data)
                }
            },object :ErrorConsumer<Throwable>(mView){
                override fun onError(code: Int, message: String) {
                    mView.showMessage(message)
                }
            })
    }
    /**
     * workPicLists holds edited pictures, each with its own mark list. teacherList holds optional
     * voice recordings, and isCorrective is sent as is_correct. Which branch runs depends only on
     * whether there are files to upload.
     */
    fun commitReview(student_homework_id: String, total_score: String, teacher_reply: String,workPicLists:ArrayList<WorkPicBean>,
                     teacherList:ArrayList<RecorderItem>?=null,isCorrective:String?=null){
        // Nothing to upload: submit the review directly
        if(workPicLists.isEmpty()&&teacherList.isNullOrEmpty()){
            // No files, so the picture list is empty and the mark JSON is an empty string.
            mModel.commitReviewHomeWork(CommitHomeWorkBody(student_homework_id,total_score,teacher_reply,ArrayList()
                ,"",is_correct = isCorrective))
                .compose(mView.bindToLifecycle())
                .compose(ioMain())
                .doOnSubscribe {
                    mView.showCommitLoading(true)
                }
                .doFinally {
                    mView.showCommitLoading(false)
                }
                .subscribe(object : RequestConsumer<BaseHttpResult<Any?>>(mView){
                    override fun onDataSuccess(t: BaseHttpResult<Any?>) {
                        mView.commitSuccess(true)
                    }
                }, object : ErrorConsumer<Throwable>(mView){
                    override fun onError(code: Int, message: String) {
                        mView.showMessage(message)
                    }

                })
        }else{
            // Upload branch: the settings request and both flatMaps run on the io scheduler until
            // observeOn switches to the main thread before the callbacks.
            mModel.getOssService()
                .compose(mView.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSubscribe {
                    mView.showCommitLoading(true)
                }
                .flatMap { data->
                    val picLists = workPicLists.map { File(it.editUrl)  }
                    // A null teacherList gives an empty voice list, so only pictures are uploaded.
                    val voiceLists = teacherList?.map { File(it.voice_url) }?: arrayListOf()

                    // The settings data from getOssService is passed to the upload, whose result
                    // supplies picUrls and voiceUrls.
                    upLoadImg(picLists,voiceLists,data.data)
                }
                .flatMap { picUrls->
                    val markList = arrayListOf<MarkSubmit>()
                    val recordList = arrayListOf<RecorderItem>()
                    val picList = arrayListOf<String>()
                    // Each uploaded URL takes the mark list of the picture at the same position.
                    // For example, two pictures give two MarkSubmit entries, and the second URL
                    // gets workPicLists[1].markList. picUrls must therefore keep input order and
                    // be no longer than workPicLists.
                    picUrls.picUrls.forEachIndexed { index, s ->
                        val mark = MarkSubmit()
                        mark.image_url = s
                        picList.add(s)
                        mark.list = workPicLists[index].markList
                        markList.add(mark)
                    }
                    if(!picUrls.voiceUrls.isNull()){
                        // Each voice URL gets the voice_time of the recording at the same index.
                        // With a null teacherList nothing is added.
                        picUrls.voiceUrls.forEachIndexed { index, s ->
                            teacherList?.let {
                                val voiceTime = it[index].voice_time
                                recordList.add(RecorderItem(s,voiceTime))
                            }
                        }
                    }

                    // The marks are sent as one Gson JSON string, while the picture URLs and
                    // recordings go as lists.
                    mModel.commitReviewHomeWork(CommitHomeWorkBody(student_homework_id,total_score,teacher_reply,picList
                        ,Gson().toJson(markList),recordList,isCorrective))

                }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    mView.showCommitLoading(false)
                }
                .subscribe(object : RequestSubsriber<BaseHttpResult<Any?>>(mView){
                    override fun onDataSuccess(t: BaseHttpResult<Any?>) {
                        mView.commitSuccess(true)
                    }

                    override fun onFailed(code: Int, message: String) {
                        mView.showMessage(message)
                    }

                })
        }

    }
}
