/*
 * Title bar built by inflating a layout into this LinearLayout, with a title text and left and
 * right image buttons. The click handlers are attached once at construction and call whichever
 * lambdas setListener last stored, so the listeners can be swapped later without binding them
 * again.
 */
package com.eldetia.xtyd.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.eldetia.xtyd.R

class BlackTitleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, 0) {

    /**
     * Null until setListener runs, so clicks before then are ignored.
     */
    private var mOnLeftClickedListener: (() -> Unit)? = null
    private var mOnRightClickedListener: (() -> Unit)? = null

    init {
        // Passing attachToRoot true makes this view the parent of the inflated views, so the
        // findViewById calls below search its children.
        LayoutInflater.from(context).inflate(R.layout.layout_func_black_title, this, true)

        findViewById<ImageView>(R.id.layout_func_title_left).setOnClickListener {
            mOnLeftClickedListener?.invoke()
        }
        findViewById<ImageView>(R.id.layout_func_title_right).setOnClickListener {
            // Like the left icon, this does nothing until setListener has been called.
            mOnRightClickedListener?.invoke()
        }
    }

    fun setTitleContent(title: String) {
        findViewById<TextView>(R.id.layout_func_title_txt).text = title
    }

    fun setListener(
        leftClickedListener: () -> Unit,
        rightClickedListener: () -> Unit
    ) {
        mOnLeftClickedListener = leftClickedListener
        mOnRightClickedListener = rightClickedListener
    }
}
