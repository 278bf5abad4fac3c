/*
 * Builds the binding for item_recorder and applies its two click listeners through a three-bit
 * dirty word. In that word, 0x1 stands for deleteListener, 0x2 for playClick and 0x4 for a full
 * invalidate. A setter stores the value, sets its bit, notifies property observers and asks for a
 * rebind. executeBindings then takes and clears the word under the lock and calls
 * setOnClickListener only for the views whose bit, or the invalidate bit, is set. The constructor
 * ends with invalidateAll, so the first pass always applies both listeners, even when they are
 * still null.
 */
package com.eldetia.xtyd.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldetia.xtyd.BR;
import com.eldetia.xtyd.R;
import com.eldetia.xtyd.widget.XLoadingView;

/**
 * Concrete binding for item_recorder. playClick is bound to the root row (slot 0, its layout tag)
 * and deleteListener to deleteRecorder (tag binding_1); executeBindings sets them as click
 * listeners.
 */
public class ItemRecorderBindingImpl extends ItemRecorderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 1 is deleteRecorder, found by its binding_1 tag rather than by id.
        sViewsWithIds = new SparseIntArray();
        // These slot numbers fix the casts in the private constructor: 2 is playImg, 3 is
        // recorderTimeTv and 4 is progressBar.
        sViewsWithIds.put(R.id.playImg, 2);
        sViewsWithIds.put(R.id.recorderTimeTv, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ItemRecorderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 5 slots: the root, deleteRecorder found by tag, and the three views
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemRecorderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // recorderTimeTv is slot 3 and progressBar is slot 4, so their order here differs from
        // their order in the id map.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (ImageView) bindings[2]
            , (XLoadingView) bindings[4]
            , (TextView) bindings[3]
            );
        // Clears the binding_1 tag once mapping is done; from now on deleteRecorder is reached
        // through the field.
        this.deleteRecorder.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it.
        setRootTag(root);
        // Replaces the all-ones starting value with 0x4, which is in both masks in
        // executeBindings, so the first pass sets both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 belongs to no variable. 0x4 & 0x5 and 0x4 & 0x6 are both non-zero, so both
                // listener branches run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit for either listener, or the invalidate bit, counts as a pending rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The casts throw ClassCastException if something other than an OnClickListener is passed
        // for a known id.
        if (BR.deleteListener == variableId) {
            setDeleteListener((View.OnClickListener) variable);
        }
        else if (BR.playClick == variableId) {
            setPlayClick((View.OnClickListener) variable);
        }
        else {
            // An unknown id is reported back as false, and nothing is stored.
            variableSet = false;
        }
        return variableSet;
    }

    public void setDeleteListener(@Nullable View.OnClickListener DeleteListener) {
        this.mDeleteListener = DeleteListener;
        synchronized(this) {
            // Sets only the deleteListener bit, so the next pass leaves the row listener alone.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks first, then schedules the view update.
        notifyPropertyChanged(BR.deleteListener);
        super.requestRebind();
    }
    public void setPlayClick(@Nullable View.OnClickListener PlayClick) {
        this.mPlayClick = PlayClick;
        synchronized(this) {
            // Sets only the playClick bit, so deleteRecorder is not touched on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.playClick);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings()  {
        long dirtyFlags = 0;
        // Reads and clears the word in one locked step. A setter that runs afterwards sets its bit
        // again and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields into locals so both branches use the same snapshot during this pass.
        View.OnClickListener deleteListener = mDeleteListener;
        View.OnClickListener playClick = mPlayClick;

        // Example: after only setDeleteListener the word is 0x1. 0x1 & 0x5 is 1, so this branch
        // runs, while 0x1 & 0x6 is 0, so the row listener keeps its current value.
        if ((dirtyFlags & 0x5L) != 0) {
            this.deleteRecorder.setOnClickListener(deleteListener);
        }
        // Runs for a playClick change (0x2) or a full invalidate (0x4); a null playClick clears
        // the row's handler.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setOnClickListener(playClick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deleteListener
        flag 1 (0x2L): playClick
        flag 2 (0x4L): null
    flag mapping end*/
}
