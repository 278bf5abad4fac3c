/*
 * Provides the inflate and bind entry points for item_entry_details, whose binding exposes no
 * views at all. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.item_entry_details, and the bind overloads end in ViewDataBinding.bind with the same
 * id. Where no component is given, DataBindingUtil.getDefaultComponent() is used.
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
 * Typed holder for item_entry_details.
 */
public abstract class ItemEntryDetailsBinding extends ViewDataBinding {
  /**
   * With no identified views, the constructor only forwards to the base class. The concrete
   * binding passes 0 local fields.
   */
  protected ItemEntryDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemEntryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component, then uses the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEntryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the tree joins root or root only supplies layout parameters, as
    // in LayoutInflater.
    return ViewDataBinding.<ItemEntryDetailsBinding>inflateInternal(inflater, R.layout.item_entry_details, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEntryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Called without a parent, so the delegate inflates detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEntryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return a detached tree whose root does not get its XML
    // layout parameters applied.
    return ViewDataBinding.<ItemEntryDetailsBinding>inflateInternal(inflater, R.layout.item_entry_details, null, false, component);
  }

  public static ItemEntryDetailsBinding bind(@NonNull View view) {
    // Binds an already inflated item_entry_details view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEntryDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base-typed result, which holds because the lookup uses this layout's
    // id.
    return (ItemEntryDetailsBinding)bind(component, view, R.layout.item_entry_details);
  }
}
