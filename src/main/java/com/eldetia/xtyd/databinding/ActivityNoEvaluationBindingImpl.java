/*
 * Concrete binding for activity_no_evaluation. It maps six slots, with the included layout_top
 * bound as a child LayoutTopBinding in slot 1. It watches that child as local field 0 and uses two
 * dirty bits: 0x1 is set when the child reports a change, and 0x2 is set by invalidateAll.
 * Invalidation, pending checks, lifecycle owner and execution all pass down to the child, so the
 * two stay in step.
 */
package com.eldetia.xtyd.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kennyc.view.MultiStateView;
import com.eldetia.xtyd.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ActivityNoEvaluationBindingImpl extends ActivityNoEvaluationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The argument 6 matches the slot count. setIncludes(0, ...) marks the root, slot 0, as
        // holding an include tagged "layout_top" whose binding is placed in slot 1 and inflated
        // from R.layout.layout_top.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_top"},
            new int[] {1},
            new int[] {R.layout.layout_top});
        // The remaining views take slots 2 to 5, after the root (0) and the include (1).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_layout, 2);
        sViewsWithIds.put(2131297435, 3);
        sViewsWithIds.put(R.id.top_hint, 4);
        sViewsWithIds.put(2131297243, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityNoEvaluationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, the included binding and four views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityNoEvaluationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is one observed local field, the navigation binding, which onFieldChange knows as
        // id 0.
        super(bindingComponent, root, 1
            , (LayoutTopBinding) bindings[1]
            , (SwipeRecyclerView) bindings[5]
            , (MultiStateView) bindings[3]
            , (SwipeRefreshLayout) bindings[2]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit for a full invalidation. The child is invalidated too, so its
                // bindings are evaluated again on the next pass.
                mDirtyFlags = 0x2L;
        }
        navigation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if either this binding's flags or the child's are set.
        if (navigation.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on keeps any lifecycle-aware observation inside the included layout
        // tied to the same owner.
        this.navigation.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is navigation, the only one registered.
                return onChangeNavigation((LayoutTopBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNavigation(LayoutTopBinding Navigation, int fieldId) {
        // fieldId 0 is the whole-object change id, so the change sets bit 0x1, and returning true
        // asks for a rebind. Any other field id leaves the flags as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings()  {
        synchronized(this) {
            // This binding has no expressions of its own; clearing the flags is its whole part of
            // the rebind.
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings after this binding's own flags are cleared.
        executeBindingsOn(navigation);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): navigation
        flag 1 (0x2L): null
    flag mapping end*/
}
