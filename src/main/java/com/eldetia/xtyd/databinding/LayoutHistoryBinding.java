/*
 * Typed access to the layout_history layout. It holds btnOk and emptyText as plain Views and
 * recycle as the project's MaxHeightRecycleView widget. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.layout_history. The bind overloads wrap a view
 * already inflated from it, and the concrete subclass fills the three fields from the views it
 * finds by id.
 */
package com.eldetia.xtyd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eldetia.xtyd.R;
import com.eldetia.xtyd.widget.MaxHeightRecycleView;

/**
 * Typed holder for layout_history.
 */
public abstract class LayoutHistoryBinding extends ViewDataBinding {
  /**
   * Held as a View; anything beyond View methods needs a cast.
   */
  @NonNull
  public final View btnOk;

  @NonNull
  public final View emptyText;

  /**
   * Typed as MaxHeightRecycleView, so that widget's own methods are callable without a cast.
   */
  @NonNull
  public final MaxHeightRecycleView recycle;

  /**
   * Arguments arrive in the order btnOk, emptyText, recycle; the subclass reads array slots in
   * that order, not in table order.
   */
  protected LayoutHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnOk, View emptyText, MaxHeightRecycleView recycle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.emptyText = emptyText;
    this.recycle = recycle;
  }

  @NonNull
  public static LayoutHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds together; attachToRoot true also adds the new view to root.
    return ViewDataBinding.<LayoutHistoryBinding>inflateInternal(inflater, R.layout.layout_history, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes are not applied until the view is placed in
    // a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutHistoryBinding>inflateInternal(inflater, R.layout.layout_history, null, false, component);
  }

  public static LayoutHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from layout_history; the layout id tells the library which binding
    // class to create.
    return (LayoutHistoryBinding)bind(component, view, R.layout.layout_history);
  }
}
