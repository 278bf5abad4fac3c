/*
 * Exposes the two TextViews of item_acheie as final fields and offers the ways to get a binding
 * for that layout. All inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.item_acheie, and both bind overloads end in ViewDataBinding.bind with the same id. The
 * overloads without a component substitute DataBindingUtil.getDefaultComponent(). Both fields are
 * set once by the constructor from views that the concrete subclass found in the tree.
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
 * Typed holder for item_acheie.
 */
public abstract class ItemAcheieBinding extends ViewDataBinding {
  /**
   * Set only by the constructor, from the view with id input that the concrete binding located.
   */
  @NonNull
  public final TextView input;

  @NonNull
  public final TextView name;

  /**
   * The concrete binding passes 0 for _localFieldCount, so no observable fields are tracked.
   */
  protected ItemAcheieBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView input, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.input = input;
    this.name = name;
  }

  @NonNull
  public static ItemAcheieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component first, then uses the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAcheieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root. Otherwise root only supplies layout
    // parameters, as in LayoutInflater.
    return ViewDataBinding.<ItemAcheieBinding>inflateInternal(inflater, R.layout.item_acheie, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAcheieBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates without a parent, so the result is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAcheieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached tree whose root does not get its XML
    // layout parameters applied.
    return ViewDataBinding.<ItemAcheieBinding>inflateInternal(inflater, R.layout.item_acheie, null, false, component);
  }

  public static ItemAcheieBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from item_acheie, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAcheieBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base-typed result, which holds because the lookup uses item_acheie's
    // layout id.
    return (ItemAcheieBinding)bind(component, view, R.layout.item_acheie);
  }
}
