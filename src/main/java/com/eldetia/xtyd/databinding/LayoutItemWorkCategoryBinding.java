/*
 * Typed creation and attachment for the layout_item_work_category layout, which exposes no view
 * fields. Each inflate overload reaches ViewDataBinding.inflateInternal with
 * R.layout.layout_item_work_category, either with DataBindingUtil's default component or with one
 * the caller gives. The bind overloads wrap an existing view from that layout. Its views are
 * reached only through getRoot().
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

/**
 * Typed holder for layout_item_work_category.
 */
public abstract class LayoutItemWorkCategoryBinding extends ViewDataBinding {
  /**
   * ViewDataBinding sizes its observed-field table from this count; the concrete subclass passes
   * zero, so nothing is observed.
   */
  protected LayoutItemWorkCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutItemWorkCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemWorkCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds in one call; attachToRoot true also adds the result to root.
    return ViewDataBinding.<LayoutItemWorkCategoryBinding>inflateInternal(inflater, R.layout.layout_item_work_category, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemWorkCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_* attributes are not applied until it joins a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemWorkCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutItemWorkCategoryBinding>inflateInternal(inflater, R.layout.layout_item_work_category, null, false, component);
  }

  public static LayoutItemWorkCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutItemWorkCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view from layout_item_work_category; the layout id lets the library choose this
    // binding class.
    return (LayoutItemWorkCategoryBinding)bind(component, view, R.layout.layout_item_work_category);
  }
}
