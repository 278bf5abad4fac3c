/*
 * Loads the classes for the correcting list and, for each class, its works, reporting to the bound
 * view. requestClassList shows the root indicator and decides the empty state in a filter before
 * the result reaches the view. requestWorkList shows the work-list indicator and hides both
 * indicators when it ends. requestClassList never hides the root indicator itself, so it stays up
 * until a requestWorkList call finishes.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.common.http.ErrorConsumer
import com.eldetia.xtyd.common.http.RequestConsumer
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.ClassListBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkCardItem

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * @Description: 批改作业 - mvp - presenter
 */
class CorrectiveListPresenter(view: CorrectiveListContract.View): CorrectiveListContract.Presenter() {

    init {
        mView = view
        mModel = CorrectiveListModel()
    }

    override fun requestClassList() {
        mModel.getClassList().compose(mView.bindToLifecycle()).compose(ioMain())
            .doOnSubscribe{ mView.showRootLoading() }
            .filter { // 需要登录时结果仍向下传递
                // A login-needed reply turns the empty content on without looking at class_data.
                if (it.isNeedToLogin){
                    mView.showEmptyContent(true)
                    return@filter true
                }else {
                    // Example: a null class_data or an empty list gives true for isNullOrEmpty.
                    // The empty content then shows, the filter drops the reply, and onDataSuccess
                    // never runs.
                    val classData = it.data?.class_data
                    if (classData.isNullOrEmpty()) {
                        mView.showEmptyContent(true)
                    } else {
                        mView.showEmptyContent(false)
                    }
                    // 没有班级数据时不再下发结果
                    return@filter !classData.isNullOrEmpty()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<ClassListBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<ClassListBean>) {
                    mView.showClassList(t.data)
                }
            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    mView.showMessage(message)
                }
            })
    }

    override fun requestWorkList(classId: Long) {
        mModel.getWorkList(classId).compose(mView.bindToLifecycle()).compose(ioMain())
            .doOnSubscribe { mView.showWorkListLoading() }
            .doFinally { // 两个指示器一起隐藏
                // doFinally runs on success, on error and on disposal, so a failed or cancelled
                // work-list request still clears both indicators.
                mView.hideRootLoading()
                mView.hideWorkListLoading()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<List<WorkCardItem>>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<List<WorkCardItem>>) {
                    mView.showWorkList(t.data)
                }
            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    mView.showMessage(message)
                }
            })
    }

}
