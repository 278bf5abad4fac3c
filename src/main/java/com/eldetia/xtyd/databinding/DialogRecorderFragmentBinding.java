/*
 * Holds typed, non-null references to the six id'd views of dialog_recorder_fragment, among them a
 * Chronometer, two Lottie animation views and a RecorderButton. It also offers the static ways to
 * get such a holder. Every inflate overload ends in inflateInternal with this layout, and those
 * without a component use DataBindingUtil's default. bind wraps a tree that is already inflated.
 * DialogRecorderFragmentBindingImpl builds the instance and passes the views in.
 */
package com.eldetia.xtyd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.eldetia.xtyd.R;
import com.eldetia.xtyd.widget.RecorderButton;

/**
 * Typed holder for dialog_recorder_fragment.
 */
public abstract class DialogRecorderFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final LottieAnimationView lottieViewLeft;

  @NonNull
  public final LottieAnimationView lottieViewRight;

  @NonNull
  public final RecorderButton recorderBtn;

  @NonNull
  public final TextView recorderStatusTv;

  @NonNull
  public final TextView rightText;

  /**
   * The views arrive already cast by the implementation, and the local field count is handed to
   * the base class unchanged.
   */
  protected DialogRecorderFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Chronometer chronometer, LottieAnimationView lottieViewLeft,
      LottieAnimationView lottieViewRight, RecorderButton recorderBtn, TextView recorderStatusTv,
      TextView rightText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chronometer = chronometer;
    this.lottieViewLeft = lottieViewLeft;
    this.lottieViewRight = lottieViewRight;
    this.recorderBtn = recorderBtn;
    this.recorderStatusTv = recorderStatusTv;
    this.rightText = rightText;
  }

  @NonNull
  public static DialogRecorderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, then inflates into the given parent, attaching only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRecorderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRecorderFragmentBinding>inflateInternal(inflater, R.layout.dialog_recorder_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRecorderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: with no parent, the root's layout parameters are not resolved against one,
    // and nothing is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRecorderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogRecorderFragmentBinding>inflateInternal(inflater, R.layout.dialog_recorder_fragment, null, false, component);
  }

  public static DialogRecorderFragmentBinding bind(@NonNull View view) {
    // Wraps an already inflated dialog_recorder_fragment view tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRecorderFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogRecorderFragmentBinding)bind(component, view, R.layout.dialog_recorder_fragment);
  }
}
