/*
 * Concrete binding for activity_corrective. mapBindings walks the inflated tree into a 33-slot
 * array keyed by view id, and each slot is cast into a typed field of the parent class. The layout
 * has no variables and no observable fields. Its single dirty bit only records that a rebind is
 * pending, and executeBindings just clears it. The public constructor maps the views, and the
 * private one hands the array to super, retags the root and calls invalidateAll, in that order.
 */
package com.eldetia.xtyd.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.suke.widget.SwitchButton;
import com.eldetia.xtyd.R;
import com.eldetia.xtyd.widget.TeacherRatingBar;

public class ActivityCorrectiveBindingImpl extends ActivityCorrectiveBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // null because the layout declares no included binding layouts.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the values
        // run from 1 to 32, which makes the 33 passed to mapBindings. A new entry here needs a
        // larger count and a matching cast in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296467, 1);
        sViewsWithIds.put(2131297033, 2);
        sViewsWithIds.put(2131296451, 3);
        sViewsWithIds.put(2131297176, 4);
        sViewsWithIds.put(2131297145, 5);
        sViewsWithIds.put(2131297825, 6);
        sViewsWithIds.put(2131297443, 7);
        sViewsWithIds.put(2131297444, 8);
        sViewsWithIds.put(2131296601, 9);
        sViewsWithIds.put(R.id.submitTime, 10);
        sViewsWithIds.put(R.id.studentWorkContent, 11);
        sViewsWithIds.put(R.id.layout, 12);
        sViewsWithIds.put(2131297441, 13);
        sViewsWithIds.put(2131297442, 14);
        sViewsWithIds.put(cn.forward.androids.R.id.line, 15);
        sViewsWithIds.put(2131297351, 16);
        sViewsWithIds.put(2131297350, 17);
        sViewsWithIds.put(2131297223, 18);
        sViewsWithIds.put(2131297484, 19);
        sViewsWithIds.put(R.id.line1, 20);
        sViewsWithIds.put(R.id.analysisLayout, 21);
        sViewsWithIds.put(2131296437, 22);
        sViewsWithIds.put(2131296439, 23);
        sViewsWithIds.put(2131297237, 24);
        sViewsWithIds.put(2131296619, 25);
        sViewsWithIds.put(R.id.line2, 26);
        sViewsWithIds.put(R.id.tvReject, 27);
        sViewsWithIds.put(2131296951, 28);
        sViewsWithIds.put(R.id.line3, 29);
        sViewsWithIds.put(2131297251, 30);
        sViewsWithIds.put(R.id.flFinish, 31);
        sViewsWithIds.put(2131296511, 32);
    }

    public ActivityCorrectiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an Object[33] from the tree under root. A slot whose id is not found
        // in the tree stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivityCorrectiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields. Each cast reads the slot that sViewsWithIds gives
        // its id. For example, backIv reads slot 1, so the id registered with value 1 must belong
        // to an AppCompatImageView or the cast throws.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (AppCompatEditText) bindings[22]
            , (QMUIRoundLinearLayout) bindings[21]
            , (RecyclerView) bindings[23]
            , (AppCompatTextView) bindings[3]
            , (AppCompatImageView) bindings[1]
            , (QMUIRoundButton) bindings[32]
            , (AppCompatTextView) bindings[9]
            , (FrameLayout) bindings[25]
            , (FrameLayout) bindings[31]
            , (SwitchButton) bindings[28]
            , (LinearLayout) bindings[12]
            , (AppCompatTextView) bindings[2]
            , (View) bindings[15]
            , (View) bindings[20]
            , (View) bindings[26]
            , (View) bindings[29]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[4]
            , (LinearLayout) bindings[18]
            , (FrameLayout) bindings[24]
            , (Group) bindings[30]
            , (AppCompatEditText) bindings[17]
            , (LinearLayout) bindings[16]
            , (RecyclerView) bindings[13]
            , (RecyclerView) bindings[14]
            , (QMUIRadiusImageView) bindings[7]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[11]
            , (AppCompatTextView) bindings[10]
            , (TeacherRatingBar) bindings[19]
            , (AppCompatTextView) bindings[27]
            , (ConstraintLayout) bindings[6]
            );
        // activityRoot is slot 0, the root. Its tag is cleared, and then setRootTag stores this
        // binding on the root, which lets a later bind on the same view find it.
        this.activityRoot.setTag(null);
        setRootTag(root);
        // Sets the pending bit and asks for the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit, so any nonzero value means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        // requestRebind lets ViewDataBinding schedule executeBindings instead of running it
        // inline.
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
        // No variables are declared, so the id and value are ignored and the result is true for
        // every call.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings()  {
        synchronized(this) {
            // There are no expressions to evaluate; clearing the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
