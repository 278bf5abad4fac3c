/*
 * Builds the dialog_input_phrase binding by walking the inflated view tree once, filling a slot
 * array, and handing the typed views to the DialogInputPhraseBinding constructor. The static table
 * maps each view id to its slot, and slot 0 is the root LinearLayout. After construction a rebind
 * is requested. Because the layout has no expressions, executeBindings only clears the dirty flag
 * that invalidateAll set.
 */
package com.eldetia.xtyd.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.eldetia.xtyd.R;

/**
 * Concrete binding for dialog_input_phrase. It has no variables; the root view is kept privately.
 */
public class DialogInputPhraseBindingImpl extends DialogInputPhraseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow document order: the edit box sits inside inputLayout, so it comes after it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cancelTv, 1);
        sViewsWithIds.put(R.id.finishTv, 2);
        sViewsWithIds.put(R.id.inputLayout, 3);
        sViewsWithIds.put(R.id.inputEdit, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public DialogInputPhraseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 plus the four id'd views at 1 to 4 from the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogInputPhraseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in the constructor's order (cancelTv, finishTv, inputEdit, inputLayout), not in
        // slot order.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatEditText) bindings[4]
            , (QMUIRoundLinearLayout) bindings[3]
            );
        // Slot 0 holds the root. Its layout tag is cleared, and setRootTag then attaches this
        // binding to the root view.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and schedules a pass, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No variables exist here: nothing is stored and every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no change ever
        // triggers a rebind.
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
