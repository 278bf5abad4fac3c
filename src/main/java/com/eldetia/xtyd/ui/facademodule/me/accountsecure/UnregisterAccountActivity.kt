/*
 * Shows an account removal screen with a title bar. getContentViewId and init override
 * BaseActivity hooks: the first names the layout, and init titles the bar and lets it close this
 * activity. onCreate only adds the translucent, light status bar.
 */
package com.eldetia.xtyd.ui.facademodule.me.accountsecure

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.app.XTYDApplication
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.widget.TitleLayout

class UnregisterAccountActivity: BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    override fun getContentViewId(): Int = R.layout.activity_unregister_account

    override fun init() {
        findViewById<TitleLayout>(R.id.titleView).setTitleContent("注销账号")
        findViewById<TitleLayout>(R.id.titleView).setFinishObj(this@UnregisterAccountActivity)
    }

    companion object {
        /**
         * With a null context the screen is started from the application instance instead.
         */
        fun start(context: Context?) {
            context?.apply {
                val intent = Intent(this, UnregisterAccountActivity::class.java)
                startActivity(intent)
            } ?: let {
                val intent = Intent(XTYDApplication.instance, UnregisterAccountActivity::class.java)
                XTYDApplication.instance!!.startActivity(intent)
            }
        }
    }
}
