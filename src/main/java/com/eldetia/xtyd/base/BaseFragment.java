package com.eldetia.xtyd.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldetia.xtyd.base.mvp.RxBaseFragment;

/**
 * Inflates getLayoutId() and calls customInit() once the view exists. lazyInit() runs once per
 * view, the first time the fragment is resumed and visible (not hidden, and the current page when
 * in a pager).
 */
public abstract class BaseFragment extends RxBaseFragment {

    private View rootView;
    private boolean lazyInitDone;

    public abstract int getLayoutId();

    public abstract void customInit();

    /**
     * First-visibility hook; does nothing unless overridden.
     */
    public void lazyInit() {
    }

    /**
     * Called by a host that has just shown this fragment.
     */
    public void onShow() {
        tryLazyInit();
    }

    /**
     * Called by a host that has just hidden this fragment.
     */
    public void onHide() {
    }

    /**
     * The inflated layout, or null before onCreateView and after onDestroyView.
     */
    @Nullable
    public View getRootView() {
        return rootView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        customInit();
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            tryLazyInit();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tryLazyInit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // A recreated view gets its own lazyInit.
        lazyInitDone = false;
    }

    private void tryLazyInit() {
        if (!lazyInitDone && rootView != null && isResumed() && !isHidden() && getUserVisibleHint()) {
            lazyInitDone = true;
            lazyInit();
        }
    }
}
