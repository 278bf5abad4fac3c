/*
 * Builds the binding for item_photo_view. It maps the tree once, keeps the FrameLayout root
 * privately and passes the PhotoView up to the parent. Nothing in the layout is bound to data, so
 * the dirty-flag cycle only tracks whether a pass is pending. The word starts at all ones, becomes
 * 0x1 in invalidateAll and becomes 0 after executeBindings.
 */
package com.eldetia.xtyd.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldetia.xtyd.R;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * Concrete binding for item_photo_view. It has no variables; the root view is kept privately.
 */
public class ItemPhotoViewBindingImpl extends ItemPhotoViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // photoView is the only view that needs an id slot; slot 0 is the root, reached by its
        // layout tag.
        sViewsWithIds.put(R.id.photoView, 1);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public ItemPhotoViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 2 slots: slot 0 for the root and slot 1 for photoView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemPhotoViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because this layout observes nothing.
        super(bindingComponent, root, 0
            , (PhotoView) bindings[1]
            );
        // The root is kept only so its mapping tag can be cleared; no expression writes to it.
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to recognise the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can return it for that
        // view.
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value keeps hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // No included child bindings exist, so only this object's flags are checked.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as set while storing nothing, because the layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings()  {
        synchronized(this) {
            // A pass has nothing to apply and just marks the binding as up to date.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
