/*
 * Base for activities whose layout is bound through data binding. onCreate assigns the lateinit
 * binding from getLayout() before initView() runs, so subclasses can use binding from initView()
 * onward but not before.
 */
package com.eldetia.xtyd.base

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

/**
 * Sets getLayout() as the content view through data binding, then calls initView().
 */
abstract class NewBaseActivity<VB : ViewDataBinding> : RxAppCompatActivity() {

    lateinit var binding: VB

    abstract fun getLayout(): Int

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayout())
        initView()
    }
}
