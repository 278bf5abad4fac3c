/*
 * Loads a paged spot-check list, fetches filter options that then start a first list refresh, and
 * submits work by uploading local images before committing them. Each request is bound to the
 * view's lifecycle and reports back through the view stored in init, next to a new SpotCheckModel.
 * The page counter and hasMore are shared between refresh and load-more calls. page starts at 1,
 * so a load-more before any refresh asks for page 2.
 */
package com.eldetia.xtyd.ui.techmananermodule.communicate.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.common.upLoadPrepareLessonImg
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.CommunicateFilterTask
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.SpotCheckListEntity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList

class SpotCheckPresenter(view: SpotCheckContract.View) : SpotCheckContract.Presenter() {
    var gradeId: Int = 0
    var classId: Int = 0
    var taskTypeId: Int = 0

    var taskPhraseId: Int = 0
    var hasMore: Boolean = false

    init {
        mView = view
        mModel = SpotCheckModel()
    }

    /**
     * Last page the server returned successfully. It changes only in onDataSuccess, so a failed
     * load-more leaves it alone and the next attempt asks for the same page again.
     */
    private var page: Int = 1
    override fun getSpotCheckList(
        grade: String,
        classType: String,
        taskType: String,
        taskPhase: String,
        timeType: String,
        perPage: Int,
        subWorkItem: String,
        isRefresh: Boolean
    ) {
        // A refresh always asks for page 1. A load-more asks for the page after the stored one,
        // e.g. stored 2 gives a request for page 3.
        mModel.getSpotCheckList(
            grade,
            classType,
            taskType,
            taskPhase,
            timeType,
            perPage,
            if (isRefresh) 1 else page + 1,
            subWorkItem
        )
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { if (isRefresh) mView.showLoading(true) }
            .doFinally { if (isRefresh) mView.showLoading(false) }
            .subscribe(object :
                com.eldetia.xtyd.common.http.RequestSubsriber<BaseHttpResult<SpotCheckListEntity>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<SpotCheckListEntity>) {
                    // The stored page follows the request just made: after a refresh it becomes 1,
                    // and after a load-more it moves from 2 to 3, matching the page that was asked
                    // for.
                    if (isRefresh) page = 1
                    else ++page
                    // e.g. currentPage 3 with totalPages 3 gives false, so there is no further
                    // page to load.
                    hasMore = t.data.meta.pagination.currentPage < t.data.meta.pagination.totalPages
                    // The empty state appears only for an empty first page. An empty load-more
                    // result never switches it on.
                    mView.showEmptyView(if (isRefresh && t.data.data.isEmpty()) true else false)
                    mView.showList(t.data.data, isRefresh)
                }

                override fun onFailed(code: Int, message: String) {
                    mView.showMessage(message)
                }

            })
    }

    override fun getFilterData(timeType: String, subWorkItem: String) {
        // Loading is switched on here but not off on success. The refresh started in onDataSuccess
        // turns it off in its own doFinally, and onFailed turns it off directly.
        mModel.getFilterData(timeType, subWorkItem)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { mView.showLoading(true) }
            .subscribe(object :
                com.eldetia.xtyd.common.http.RequestSubsriber<BaseHttpResult<CommunicateFilterTask>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<CommunicateFilterTask>) {
                    mView.showFilterData(t.data)
                    // The named arguments leave the other list filters to their default parameter
                    // values.
                    getSpotCheckList(
                        timeType = timeType, subWorkItem = subWorkItem, isRefresh = true
                    )
                }

                override fun onFailed(code: Int, message: String) {
                    mView.showLoading(false)
                    mView.showMessage(message)
                }

            })

    }

    override fun commitWork(id: String, images: List<String>) {
        // The token request and the image upload both run on io. The result moves to the main
        // thread only before the view is touched.
        mModel.getUploadToken().compose(mView.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .doOnSubscribe {
                mView.showCommitLoading(true)
            }
            .flatMap {
                // Local paths are turned into File objects and uploaded with the token carried in
                // the token response's data.
                return@flatMap upLoadPrepareLessonImg(ArrayList<File>().apply {
                    images.forEach {
                        add(File(it))
                    }
                }, ossSecret = it.data)
            }
            .flatMap {
                // The upload result feeds the commit request, so the commit runs only after the
                // token fetch and the upload have both emitted.
                return@flatMap mModel.commitWork(id, it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // Runs after success, error or disposal, and hides the commit loading shown in
                // doOnSubscribe.
                mView.showCommitLoading(false)
            }
            .subscribe(object : RequestSubsriber<BaseHttpResult<Any>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<Any>) {
                    mView.commitSuccess()
                }

                override fun onFailed(code: Int, message: String) {
                    mView.showMessage(message)
                }
            })
    }

}
