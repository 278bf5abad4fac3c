/*
 * Builds a title bar from the layout_func_title layout, with a text title between a left icon and
 * a right icon. Clicks on either icon are forwarded to callbacks that the host supplies later
 * through setListener, and setTitleContent fills in the title.
 */
package com.eldetia.xtyd.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.eldetia.xtyd.R

class FunctionTitleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs,0) {

        /**
         * Each callback stays null until setListener runs, so an earlier click is silently ignored
         * rather than failing.
         */
        private var mOnLeftClickedListener:(() -> Unit)? = null
        private var mOnRightClickedListener:(() -> Unit)? = null

        init {
            // Passing true attaches the inflated views straight to this layout, which is why
            // findViewById on this view can find the icons and the title.
            LayoutInflater.from(context).inflate(R.layout.layout_func_title,this,true)
            findViewById<ImageView>(R.id.layout_func_title_left).setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    mOnLeftClickedListener?.invoke()
                }
            })
            findViewById<ImageView>(R.id.layout_func_title_right).setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    // Like the left icon, this does nothing until setListener has been called.
                    mOnRightClickedListener?.invoke()
                }
            })
        }

        fun setTitleContent(title:String){
            findViewById<TextView>(R.id.layout_func_title_txt).text = title
        }

        /**
         * Both callbacks are replaced together, and each call overwrites the previous pair.
         */
        fun setListener(leftClickedListener:()->Unit,rightClickedListener:()->Unit){
            this.mOnLeftClickedListener = leftClickedListener
            this.mOnRightClickedListener = rightClickedListener
        }
}
