/*
 * Drives a paged list of work to correct, together with its filter options. Filter fields set
 * through setWorkItem and setConditionId are sent with every list request and every undone-ID
 * request. getFilterData loads the filter options first and then refreshes the list. getList
 * either reloads page 1 or appends the next page, keeping page, hasMore and isLoading in step with
 * the request. Each request is tied to the view's lifecycle, runs through ioMain, and reports
 * failures through showMessage.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.facademodule.workbench.bean.SelectWorkBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.TaskListBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.UnDoneWorkIdBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.WorkFilterBean
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class WorkCorrectListActivityPresenter(view: WorkCorrectListActivityContract.View) : WorkCorrectListActivityContract.Presenter() {
    init {
        mView = view
        mModel = WorkCorrectListActivityModel()
    }
    /**
     * Filter strings sent with every list request and every undone-ID request. setWorkItem
     * replaces both together.
     */
    var subWorkItem=""
    var workItem=""
    /**
     * The condition fields default to "0" until setConditionId copies them from a SelectWorkBean.
     */
    var classId = "0"
    var lessonNum = "0"
    var lessonWorkId = "0"
    private var lessonWorkIds = arrayOf("0")
    /**
     * The last page that loaded successfully. It changes only in onDataSuccess, so a failed
     * load-more asks for the same page again on the next try.
     */
    var page = 1
    /**
     * True from subscription until the list request ends, whether it succeeds, fails or is
     * disposed.
     */
    var isLoading=false
    /**
     * Whether the server reported pages after the last one loaded. It is updated only after a
     * successful list response.
     */
    var hasMore=false
    fun setWorkItem(subWorkItem:String,workItem:String){
        this.subWorkItem=subWorkItem
        this.workItem=workItem
    }
    /**
     * Stores the class, course and homework IDs from the selection and converts the ID list to an
     * array. It then reloads the list from page 1.
     */
    fun setConditionId(selectWorkBean: SelectWorkBean,time_type:Int){
        this.classId=selectWorkBean.class_id
        this.lessonNum=selectWorkBean.course_id
        this.lessonWorkId=selectWorkBean.homework_id
        this.lessonWorkIds=selectWorkBean.homework_ids.toTypedArray()
        getList(true,time_type)
    }
     /**
      * The loading indicator shown here is hidden only on failure. On success, the list refresh
      * that follows hides it in its doFinally.
      */
     fun getFilterData(sub_work_item:String,time_type:Int){
        mModel?.getFilterData(sub_work_item,time_type)
            ?.compose(mView!!.bindToLifecycle())
            ?.compose(ioMain())
            ?.doOnSubscribe(object : Consumer<Disposable> {
                @Throws(Exception::class)
                override fun accept(disposable: Disposable) {

                    mView.showLoading(true)
                }
            })
            ?.subscribe(object : RequestSubsriber<BaseHttpResult<WorkFilterBean>>(mView){
                override fun onDataSuccess(t: BaseHttpResult<WorkFilterBean>) {
                   mView.showFilterData(t.data)
                    getList(true,time_type)
                }

                override fun onFailed(code: Int, message: String) {
                    mView.showLoading(false)
                    mView.showMessage(message)
                }
            })
    }
    fun getList(isRefresh:Boolean,time_type: Int) {
        // A refresh requests page 1. Otherwise the request is for page+1: for example, with page
        // 2, the request is for page 3, and page becomes 3 only if the request succeeds. Each page
        // holds 10 items.
        mModel?.getList(subWorkItem, workItem, classId, lessonNum, lessonWorkIds, per_page = 10,if (isRefresh)1 else page+1,time_type)
            ?.compose(mView!!.bindToLifecycle())
            ?.compose(ioMain())
            ?.doOnSubscribe(object : Consumer<Disposable> {
                @Throws(Exception::class)
                override fun accept(disposable: Disposable) {
                    isLoading=true
                    if (isRefresh){
                        mView.showLoading(true)
                    }
                }
            })
            ?.doFinally {
                isLoading=false
                if (isRefresh){
                    mView.showLoading(false)
                }
            }
            ?.subscribe(object : RequestSubsriber<BaseHttpResult<TaskListBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<TaskListBean>) {
                    if (isRefresh){
                        page = 1
                    }else{
                        page++
                    }
                    // For example, current_page 3 with total_pages 5 gives true, and 5 of 5 gives
                    // false.
                    hasMore=if (t.data.meta.pagination.current_page<t.data.meta.pagination.total_pages) true else false
                    // The empty view is shown only when a refresh returns nothing. An empty
                    // load-more page still goes to showList with isRefresh false.
                    if (isRefresh&&t.data.data.isEmpty()){
                        mView.showEmptyView(true)
                    }else{
                        mView.showEmptyView(false)
                        mView.showList(t.data.data,isRefresh)
                    }
                }
                override fun onFailed(code: Int, message: String) {
                    mView.showMessage(message)
                }
            })
    }
    /**
     * Uses the same filter state as getList. clickPosition is handed back unchanged with the
     * result so the view can match the IDs to the item that started the request.
     */
    fun getUndoneWorkIds(time_type: Int,clickPosition:Int) {
        mModel?.getUndoneWorkIds(time_type,workItem, subWorkItem, classId, lessonNum, lessonWorkIds)
            ?.compose(mView!!.bindToLifecycle())
            ?.compose(ioMain())
            ?.doOnSubscribe(object : Consumer<Disposable> {
            @Throws(Exception::class)
            override fun accept(disposable: Disposable) {
                mView.showDialogLoading(true)
            }
        })
            ?.doFinally {
                        mView.showDialogLoading(false)
            }
            ?.subscribe(object : RequestSubsriber<BaseHttpResult<List<UnDoneWorkIdBean>>>(mView) {
            override fun onDataSuccess(t: BaseHttpResult<List<UnDoneWorkIdBean>>) {
                mView.getWorkIdsSuccess(t.data,clickPosition)
            }
            override fun onFailed(code: Int, message: String) {
                mView.showMessage(message)
            }
        })
    }
}
