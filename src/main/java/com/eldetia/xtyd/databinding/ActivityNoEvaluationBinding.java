/*
 * Exposes the views of activity_no_evaluation: navigation, a nested LayoutTopBinding for an
 * included layout, plus recycleView, statusView, swipeLayout and topHint. The constructor
 * registers navigation as a contained binding, so the child's rebinds go through this one. Every
 * inflate and bind overload resolves through ViewDataBinding with R.layout.activity_no_evaluation,
 * and the overloads without a component use the default one.
 */
package com.eldetia.xtyd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kennyc.view.MultiStateView;
import com.eldetia.xtyd.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class ActivityNoEvaluationBinding extends ViewDataBinding {
  /**
   * The included layout's views are reached through this nested binding, not through direct fields
   * on this class.
   */
  @NonNull
  public final LayoutTopBinding navigation;

  @NonNull
  public final SwipeRecyclerView recycleView;

  @NonNull
  public final MultiStateView statusView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView topHint;

  /**
   * The subclass passes _localFieldCount 1 because it observes navigation as a local field.
   */
  protected ActivityNoEvaluationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutTopBinding navigation, SwipeRecyclerView recycleView, MultiStateView statusView,
      SwipeRefreshLayout swipeLayout, TextView topHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigation = navigation;
    // Makes this binding the child's container. A rebind the child requests is then routed through
    // this binding, which runs the child's bindings in its own executeBindings.
    setContainedBinding(this.navigation);
    this.recycleView = recycleView;
    this.statusView = statusView;
    this.swipeLayout = swipeLayout;
    this.topHint = topHint;
  }

  @NonNull
  public static ActivityNoEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_no_evaluation, which also inflates the included layout_top, and
    // returns this binding.
    return ViewDataBinding.<ActivityNoEvaluationBinding>inflateInternal(inflater, R.layout.activity_no_evaluation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNoEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and not attached, so the root's layout_* attributes are not resolved against a
    // container.
    return ViewDataBinding.<ActivityNoEvaluationBinding>inflateInternal(inflater, R.layout.activity_no_evaluation, null, false, component);
  }

  /**
   * For a view already inflated from this layout; uses the default component.
   */
  public static ActivityNoEvaluationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNoEvaluationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library returning a binding made for
    // R.layout.activity_no_evaluation.
    return (ActivityNoEvaluationBinding)bind(component, view, R.layout.activity_no_evaluation);
  }
}
