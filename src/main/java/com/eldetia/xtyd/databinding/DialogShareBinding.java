/*
 * Holds typed references to the three id'd views of dialog_share, all plain Views, with static
 * ways to inflate the layout or wrap an existing tree. The overloads without a component fill in
 * DataBindingUtil's default before reaching inflateInternal or bind with this layout.
 * DialogShareBindingImpl calls the constructor with the views cast from its slot array.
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
 * Typed holder for dialog_share.
 */
public abstract class DialogShareBinding extends ViewDataBinding {
  @NonNull
  public final View cancel;

  @NonNull
  public final View wechatMoments;

  @NonNull
  public final View weixin;

  /**
   * Stores the views. The local field count passes to the base class, and the implementation gives
   * 0.
   */
  protected DialogShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View cancel, View wechatMoments, View weixin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.wechatMoments = wechatMoments;
    this.weixin = weixin;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogShareBinding>inflateInternal(inflater, R.layout.dialog_share, root, attachToRoot, component);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogShareBinding>inflateInternal(inflater, R.layout.dialog_share, null, false, component);
  }

  public static DialogShareBinding bind(@NonNull View view) {
    // Wraps an already inflated dialog_share tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogShareBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogShareBinding)bind(component, view, R.layout.dialog_share);
  }
}
