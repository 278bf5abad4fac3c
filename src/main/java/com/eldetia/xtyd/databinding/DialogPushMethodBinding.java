/*
 * Declares typed, non-null references to the seven id'd views of dialog_push_method and the static
 * ways to obtain them. Every inflate overload ends in inflateInternal with this layout. The
 * overloads without a component fill in DataBindingUtil's default one, and the one-argument form
 * inflates with no parent. bind wraps a view tree that has already been inflated.
 * DialogPushMethodBindingImpl supplies the views to the constructor.
 */
package com.eldetia.xtyd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eldetia.xtyd.R;

/**
 * Typed holder for dialog_push_method.
 */
public abstract class DialogPushMethodBinding extends ViewDataBinding {
  @NonNull
  public final View appMsg;

  @NonNull
  public final View appMsgTv;

  @NonNull
  public final View appPushTv;

  @NonNull
  public final View cancel;

  @NonNull
  public final View confirm;

  @NonNull
  public final View pushMsg;

  @NonNull
  public final ImageView tipIv;

  /**
   * Only the views are stored here. The local field count goes to the base class, and the
   * implementation passes 0.
   */
  protected DialogPushMethodBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View appMsg, View appMsgTv, View appPushTv, View cancel, View confirm, View pushMsg,
      ImageView tipIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appMsg = appMsg;
    this.appMsgTv = appMsgTv;
    this.appPushTv = appPushTv;
    this.cancel = cancel;
    this.confirm = confirm;
    this.pushMsg = pushMsg;
    this.tipIv = tipIv;
  }

  @NonNull
  public static DialogPushMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPushMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPushMethodBinding>inflateInternal(inflater, R.layout.dialog_push_method, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPushMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false: the caller gets the root unattached and places it itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPushMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogPushMethodBinding>inflateInternal(inflater, R.layout.dialog_push_method, null, false, component);
  }

  public static DialogPushMethodBinding bind(@NonNull View view) {
    // Binds an already inflated dialog_push_method hierarchy instead of inflating a new one, then
    // casts the result.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPushMethodBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogPushMethodBinding)bind(component, view, R.layout.dialog_push_method);
  }
}
