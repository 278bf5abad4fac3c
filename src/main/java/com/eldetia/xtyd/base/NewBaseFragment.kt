package com.eldetia.xtyd.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.eldetia.xtyd.widget.LoadingDialog
import com.trello.rxlifecycle3.components.support.RxFragment

/**
 * Inflates getLayout() through data binding; once the view exists, initView() runs and then
 * loadData().
 */
abstract class NewBaseFragment<VB : ViewDataBinding> : RxFragment() {

    lateinit var binding: VB

    private val loadingDialogLazy = lazy { LoadingDialog(requireContext()) }

    /**
     * Created on first use.
     */
    val loadingDialog: LoadingDialog by loadingDialogLazy

    abstract fun getLayout(): Int

    abstract fun initView()

    open fun loadData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, getLayout(), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        loadData()
    }

    override fun onDestroy() {
        // A dialog still showing when its fragment goes away would leak its window.
        if (loadingDialogLazy.isInitialized() && loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
        super.onDestroy()
    }
}
