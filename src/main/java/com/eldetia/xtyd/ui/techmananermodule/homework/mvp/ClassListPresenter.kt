/*
 * Loads a paged class list under four filter values. updateCondition stores new filters and sets
 * conditionChange. getClassList sends the filters with page 1 on refresh, or with the page after
 * the last loaded one, and holds isLoading true while the request runs. On success it moves page,
 * works out hasMore and clears conditionChange, then hands the view either the items or an empty
 * state.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.common.http.ErrorConsumer
import com.eldetia.xtyd.common.http.RequestConsumer
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.MyClassListBean

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * @Description isLoading 标记请求是否进行中，hasMore 判断后续是否有更多数据
 */

class ClassListPresenter(view: ClassListContract.View) : ClassListContract.Presenter() {

    var cityId = "0"
    var termId = "0"
    var courseTypeId = "0"
    var classTypeId = "0"
    /**
     * Last page that loaded. A failed request leaves it unchanged, so the next load-more asks for
     * the same page again.
     */
    var page = 1
    var isLoading = false
    var hasMore = false
    var conditionChange = false
    init {
        mView = view
        mModel =  ClassListModel()
    }

    fun updateCondition(city_id: String,term_id: String,course_type_id: String,class_type_id: String){
        conditionChange = true
        cityId = city_id
        termId = term_id
        courseTypeId = course_type_id
        classTypeId = class_type_id
    }

    override fun getClassList(type: String, isRefresh: Boolean) {
        mModel.getClassList(type,cityId,termId,  courseTypeId,class_type_id = classTypeId ,per_page = 10,
            page = if (isRefresh) 1 else page+1).compose(mView.bindToLifecycle()).compose(ioMain())
            .doOnSubscribe { isLoading = true
                if (isRefresh) mView.showLoading(true)}
            .doFinally {
                isLoading = false
                if (isRefresh) mView.showLoading(false)}
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<MyClassListBean>>(mView){
                override fun onDataSuccess(t: BaseHttpResult<MyClassListBean>) {
                    conditionChange = false
                    if (isRefresh) page = 1 else page++
                    hasMore = t.data.meta.pagination.current_page < t.data.meta.pagination.total_pages
                    // Only a refresh with no items shows the empty view. An empty later page still
                    // goes to showClassList.
                    if (isRefresh && t.data.data.isEmpty()){
                        mView.showEmptyView(true)
                    }else{
                        mView.showEmptyView(false)
                        mView.showClassList(t.data.data,isRefresh)
                    }
                }
            },object :ErrorConsumer<Throwable>(mView){
                override fun onError(code: Int, message: String) {mView.showMessage(message)}
            })
    }
}
