/*
 * Gives callers typed access to the views of layout_popup_grads. Each inflate or bind overload
 * passes this layout's resource id to the data binding library, which builds the concrete subclass
 * and fills the seven view fields from the inflated tree. The overloads without a component
 * argument only add DataBindingUtil.getDefaultComponent() and delegate to the matching overload
 * that takes one. Changes to how the layout is resolved therefore belong in those two.
 */
package com.eldetia.xtyd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eldetia.xtyd.R;

/**
 * Typed holder for layout_popup_grads.
 */
public abstract class LayoutPopupGradsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout checkLayout;

  @NonNull
  public final View close;

  @NonNull
  public final View itemLayout;

  @NonNull
  public final TextView scoreCheck;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView scoreWork;

  @NonNull
  public final LinearLayout workLayout;

  /**
   * Subclasses locate the views and pass them in this parameter order. The fields keep them for
   * the binding's lifetime, and the first three arguments go unchanged to ViewDataBinding.
   */
  protected LayoutPopupGradsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout checkLayout, View close, View itemLayout, TextView scoreCheck,
      TextView scoreText, TextView scoreWork, LinearLayout workLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkLayout = checkLayout;
    this.close = close;
    this.itemLayout = itemLayout;
    this.scoreCheck = scoreCheck;
    this.scoreText = scoreText;
    this.scoreWork = scoreWork;
    this.workLayout = workLayout;
  }

  @NonNull
  public static LayoutPopupGradsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPopupGradsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it. root may be null.
    return ViewDataBinding.<LayoutPopupGradsBinding>inflateInternal(inflater, R.layout.layout_popup_grads, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPopupGradsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPopupGradsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutPopupGradsBinding>inflateInternal(inflater, R.layout.layout_popup_grads, null, false, component);
  }

  public static LayoutPopupGradsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPopupGradsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of a layout_popup_grads inflation, since the cast assumes the
    // library returns this layout's binding for it.
    return (LayoutPopupGradsBinding)bind(component, view, R.layout.layout_popup_grads);
  }
}
