/*
 * Drives a screen of templates and phrases. Each request method asks TemplateModel for an Rx
 * Observable, binds it to the view's lifecycle, applies ioMain(), moves delivery onto the Android
 * main thread and hands the result to TemplateContract.View. The list loads wrap the request in
 * the view's loading indicator, and the type and comment loads also switch the empty-content
 * state. Delete and update report only failures, while create publishes the new phrase through
 * createResult instead of calling the view. The view and model are dereferenced with !!
 * throughout, so each method expects both to be non-null when it is called.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import androidx.lifecycle.MutableLiveData
import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.ErrorConsumer
import com.eldetia.xtyd.common.http.RequestConsumer
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.AnalysisItem
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.OtherPhraseBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.PhraseData
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.TemplateTypeBean
import io.reactivex.android.schedulers.AndroidSchedulers

class TemplatePresenter(view: TemplateContract.View) : TemplateContract.Presenter() {

    /**
     * Every request method dereferences mView and mModel with !!, so both are set here at
     * construction, before any request can run.
     */
    init {
        mView = view
        mModel = TemplateModel()
    }

    /**
     * The screen observes this for the outcome of requestCreatePhrase. It is created on first
     * access and written with value, which LiveData allows only on the main thread, so that method
     * switches to the main thread before subscribing.
     */
    val createResult: MutableLiveData<PhraseData> by lazy {
        MutableLiveData<PhraseData>()
    }

    override fun requestTypeList() {
        mModel!!.getTypeList().compose(mView!!.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                mView!!.showLoading()
            }
            .doFinally {
                mView!!.showLoading(false)
            }
            .filter {
                if (it.data.isNullOrEmpty()) {
                    mView!!.showLoading(false)
                    mView!!.showEmptyContent(true)
                } else {
                    mView!!.showEmptyContent(false)
                }
                !it.data.isNullOrEmpty()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<List<TemplateTypeBean>>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<List<TemplateTypeBean>>) {
                    mView!!.showTypeList(t.data.toMutableList())
                }
            }, object : ErrorConsumer<Throwable>(mView) {
                // Loading is hidden here as well as in doFinally, and then the server or network
                // message is shown.
                override fun onError(code: Int, message: String) {
                    mView!!.showLoading(false)
                    mView!!.showMessage(message)
                }
            })
    }

    override fun requestCommentList() {
        mModel!!.getPhraseList().compose(mView!!.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                mView!!.showLoading()
            }
            .doFinally {
                mView!!.showLoading(false)
            }
            .filter {
                if (it.data.isNullOrEmpty()) {
                    mView!!.showLoading(false)
                    mView!!.showEmptyContent(true)
                } else {
                    mView!!.showEmptyContent(false)
                }
                !it.data.isNullOrEmpty()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<List<PhraseData>>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<List<PhraseData>>) {
                    mView!!.showCommentList(t.data)
                }
            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    // Here the loading indicator is hidden only by doFinally.
                    mView!!.showMessage(message)
                }
            })
    }
    /**
     * Success is not reported to the view, so the displayed list is not changed by this call. A
     * failure is shown as a message.
     */
    override fun requestDeletePhrase(id: Int) {
        mModel!!.deletePhrase(id).compose(mView!!.bindToLifecycle())
            .compose(ioMain())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<Any>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<Any>) {

                }
            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    mView!!.showMessage(message)
                }
            })
    }
    /**
     * Like delete, only a failure is passed to the view.
     */
    override fun requestUpdatePhrase(id: Int, content: String) {
        mModel!!.updatePhrase(id, content).compose(mView!!.bindToLifecycle())
            .compose(ioMain())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<Any>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<Any>) {

                }
            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    mView!!.showMessage(message)
                }
            })

    }


    /**
     * No loading indicator is shown. The created phrase goes to createResult rather than to the
     * view, so the caller has to observe that LiveData to see it.
     */
    override fun requestCreatePhrase(content: String) {
        mModel!!.createPhrase(content).compose(mView!!.bindToLifecycle())
            .compose(ioMain())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<PhraseData>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<PhraseData>) {
                    createResult.value = t.data
                }
            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    mView!!.showMessage(message)
                }
            })
    }


    /**
     * Turns each AnalysisItem into its analysis value and passes the resulting list to
     * showOtherPhraseList. requestTemplateList calls the same view method, so the view cannot tell
     * from the call which request produced the list.
     */
    override fun requestWorkAnalysis(lesson_work_id: String) {
        mModel!!.getLessonWorkAnalysis(lesson_work_id).compose(mView!!.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                mView!!.showLoading()
            }
            .doFinally {
                mView!!.showLoading(false)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<MutableList<AnalysisItem>>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<MutableList<AnalysisItem>>) {
                    mView!!.showOtherPhraseList(t.data.map { it.analysis })
                }
            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    mView!!.showMessage(message)
                }
            })
    }


    override fun requestTemplateList(template_type_id: Int) {
        mModel!!.getTemplateList(template_type_id).compose(mView!!.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                mView!!.showLoading()
            }
            .doFinally {
                mView!!.showLoading(false)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<OtherPhraseBean>>(mView) {
                // The response wraps an OtherPhraseBean whose own data list holds the templates,
                // and only each entry's template_content is passed on. For example, two templates
                // give a list of two strings.
                override fun onDataSuccess(t: BaseHttpResult<OtherPhraseBean>) {
                    mView!!.showOtherPhraseList(t.data.data.map { it.template_content })
                }
            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    mView!!.showMessage(message)
                }
            })
    }
}
