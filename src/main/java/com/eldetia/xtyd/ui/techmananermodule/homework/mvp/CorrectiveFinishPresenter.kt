/*
 * Runs the finish screen's two requests against CorrectiveFinishModel and reports to the bound
 * view. Both requests follow one chain: bind to the view's lifecycle, apply ioMain, switch an
 * indicator on at subscribe and off in doFinally, then pass the reply's data to the view or show
 * the error message. The detail request and the share request each drive their own indicator.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.common.http.ErrorConsumer
import com.eldetia.xtyd.common.http.RequestConsumer
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.StudentWorkDetailBean
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.WxShareBean

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * @Description: 作业订正完成 - mvp - presenter
 */
class CorrectiveFinishPresenter(view: CorrectiveFinishContract.View): CorrectiveFinishContract.Presenter() {

    /**
     * The view and model are set here, before any request, because each request reads mView and
     * mModel.
     */
    init {
        mView = view
        mModel = CorrectiveFinishModel()
    }

    override fun getStudentWorkDetail(student_work_id :String) {
        // doFinally runs on success, on error and on disposal, so the indicator is turned off in
        // every case, including when the lifecycle binding ends the request.
        mModel.getStudentWorkDetail(student_work_id).compose(mView.bindToLifecycle()).compose(ioMain())
            .doOnSubscribe { mView.showLoading(true) }
            .doFinally { mView.showLoading(false) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<StudentWorkDetailBean>>(mView){
                override fun onDataSuccess(t: BaseHttpResult<StudentWorkDetailBean>) {
                    mView.getStudentWorkDetailSuccess(t.data)
                }
            }, object : ErrorConsumer<Throwable>(mView){
                override fun onError(code: Int, message: String) {
                    mView.showMessage(message)
                }
            })
    }

    override fun getShareSingleInfo(student_lesson_work_id :String) {
        mModel.getShareSingleInfo(student_lesson_work_id).compose(mView.bindToLifecycle()).compose(ioMain())
            .doOnSubscribe { mView.showShareLoading(true) }
            .doFinally { mView.showShareLoading(false) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<WxShareBean>>(mView){
                override fun onDataSuccess(t: BaseHttpResult<WxShareBean>) {
                    mView.getShareInfoSuccess(t.data)
                }
            }, object : ErrorConsumer<Throwable>(mView){
                override fun onError(code: Int, message: String) {
                    mView.showMessage(message)
                }
            })
    }
}
