/*
 * Gives callers typed access to two views of layout_top, black and titleText. The inflate and bind
 * overloads pass this layout's resource id to the data binding library, which returns the concrete
 * subclass with both fields filled. Overloads without a component argument delegate with
 * DataBindingUtil.getDefaultComponent().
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

import com.eldetia.xtyd.R;

/**
 * Typed holder for layout_top.
 */
public abstract class LayoutTopBinding extends ViewDataBinding {
  @NonNull
  public final View black;

  @NonNull
  public final TextView titleText;

  /**
   * Subclasses pass the located views. black is typed only as View, and titleText as TextView.
   */
  protected LayoutTopBinding(Object _bindingComponent, View _root, int _localFieldCount, View black,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.black = black;
    this.titleText = titleText;
  }

  @NonNull
  public static LayoutTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. With attachToRoot true, the inflated view is also added to root.
    return ViewDataBinding.<LayoutTopBinding>inflateInternal(inflater, R.layout.layout_top, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTopBinding>inflateInternal(inflater, R.layout.layout_top, null, false, component);
  }

  public static LayoutTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTopBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of a layout_top inflation for the cast to hold.
    return (LayoutTopBinding)bind(component, view, R.layout.layout_top);
  }
}
