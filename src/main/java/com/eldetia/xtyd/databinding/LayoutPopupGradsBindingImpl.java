/*
 * Builds the concrete binding for layout_popup_grads. The public constructor has the library walk
 * the inflated tree once, collecting the root and the seven id-tagged views into an array, and the
 * private constructor hands them to the typed superclass. The layout binds no values, so the
 * rebind cycle tracks a single dirty bit under the instance lock: invalidateAll sets it and
 * schedules a rebind, executeBindings clears it, and hasPendingBindings reports whether it is set.
 */
package com.eldetia.xtyd.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldetia.xtyd.R;

/**
 * Concrete binding for layout_popup_grads. It has no variables; the root view is kept privately.
 */
public class LayoutPopupGradsBindingImpl extends LayoutPopupGradsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view id its slot in the bindings array. Slot 0 is the root, so mapBindings is
        // asked for 8 slots, one past the highest number here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.itemLayout, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.scoreText, 3);
        sViewsWithIds.put(R.id.scoreWork, 4);
        sViewsWithIds.put(R.id.workLayout, 5);
        sViewsWithIds.put(R.id.scoreCheck, 6);
        sViewsWithIds.put(R.id.checkLayout, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public LayoutPopupGradsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutPopupGradsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are picked by the table above, not by parameter order. For example, checkLayout is
        // the first argument but reads slot 7, and itemLayout reads slot 1.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[7]
            , (View) bindings[2]
            , (View) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[5]
            );
        // Slot 0 must be a LinearLayout; a different root type in the layout would make this cast
        // fail.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with just bit 0x1. Any nonzero value counts
                // as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings()  {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
