/*
 * Runs the student-list screen's server calls: each method takes an Observable from
 * StudentListModel, composes it with the view's bindToLifecycle and ioMain transformers, observes
 * on the Android main thread, and hands the outcome to mView callbacks. mView and mModel are
 * assigned once in init and shared by every request, so no method may run before construction
 * finishes. The list, status-check and share requests each toggle their own loading flag on
 * subscribe and clear it in doFinally, which RxJava runs after success, error or disposal.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.ErrorConsumer
import com.eldetia.xtyd.common.http.RequestConsumer
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.FeedBackBean
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.WxShareBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.StudentBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class StudentListPresenter(view: StudentListContract.View) : StudentListContract.Presenter() {

    init {
        mView = view
        mModel = StudentListModel()
    }

    /**
     * type, lesson_work_id and classId are passed unchanged to the model, and showStudentList
     * receives t.data exactly as returned, with no filtering or sorting.
     */
    override fun requestStudentList(type:Int, lesson_work_id: Int, classId: Int) {
        mModel.getShowStudentList(type,lesson_work_id, classId)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe(Consumer<Disposable> {
                mView.showLoading(true)
            })
            .doFinally {
                mView.showLoading(false)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<List<StudentBean>>>(
                mView
            ) {

                override fun onDataSuccess(t: BaseHttpResult<List<StudentBean>>) {
                    mView.showStudentList(t.data)
                }

            }, object : ErrorConsumer<Throwable>(mView) {

                override fun onError(code: Int, message: String) {
                    // Hides the loader as soon as the error arrives; doFinally issues the same
                    // call again once the stream ends.
                    mView.showLoading(false)
                    mView.showMessage(message)
                }

            })
    }

    //一键评语（确定） 不再提醒
    override fun noRemindAgain(student_id: Int, lesson_work_id: Int,phrase_content: String) {
        mModel.noRemindAgain(student_id, lesson_work_id,phrase_content)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<Any>>(mView) {
                // Success needs no view update here; only a failure reaches the user, as a
                // message.
                override fun onDataSuccess(t: BaseHttpResult<Any>) {
                }

            }, object : ErrorConsumer<Throwable>(mView) {

                override fun onError(code: Int, message: String) {
                    mView.showMessage(message)
                }

            })
    }

    //一键评语（取消） 取消不再提醒
    override fun cancelNoRemind(student_id: Int, lesson_work_id: Int) {
        mModel.cancelNoRemind(student_id, lesson_work_id)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<Any>>(mView) {
                // As in noRemindAgain, the view changes only when the request fails.
                override fun onDataSuccess(t: BaseHttpResult<Any>) {
                }

            }, object : ErrorConsumer<Throwable>(mView) {

                override fun onError(code: Int, message: String) {
                    mView.showMessage(message)
                }

            })
    }

    /**
     * Unlike the other requests, the ids are Strings and a single RequestSubsriber handles both
     * outcomes; feedback is never sent to the server but handed back to checkSuccess, so the view
     * gets back the same bean it started the check with.
     */
    fun checkHomeWorkStatus(lesson_work_id: String, student_id: String, class_id: String, feedback:FeedBackBean) {
        mModel.checkHomeWorkStatus(lesson_work_id, student_id, class_id)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe(Consumer<Disposable> {
                mView.showCommitLoading(true)
            })
            .doFinally {
                mView.showCommitLoading(false)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestSubsriber<BaseHttpResult<Any>>(mView) {

                override fun onDataSuccess(t: BaseHttpResult<Any>) {
                    mView.checkSuccess(feedback)
                }

                override fun onFailed(code: Int, message: String) {
                    // Code 4001 is treated as a state change rather than an error: onFailed(4001,
                    // msg) calls statusChange and shows nothing, while onFailed(500, msg) only
                    // shows msg.
                    if(code!=4001){
                        mView.showMessage(message)
                    }else{
                        mView.statusChange()
                    }
                }

            })
    }


    /**
     * Uses its own share loading flag so this request never drives the list or commit spinner; the
     * WxShareBean in t.data goes straight to getShareInfoSuccess.
     */
    fun getShareGroupInfo(lesson_work_id: String, class_id: String){
        mModel.getShareGroupInfo(lesson_work_id, class_id)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe(Consumer<Disposable> {
                mView.showShareLoading(true)
            })
            .doFinally {
                mView.showShareLoading(false)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<WxShareBean>>(mView) {

                override fun onDataSuccess(t: BaseHttpResult<WxShareBean>) {
                   mView.getShareInfoSuccess(t.data)
                }

            }, object : ErrorConsumer<Throwable>(mView) {

                override fun onError(code: Int, message: String) {
                    mView.showMessage(message)
                }

            })

    }


}
