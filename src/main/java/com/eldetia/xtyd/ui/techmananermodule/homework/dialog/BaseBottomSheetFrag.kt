/*
 * Base class for bottom-sheet dialog fragments that inflate a data-binding layout and open at a
 * set share of the screen height. onCreateDialog inflates the layout once and hands it to
 * initView. It then sets up the BottomSheetBehavior of the sheet container and stores it in
 * mBehavior, which onStart and the drag callback use later. Each lifecycle callback pushes a
 * FragmentEvent into a BehaviorSubject, so Rx streams can be bound to this fragment through the
 * LifecycleProvider methods. Subclasses supply the layout and initView, and may change the height
 * ratio.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.android.RxLifecycleAndroid
import com.eldetia.xtyd.R
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

abstract class BaseBottomSheetFrag<VB : ViewDataBinding> : BottomSheetDialogFragment(),
    LifecycleProvider<FragmentEvent> {
    // 当前Dialog对象
    protected var dialog: BottomSheetDialog? = null
    protected var mContext: Context? = null
    protected lateinit var binding: VB
    protected var rootView: View? = null
        set(value) {
            field = value
        }
    protected var mBehavior: BottomSheetBehavior<View>? = null


    /**
     * BehaviorSubject replays the latest event, so a stream bound late still sees the current
     * lifecycle state.
     */
    private val lifecycleSubject: BehaviorSubject<FragmentEvent> = BehaviorSubject.create()

    override fun lifecycle(): Observable<FragmentEvent> {
        // hide() exposes the events without letting callers push their own.
        return lifecycleSubject.hide()
    }

    override fun <T : Any> bindUntilEvent(event: FragmentEvent): LifecycleTransformer<T> {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event)
    }

    override fun <T> bindToLifecycle(): LifecycleTransformer<T> {
        return RxLifecycleAndroid.bindFragment(lifecycleSubject)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        lifecycleSubject.onNext(FragmentEvent.ATTACH)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE)
    }

    /**
     * onCreateDialog runs before onStart, so mBehavior is already set here and the sheet opens
     * expanded.
     */
    override fun onStart() {
        super.onStart()
        // 默认展开
        mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        lifecycleSubject.onNext(FragmentEvent.START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(FragmentEvent.RESUME)
    }

    /**
     * Pause, stop, destroy and detach emit before calling super. This lets streams bound to these
     * events end before the fragment tears down.
     */
    override fun onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP)
        super.onStop()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Inflation and initView run only the first time. A later onCreateDialog reuses the same
        // rootView and binding.
        if (rootView == null) {
            binding =
                DataBindingUtil.inflate(LayoutInflater.from(requireContext()), getLayoutResId(), null, false)
            rootView = binding.root
            initView()
        }
        dialog!!.setContentView(rootView!!)

        // 关键代码
        val parent: ViewParent? = rootView!!.parent
        // After setContentView, the parent of rootView is the sheet container that carries the
        // behavior. BottomSheetBehavior.from only works on a view that has one.
        val behavior = BottomSheetBehavior.from(parent as View)
        behavior.skipCollapsed = true // 跳过折叠
        behavior.isHideable = true // 隐藏
        behavior.addBottomSheetCallback(mBottomSheetBehaviorCallback)
        mBehavior = behavior

        // Clears the container background so the layout's own background shows.
        dialog?.window?.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundResource(android.R.color.transparent)
        if (dialog != null) {
            dialog!!.findViewById<View>(R.id.design_bottom_sheet)!!.apply {
                // The height is the screen height times the ratio. For example, 2000 px × 0.65
                // gives 1300 px.
                layoutParams.height = (ScreenUtils.getScreenHeight() * resetScreenRatio()).toInt()

            }
        }
        // Posted so it runs after layout, when rootView has a measured height. Reading the height
        // earlier would give 0.
        rootView?.post(object :Runnable{
            override fun run() {
                mBehavior!!.peekHeight = rootView!!.height
            }
        })

        // The content view of a dialog fragment is built here, so CREATE_VIEW is emitted from this
        // method.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)
        return dialog!!
    }


    abstract fun getLayoutResId(): Int
    abstract fun initView()

    /**
     * The share of screen height the sheet takes. Subclasses override it to get a taller or
     * shorter sheet.
     */
    open fun resetScreenRatio(): Float {
        return 0.65f
    }

    /**
     * BottomSheetDialog 拖动监听
     */
    private val mBottomSheetBehaviorCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Any drag by the user is answered by requesting the collapsed state, whose height
                // is the peekHeight taken from the content's measured height.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    mBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }

    override fun onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)
        super.onDestroyView()
    }

    override fun onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY)
        // Detaching rootView from its parent lets a later onCreateDialog add the kept view to a
        // new dialog.
        super.onDestroy()
        (rootView?.parent as? ViewGroup)?.removeView(rootView)
    }

    override fun onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH)
        super.onDetach()
    }

    /**
     * 是否正在展示
     */
    val isShowing: Boolean get() {
        // Returns false before the dialog exists.
        return dialog?.isShowing ?: false
    }
}
