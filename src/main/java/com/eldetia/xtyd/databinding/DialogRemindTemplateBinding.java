/*
 * Holds typed references to the three id'd views of dialog_remind_template: two plain views and a
 * RecyclerView. Every inflate overload reaches inflateInternal with this layout, and those without
 * a component use DataBindingUtil's default. bind wraps a tree that was already inflated.
 * DialogRemindTemplateBindingImpl calls the constructor with views it has cast from its slot
 * array.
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

import com.eldetia.xtyd.R;

/**
 * Typed holder for dialog_remind_template.
 */
public abstract class DialogRemindTemplateBinding extends ViewDataBinding {
  @NonNull
  public final View addRemindTemplate;

  @NonNull
  public final View close;

  /**
   * The only view typed beyond View, so its adapter and layout manager can be set without a cast.
   */
  @NonNull
  public final RecyclerView contentRv;

  protected DialogRemindTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View addRemindTemplate, View close, RecyclerView contentRv) {
    // The field count goes to the base class, and the implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.addRemindTemplate = addRemindTemplate;
    this.close = close;
    this.contentRv = contentRv;
  }

  @NonNull
  public static DialogRemindTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRemindTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRemindTemplateBinding>inflateInternal(inflater, R.layout.dialog_remind_template, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRemindTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and not attached; the caller places the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRemindTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogRemindTemplateBinding>inflateInternal(inflater, R.layout.dialog_remind_template, null, false, component);
  }

  public static DialogRemindTemplateBinding bind(@NonNull View view) {
    // Wraps an existing dialog_remind_template tree with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRemindTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogRemindTemplateBinding)bind(component, view, R.layout.dialog_remind_template);
  }
}
