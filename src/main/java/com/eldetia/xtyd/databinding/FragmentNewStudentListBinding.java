/*
 * Gives typed, final access to the five identified views of fragment_new_student_list, plus the
 * ways to obtain a binding for it. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with this layout's id, and both bind overloads end in ViewDataBinding.bind with the same id. The
 * overloads that take no component fill in DataBindingUtil.getDefaultComponent(). The concrete
 * subclass supplies the views it already found in the tree, so each field is set once in the
 * constructor and never reassigned.
 */
package com.eldetia.xtyd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eldetia.xtyd.R;
import com.kennyc.view.MultiStateView;

/**
 * Typed holder for fragment_new_student_list.
 */
public abstract class FragmentNewStudentListBinding extends ViewDataBinding {
  /**
   * Filled only by the constructor from a view located by id. btRemind and btShare are typed as
   * plain View, so callers get only View methods on them.
   */
  @NonNull
  public final View btRemind;

  @NonNull
  public final View btShare;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final MultiStateView stateView;

  /**
   * _localFieldCount tells the base class how many observable fields to track, and the concrete
   * binding passes 0.
   */
  protected FragmentNewStudentListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View btRemind, View btShare, RecyclerView recycleView,
      SwipeRefreshLayout refreshLayout, MultiStateView stateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btRemind = btRemind;
    this.btShare = btShare;
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
    this.stateView = stateView;
  }

  @NonNull
  public static FragmentNewStudentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component and hands off to the four-argument form, so both paths
    // inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewStudentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root or whether root only
    // supplies layout parameters, as with LayoutInflater.
    return ViewDataBinding.<FragmentNewStudentListBinding>inflateInternal(inflater, R.layout.fragment_new_student_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewStudentListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the delegate inflates with a null parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewStudentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the tree comes back detached and the root's XML
    // layout parameters are not applied.
    return ViewDataBinding.<FragmentNewStudentListBinding>inflateInternal(inflater, R.layout.fragment_new_student_list, null, false, component);
  }

  public static FragmentNewStudentListBinding bind(@NonNull View view) {
    // For a view already inflated from this layout. The default component is looked up first.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewStudentListBinding bind(@NonNull View view, @Nullable Object component) {
    // The base call returns a ViewDataBinding, and this cast narrows it because the lookup is
    // keyed by fragment_new_student_list.
    return (FragmentNewStudentListBinding)bind(component, view, R.layout.fragment_new_student_list);
  }
}
