/*
 * Shows loading, error and empty states on top of a ConstraintLayout whose state views sit in
 * ViewStubs from layout_multi_state. inflateStateView must run first so the stubs exist. Each show
 * method inflates its own stub on first use, caches the inflated view in a field and then toggles
 * its visibility. Taps on the error view are passed to whatever listener mOnRetryClickListener
 * holds at tap time.
 */
package com.eldetia.xtyd.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.eldetia.xtyd.R

/**
 * 加载控制view
 */
class MultiStateRootLayout @JvmOverloads constructor (
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, 0), StateView {

    /**
     * Stays null until showLoading first inflates the loading stub, so isShowing returns false
     * before then.
     */
    var mLoadingLayout: CustomLoadingView? = null
    var mErrorLayout: LinearLayout? = null
    var mEmptyLayout: ConstraintLayout? = null


    /**
     * Adds the stub layout as children of this view; every show method finds its stub by id and
     * needs this to have run.
     */
    override fun inflateStateView() {
        LayoutInflater.from(context).inflate(R.layout.layout_multi_state, this, true)
    }


    fun isShowing(): Boolean = mLoadingLayout?.visibility == View.VISIBLE


    override fun showLoading(show: Boolean) {
        if (null == mLoadingLayout) {
            // A ViewStub removes itself from the hierarchy once inflated, so the null check limits
            // this lookup and inflate to the first call.
            findViewById<ViewStub>(R.id.viewStub_loading).inflate()
            mLoadingLayout = findViewById(R.id.common_loading_layout)
        }

        if (show) {
            mLoadingLayout!!.visibility = VISIBLE
            mLoadingLayout!!.startAnim(600)
        } else {
            mLoadingLayout!!.visibility = GONE
        }
        // Any loading call, show or hide, also hides an already inflated error view, so the two
        // are not visible together.
        mErrorLayout?.visibility = GONE
    }

    override fun showError(show: Boolean) {
        if (null == mErrorLayout) {
            findViewById<ViewStub>(R.id.viewStub_error).inflate()
            mErrorLayout = findViewById(R.id.common_error_layout)
        }

        mErrorLayout!!.visibility = if (show) VISIBLE else GONE
        // The click lambda reads mOnRetryClickListener when tapped, so a listener set after
        // showError still receives retries.
        findViewById<LinearLayout>(R.id.common_error_layout).setOnClickListener {
            if (mOnRetryClickListener != null) mOnRetryClickListener?.onRetryClicked()
        }
    }

    /**
     * 显示暂无数据
     */
    fun showEmpty(show: Boolean, emptyImg: Int = R.drawable.ic_empty_work, emptyMsg: String = "暂无数据") {
        if (null == mEmptyLayout) {
            findViewById<ViewStub>(R.id.viewStub_empty).inflate()
            mEmptyLayout = findViewById(R.id.common_empty_layout)
        }

        if (mEmptyLayout != null) {
            // Image and message are rewritten on every call, hide calls included, using the
            // default drawable and text when none are given.
            val imgEmpty = mEmptyLayout!!.findViewById<AppCompatImageView>(R.id.img)
            imgEmpty.setImageResource(emptyImg)
            val tvEmpty = mEmptyLayout!!.findViewById<AppCompatTextView>(R.id.msg)
            tvEmpty.text = emptyMsg
        }
        mEmptyLayout?.visibility = if (show) VISIBLE else GONE

    }

    var mOnRetryClickListener: OnRetryClickListener? = null
    fun setOnRetryClickedListener(onRetryClickListener: OnRetryClickListener) {
        this.mOnRetryClickListener = onRetryClickListener
    }

    interface OnRetryClickListener {
        fun onRetryClicked()
    }
}
