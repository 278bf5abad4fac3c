/*
 * Fetches template types, a phrase list and the templates for one type, and deletes, updates and
 * creates phrases, pushing each result into the view. Every request takes an Observable from the
 * model, ties it to the view's lifecycle, applies ioMain() and observes on the Android main
 * thread. It then subscribes with a RequestConsumer for success and an ErrorConsumer for failure.
 * The three list loads show loading when subscribed and hide it in doFinally. Successful updates
 * and creates ask the view to reload its list.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp

import androidx.lifecycle.MutableLiveData
import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.ErrorConsumer
import com.eldetia.xtyd.common.http.RequestConsumer
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.OtherPhraseBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.PhraseData
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.TemplateTypeBean
import io.reactivex.android.schedulers.AndroidSchedulers

class OnlineTemplatePresenter(view: OnlineTemplateContract.View) : OnlineTemplateContract.Presenter() {

    /**
     * mView and mModel come from the base presenter and every request method reads both, so they
     * are set here before any request can run; the model is always a new OnlineTemplateModel.
     */
    init {
        mView = view
        mModel = OnlineTemplateModel()
    }

    val createResult by lazy { MutableLiveData<PhraseData>() }

    /**
     * Loading shows on subscribe and hides in doFinally, which runs on success, on failure and on
     * disposal through the lifecycle binding.
     */
    override fun requestTypeList() {
        mModel.getTypeList()
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { mView.showLoading(true) }
            .doFinally { mView.showLoading(false) }
            .filter {
                // A null or empty list switches the view to its empty state and hides loading at
                // once. The filter then returns false, so the item is dropped and showTypeList is
                // not called. A list with at least one entry clears the empty state and passes
                // through.
                val data = it.data
                if (data.isNullOrEmpty()) {
                    mView.showLoading(false)
                    mView.showEmptyContent(true)
                } else {
                    mView.showEmptyContent(false)
                }

                !(data.isNullOrEmpty())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<List<TemplateTypeBean>>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<List<TemplateTypeBean>>) {
                    // Only non-empty lists reach here, because of the filter above.
                    mView.showTypeList(t.data)
                }

            }, object : ErrorConsumer<Throwable>(mView) {
                // The error path hides loading itself, as well as through doFinally, then shows
                // the message text.
                override fun onError(code: Int, message: String) {
                    mView.showLoading(false)
                    mView.showMessage(message)
                }

            })
    }

    /**
     * Same flow as requestTypeList for the phrase list, except that the error path only shows the
     * message and leaves hiding loading to doFinally.
     */
    override fun requestCommentList() {
        mModel.getPhraseList()
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { mView.showLoading(true) }
            .doFinally { mView.showLoading(false) }
            .filter {
                // Example: null or [] shows empty content and emits nothing, while a list of two
                // phrases clears the empty state and hands both to showCommentList.
                val data = it.data
                if (data.isNullOrEmpty()) {
                    mView.showLoading(false)
                    mView.showEmptyContent(true)
                } else {
                    mView.showEmptyContent(false)
                }

                !(data.isNullOrEmpty())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<List<PhraseData>>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<List<PhraseData>>) {
                    mView.showCommentList(t.data)
                }

            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    mView.showMessage(message)
                }

            })
    }

    /**
     * Delete, update and create run without toggling the loading indicator, and each shows errors
     * as a message.
     */
    override fun requestDeletePhrase(id: Int) {
        mModel.deletePhrase(id)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<Any>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<Any>) {
                }

            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    mView.showMessage(message)
                }

            })
    }

    override fun requestUpdatePhrase(id: Int, content: String) {
        mModel.updatePhrase(id, content)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<Any>>(mView) {
                // A successful update asks the view to reload its list rather than changing one
                // row here.
                override fun onDataSuccess(t: BaseHttpResult<Any>) {
                    mView.updateList()
                }

            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    mView.showMessage(message)
                }

            })
    }

    override fun requestCreatePhrase(content: String) {
        mModel.createPhrase(content)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<Any>>(mView) {
                // Creation uses the same reload path as update; the response body is not read.
                override fun onDataSuccess(t: BaseHttpResult<Any>) {
                    mView.updateList()
                }

            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    mView.showMessage(message)
                }

            })
    }

    /**
     * Loads the templates for one type. Unlike the two list loads there is no empty filter, so an
     * empty result still reaches the view.
     */
    override fun requestTemplateList(template_type_id: Int) {
        mModel.getTemplateList(template_type_id)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { mView.showLoading(true) }
            .doFinally { mView.showLoading(false) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<OtherPhraseBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<OtherPhraseBean>) {
                    // The response's data holds an object whose own data list is mapped to
                    // template_content, so the view gets only the content values; two templates
                    // give a list of two strings.
                    mView.showOtherPhraseList(t.data.data.map { it.template_content })
                }

            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    mView.showMessage(message)
                }

            })
    }


}
